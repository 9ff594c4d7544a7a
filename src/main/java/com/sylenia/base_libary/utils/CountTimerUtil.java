/*
 * Runs countdowns on a TextView, disabling it while the timer runs and re-enabling it with a final
 * label when the timer finishes.
 */
package com.sylenia.base_libary.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountTimerUtil {

    public static void countDownTimer(final TextView tv) {
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left, rounded down.
                tv.setText(millisUntilFinished / 1000 + "'s");
                tv.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tv.setEnabled(true);
                tv.setText("重新获取");
            }
        }.start();
    }


    public static void countDownBlueToothTimerConfirm(final TextView tv) {
        // Five-second variant that also sets one text color during the countdown and a different
        // one at the end.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv.setText("我知道了(" + millisUntilFinished / 1000 + "'s)");
                tv.setTextColor(-0x666667);
                tv.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tv.setEnabled(true);
                tv.setText("我知道了");
                tv.setTextColor(-0x340000);
            }
        }.start();
    }
}
