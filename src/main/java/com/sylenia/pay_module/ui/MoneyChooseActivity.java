/*
 * Lets the user pick a top-up amount from six fixed values shown in a three-column grid. Tapping
 * an amount that is not selected makes it the only selected one and opens OrderPayActivity with
 * that amount as MONEY. Tapping the selected amount clears its selection without navigating. The
 * header gains a text link that opens ChargeRecordActivity. The adapter is created empty in
 * onViewCreated and filled in initEventAndData, so mAdapter must exist before the data step runs.
 */
package com.sylenia.pay_module.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding3.view.RxView;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.MoneyChooseBean;
import com.sylenia.pay_module.R;
import com.sylenia.pay_module.R2;
import com.sylenia.pay_module.adapter.MoneyChooseAdapter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@Route(path = "/module_pay/money_choose_activity")
public class MoneyChooseActivity extends BaseHeadActivity {

    @BindView(R2.id.recycle)
    RecyclerView mRecycle;

    private MoneyChooseAdapter mAdapter;
    private ArrayList<MoneyChooseBean> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.module_pay_activity_money_choose;
    }

    @Override
    protected void initHeader(TextView tvTitle, TextView tvLeft, ImageView ivRight) {
        tvTitle.setText("卡片充值");
        getHeaderRootView().setBackground(null);
        setHeaderStyleWhite();
        setLineVisible(false);
        // The extra label is added to ivRight's parent with ivRight's layout params, so it takes
        // the same place in the header; taps on it are throttled to one per second.
        TextView mTvRight = new TextView(mContext);
        mTvRight.setTextColor(Color.WHITE);
        mTvRight.setText("充值记录");
        mTvRight.setTextSize(16);
        ((ViewGroup) ivRight.getParent()).addView(mTvRight, ivRight.getLayoutParams());
        addDisposable(RxView.clicks(mTvRight).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((v) -> startActivity(new Intent(mContext, ChargeRecordActivity.class))));
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent with zero alpha, with the header root passed as the
        // view to offset below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, getHeaderRootView());
    }

    @Override
    protected void onViewCreated() {
        mRecycle.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Starts with no data; setNewData in initEventAndData supplies the list later.
        mAdapter = new MoneyChooseAdapter(null);
        mRecycle.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MoneyChooseBean bean = mAdapter.getData().get(position);
                // Example: with nothing selected, tapping position 2 (100.00) marks only index 2
                // as selected, refreshes the whole grid and opens payment with 100.0. Tapping
                // position 2 again clears it and refreshes only that cell.
                if (!bean.checked) {
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        mAdapter.getData().get(i).checked = (i == position);
                    }
                    mAdapter.notifyDataSetChanged();
                    startActivity(new Intent(mContext, OrderPayActivity.class).putExtra("MONEY", bean.money));

                } else {
                    bean.checked = false;
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    protected void initEventAndData() {
        // The amounts are fixed here and all start unselected; the list object becomes the
        // adapter's data, so the flags the click handler changes live in these beans.
        mList = new ArrayList<>();
        mList.add(new MoneyChooseBean(false, 30.00));
        mList.add(new MoneyChooseBean(false, 50.00));
        mList.add(new MoneyChooseBean(false, 100.00));
        mList.add(new MoneyChooseBean(false, 200.00));
        mList.add(new MoneyChooseBean(false, 300.00));
        mList.add(new MoneyChooseBean(false, 500.00));
        mAdapter.setNewData(mList);
    }
}
