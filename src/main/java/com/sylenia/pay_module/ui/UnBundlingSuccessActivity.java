/*
 * Shows the details of a finished unbinding: the product subject, the signing time and the
 * unsigning time. All of them come from the UnBindBean passed as the UN_BIND_BEAN intent extra.
 * Without that extra the screen closes at once, and both header buttons just go back.
 */
package com.sylenia.pay_module.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.jaeger.library.StatusBarUtil;
import com.sylenia.base_libary.base.BaseActivity;
import com.sylenia.base_libary.model.UnBindBean;
import com.sylenia.pay_module.R;
import com.sylenia.pay_module.R2;

public class UnBundlingSuccessActivity extends BaseActivity {


    @BindView(R2.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R2.id.tv_product_time)
    TextView mTvProductTime;
    @BindView(R2.id.tv_unbind_time)
    TextView mTvUnbindTime;

    private UnBindBean mData;

    @Override
    protected void initEventAndData() {
    }

    @Override
    protected void onViewCreated() {
        mData = (UnBindBean) getIntent().getSerializableExtra("UN_BIND_BEAN");

        // Returning here skips initData, which would otherwise dereference a null mData.
        if(mData == null){
            onBackPressedSupport();
            return;
        }

        initData();
    }

    private void initData() {
        mTvProductName.setText("签约产品：" + mData.alipaySubject);
        // The times are multiplied by 1000L, which treats them as seconds and gives milliseconds
        // in a long; 1,700,000,000 seconds becomes 1,700,000,000,000 ms, which only fits in a
        // long.
        mTvProductTime.setText("签约时间：" + TimeUtils.millis2String(mData.signTime * 1000L));
        mTvUnbindTime.setText("解约时间：" + TimeUtils.millis2String(mData.unSignTime * 1000L));
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Light mode is applied after the base setup so the base call cannot override it.
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_pay_activity_un_bundling_success;
    }

    /**
     * Both the back button and the right header button simply go back.
     */
    @OnClick({R2.id.header_back, R2.id.header_right_btn})
    public void onViewClicked(View view) {
        if(view.getId() == R.id.header_back){
            onBackPressedSupport();
        }else if(view.getId() == R.id.header_right_btn){
            onBackPressedSupport();
        }
    }
}
