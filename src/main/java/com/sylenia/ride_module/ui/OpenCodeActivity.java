/*
 * Lets the user turn on QR-code bus riding: it shows the bound pay channel and the card service
 * fee, and opens the code only once a channel is bound and the agreement box is checked. On each
 * resume it shows the cached user info at once and then asks the presenter for fresh info, which
 * comes back through setUserInfo and is saved to BusHelper. The hasBindingChannel flag links
 * setUserInfo to the confirm check. Confirm shows a loading dialog and calls openCode, and
 * actionOpenCode closes the screen on success.
 */
package com.sylenia.ride_module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.PayChannelBean;
import com.sylenia.base_libary.model.UserInfo;
import com.sylenia.base_libary.ui.CommonAgreementActivity;
import com.sylenia.base_libary.utils.ARouterUtils;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.ride_module.R;
import com.sylenia.ride_module.R2;
import com.sylenia.ride_module.contract.OpenCodeContract;
import com.sylenia.ride_module.presenter.OpenCodePresenter;

import java.util.List;

public class OpenCodeActivity extends BaseHeadActivity<OpenCodePresenter> implements OpenCodeContract.View {

    @BindView(R2.id.tv_channel)
    TextView mTvChannel;
    @BindView(R2.id.cb_agreement)
    CheckBox mCbAgreement;
    @BindView(R2.id.tv_deposit)
    TextView mTvDeposit;
    /**
     * Set from the cached, then the loaded user info (setUserInfo). It gates the confirm button.
     */
    private boolean hasBindingChannel;

    @Override
    protected void initHeader(TextView headTitle, TextView headSubtitle, ImageView headIcon) {
        headTitle.setText("开通二维码乘车");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new OpenCodePresenter();
    }

    @Override
    protected void initEventAndData() {
        UserInfo userInfo = BusHelper.getUserInfo();
        // A null depositAmount shows the fee as 1; the cached user info must be non-null here.
        mTvDeposit.setText("首次绑定会收取" + (userInfo.depositAmount == null ? "1" : userInfo.depositAmount) + "元开卡服务费");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.module_ride_activity_open_code;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks views up in the window's decor view, so it relies on
        // super.onCreate having set the content layout.
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.rl_binding, R2.id.tv_agreement, R2.id.tv_confirm})
    public void onViewClicked(View view) {
        int i = view.getId();
        // Branches on the clicked view's id, compared against R.id values, while the annotation
        // lists the same ids through R2.
        if (i == R.id.rl_binding) {
            // Opens the pay manager screen by route path; no result is awaited, and onResume
            // reloads the user info when the user returns.
            ARouterUtils.navigation("/module_pay/pay_manager_list_activity");
        } else if (i == R.id.tv_agreement) {
            // The agreement screen receives qrRidePro as its CONKEY extra.
            startActivity(new Intent(mContext, CommonAgreementActivity.class).putExtra("CONKEY", "qrRidePro"));
        } else if (i == R.id.tv_confirm) {
            // The checks run in order, so with no channel and an unchecked box only the channel
            // toast appears.
            if (!hasBindingChannel) {
                showToast("请绑定支付方式");
                return;
            }
            if (!mCbAgreement.isChecked()) {
                showToast("请阅读并同意二维码乘车条款");
                return;
            }
            showLoadingDialog("开通中...");
            mPresenter.openCode();
        }
    }

    /**
     * Runs again on return from the pay manager screen, so a newly bound channel is picked up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setUserInfo(BusHelper.getUserInfo());
        mPresenter.getUserInfo();
    }

    /**
     * Shows the channel row from this user info, first the cached one, then the one loaded from the
     * server, which is stored. A null user info leaves the previous flag and text unchanged.
     */
    @Override
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            BusHelper.setUserInfo(userInfo);
            List<PayChannelBean> payChannelList = userInfo.payChannelList;
            // Only the first channel is shown; with two bound channels the first one's name
            // appears.
            if (payChannelList != null && payChannelList.size() > 0) {
                hasBindingChannel = true;
                PayChannelBean bean = payChannelList.get(0);
                mTvChannel.setText(bean.channelName);
            } else {
                hasBindingChannel = false;
                mTvChannel.setText("未绑定");
            }
        }
    }

    @Override
    public void actionOpenCode() {
        finish();
    }
}
