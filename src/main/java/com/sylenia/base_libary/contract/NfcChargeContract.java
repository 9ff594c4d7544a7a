/*
 * Declares the presenter calls and view callbacks for a card charge, where each presenter call
 * takes its request fields as a string map. The MAC2 fetch, result commit, refund request,
 * pre-check and status sync each answer through a matching view method, and the MAC2 fetch and the
 * pre-check also have their own failure callbacks.
 */
package com.sylenia.base_libary.contract;

import com.sylenia.base_libary.base.BasePresenter;
import com.sylenia.base_libary.base.BaseView;
import com.sylenia.base_libary.model.Mac2Bean;

import java.util.Map;

public interface NfcChargeContract {
    interface Presenter extends BasePresenter<View> {
        void  getMac2(Map<String,String> map);
        void  commitResult(Map<String,String> map);
        void  applyRefund(Map<String,String> map);//充值出错申请退款
        void  chargePreCheck(Map<String,String> map); //冲时之前预先检验订单状态
        void  syncOrderStatus(Map<String,String> map); //冲时状态同步 如果是脏单就不触发订单状态同步


    }

    interface View extends BaseView {

        void actionSetMac2Bean(Mac2Bean bean);
        void actionGetMac2Failed();
        void actionCommitResult(String msg);
        void actionApplyRefund();//充值出错申请退款
        void  actionPreCheckedSuccess(String orderStatus); //仅仅考虑了6和8的情况
        void  actionPreCheckedError(String errorMsg); //仅仅考虑了6和8的情况


        void actionSyncOrderStatus(boolean isDocumentOrder); //签名同步 判断脏单 防止再次提交开卡


    }
}
