// Stand-in for the TSM payment SDK (com.drareza.pay.TSMPay). It is billing, so it answers unpaid: payRequest
// ends in the Alipay cancel callback and reqOrderStatus answers a code other than 1000. Only tests may call
// setPaidForTests(true), after which payments succeed and orders answer 1000. Answers come on the main thread.
package com.drareza.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drareza.pay.alipay.Alipay;
import com.drareza.pay.api.BaseSubscriber;
import com.drareza.pay.listener.BaseCallback;
import com.drareza.pay.protocol.BaseResp;
import com.drareza.pay.protocol.PayRequestRec;

import java.util.HashMap;

public class TSMPay {
    /** Placeholders: the SDK's keys are not part of this project. */
    public static final String APPKEY = "YOUR_TSM_APP_KEY";
    public static final String TSM_RSA2_PRIVIATE_KEY = "YOUR_TSM_RSA2_PRIVATE_KEY";
    public static final String SDK_SECRET = "YOUR_TSM_SDK_SECRET";

    public static final int CODE_OK = 1000;
    public static final int CODE_UNPAID = 1001;

    private static volatile boolean paid;

    public static void init() {
    }

    /** For tests only: true makes payments succeed. */
    public static void setPaidForTests(boolean paidForTests) {
        paid = paidForTests;
    }

    /** Places the order (callBack answers 1000), then reports the Alipay outcome. */
    public static void payRequest(Context context, HashMap<String, Object> params, final BaseCallback callback,
                                  final Alipay.AlipayResultCallBack alipayCallBack) {
        final boolean ok = paid;
        post(() -> {
            if (callback != null) callback.callBack(new BaseResp(CODE_OK, "order placed"));
            if (alipayCallBack == null) return;
            if (ok) alipayCallBack.onSuccess();
            else alipayCallBack.onCancel();
        });
    }

    public static void reqOrderStatus(HashMap<String, Object> params, final BaseSubscriber<PayRequestRec> subscriber) {
        final boolean ok = paid;
        post(() -> {
            if (subscriber != null)
                subscriber.onNext(ok ? new PayRequestRec(CODE_OK, "paid") : new PayRequestRec(CODE_UNPAID, "unpaid"));
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
