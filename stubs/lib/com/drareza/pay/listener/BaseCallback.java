// Stand-in for the payment SDK's BaseCallback (com.drareza.pay.listener): receives the order request's answer.
package com.drareza.pay.listener;

import com.drareza.pay.protocol.BaseResp;

public interface BaseCallback {
    void callBack(BaseResp resp);
}
