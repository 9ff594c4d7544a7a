/*
 * Collects an ID card number and a name, checks them locally, and sends them to the presenter for
 * real-name verification; it can also be opened by route path. On success actionVerifyName writes
 * the submitted values into the cached user info and closes the screen. mCardId and mName carry
 * the input from the click to that callback.
 */
package com.sylenia.ride_module.ui;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.RegexUtils;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.UserInfo;
import com.sylenia.base_libary.model.VeryBean;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.ride_module.R2;
import com.sylenia.ride_module.contract.VerifyNameContract;
import com.sylenia.ride_module.presenter.VerifyNamePresenter;

@Route(path = "/module_ride/verify_name_activity")
public class VerifyNameActivity extends BaseHeadActivity<VerifyNamePresenter> implements VerifyNameContract.View {

    @BindView(R2.id.er_name)
    EditText mEtName;
    @BindView(R2.id.et_card_id)
    EditText mEtCardId;
    /**
     * Set on each confirm tap and read by actionVerifyName, so they hold the last submitted input
     * rather than the current text.
     */
    private String mCardId;
    private String mName;

    private String mBankNo;

    @Override
    protected void initHeader(TextView headTitle, TextView headSubtitle, ImageView headIcon) {
        headTitle.setText("实名登记");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VerifyNamePresenter();
    }

    @Override
    protected void initEventAndData() {

    }


    @Override
    protected int getLayoutId() {
        return com.sylenia.ride_module.R.layout.module_ride_layout_verify_name;
    }

    @Override
    protected void onViewCreated() {

    }


    @OnClick(R2.id.tv_confirm)
    public void onViewClicked() {
        mCardId = mEtCardId.getText().toString().trim();
        mName = mEtName.getText().toString().trim();

        // Checks run in order: empty card id, empty name, then format. Example: with both fields
        // empty, only the card id toast appears.
        if (TextUtils.isEmpty(mCardId)) {
            showToast("请输入身份证号");
            return;
        }
        if (TextUtils.isEmpty(mName)) {
            showToast("请输入姓名");
            return;
        }
        // Input is rejected only when it fails both the 15-digit check and the exact 18-digit
        // check.
        if (!RegexUtils.isIDCard15(mCardId) && !RegexUtils.isIDCard18Exact(mCardId)) {
            showToast("身份证不符合规则，请重新输入");
            return;
        }
        showLoadingDialog("实名中...");
        // The presenter receives the card number under certifId and the name under customerNm.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("certifId", mCardId);
        map.put("customerNm", mName);
        mPresenter.verifyName(map);
    }

    @Override
    public void actionVerifyName() {
        //更新本地
        UserInfo userInfo = BusHelper.getUserInfo();
        // mBankNo is never assigned in this class, so the bank number already stored is kept.
        VeryBean veryBean = new VeryBean();
        // The whole verifyDto is replaced, so only accNo carries over from the old record; the
        // card id and name come from the fields saved on submit.
        veryBean.accNo = userInfo.verifyDto != null ? userInfo.verifyDto.accNo : mBankNo;
        veryBean.unLicense = mCardId;
        veryBean.unUserName = mName;
        userInfo.verifyDto = veryBean;
        BusHelper.setUserInfo(userInfo);
        finish();
    }
}
