/*
 * Bottom dialog confirming a payment. The caller sets an amount string and a confirm listener
 * through chained setters. initEventAndData then writes the amount and shows the first payment
 * channel from BusHelper's user info. The channel row opens the payment manager route, confirm
 * runs the listener and dismisses, and close only dismisses.
 */
package com.sylenia.ride_module.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sylenia.base_libary.base.BaseDialogFragment;
import com.sylenia.base_libary.model.PayChannelBean;
import com.sylenia.base_libary.model.UserInfo;
import com.sylenia.base_libary.utils.ARouterUtils;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.ride_module.R;
import com.sylenia.ride_module.R2;

import java.util.List;

/**
 * Describe：确认支付
 */
public class PayDialog extends BaseDialogFragment {
    @BindView(R2.id.tv_money)
    TextView mTvMoney;
    @BindView(R2.id.tv_pay_channel_name)
    TextView mTvPayChannelName;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R2.id.iv_icon)
    ImageView mIvIcon;
    /**
     * Amount text inserted verbatim into both labels. If it is never set, concatenation writes
     * null into the confirm label.
     */
    private String mMoney;
    private View.OnClickListener mOnConfirmClickListener;

    public PayDialog setMoney(String money) {
        mMoney = money;
        return this;
    }

    public PayDialog setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.module_ride_dialog_pay;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initEventAndData() {
        // For example, mMoney "2.00" gives 确认支付 2.00元 on the button and 2.00 in the amount field.
        mTvConfirm.setText("确认支付 " + mMoney + "元");
        mTvMoney.setText(mMoney);
        UserInfo userInfo = BusHelper.getUserInfo();
        List<PayChannelBean> payChannelBeans = userInfo.payChannelList;
        // Only the first entry of payChannelList is shown. A null or empty list shows the unbound
        // text and leaves the icon as laid out.
        if(payChannelBeans == null ||payChannelBeans.size() == 0){
            mTvPayChannelName.setText("未绑定支付方式");
        }else{
            // If the icon URL fails to load, Glide shows the zhifubao_icon mipmap instead.
            Glide.with(mContext)
                    .load(payChannelBeans.get(0).iconUrl)
                    .error(R.mipmap.zhifubao_icon)
                    .into(mIvIcon);
            mTvPayChannelName.setText(payChannelBeans.get(0).channelName);
        }

    }

    @Override
    protected boolean isBottomDialog() {
        return true;
    }

    @OnClick({R2.id.rl_pay, R2.id.tv_confirm, R2.id.iv_close})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_pay) {
            // The channel row navigates without dismissing this dialog.
            ARouterUtils.navigation("/module_pay/pay_manager_list_activity");
        } else if (id == R.id.tv_confirm) {
            //确认支付
            if (mOnConfirmClickListener != null) {
                // The listener gets the clicked confirm view and runs before dismiss.
                mOnConfirmClickListener.onClick(view);
            }
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }
}
