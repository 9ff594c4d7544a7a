/*
 * Shows the user's stored real-name registration, the name and the ID number, masked by default;
 * tapping either field toggles it between masked and plain text. The record is read again from
 * BusHelper's user info on every onResume, and the screen closes if there is no record. The flags
 * isShowName and isShowCard are the only toggle state, and initData redraws both fields from them.
 * A re-registration request goes through the presenter, and actionReVeryName then routes to the
 * verification screen.
 */
package com.sylenia.personal_module.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.UserInfo;
import com.sylenia.base_libary.model.VeryBean;
import com.sylenia.base_libary.utils.ARouterUtils;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.personal_module.R;
import com.sylenia.personal_module.R2;
import com.sylenia.personal_module.contract.RetryVeryNameContract;
import com.sylenia.personal_module.presenter.ReVeryNamePresenter;

/**
 * 已经认证过的信息
 */
@Route(path = "/module_personal/very_name_info_activity")
public class VeryNameInfoActivity extends BaseHeadActivity<ReVeryNamePresenter> implements RetryVeryNameContract.View {


    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_cardId)
    TextView mTvCardId;
    /**
     * Cached copy of the registration record, replaced on each onResume.
     */
    private VeryBean mVerifyDto;
    /**
     * Both flags start false, so the first render shows masked values.
     */
    private boolean isShowCard;
    private boolean isShowName;

    @Override
    protected void initHeader(TextView mTvTitle, TextView mTvSubTitle, ImageView mIvIcon) {
        mTvTitle.setText("实名登记");
    }


    /**
     * 重新登记
     */
    private void reVery() {
        showLoadingDialog();
        mPresenter.reVeryName();
    }


    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new ReVeryNamePresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo userInfo = BusHelper.getUserInfo();
        // Reading the record in onResume, not once at creation, means a record changed on another
        // screen appears when the user comes back.
        if (userInfo != null && userInfo.verifyDto != null) {
            mVerifyDto = userInfo.verifyDto;
            initData();
        } else {
            // Without a registration record there is nothing to show, so the activity closes
            // itself.
            finish();
        }
    }

    private void initData() {
        // The card number is drawn before the name, so the early return below for an empty name
        // still leaves the card field current.
        if (isShowCard) {
            mTvCardId.setText(mVerifyDto.unLicense);
        } else {
            mTvCardId.setText(hideCardNo(mVerifyDto.unLicense));
        }
        if (isShowName) {
            mTvName.setText(mVerifyDto.unUserName);
        } else {
            // Every character but the last is masked; for example, a three-character name "ABC"
            // becomes "**C".
            String unUserName = mVerifyDto.unUserName;
            if (TextUtils.isEmpty(unUserName)) {
                // An empty name leaves the name view with its previous text.
                return;
            }
            // A one-character name is fully hidden, because keeping its last character would
            // reveal all of it.
            if (unUserName.length() == 1) {
                mTvName.setText("*");
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < unUserName.length() - 1; i++) {
                    stringBuilder.append("*");
                }
                stringBuilder.append(unUserName.charAt(unUserName.length() - 1));
                mTvName.setText(stringBuilder.toString());
            }
        }
    }

    /**
     * 身份证号脱敏显示
     */
    public String hideCardNo(String content) {
        // 空字符串直接返回
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // Keeps the first four and last four characters; an 18-character number becomes 4 visible,
        // 10 stars, 4 visible.
        int len = content.length();
        // 隐藏的内容
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < len; i++) {
            // When the length is 8 or less, no index satisfies both bounds, so the value comes
            // back unmasked.
            if (i >= 4 && i < len - 4) {
                buffer.append("*");
            } else {
                // 否则的话使用记录的char,可以看到超出范围显示的内容是此char
                buffer.append(content.charAt(i));
            }
        }
        return buffer.toString();
    }

    /**
     * 手机号脱敏显示
     */
    public static String hidePhoneNo(String content) {
        // 空字符串直接返回
        if (TextUtils.isEmpty(content)) {
            // Null or empty input is returned as is.
            return content;
        }
        int len = content.length();
        // 隐藏的内容
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < len; i++) {
            if (i >= 3 && i < len - 3) {
                buffer.append("*");
            } else {
                // 否则的话使用记录的char,可以看到超出范围显示的内容是此char
                buffer.append(content.charAt(i));
            }
        }
        return buffer.toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_personal_activity_very_name_info;
    }

    @Override
    public void actionReVeryName() {
        //跳转到认证界面
        ARouterUtils.navigation("/module_ride/verify_name_activity");
    }

    @Override
    protected void onViewCreated() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds mTvName, mTvCardId and the click handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.tv_name, R2.id.tv_cardId})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_name) {
            isShowName = !isShowName;
        } else if (id == R.id.tv_cardId) {
            isShowCard = !isShowCard;
        }
        // Redraws both fields so that only the toggled one changes its masking.
        initData();
    }
}
