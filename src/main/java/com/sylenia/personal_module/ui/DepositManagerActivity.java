/*
 * Shows the user's deposit and its explanation text, both loaded through DepositPresenter.
 * initEventAndData shows the loading state and asks the presenter for the deposit info and for the
 * agreement keyed "depositExp". refreshData repeats both requests. The presenter answers through
 * actionSetDepositInfo and actionSetAgreement, which fill the bound text views. The loading state
 * lives in a StateView injected into the flLoading frame when the views are created.
 */
package com.sylenia.personal_module.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.CommonAgreementBean;
import com.sylenia.base_libary.model.DepositBean;
import com.sylenia.base_libary.widget.StateView;
import com.sylenia.personal_module.R;
import com.sylenia.personal_module.R2;
import com.sylenia.personal_module.contract.DepositContract;
import com.sylenia.personal_module.presenter.DepositPresenter;

/**
 * 押金管理: the user's deposit (amount, payment time, refund state) and the deposit explanation
 * text ("depositExp").
 */
public class DepositManagerActivity extends BaseHeadActivity<DepositPresenter> implements DepositContract.View {

    @BindView(R2.id.flLoading)
    FrameLayout mFlLoading;
    @BindView(R2.id.tv_deposit_money)
    TextView mTvDepositMoney;
    @BindView(R2.id.tv_deposit_status)
    TextView mTvDepositStatus;
    @BindView(R2.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R2.id.tv_refund_apply_time)
    TextView mTvRefundApplyTime;
    @BindView(R2.id.tv_deposit_title)
    TextView mTvDepositTitle;
    @BindView(R2.id.tv_deposit_desc)
    TextView mTvDepositDesc;

    @Override
    protected void initHeader(TextView headerTitle, TextView headerRightTv, ImageView headerRightIcon) {
        headerTitle.setText("押金管理");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DepositPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_personal_activity_deposit_manager;
    }

    @Override
    protected void onViewCreated() {
        // Attaches the state view to the flLoading frame. mStateView is inherited, not declared in
        // this class.
        mStateView = StateView.inject(mFlLoading);
    }

    @Override
    protected void initEventAndData() {
        showLoadingState();
        mPresenter.getDepositInfo();
        mPresenter.getCommonAgreement("depositExp");
    }

    @Override
    public void refreshData() {
        mPresenter.getDepositInfo();
        mPresenter.getCommonAgreement("depositExp");
    }

    @Override
    public void actionSetDepositInfo(DepositBean data) {
        // A null amount is shown as 0元, while amt "50" gives 50元. A null createTime leaves only
        // the label.
        mTvDepositMoney.setText((data.amt == null ? "0" : data.amt) + "元");
        mTvCreateTime.setText("缴纳时间：" + (data.createTime == null ? "" : data.createTime));
        // status: 0 no refund applied, 1 refund applied, 2 refunded, 3 refund failed.
        switch (data.status) {
            case 1:
                mTvDepositStatus.setText("退款申请中");
                break;
            case 2:
                mTvDepositStatus.setText("已退款");
                break;
            case 3:
                mTvDepositStatus.setText("退款失败");
                break;
            // Status 0 and any value not listed above both show 已缴纳.
            default:
                mTvDepositStatus.setText("已缴纳");
                break;
        }
        // The application time exists only once a refund has been applied for.
        if (data.status == 0 || data.refundApplyTime == null) {
            mTvRefundApplyTime.setVisibility(View.GONE);
        } else {
            mTvRefundApplyTime.setVisibility(View.VISIBLE);
            mTvRefundApplyTime.setText("申请时间：" + data.refundApplyTime);
        }
    }

    @Override
    public void actionSetAgreement(CommonAgreementBean data) {
        // Title and content are shown exactly as the depositExp agreement returns them.
        mTvDepositTitle.setText(data.title);
        mTvDepositDesc.setText(data.content);
    }
}
