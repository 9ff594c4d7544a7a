/*
 * Shows the number of a newly opened card, received as the "CARD_NO" extra, and adds a "完成" text
 * button in the header beside the back icon. Both that button and a normal back action go through
 * onBackPressedSupport. onBackPressedSupport posts an OpenCardSuccessEvent after the default back
 * handling.
 */
package com.sylenia.nfc_module.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.event.OpenCardSuccessEvent;
import com.sylenia.nfc_module.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/module_nfc/open_card_result")
public class OpenCardResultActivity extends BaseHeadActivity {
    @BindView(R.id.tv_cardNo)
    TextView mTvCardNo;

    private String mCardNo;

    @Override
    protected void initHeader(TextView mTvHeadTitle, TextView mTvHeadContent, ImageView iv_head_back) {
        mTvHeadTitle.setText("开卡结果");
        mTvHeadContent.setVisibility(View.GONE);
        TextView mTvComplete = new TextView(mContext);
        mTvComplete.setTextColor(0xFF009944);
        mTvComplete.setText("完成");
        mTvComplete.setTextSize(16);
        ((ViewGroup)iv_head_back.getParent()).addView(mTvComplete, iv_head_back.getLayoutParams());
        // throttleFirst lets through only the first click in each one-second window, so a double
        // tap triggers a single back action. The subscription goes through addDisposable.
        addDisposable(RxView.clicks(mTvComplete)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressedSupport()));
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_nfc_activity_open_card_result;
    }

    @Override
    protected void onViewCreated() {
        ARouter.getInstance().inject(this);
        mCardNo = getIntent().getStringExtra("CARD_NO");
        mTvCardNo.setText(mCardNo);
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * Every path off this screen that uses onBackPressedSupport also posts OpenCardSuccessEvent.
     */
    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        EventBus.getDefault().post(new OpenCardSuccessEvent());
    }
}
