/*
 * Collects a bank account number, an account holder name and a card id, and submits them through
 * RefundPresenter to unbind and refund a deposit. Before that, initEventAndData reads the channel
 * id from the launching intent and asks the same presenter for the deposit description. The
 * presenter answers through actionSetDesc and actionUnBind. On success the screen posts
 * UnBindSuccessEvent on the default EventBus and closes. A second button offers to dial a customer
 * service number once the call permission is granted.
 */
package com.sylenia.pay_module.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding3.view.RxView;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.base.TwoButtonDialog;
import com.sylenia.base_libary.model.CommonAgreementBean;
import com.sylenia.base_libary.model.UnBindBean;
import com.sylenia.base_libary.model.event.UnBindSuccessEvent;
import com.sylenia.pay_module.R;
import com.sylenia.pay_module.R2;
import com.sylenia.pay_module.contract.RefundContract;
import com.sylenia.pay_module.presenter.RefundPresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;

public class RefundDepositActivity extends BaseHeadActivity<RefundPresenter> implements RefundContract.View {

    @BindView(R2.id.et_bank_no)
    EditText mEtBankNo;
    @BindView(R2.id.et_card_id)
    EditText mEtCardId;
    @BindView(R2.id.et_name)
    EditText mEtName;
    @BindView(R2.id.tv_deposit_desc)
    TextView mTvDepositDesc;
    @BindView(R2.id.tv_deposit_title)
    TextView mTvDepositTitle;

    /**
     * Sent with the unbind request; it is 1 when the launching intent carries no CHANNEL_ID extra.
     */
    private int mChannelId;

    @Override
    protected void initHeader(TextView headerTitle, TextView headerBackTv, ImageView headerRightIcon) {
        headerTitle.setText("退还押金");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RefundPresenter();
    }

    @Override
    protected void onViewCreated() {
        // Each input switches between the focused and unfocused background as focus moves; every
        // subscription goes through addDisposable rather than being kept here.
        addDisposable(RxView.focusChanges(mEtBankNo).subscribe(hasFocus -> {
            mEtBankNo.setBackgroundResource(hasFocus ? R.drawable.module_pay_shape_deposit_focused_bg : R.drawable.module_pay_shape_deposit_un_focused_bg);
        }));

        addDisposable(RxView.focusChanges(mEtCardId).subscribe(hasFocus -> {
            mEtCardId.setBackgroundResource(hasFocus ? R.drawable.module_pay_shape_deposit_focused_bg : R.drawable.module_pay_shape_deposit_un_focused_bg);
        }));

        addDisposable(RxView.focusChanges(mEtName).subscribe(hasFocus -> {
            mEtName.setBackgroundResource(hasFocus ? R.drawable.module_pay_shape_deposit_focused_bg : R.drawable.module_pay_shape_deposit_un_focused_bg);
        }));
    }

    @Override
    protected void initEventAndData() {
        mChannelId = getIntent().getIntExtra("CHANNEL_ID",1);
        // The loading dialog stays up while the description request runs; nothing in this class
        // dismisses it directly.
        showLoadingDialog();
        mPresenter.getDesc("depositExp");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_pay_activity_refund_deposit;
    }

    @OnClick({R2.id.tv_confirm, R2.id.tv_call})
    public void onViewClicked(View view) {
        // Both buttons share one handler, and the view id picks the action.
        if(view.getId() == R.id.tv_confirm){
            unBind();
        }else if(view.getId() == R.id.tv_call){
            // Dialing needs two steps from the user: confirming this dialog, then granting
            // CALL_PHONE.
            new TwoButtonDialog().setContent("确认拨打客服电话：（0100）5550123 ？")
                    .setOnBtnConfirmClickListener(v -> connectService())
                    .show(getSupportFragmentManager(),null);
        }
    }

    private void connectService() {
        // RxPermissions emits true when the permission is granted; a denial only shows a toast and
        // nothing is dialed.
        addDisposable(new RxPermissions(this).request(Manifest.permission.CALL_PHONE)
                .subscribe(aBoolean -> {
                    if(aBoolean){
                        callPhone();
                    }else{
                        showToast("请打开通话权限");
                    }
                }));
    }

    private void callPhone() {
        // ACTION_DIAL opens the dialer with the number filled in instead of placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "01005550123");
        intent.setData(data);
        startActivity(intent);
    }

    private void unBind() {
        String bankNo = mEtBankNo.getText().toString().trim();
        String name = mEtName.getText().toString().trim();
        String cardId = mEtCardId.getText().toString().trim();

        // The values are trimmed first, so a field holding only spaces counts as empty and stops
        // the request before any network call.
        if(TextUtils.isEmpty(bankNo) || TextUtils.isEmpty(name) || TextUtils.isEmpty(cardId)){
            showToast("请填写完整信息");
            return;
        }

        ArrayMap<String,String > params = new ArrayMap<>();
        params.put("accNo",bankNo);
        params.put("accName",name);
        params.put("accBankName",cardId);
        // The channel id is converted to a string because every value in this map is a String.
        params.put("channelId",String.valueOf(mChannelId));
        showLoadingDialog();
        mPresenter.unBind(params);
    }

    /**
     * On success: show a toast, broadcast UnBindSuccessEvent for other subscribers, then close
     * this screen.
     */
    @Override
    public void actionUnBind(UnBindBean bean) {
        showToast("解绑成功");
        EventBus.getDefault().post(new UnBindSuccessEvent());
        finish();
    }

    @Override
    public void actionSetDesc(CommonAgreementBean bean) {
        // Title and content come from the description requested with the key depositExp in
        // initEventAndData.
        mTvDepositTitle.setText(bean.title);
        mTvDepositDesc.setText(bean.content);
    }
}
