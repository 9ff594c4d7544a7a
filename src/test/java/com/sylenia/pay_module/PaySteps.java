package com.sylenia.pay_module;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylenia.pay_module.ui.CardManagerActivity;

import org.robolectric.RuntimeEnvironment;

import standin.Host;

import static org.robolectric.Shadows.shadowOf;

/** Steps the pay tests share: reaching the card management screen from the launcher, clicks, started intents. */
final class PaySteps {
    private PaySteps() {
    }

    /** Launcher -> splash -> MainActivity -> the home tab's card management button. */
    static CardManagerActivity cardManager() {
        Host.launch();
        Activity main = Host.next();
        click(main.findViewById(R.id.fl_btn_left));
        return Host.next();
    }

    static void click(View v) {
        Host.waitUntil(() -> true);
        v.performClick();
        Host.waitUntil(() -> true);
    }

    /** The visible view that shows exactly this text. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The Activity intent the app started next, without starting it (null if none). */
    static Intent nextIntent() {
        Host.waitUntil(() -> true);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }


    /** The dialog an Activity shows (dialogs are DialogFragments in its fragment manager). */
    static android.support.v4.app.DialogFragment dialog(android.support.v4.app.FragmentActivity a) {
        android.support.v4.app.DialogFragment[] out = new android.support.v4.app.DialogFragment[1];
        Host.waitUntil(() -> {
            for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof android.support.v4.app.DialogFragment) out[0] = (android.support.v4.app.DialogFragment) f;
            return out[0] != null;
        });
        return out[0];
    }

    static String started(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
