/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Each method's annotations give
 * the verb, a relative path, and how each argument is encoded (query value, form field or raw
 * body); each method returns a Flowable of BaseResp wrapping its payload model. ApiFactory calls
 * methods with these same names and argument lists and adds its transformer, so any signature
 * change here has to be mirrored there. Form posts pair @FormUrlEncoded with a single @FieldMap,
 * so their field names come from maps built by callers rather than from this file.
 */
package com.sylenia.base_libary.http.api;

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

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiNormal {

    /**
     * As an interface field this is implicitly public static final. Its trailing slash is what
     * Retrofit requires of a base URL, and because the paths below have no leading slash, they are
     * appended to that base path rather than replacing it.
     */
    public static final String baseUrl = "http://203.0.113.10:10011/";



    //app更新
    @GET("userCenter/getVer")
    Flowable<BaseResp<UpdateBean>> getUpdateInfo(@Query("type") String type, @Query("code") int code);

    //校验手机号
    @GET("user/checkMobile")
    Flowable<BaseResp<CheckMobileBean>> checkMobile(@Query("mobile") String mobile);

    //新用户注册获取验证码
    @FormUrlEncoded
    @POST("smsCode/getCode")
    Flowable<BaseResp<Object>> getCode(@FieldMap Map<String, String> map);

    //修改手机号获取验证码
    @FormUrlEncoded
    @POST("smsCode/getCodeToUpdateMobile")
    Flowable<BaseResp<Object>> getUpDateCode(@FieldMap Map<String, String> map);

    //校验验证码是否正确
    @GET("smsCode/checkCode")
    Flowable<BaseResp<Object>> checkCode(@Query("mobile") String mobile, @Query("smsCode") String smsCode, @Query("smsType") String type);

    //修改手机号
    @FormUrlEncoded
    @POST("user/updateMobile")
    Flowable<BaseResp<Object>> changeMobile(@FieldMap Map<String, String> map);


    //修改密码
    @FormUrlEncoded
    @POST("user/changePassword")
    Flowable<BaseResp<RegistBean>> resetPwd(@FieldMap Map<String, String> map);

    //登录
    @FormUrlEncoded
    @POST("user/login")
    Flowable<BaseResp<RegistBean>> login(@FieldMap Map<String, String> map);

    //注册
    @FormUrlEncoded
    @POST("user/register")
    Flowable<BaseResp<RegistBean>> register(@FieldMap Map<String, String> map);

    //反馈列表
    @GET("userCenter/feedback")
    Flowable<BaseResp<List<FeedBackBean>>> getFeedBackList(@Query("mobile") String mobile);


    //反馈详情列表
    @GET("userCenter/getFeedText")
    Flowable<BaseResp<List<FeedBackListBean>>> getFeedBackDetailList(@Query("id") String id);


    //添加反馈
    @POST("userCenter/addFeedback")
    Flowable<BaseResp<Object>> addFeedback(@Body MultipartBody body);

    /**
     * Shares its path with getChannelUrl below. Retrofit treats the two as separate methods: this
     * one sends payType as an int and leaves the result untyped.
     */
    @GET("userPayMethod/bindingPayChannel")
    Flowable<BaseResp<Object>> getPayChannel(@Query("channelId") String channelId, @Query("payType") int payType);


    /**
     * Takes no parameters, so the request carries only whatever the client adds to every call.
     */
    @GET("index/getHomeViews")
    Flowable<BaseResp<HomeData>> getHomeViews();



    /**
     * The page is sent as an int, while getHomeNewsList sends its page as a String under the same
     * query name.
     */
    @GET("index/getNewsList")
    Flowable<BaseResp<HomeNewsData>> getNewsList(@Query("page") int page);


    //首页资讯分类列表
    @GET("index/getHomeNewsOptionViewList")
    Flowable<BaseResp<HomeNewsListData>> getHomeNewsList(@Query("newsOptionId") String newsOptionId,@Query("page") String page);


    //常见问题列表
    @GET("userCenter/commonQuestions")
    Flowable<BaseResp<List<CommonProblemBean>>> getCommonQuestions();



    //获取用户当前绑定的支付方式
    @GET("userPayMethod/getPayChannelList")
    Flowable<BaseResp<List<PayChannelBean>>> getPayChannelList();


    //绑定支付方式   动态绑定通道
    @GET("userPayMethod/bindingPayChannel")
    Flowable<BaseResp<ChanelJumpBean>> getChannelUrl(@Query("channelId") String channelId,@Query("payType") String payType,@Query("returnUrl") String returnUrl);



    //用户信息
    @GET("user/getUserInfo")
    Flowable<BaseResp<UserInfo>> getUserInfo(@Query("qrCodeFlag") int qrCodeFlag);


    //申领卡
    @POST("cards/openUniversalCard")
    Flowable<BaseResp<Object>> bindCard();


    //实名认证
    @FormUrlEncoded
    @POST("unionCardVerify")
    Flowable<BaseResp<Object>> verifyName(@FieldMap Map<String, String> map);

    //支付管理详情接口
    @GET("userPayMethod/upPayInfo")
    Flowable<BaseResp<PayManagerDetailBean>> getPayManagerDetailInfo(@Query("channelId") int channelId);



    //解除绑定
    @FormUrlEncoded
    @POST("userPayMethod/unPayMethod")
    Flowable<BaseResp<UnBindBean>> unBind(@FieldMap Map<String, String> map);



    //公交记录
    @GET("order/list")
    Flowable<BaseResp<List<RecordBean>>> getOrderList(@Query("page") int page,@Query("qtype") int type);

    //是否需要切换支付通道
    @FormUrlEncoded
    @POST("userPayMethod/isLastPayMethod")
    Flowable<BaseResp<IsLastChannelBean>> queryLastChannel(@FieldMap Map<String, String> map);

    //协议接口
    @GET("index/getContentByKey")
    Flowable<BaseResp<CommonAgreementBean>> getCommonAgreement(@Query("conKey") String conKey);


    //消息中心的消息列表
    @GET("userCenter/messages")
    Flowable<BaseResp<List<MsgBean>>> getMsgList(@Query("type") int type);

    //消息详情
    @GET("userCenter/getMesDetail")
    Flowable<BaseResp<MsgBean>> getMsgDetailInfo(@Query("id") String id, @Query("type") int type);


    //消息中心是否有未读消息接口
    @GET("userCenter/getUnReadFlag")
    Flowable<BaseResp<MsgStateBean>> getUnReadMsg();


    //公交详情
    @GET("order/detail")
    Flowable<BaseResp<RecordDetailBean>> getBusDetail(@Query("outTradeNo") String outTradeNo);


    //钱包充值或押金接口
    @GET("user/getPayInfo")
    Flowable<BaseResp<DepositBean>> getDepositInfo();


    //是否开通二维码
    @POST("isOpenQrCode")
    Flowable<BaseResp<Object>> isOpenQrcode();


    //首页广告页
    @GET("index/getBusAdvertInfo")
    Flowable<BaseResp<AdverDetailBean>> getBusAdvertInfo(@Query("id") String id);


    //资讯详情
    @GET("index/getNewsDetail")
    Flowable<BaseResp<AdverDetailBean>> getNewsDetail(@Query("id") String id);


    @POST("user/logout")
    Flowable<BaseResp<LogOffModule>> logOff();

    @FormUrlEncoded
    @POST("order/payOrder")
    Flowable<BaseResp<OrderSuccessBean>> payOrder(@FieldMap Map<String, String> map);

    /**
     * Named for its Mac2Bean result but bound to the card rechargeApply path.
     */
    @FormUrlEncoded
    @POST("nfc/card/rechargeApply")
    Flowable<BaseResp<Mac2Bean>> getMac2Data(@FieldMap Map<String, String> map);

    /**
     * Starts card opening; the ReQuestCardOpenBean payload is the apply step's reply.
     */
    @FormUrlEncoded
    @POST("nfc/card/openCardApply")
    Flowable<BaseResp<ReQuestCardOpenBean>> requestOpenCard(@FieldMap Map<String, String> map);

    /**
     * The commit half of card opening; it returns BaseTsmResp, like rechargeCommit.
     */
    @FormUrlEncoded
    @POST("nfc/card/openCardCommit")
    Flowable<BaseResp<BaseTsmResp>> commitResult(@FieldMap Map<String, String> map);

    /**
     * The pre-payment form post under nfc, with the PrePayBean payload.
     */
    @FormUrlEncoded
    @POST("nfc/prePay")
    Flowable<BaseResp<PrePayBean>> prePay(@FieldMap Map<String, String> map);

    /**
     * The commit half of recharge, bound to the card rechargeCommit path.
     */
    @FormUrlEncoded
    @POST("nfc/card/rechargeCommit")
    Flowable<BaseResp<BaseTsmResp>> rechargeCommit(@FieldMap Map<String, String> map);

    //充值记录列表
    @GET("nfc/card/rechargeOrderList")
    Flowable<BaseResp<List<OrderData>>> getChargeRecords(@QueryMap Map<String, String> map);


    /**
     * A form post whose reply is untyped Object; only the BaseResp wrapper is meaningful to
     * callers.
     */
    @FormUrlEncoded
    @POST("nfc/card/syncOrderStatus")
    Flowable<BaseResp<Object>> syncOrderStatus(@FieldMap Map<String, String> map);


    /**
     * Refund request under nfc, also with an untyped payload.
     */
    @FormUrlEncoded
    @POST("nfc/orderRefund")
    Flowable<BaseResp<Object>> applyRefund(@FieldMap Map<String, String> map);


    //邀请码验证
    @GET("user/checkInviteCode")
    Flowable<BaseResp<CheckInviteCodeBean>> checkInviteCode(@Query("inviteCode") String inviteCode);


    /**
     * The only endpoint here whose payload type is String.
     */
    @FormUrlEncoded
    @POST("nfc/card/rechargePreCheck")
    Flowable<BaseResp<String>> rechargePreCheck(@FieldMap Map<String, String> map);

    /**
     * Posts the form map to qrcode/genAuthCode and returns AuthCodeModule.
     */
    @FormUrlEncoded
    @POST("qrcode/genAuthCode")
    Flowable<BaseResp<AuthCodeModule>> getAuthCode(@FieldMap Map<String, String> map);

}
