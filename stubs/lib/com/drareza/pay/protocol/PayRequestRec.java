// Stand-in for the payment SDK's PayRequestRec (com.drareza.pay.protocol): an order status answer (1000 is paid).
package com.drareza.pay.protocol;

public class PayRequestRec extends BaseResp {
    public PayRequestRec(int code, String msg) {
        super(code, msg);
    }
}
