/*
 * Lets the user pick a top-up amount for a Bluetooth SIM card, pays for it through Alipay, then
 * hands off to the Bluetooth charge screen. onViewCreated reads the device name and BalanceData
 * from the intent and builds a grid of amount tiles, and initEventAndData fills it with six fixed
 * amounts. Confirming opens SimChargeDialog, whose button calls prePay. The presenter answers in
 * actionPrePay, which starts the TSMPay/Alipay payment, and an Alipay success triggers an order
 * status query. Only status code 1000 opens the charge activity and closes this screen; mMoney and
 * mPrePayBean carry state across these steps.
 */
package com.sylenia.pay_module.ui;

import android.bluetooth.BluetoothAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.pay.TSMPay;
import com.drareza.pay.alipay.Alipay;
import com.drareza.pay.api.BaseSubscriber;
import com.drareza.pay.listener.BaseCallback;
import com.drareza.pay.protocol.BaseResp;
import com.drareza.pay.protocol.PayRequestRec;
import com.jakewharton.rxbinding3.view.RxView;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.model.BalanceData;
import com.sylenia.base_libary.model.MoneyChooseBean;
import com.sylenia.base_libary.model.PrePayBean;
import com.sylenia.base_libary.model.event.BlueToothStateChangedEvent;
import com.sylenia.base_libary.utils.CommonUtils;
import com.sylenia.pay_module.R;
import com.sylenia.pay_module.R2;
import com.sylenia.pay_module.adapter.MoneyChooseAdapter;
import com.sylenia.pay_module.contract.PrePayContract;
import com.sylenia.pay_module.presenter.PrePayPresenter;
import com.sylenia.pay_module.ui.dialog.SimChargeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/module_pay/sim_money_choose_activity")
public class SimChargeChooseActivity extends BaseHeadActivity<PrePayPresenter> implements PrePayContract.View {

    @BindView(R2.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R2.id.tv_cardNo)
    TextView mTvCardNo;
    @BindView(R2.id.tv_money)
    TextView mTvMoney;
    @BindView(R2.id.recycle)
    RecyclerView mRecycle;

    private String mDeviceName;
    private BalanceData mBalanceData;

    private MoneyChooseAdapter mAdapter;
    private ArrayList<MoneyChooseBean> mList;
    /**
     * The amount in yuan chosen at the last confirm; actionPrePay and confirmOrder read it again
     * later as trade_amount and as the MONEY extra.
     */
    private double mMoney;
    /**
     * Set only in actionPrePay, before payment starts; confirmOrder depends on its out_trade_no
     * and merOrderId.
     */
    private PrePayBean mPrePayBean;

    @Override
    protected void initHeader(TextView headerTitle, TextView headerBackTv, ImageView headerRightIcon) {
        headerTitle.setText("蓝牙SIM卡充值");

        TextView textView = new TextView(mContext);
        textView.setTextColor(0xff333333);
        textView.setText("卡交易记录");
        textView.setTextSize(16);
        // The extra header label goes into the right icon's parent and reuses the icon's layout
        // params, so it takes the same slot.
        ViewGroup parent = (ViewGroup) headerRightIcon.getParent();
        parent.addView(textView,headerRightIcon.getLayoutParams());

        // throttleFirst passes one click per second and ignores repeats inside that window.
        addDisposable(RxView.clicks(textView).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> {
            ARouter.getInstance().build("/module_nfc/nfc_balance_record")
                    .withBoolean("IS_FROM_SIM",true)
                    .withSerializable("BALANCE_DATA",mBalanceData)
                    .navigation();
        }));
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PrePayPresenter();
    }

    @Override
    protected void onViewCreated() {
        ARouter.getInstance().inject(this);

        mDeviceName = getIntent().getStringExtra("DEVICE_NAME");
        mBalanceData = (BalanceData) getIntent().getSerializableExtra("BEAN");

        // Without the BEAN extra the screen closes before initRecycles reads mBalanceData.card_id.
        if(mBalanceData == null){
            showToast("数据异常");
            onBackPressedSupport();
            return;
        }

        initRecycles();

        registerEventBus(this);
    }

    /**
     * Runs on the main thread; only STATE_OFF closes the screen, and other Bluetooth states are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void blueToothStateChanged(BlueToothStateChangedEvent event){
        if(event.state == BluetoothAdapter.STATE_OFF){
            onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterEventBus(this);
    }

    @Override
    protected void initEventAndData() {
        // The screen is closing without card data (onViewCreated), so there is no list to fill.
        if (mBalanceData == null) return;
        mList = new ArrayList<>();
        // Six fixed amounts in yuan, all unchecked at the start.
        mList.add(new MoneyChooseBean(false,30));
        mList.add(new MoneyChooseBean(false,50));
        mList.add(new MoneyChooseBean(false,100));
        mList.add(new MoneyChooseBean(false,200));
        mList.add(new MoneyChooseBean(false,300));
        mList.add(new MoneyChooseBean(false,500));
        mAdapter.setNewData(mList);
    }

    private void initRecycles() {
        // The grid has three columns, so the six amounts fill two rows.
        mRecycle.setLayoutManager(new GridLayoutManager(mContext,3));
        mAdapter = new MoneyChooseAdapter(null);
        mRecycle.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MoneyChooseBean item = mAdapter.getData().get(position);
                // Tapping an unchecked tile makes it the only checked one and redraws them all;
                // tapping the checked tile unchecks it and leaves nothing selected. So at most one
                // tile is ever checked. For example, with 50 checked, tapping 100 leaves only
                // index 2 true.
                if(!item.checked){
                    for(int i = 0; i < mAdapter.getData().size(); i++){
                        mAdapter.getData().get(i).checked = (i == position);
                    }
                    mAdapter.notifyDataSetChanged();
                }else{
                    item.checked = false;
                    mAdapter.notifyItemChanged(position);
                }
            }
        });

        // Texts come from the intent extras; balanceMoney is shown enlarged through HTML markup.
        mTvDeviceName.setText(mDeviceName);
        mTvCardNo.setText(mBalanceData.card_id);
        mTvMoney.setText(Html.fromHtml("当前余额<font color='#333333'><big>"+ mBalanceData.balanceMoney + "</big></font>元"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_pay_activity_sim_charge_choose;
    }

    @OnClick(R2.id.tv_confirm)
    public void onViewClicked() {
        // The first checked tile supplies the amount; the click handler keeps at most one checked,
        // so that is the selection. With nothing checked, mMoney stays 0.
        List<MoneyChooseBean> data = mAdapter.getData();
        mMoney = 0;
        for(int i = 0; i < data.size(); i++){
            if(data.get(i).checked){
                mMoney = data.get(i).money;
                break;
            }
        }

        // Zero stands for nothing chosen, which works because none of the fixed amounts is 0.
        if(mMoney == 0){
            showToast("请选择需要充值的金额");
            return;
        }

        // The amount reaches the dialog and the subject as a double string, so 50 appears as
        // "50.0".
        new SimChargeDialog().setMoney(String.valueOf(mMoney))
                .setSubject("SIM充值 " + mDeviceName + " 充值" + mMoney +"元")
                .setOnClickListener(v -> {
                    // The Alipay client must be installed, checked by its package name, before the
                    // pre-pay request goes out.
                    if(CommonUtils.hasPackage(mContext,"com.eg.android.AlipayGphone")){
                        prePay(mMoney);
                    }else{
                        showToast("请先安装支付宝客户端");
                    }
                }).show(getSupportFragmentManager(),null);
    }

    private void prePay(double money) {
        HashMap<String, String> params = new HashMap<>();
        params.put("payType","1");
        // Amount in fen as an integer, e.g. 30 yuan gives 3000; the fraction is rounded to the
        // nearest fen.
        params.put("txnAmt",(int) Math.round(money * 100) + "");
        params.put("rechargeType","1");
        // The card id is sent with a leading "0" added in front.
        params.put("cardSeq","0" + mBalanceData.card_id);
        showLoadingDialog("生成订单中..",true);
        mPresenter.prePay(params);
    }

    @Override
    public void actionPrePay(PrePayBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        mPrePayBean = bean;
        params.put("out_trade_no",mPrePayBean.out_trade_no);
        params.put("trade_amount",mMoney);
        params.put("subject",bean.subject);
        params.put("notify_url",bean.notify_url);
        // Only the Alipay callback drives the next step. onSuccess continues to confirmOrder; the
        // dealing, error and cancel outcomes are only logged, and the screen stays open.
        TSMPay.payRequest(mContext, params, new BaseCallback() {
            @Override
            public void callBack(BaseResp resp) {

            }
        }, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.d("json", "onSuccess");
                confirmOrder();
            }

            @Override
            public void onDealing() {
                LogUtils.d("json", "onDealing");
            }

            @Override
            public void onError(int error_code) {
                LogUtils.d("json", "onError" + error_code);
            }

            @Override
            public void onCancel() {
                LogUtils.d("json", "onCancel");
            }
        });
    }

    private void confirmOrder() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("out_trade_no",mPrePayBean.out_trade_no);
        // The order status is looked up with the out_trade_no from the pre-pay response; any code
        // other than 1000 leaves the user on this screen with no message.
        TSMPay.reqOrderStatus(params, new BaseSubscriber<PayRequestRec>() {
            @Override
            public void onNext(PayRequestRec result) {
                super.onNext(result);
                if(result.code == 1000){
                    ARouter.getInstance().build("/module_bluetooth/bluetooth_charge_activity")
                            .withDouble("MONEY",mMoney)
                            .withString("ORDER_ID",mPrePayBean.merOrderId)
                            .navigation();
                    // finish is qualified with the outer class because this code runs inside an
                    // anonymous subscriber.
                    SimChargeChooseActivity.this.finish();
                }
            }
        });
    }
}
