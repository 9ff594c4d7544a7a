// Stand-in for the payment SDK's Alipay (com.drareza.pay.alipay): only the result callback of an Alipay payment.
package com.drareza.pay.alipay;

public class Alipay {
    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
