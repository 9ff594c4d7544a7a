/*
 * Shows one ride record and lets the user pay for it. It reads the trade number from the
 * OUT_TRADENO extra, shows a loading state in fl_loading and asks RecordDetailPresenter for the
 * record. actionSetBusDetailInfo stores the record in mBean and fills in status, times, amounts
 * and the collapsible fare breakdown. For an unpaid record, the pay button opens PayDialog, and
 * its confirm runs payOrder after login and pay-channel checks. After a successful payment, a
 * refresh event is posted, a success dialog opens and the detail is reloaded.
 */
package com.sylenia.ride_module.ui;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.TimeUtils;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.OrderSuccessBean;
import com.sylenia.base_libary.model.RecordDetailBean;
import com.sylenia.base_libary.model.UserInfo;
import com.sylenia.base_libary.model.event.RecordListRefreshEvent;
import com.sylenia.base_libary.utils.ARouterUtils;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.base_libary.utils.CommonUtils;
import com.sylenia.base_libary.widget.StateView;
import com.sylenia.ride_module.R;
import com.sylenia.ride_module.R2;
import com.sylenia.ride_module.contract.RecordDetailContract;
import com.sylenia.ride_module.dialog.PayDialog;
import com.sylenia.ride_module.dialog.PaySuccessDialogFragment;
import com.sylenia.ride_module.presenter.RecordDetailPresenter;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/module_ride/record_detail_activity")
public class BusRecordDetailActivity extends BaseHeadActivity<RecordDetailPresenter> implements RecordDetailContract.View {

    @BindView(R2.id.tv_status)
    TextView mTvStatus;
    @BindView(R2.id.tv_bus_time)
    TextView mTvBusTime;
    @BindView(R2.id.tv_line_name)
    TextView mTvLineName;
    @BindView(R2.id.tv_pay_no)
    TextView mTvPayNo;
    @BindView(R2.id.tv_charge_time)
    TextView mTvChargeTime;
    @BindView(R2.id.tv_pay_way)
    TextView mTvPayWay;
    @BindView(R2.id.tv_money)
    TextView mTvMoney;
    @BindView(R2.id.tv_pay)
    TextView mTvPay;
    @BindView(R2.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R2.id.fl_loading)
    FrameLayout mFlLoading;
    /**
     * Bound to fl_pay. actionSetBusDetailInfo hides it when prescribedFare is empty.
     */
    @BindView(R2.id.fl_pay)
    FrameLayout mFlGuiding;
    @BindView(R2.id.fl_zhehou)
    FrameLayout mFlZhehou;
    @BindView(R2.id.fl_pingtai)
    FrameLayout mFlPingtai;
    @BindView(R2.id.tv_guiding)
    TextView mTvGuiding;
    @BindView(R2.id.tv_zhehou)
    TextView mTvZheHou;
    @BindView(R2.id.tv_pingtai)
    TextView mTvPingtai;
    @BindView(R2.id.fl_alipay)
    FrameLayout mFlAlipay;
    @BindView(R2.id.tv_alipay_discount)
    TextView mTvAlipayDiscount;
    @BindView(R2.id.tv_discount)
    TextView mTvDiscount;
    @BindView(R2.id.fl_discount)
    FrameLayout mFlDiscount;
    @BindView(R2.id.ll_expand)
    LinearLayout mLlExpand;

    /**
     * Trade number from the intent, kept so the detail can be fetched again after payment.
     */
    private String mOutTradeNo;

    @Override
   protected void initHeader(TextView tvTitle, TextView tvBack, ImageView ivRight) {
        tvTitle.setText("乘车详情");
        setLineVisible (false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_ride_activity_bus_record_detail;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RecordDetailPresenter();
    }

    @Override
    protected void onViewCreated() {
        // Set up before showLoadingState is called, with fl_loading as its container.
        mStateView = StateView.inject(mFlLoading);
        mOutTradeNo = getIntent().getStringExtra("OUT_TRADENO");
        showLoadingState();
        mPresenter.getBusDetailInfo(mOutTradeNo);
    }

    @Override
    protected void initEventAndData() {

    }

    @OnClick({ R2.id.tv_pay ,R2.id.rl_money})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The annotation uses R2 ids, but at runtime the view's id matches R, so the comparisons
        // use R.
        if (id == R.id.rl_money) {
            // Collapsed breakdown opens and gets the up arrow; an open one collapses and gets the
            // down arrow.
            if (mLlExpand.getVisibility() == View.GONE) {
                mLlExpand.setVisibility(View.VISIBLE);
                mIvArrow.setImageResource(R.mipmap.up_arrow);
            }else{
                mLlExpand.setVisibility(View.GONE);
                mIvArrow.setImageResource(R.mipmap.under_arrow);
            }
        }  else if (id == R.id.tv_pay) {
            pay();
        }
    }

    private void pay() {
        // The dialog shows disFare from the loaded record. Payment starts only when the user
        // confirms.
        new PayDialog().setMoney(mBean.disFare).setOnConfirmClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payOrder();
                    }
                }).
                show(getSupportFragmentManager(), null);
    }

    private void payOrder() {
        // When not logged in, it opens the login route and returns, so no payment request is sent.
        if (!BusHelper.isLogin()) {
            ARouterUtils.navigation("/module_login/login");
            return;
        }
        UserInfo userInfo = BusHelper.getUserInfo();

            // A null list and an empty list both count as no payment method bound.
            if(userInfo.payChannelList == null || userInfo.payChannelList.size() == 0){
                showToast("请先绑定支付方式");
                return;
            }
            // mBean stays null until a detail fetch succeeds, so this branch needs a loaded record
            // with a trade number.
            if (mBean != null && mBean.outTradeNo != null) {
                showLoadingDialog("支付中..",true);
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("outTradeNo", mBean.outTradeNo);
                mPresenter.payOrder(params);
            } else {
                showToast("获取数据异常 请退出重试");
         }
    }

    /**
     * Last loaded record. Each reload replaces it, and pay and payOrder read from it.
     */
    private RecordDetailBean mBean;
    @Override
    public void actionSetBusDetailInfo(RecordDetailBean o) {
        mBean = o;
        int payStatus = o.payStatus;
        CommonUtils.setPayStatusView(payStatus, mTvStatus);
        // gmtPayment is in seconds. The 1000L multiplier converts it to milliseconds in long
        // arithmetic, for example 1,600,000,000 becomes 1,600,000,000,000, which is beyond int
        // range.
        mTvBusTime.setText("乘车时间"+ TimeUtils.millis2String(o.gmtPayment* 1000L));
        mTvPayNo.setText("支付订单号:"+o.outTradeNo);
        mTvChargeTime.setText("扣款时间："+TimeUtils.millis2String(o.gmtPayment* 1000L));
        mTvPayWay.setText("扣款方式："+"支付宝");
        // Status 2 (paid) shows the amount as paid; any other status shows it as still due.
        mTvMoney.setText((payStatus == 2 ? "已付金额" : "需付金额") + o.disFare + "元");
        // The pay button appears only for status 3; status 2 and every other value hide it.
        mTvPay.setVisibility(payStatus == 3 ? View.VISIBLE : View.GONE);
        //设置金额信息
        mTvGuiding.setText(o.prescribedFare + "元");
        // Each fare row is hidden when its string is null or empty, since TextUtils.isEmpty covers
        // both. The text is still set first either way.
        mFlGuiding.setVisibility(TextUtils.isEmpty(o.prescribedFare) ? View.GONE : View.VISIBLE);
        mTvZheHou.setText(o.disFare + "元");
        mFlZhehou.setVisibility(TextUtils.isEmpty(o.disFare) ? View.GONE : View.VISIBLE);
        mTvPingtai.setText(o.platformOffer + "元");
        mFlPingtai.setVisibility(TextUtils.isEmpty(o.platformOffer) ? View.GONE : View.VISIBLE);
        mTvAlipayDiscount.setText(o.alipayOffer + "元");
        mFlAlipay.setVisibility(TextUtils.isEmpty(o.alipayOffer) ? View.GONE : View.VISIBLE);
        mTvDiscount.setText(o.coupon + "元");
        mFlDiscount.setVisibility(TextUtils.isEmpty(o.coupon) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void actionPaySuccess(OrderSuccessBean o) {
        // Posts RecordListRefreshEvent on the default EventBus so any subscribed list can reload
        // after the payment.
        EventBus.getDefault().post(new RecordListRefreshEvent());
        new PaySuccessDialogFragment().setData(o).show(getSupportFragmentManager(),null);
        // After 500 ms the detail is fetched again, so the status and pay button reflect the
        // payment. mFlAlipay serves only as the view to post the delayed call on.
        mFlAlipay.postDelayed(() -> mPresenter.getBusDetailInfo(mOutTradeNo),500);
    }

}
