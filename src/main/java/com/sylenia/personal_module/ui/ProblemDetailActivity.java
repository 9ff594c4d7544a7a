/*
 * Displays one common-problem entry, with its title in the header and its text in the body. Both
 * come from the Parcelable extra "BEAN". initHeader is empty, so the title is written in
 * onViewCreated through the separately bound header_tv_text field.
 */
package com.sylenia.personal_module.ui;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.CommonProblemBean;
import com.sylenia.personal_module.R;
import com.sylenia.personal_module.R2;

/**
 * @ClassName ProblemDetailActivity
 * @Description 常见问题详情
 */
public class ProblemDetailActivity extends BaseHeadActivity {

    @BindView(R2.id.tv_content)
    TextView mTvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.module_personal_activity_problem_detail;
    }

    @Override
    protected void initHeader(TextView headerTvText, TextView headerTvBack, ImageView headerIvMore) {

    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    protected void initPresenter() {
    }

    /**
     * Bound by id like mTvContent; used for the title because initHeader sets nothing.
     */
    @BindView(R2.id.header_tv_text)
    TextView mHeaderTvText;

    @Override
    protected void onViewCreated() {
        // The launching Intent must carry a CommonProblemBean under "BEAN"; it is read once when
        // the view is created.
        CommonProblemBean commonProblemBean = getIntent().getParcelableExtra("BEAN");
        mTvContent.setText(commonProblemBean.content);
        mHeaderTvText.setText(commonProblemBean.title);
    }
}
