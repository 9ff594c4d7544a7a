/*
 * Shows a card's balance, card number and record list from a BalanceData passed in the launching
 * intent. A top-up button routes to the pay module's amount screen after a login check.
 * initEventAndData fills the adapter that initRecycles creates, so it needs mAdapter to exist
 * already. When the intent marks the card as coming from a SIM, the top-up area is hidden.
 */
package com.sylenia.nfc_module.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.BalanceData;
import com.sylenia.base_libary.utils.ARouterUtils;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.nfc_module.R;
import com.sylenia.nfc_module.R2;
import com.sylenia.nfc_module.adapter.BalanceRecordAdapter;

@Route(path = "/module_nfc/nfc_balance_record")
public class BalanceRecordActivity extends BaseHeadActivity {

    @BindView(R2.id.tv_card_no)
    TextView mTvCardNo;
    @BindView(R2.id.tv_balance)
    TextView mTvBalance;
    @BindView(R2.id.fl_charge)
    FrameLayout mFlCharge;
    @BindView(R2.id.recycle)
    RecyclerView mRecycle;
    private BalanceData mData;
    private BalanceRecordAdapter mAdapter;
    /**
     * Read from the IS_FROM_SIM extra and false when that extra is absent; true hides the top-up
     * frame.
     */
    private boolean mIsFromSim;

    @Override
    protected int getLayoutId() {
        return R.layout.module_nfc_activity_balance_record;
    }

    @Override
    protected void initHeader(TextView header, TextView right, ImageView back) {
        header.setText("交易卡记录");
    }


    @Override
    protected void onViewCreated() {
        initRecycles();
    }

    private void initRecycles() {
        // Nested scrolling and focus are turned off, so the list moves with its enclosing layout
        // and does not take focus itself.
        mRecycle.setNestedScrollingEnabled(false);
        mRecycle.setFocusable(false);
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; setNewData in initEventAndData later supplies the records.
        mAdapter = new BalanceRecordAdapter(null);
        mRecycle.setAdapter(mAdapter);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initEventAndData() {
        mData = (BalanceData) getIntent().getSerializableExtra("BALANCE_DATA");
        mIsFromSim = getIntent().getBooleanExtra("IS_FROM_SIM", false);
        // Without BALANCE_DATA the text views keep their layout text and the list stays empty.
        if (mData != null) {
            mAdapter.setNewData(mData.recordList);
            mTvBalance.setText(Html.fromHtml("余额: <font color='#4799F7'>" + mData.balanceMoney + "元</font>"));
            mTvCardNo.setText("卡号: " + mData.card_id);
        }
        if (mIsFromSim) {
            mFlCharge.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.tv_charge)
    public void onViewClicked() {
        // Returns early when isNeedLogin reports true, so no navigation happens.
        if (BusHelper.isNeedLogin()) return;
        ARouterUtils.navigation("/module_pay/money_choose_activity");
    }
}
