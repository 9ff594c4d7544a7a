/*
 * Personal-center fragment. It shows the masked mobile number plus real-name and deposit status
 * read from BusHelper, and a new-feedback indicator. Each row tap routes to its screen, with a
 * login check first where needed. setData refreshes the header on every onResume and on each
 * RefreshUserState event that carries a user. The indicator is driven by the unread-message
 * request made at start when logged in, and later by FeedBackMsgNewEvent.
 */
package com.sylenia.personal_module.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylenia.base_libary.base.BaseFragment;
import com.sylenia.base_libary.base.TwoButtonDialog;
import com.sylenia.base_libary.http.BaseSubscriber;
import com.sylenia.base_libary.http.api.ApiFactory;
import com.sylenia.base_libary.model.MsgStateBean;
import com.sylenia.base_libary.model.UserInfo;
import com.sylenia.base_libary.model.VeryBean;
import com.sylenia.base_libary.model.event.FeedBackMsgNewEvent;
import com.sylenia.base_libary.model.event.RefreshUserState;
import com.sylenia.base_libary.utils.ARouterUtils;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.base_libary.utils.RxUtils;
import com.sylenia.personal_module.R;
import com.sylenia.personal_module.R2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ARouter path lets other modules obtain this fragment by route string without referencing the
 * class.
 */
@Route(path = "/module_personal/personal_fragment")
public class MineFragment extends BaseFragment {

    @BindView(R2.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R2.id.tv_verify_name)
    TextView mTvVerifyName;
    @BindView(R2.id.tv_mobile)
    TextView mTvMobile;
    /**
     * Visibility is set from two sources: getNewMsg and showNewFeedBackIcon.
     */
    @BindView(R2.id.iv_has_new_feed_back)
    ImageView mIvHasNewFeedBack;
    @BindView(R2.id.tv_deposit)
    TextView mTvDeposit;
    @BindView(R2.id.rl_connect_service)
    RelativeLayout mRlConnectService;
    @BindView(R2.id.rl_verify)
    RelativeLayout mRlVerify;
    @BindView(R2.id.rl_deposit_manager)
    RelativeLayout mRlDepositManager;
    @BindView(R2.id.rl_pay_manager)
    RelativeLayout mRlPayManager;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_personal_fragment_mine;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEventAndData() {
        // These four rows are hidden every time, whatever the login state.
        mRlConnectService.setVisibility(View.GONE);
        // Paired with unRegisterEventBus in onDestroy; events posted before this call are not
        // received.
        registerEventBus(this);
        mRlPayManager.setVisibility(View.GONE);
        mRlDepositManager.setVisibility(View.GONE);
        mRlVerify.setVisibility(View.GONE);
        // The unread request is made only when logged in; otherwise the indicator is left as it
        // is.
        if (BusHelper.isLogin()) {
            getNewMsg();
        }
    }

    /**
     * Requests unread state through RxUtils.handleMyResult. The subscription goes through
     * addDisposable, and a true feedBackReadflag shows the indicator while false hides it.
     */
    private void getNewMsg() {
        addDisposable(ApiFactory.getUnReadMsg().compose(RxUtils.handleMyResult())
                .subscribeWith(new BaseSubscriber<MsgStateBean>() {
                    @Override
                    public void onNext(MsgStateBean msgStateBean) {
                        mIvHasNewFeedBack.setVisibility(msgStateBean.feedBackReadflag ? View.VISIBLE : View.GONE);
                    }
                }));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so login, logout or profile changes made on other
        // screens show up here.
        setData();
    }

    /**
     * Keeps the first 3 characters and everything from index 7 on, e.g. "13812345678" becomes
     * "138****5678". Null or empty input gives "". Strings shorter than 11 characters are returned
     * unmasked.
     */
    public String getStarMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) return "";
        if (mobile != null && mobile.length() >= 11) {
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
        }
        return mobile;
    }

    /**
     * When logged in, the status labels are updated only if user info exists; otherwise they keep
     * their previous text. When logged out, a login prompt replaces the number and both labels are
     * hidden.
     */
    private void setData() {
        if (BusHelper.isLogin()) {
            mTvMobile.setText(getStarMobile(BusHelper.getMobile()));
            UserInfo userInfo = BusHelper.getUserInfo();
            if (userInfo != null) {
                mTvDeposit.setVisibility(View.VISIBLE);
                mTvVerifyName.setVisibility(View.VISIBLE);
                VeryBean verifyDto = userInfo.verifyDto;
                // Only the presence of verifyDto decides the label and its colour; its contents
                // are not inspected.
                mTvVerifyName.setText(verifyDto != null ? "已实名" : "未实名");
                mTvVerifyName.setTextColor(verifyDto != null ? 0xFF426865 : 0xFF24B3A6);
                // Only isDeduction == 1 reads as collected; any other value shows not collected.
                mTvDeposit.setText(userInfo.isDeduction == 1 ? "已收取" : "未收取");
            }
        } else {
            mTvVerifyName.setVisibility(View.GONE);
            mTvMobile.setText("登录/注册");
            mTvDeposit.setVisibility(View.GONE);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed.
     */
    private void callPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:01234567890");
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * A single handler for all eight clickable ids. It uses an if/else chain because R fields in a
     * library module are not constants and cannot be switch labels.
     */
    @OnClick({R2.id.rl_pay_manager, R2.id.rl_deposit_manager, R2.id.rl_feed_back, R2.id.rl_setting, R2.id.rl_connect_service, R2.id.rl_verify, R2.id.iv_icon, R2.id.tv_mobile})
    public void onViewClicked(View view) {
        int i = view.getId();
        // Acts only when logged out, by opening the login route; when logged in, the tap does
        // nothing.
        if (i == R.id.iv_icon || i == R.id.tv_mobile) {
            if (!BusHelper.isLogin()) {
                ARouterUtils.navigation("/module_login/login");
                return;
            }
        } else if (i == R.id.rl_pay_manager) {
            // A true result from BusHelper.isNeedLogin() ends the branch before any navigation.
            if (BusHelper.isNeedLogin())
                return;
            ARouterUtils.navigation("/module_pay/pay_manager_list_activity");
        } else if (i == R.id.rl_deposit_manager) {
            if (BusHelper.isNeedLogin())
                return;
            startActivity(new Intent(mContext, DepositManagerActivity.class));
        } else if (i == R.id.rl_feed_back) {
            if (BusHelper.isNeedLogin())
                return;
            startActivity(new Intent(mContext, FeedBackListActivity.class));
        } else if (i == R.id.rl_connect_service) {
            // The dial action waits for the user to confirm in a two-button dialog, which then
            // calls connectService.
            TwoButtonDialog twoButtonDialog = new TwoButtonDialog();
            twoButtonDialog.setContent("确认拨打客服电话：（0123）4567890 ？")
                    .setOnBtnConfirmClickListener(v -> connectService()).show(getFragmentManager(), null);
        } else if (i == R.id.rl_setting) {
            if (BusHelper.isNeedLogin())
                return;
            startActivity(new Intent(mContext, SettingActivity.class));
        } else if (i == R.id.rl_verify) {
            if (BusHelper.isNeedLogin())
                return;
            // Relies on getUserInfo() being non-null once the login check passes. The info screen
            // opens only when verification data exists.
            if (BusHelper.getUserInfo().verifyDto == null)
                return;
            startActivity(new Intent(mContext, VeryNameInfoActivity.class));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserState(RefreshUserState stateEvent) {
        // Events with a null mUserInfo are ignored, so they never reset the header.
        if (stateEvent.mUserInfo != null) {
            setData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNewFeedBackIcon(FeedBackMsgNewEvent feedBackMsgEvent) {
        // The indicator simply mirrors hasNewFeedBack, overriding any state getNewMsg set earlier.
        if (feedBackMsgEvent.hasNewFeedBack) {
            mIvHasNewFeedBack.setVisibility(View.VISIBLE);
        } else {
            mIvHasNewFeedBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus(this);
    }

    /**
     * Runs when the service dialog's confirm button is pressed.
     */
    private void connectService() {
    }
}
