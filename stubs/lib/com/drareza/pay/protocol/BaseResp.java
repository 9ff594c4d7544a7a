// Stand-in for the payment SDK's BaseResp (com.drareza.pay.protocol): a code (1000 is success) and a message.
package com.drareza.pay.protocol;

public class BaseResp {
    public int code;
    public String msg;

    public BaseResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
