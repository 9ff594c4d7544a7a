/*
 * Gives the app one static call per backend endpoint, so callers need no setup. Each method
 * fetches Api.getInstance(), calls the method of the same name on its mApiNormal field, and
 * composes the resulting Flowable with RxUtils.rxFlSchedulerHelper() before returning it. The
 * method names and argument lists match the declarations in ApiNormal, which binds them to paths,
 * HTTP verbs and parameter names. Apart from a few fixed or looked-up values added here, arguments
 * pass through unchanged. No method subscribes to the stream it returns, so the caller subscribes
 * and handles the BaseResp.
 */
package com.sylenia.base_libary.http.api;

import com.blankj.utilcode.util.AppUtils;
import com.sylenia.base_libary.base.BaseResp;
import com.sylenia.base_libary.base.BaseTsmResp;
import com.sylenia.base_libary.model.AdverDetailBean;
import com.sylenia.base_libary.model.AuthCodeModule;
import com.sylenia.base_libary.model.ChanelJumpBean;
import com.sylenia.base_libary.model.CheckMobileBean;
import com.sylenia.base_libary.model.CommonAgreementBean;
import com.sylenia.base_libary.model.CommonProblemBean;
import com.sylenia.base_libary.model.DepositBean;
import com.sylenia.base_libary.model.FeedBackBean;
import com.sylenia.base_libary.model.FeedBackListBean;
import com.sylenia.base_libary.model.HomeData;
import com.sylenia.base_libary.model.HomeNewsData;
import com.sylenia.base_libary.model.HomeNewsListData;
import com.sylenia.base_libary.model.IsLastChannelBean;
import com.sylenia.base_libary.model.LogOffModule;
import com.sylenia.base_libary.model.Mac2Bean;
import com.sylenia.base_libary.model.MsgBean;
import com.sylenia.base_libary.model.MsgStateBean;
import com.sylenia.base_libary.model.OrderData;
import com.sylenia.base_libary.model.OrderSuccessBean;
import com.sylenia.base_libary.model.PayChannelBean;
import com.sylenia.base_libary.model.PayManagerDetailBean;
import com.sylenia.base_libary.model.PrePayBean;
import com.sylenia.base_libary.model.ReQuestCardOpenBean;
import com.sylenia.base_libary.model.RecordBean;
import com.sylenia.base_libary.model.RecordDetailBean;
import com.sylenia.base_libary.model.RegistBean;
import com.sylenia.base_libary.model.UnBindBean;
import com.sylenia.base_libary.model.UpdateBean;
import com.sylenia.base_libary.model.UserInfo;
import com.sylenia.base_libary.model.event.CheckInviteCodeBean;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.base_libary.utils.RxUtils;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;

/**
 * Holds no state of its own. Every method calls Api.getInstance() again, so it always uses
 * whatever that singleton holds at call time.
 */
public class ApiFactory {

    /**
     * Fills both query values itself: the literal platform string "Android" and the installed
     * app's version code from AppUtils.getAppVersionCode(). Both are read when this method is
     * called, so callers pass nothing.
     */
    public static Flowable<BaseResp<UpdateBean>> getUpdateInfo() {
        return Api.getInstance().mApiNormal
                .getUpdateInfo("Android", AppUtils.getAppVersionCode())
                .compose(RxUtils.rxFlSchedulerHelper());

    }


    public static Flowable<BaseResp<CheckMobileBean>> checkMobile(String mobile) {
        return Api.getInstance().mApiNormal
                .checkMobile(mobile)
                .compose(RxUtils.rxFlSchedulerHelper());

    }

    /**
     * The map becomes the form fields of the code request exactly as given. No key is added,
     * checked or defaulted here, so a missing key only shows up in the server's BaseResp.
     */
    public static Flowable<BaseResp<Object>> getCode(Map<String, String> params) {
        return Api.getInstance().mApiNormal
                .getCode(params)
                .compose(RxUtils.rxFlSchedulerHelper());

    }

    /**
     * Same pass-through as getCode, but ApiNormal posts this one to a different path
     * (smsCode/getCodeToUpdateMobile), so the same map can reach either endpoint depending on
     * which method is called.
     */
    public static Flowable<BaseResp<Object>> getUpDateCode(Map<String, String> params) {
        return Api.getInstance().mApiNormal
                .getUpDateCode(params)
                .compose(RxUtils.rxFlSchedulerHelper());

    }

    /**
     * The three Strings map by position to the mobile, smsCode and smsType query values. Swapping
     * two of them still compiles and silently sends the wrong data.
     */
    public static Flowable<BaseResp<Object>> checkCode(String mobile, String code, String type) {
        return Api.getInstance().mApiNormal
                .checkCode(mobile, code, type)
                .compose(RxUtils.rxFlSchedulerHelper());

    }


    public static Flowable<BaseResp<Object>> changeMobile(Map<String, String> params) {
        return Api.getInstance().mApiNormal
                .changeMobile(params)
                .compose(RxUtils.rxFlSchedulerHelper());

    }

    /**
     * resetPwd, login and register all return BaseResp<RegistBean>, so one response handler can
     * serve all three; only the map contents and the path differ.
     */
    public static Flowable<BaseResp<RegistBean>> resetPwd(Map<String, String> params) {
        return Api.getInstance().mApiNormal
                .resetPwd(params)
                .compose(RxUtils.rxFlSchedulerHelper());

    }

    public static Flowable<BaseResp<RegistBean>> login(Map<String, String> params) {
        return Api.getInstance().mApiNormal
                .login(params)
                .compose(RxUtils.rxFlSchedulerHelper());

    }


    /**
     * The registration fields come entirely from the caller's map; nothing here merges in the
     * invite-code result from checkInviteCode.
     */
    public static Flowable<BaseResp<RegistBean>> register(Map<String, String> params) {
        return Api.getInstance().mApiNormal
                .register(params)
                .compose(RxUtils.rxFlSchedulerHelper());

    }

    /**
     * The only list call that fills its own argument: the mobile query value comes from
     * BusHelper.getMobile(). That value is read when this method runs, not when the Flowable is
     * subscribed, so a stream built earlier keeps the mobile that was current at build time.
     */
    public static Flowable<BaseResp<List<FeedBackBean>>> getFeedBackList() {
        return Api.getInstance().mApiNormal
                .getFeedBackList(BusHelper.getMobile())
                .compose(RxUtils.rxFlSchedulerHelper());

    }

    public static Flowable<BaseResp<Object>> addFeedback(MultipartBody body) {
        return Api.getInstance().mApiNormal
                .addFeedback(body)
                .compose(RxUtils.rxFlSchedulerHelper());
    }


    /**
     * Hits the same bindingPayChannel endpoint as getChannelUrl, but with a fixed channelId "2", a
     * fixed payType 2 and no returnUrl. The result stays untyped as Object.
     */
    public static Flowable<BaseResp<Object>> getPayChannel() {
        return Api.getInstance().mApiNormal
                .getPayChannel("2", 2)
                .compose(RxUtils.rxFlSchedulerHelper());
    }


    public static Flowable<BaseResp<HomeData>> getHomeViews() {
        return Api.getInstance().mApiNormal
                .getHomeViews()
                .compose(RxUtils.rxFlSchedulerHelper());
    }

    /**
     * The page is an int here, while getHomeNewsList takes its page as a String; both end up as
     * the same page query text.
     */
    public static Flowable<BaseResp<HomeNewsData>> getNewsList(int pages) {
        return Api.getInstance().mApiNormal
                .getNewsList(pages)
                .compose(RxUtils.rxFlSchedulerHelper());
    }


    /**
     * Both arguments are Strings, taken in order (newsOptionId, then pages). Passing them the
     * other way round compiles without complaint.
     */
    public static Flowable<BaseResp<HomeNewsListData>> getHomeNewsList(String newsOptionId, String pages) {
        return Api.getInstance().mApiNormal
                .getHomeNewsList(newsOptionId, pages)
                .compose(RxUtils.rxFlSchedulerHelper());
    }

    public static Flowable<BaseResp<List<CommonProblemBean>>> getCommonQuestions() {
        return Api.getInstance().mApiNormal
                .getCommonQuestions()
                .compose(RxUtils.rxFlSchedulerHelper());
    }


    public static Flowable<BaseResp<List<PayChannelBean>>> getPayChannelList() {
        return Api.getInstance().mApiNormal
                .getPayChannelList()
                .compose(RxUtils.rxFlSchedulerHelper());
    }


    /**
     * Three Strings map by position to channelId, payType and returnUrl. Unlike getPayChannel,
     * every value comes from the caller and the response is typed as ChanelJumpBean.
     */
    public static Flowable<BaseResp<ChanelJumpBean>> getChannelUrl(String channelId, String payType, String returnUrl) {
        return Api.getInstance().mApiNormal
                .getChannelUrl(channelId, payType, returnUrl)
                .compose(RxUtils.rxFlSchedulerHelper());
    }


    public static Flowable<BaseResp<UserInfo>> getUserInfo(int qrCodeFlag) {
        return Api.getInstance().mApiNormal
                .getUserInfo(qrCodeFlag)
                .compose(RxUtils.rxFlSchedulerHelper());
    }

    public static Flowable<BaseResp<Object>> bindCard() {
        return Api.getInstance().mApiNormal
                .bindCard()
                .compose(RxUtils.rxFlSchedulerHelper());
    }


    public static Flowable<BaseResp<Object>> verifyName(Map<String, String> params) {
        return Api.getInstance().mApiNormal
                .verifyName(params)
                .compose(RxUtils.rxFlSchedulerHelper());
    }

    /**
     * channelId is an int here, while getChannelUrl takes it as a String. Both are rendered as
     * query text, so the same id can go either way once converted.
     */
    public static Flowable<BaseResp<PayManagerDetailBean>> getPayManagerDetailInfo(int channelId) {
        return Api.getInstance().mApiNormal
                .getPayManagerDetailInfo(channelId)
                .compose(RxUtils.rxFlSchedulerHelper());
    }


    public static Flowable<BaseResp<UnBindBean>> unBind(Map<String, String> params) {
        return Api.getInstance().mApiNormal
                .unBind(params)
                .compose(RxUtils.rxFlSchedulerHelper());
    }


    /**
     * page and qtype map to the page and qtype query values. Recharge history uses
     * getChargeRecords, which takes its paging values in a map instead.
     */
    public static Flowable<BaseResp<List<RecordBean>>> getOrderList(int page, int qtype) {
        return Api.getInstance().mApiNormal
                .getOrderList(page, qtype)
                .compose(RxUtils.rxFlSchedulerHelper());
    }


    public static Flowable<BaseResp<IsLastChannelBean>> queryLastChannel(Map<String, String> params) {
        return Api.getInstance().mApiNormal
                .queryLastChannel(params)
                .compose(RxUtils.rxFlSchedulerHelper());
    }

    public static Flowable<BaseResp<CommonAgreementBean>> getCommonAgreement(String conKey) {
        return Api.getInstance().mApiNormal
                .getCommonAgreement(conKey)
                .compose(RxUtils.rxFlSchedulerHelper());
    }

    /**
     * Unlike most methods here, the transformer's type argument is written out. It is the same
     * transformer; the explicit form only pins the type that inference supplies in the other
     * methods.
     */
    public static Flowable<BaseResp<List<MsgBean>>> getMsgList(int type) {
        return Api.getInstance().mApiNormal
                .getMsgList(type)
                .compose(RxUtils.<BaseResp<List<MsgBean>>>rxFlSchedulerHelper());
    }

    public static Flowable<BaseResp<MsgBean>> getMsgDetailInfo(String id, int type) {
        return Api.getInstance().mApiNormal
                .getMsgDetailInfo(id, type)
                .compose(RxUtils.<BaseResp<MsgBean>>rxFlSchedulerHelper());
    }

    /**
     * outTradeNo is the caller's order key, forwarded as the outTradeNo query value of
     * order/detail; getBusDetail adds nothing to it.
     */
    public static Flowable<BaseResp<RecordDetailBean>> getBusDetail(String outTradeNo) {
        return Api.getInstance().mApiNormal
                .getBusDetail(outTradeNo)
                .compose(RxUtils.rxFlSchedulerHelper());
    }

    public static Flowable<BaseResp<DepositBean>> getDepositInfo() {
        return Api.getInstance().mApiNormal
                .getDepositInfo()
                .compose(RxUtils.rxFlSchedulerHelper());
    }

    public static Flowable<BaseResp<Object>> isOpenQrcode() {
        return Api.getInstance().mApiNormal
                .isOpenQrcode()
                .compose(RxUtils.rxFlSchedulerHelper());
    }


    public static Flowable<BaseResp<AdverDetailBean>> getBusAdvertInfo(String id) {
        return Api.getInstance().mApiNormal
                .getBusAdvertInfo(id)
                .compose(RxUtils.rxFlSchedulerHelper());
    }


    public static Flowable<BaseResp<MsgStateBean>> getUnReadMsg() {
        return Api.getInstance().mApiNormal
                .getUnReadMsg()
                .compose(RxUtils.rxFlSchedulerHelper());
    }


    public static Flowable<BaseResp<List<FeedBackListBean>>> getFeedBackDetailList(String id) {
        return Api.getInstance().mApiNormal
                .getFeedBackDetailList(id)
                .compose(RxUtils.rxFlSchedulerHelper());
    }


    public static Flowable<BaseResp<AdverDetailBean>> getNewsDetail(String id) {
        return Api.getInstance().mApiNormal
                .getNewsDetail(id)
                .compose(RxUtils.rxFlSchedulerHelper());
    }


    /**
     * Posts with no arguments. The LogOffModule comes only from the server response, and nothing
     * local, such as the value BusHelper holds, is cleared here.
     */
    public static Flowable<BaseResp<LogOffModule>> logOff() {
        return Api.getInstance().mApiNormal
                .logOff()
                .compose(RxUtils.rxFlSchedulerHelper());
    }

    /**
     * The map is forwarded to order/payOrder as form fields. The OrderSuccessBean result is the
     * only thing that tells the caller the payment was accepted.
     */
    public static Flowable<BaseResp<OrderSuccessBean>> payOrder(Map<String, String> params) {
        return Api.getInstance().mApiNormal
                .payOrder(params)
                .compose(RxUtils.rxFlSchedulerHelper());
    }

    /**
     * Despite its name, this posts to the card recharge-apply path; the Mac2Bean payload is
     * whatever that endpoint returns.
     */
    public static Flowable<BaseResp<Mac2Bean>> getMac2Data(Map<String, String> params) {
        return Api.getInstance().mApiNormal
                .getMac2Data(params)
                .compose(RxUtils.rxFlSchedulerHelper());
    }

    /**
     * requestOpenCard and commitResult post to the open-card apply and commit paths. Nothing in
     * this class makes the caller run one before the other.
     */
    public static Flowable<BaseResp<ReQuestCardOpenBean>> requestOpenCard(Map<String, String> params) {
        return Api.getInstance().mApiNormal
                .requestOpenCard(params)
                .compose(RxUtils.rxFlSchedulerHelper());
    }

    /**
     * Returns BaseTsmResp nested inside BaseResp, the same shape as rechargeCommit, so both commit
     * steps can share result handling.
     */
    public static Flowable<BaseResp<BaseTsmResp>> commitResult(Map<String, String> params) {
        return Api.getInstance().mApiNormal
                .commitResult(params)
                .compose(RxUtils.rxFlSchedulerHelper());
    }

    /**
     * Posts to the nfc prePay path with the caller's map; the PrePayBean result comes back through
     * the same transformer as every other call.
     */
    public static Flowable<BaseResp<PrePayBean>> prePay(@FieldMap Map<String, String> fields) {
        return Api.getInstance().mApiNormal.prePay(fields)
                .compose(RxUtils.rxFlSchedulerHelper());
    }

    /**
     * Posts the recharge commit; pairs with getMac2Data and prePay by path only, so this class
     * does not track which recharge is in progress.
     */
    public static Flowable<BaseResp<BaseTsmResp>> rechargeCommit(@FieldMap Map<String, String> fields) {
        return Api.getInstance().mApiNormal.rechargeCommit(fields)
                .compose(RxUtils.rxFlSchedulerHelper());
    }

    /**
     * Although it is declared like the form posts, ApiNormal sends this map as query values of a
     * GET, so every entry appears in the request URL.
     */
    public static Flowable<BaseResp<List<OrderData>>> getChargeRecords(@FieldMap Map<String, String> fields) {
        return Api.getInstance().mApiNormal.getChargeRecords(fields).compose(RxUtils.rxFlSchedulerHelper());
    }


    /**
     * The map goes to the card syncOrderStatus path; the Object result means callers can only
     * check the BaseResp wrapper itself.
     */
    public static Flowable<BaseResp<Object>> syncOrderStatus(@FieldMap Map<String, String> fields) {
        return Api.getInstance().mApiNormal.syncOrderStatus(fields).compose(RxUtils.rxFlSchedulerHelper());
    }


    /**
     * Refund requests post to nfc/orderRefund; like syncOrderStatus, the payload is untyped.
     */
    public static Flowable<BaseResp<Object>> applyRefund(@FieldMap Map<String, String> fields) {
        return Api.getInstance().mApiNormal.applyRefund(fields).compose(RxUtils.rxFlSchedulerHelper());
    }


    /**
     * The single code becomes the inviteCode query value of a GET, with the answer typed as
     * CheckInviteCodeBean.
     */
    public static Flowable<BaseResp<CheckInviteCodeBean>> checkInviteCode(String code) {
        return Api.getInstance().mApiNormal.checkInviteCode(code).compose(RxUtils.rxFlSchedulerHelper());
    }


    /**
     * The payload is a plain String rather than a model bean, so callers read it directly from the
     * BaseResp.
     */
    public static Flowable<BaseResp<String>> rechargePreCheck(@FieldMap Map<String, String> fields) {
        return Api.getInstance().mApiNormal.rechargePreCheck(fields).compose(RxUtils.rxFlSchedulerHelper());
    }

    /**
     * Posts the map to the qrcode genAuthCode path and returns the AuthCodeModule payload.
     */
    public static Flowable<BaseResp<AuthCodeModule>> getAuthCode(@FieldMap Map<String, String> fields) {
        return Api.getInstance().mApiNormal.getAuthCode(fields).compose(RxUtils.rxFlSchedulerHelper());
    }
}
