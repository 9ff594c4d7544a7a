/*
 * Shows the account settings screen: the stored mobile number, a red marker when a newer version
 * exists, and rows for changing the mobile, resetting the password, about, logout and account
 * cancellation. Every row click goes through onViewClicked. Cancellation takes two steps: it first
 * asks the presenter for the "qrClosePro" agreement, shows it in a confirm dialog from
 * actionSetAgreement, and only on confirm calls logOff, whose result comes back in actionLogOff.
 * Logout and a successful cancellation both clear the session with BusHelper.logout and then leave
 * this screen.
 */
package com.sylenia.personal_module.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.base.TwoButtonDialog;
import com.sylenia.base_libary.model.CommonAgreementBean;
import com.sylenia.base_libary.model.MsgStateBean;
import com.sylenia.base_libary.model.UpdateBean;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.personal_module.R;
import com.sylenia.personal_module.R2;
import com.sylenia.personal_module.contract.SettingContract;
import com.sylenia.personal_module.presenter.SettingPresenter;

/**
 * 设置界面
 */
public class SettingActivity extends BaseHeadActivity<SettingPresenter> implements SettingContract.View {


    @BindView(R2.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R2.id.view_new_update)
    View mUpdateRedView;

    @Override
    protected void initHeader(TextView mTvTitle, TextView mTvSubTitle, ImageView mIvIcon) {
        mTvTitle.setText("设置");
    }

    @Override
    protected void initEventAndData() {
        mTvMobile.setText(BusHelper.getMobile());
        // The version check result arrives later through updateVersion, which toggles the update
        // marker.
        mPresenter.getVersion();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_personal_activity_setting;
    }

    @Override
    protected void onViewCreated() {
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SettingPresenter();
    }

    @OnClick({R2.id.rl_mobile, R2.id.rl_reset_pass_word, R2.id.tv_logout, R2.id.rl_about_us, R2.id.rl_log_off})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_mobile) {//修改手机
            // Both login-module routes receive the current mobile number so the target screen
            // works on the signed-in account.
            ARouter.getInstance().build("/module_login/login_pass_word").withString("MOBILE", BusHelper.getMobile())
                    .withInt("CODE_TYPE", 3).navigation();
        } else if (id == R.id.rl_reset_pass_word) {//修改密码
            ARouter.getInstance().build("/module_login/get_code").withInt("CODE_TYPE", 2)
                    .withString("MOBILE", BusHelper.getMobile()).navigation();
        } else if (id == R.id.tv_logout) {//退出登录
            // Logout only happens after the user confirms in the dialog; cancelling leaves the
            // session untouched.
            new TwoButtonDialog().setContent("是否退出登录?").setOnBtnConfirmClickListener(v -> {
                BusHelper.logout();
                onBackPressedSupport();
            }).show(getSupportFragmentManager(), null);
        } else if (id == R.id.rl_about_us) {//关于我们
            startActivity(new Intent(mContext, AboutUsActivity.class));
        } else if (id == R.id.rl_log_off) {//注销
            // The loading indicator is raised before the agreement text is requested; the text is
            // then delivered to actionSetAgreement.
            showLoadingDialog();
            mPresenter.getCommonAgreement("qrClosePro");
        }
    }


    /**
     * Required by the view contract; this screen ignores unread-message state.
     */
    @Override
    public void actionSetUnReadMsg(MsgStateBean bean) {


    }

    @Override
    public void updateVersion(UpdateBean bean) {
        // A null result leaves the marker in whatever visibility the layout gives it.
        if (bean != null) {
            mUpdateRedView.setVisibility(bean.needUpdate ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void actionSetAgreement(CommonAgreementBean bean) {
        // The agreement's own title and content become the dialog text, and confirming it is the
        // only path that reaches logOff.
        new TwoButtonDialog().setTitle(bean.title).setContent(bean.content)
                .setOnBtnConfirmClickListener(view -> {
                    showLoadingDialog();
                    mPresenter.logOff();
                }).show(getSupportFragmentManager(), null);
    }

    @Override
    public void actionLogOff(boolean result) {
        // Success clears the session and closes the screen, the same way as a logout; on failure
        // the user stays here with only a toast.
        if (result) {
            showToast("注销成功");
            BusHelper.logout();
            onBackPressedSupport();
        } else {
            showToast("注销失败");
        }
    }
}
