/*
 * Shows the BLE devices found by a scan, lets the user connect to one, and once the link is up
 * reads balance data through BTManager and opens the next screen chosen from the intent extras.
 * Scan results fill two parallel lists: mDatas holds the devices and mBlueToothDatas holds each
 * row's connectState, and the adapter renders both by position. A tap stops the scan, drops any
 * other link and starts a connection that two background threads watch by polling flags on
 * mBleData, posting each row's new state to the UI thread. Bluetooth on and off events restart the
 * search or clear the list.
 */
package com.sylenia.bluetooth_module.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylenia.base_libary.base.BaseHeadActivity;
import com.sylenia.base_libary.base.TwoButtonDialog;
import com.sylenia.base_libary.bluetooth.BTManager;
import com.sylenia.base_libary.model.BalanceData;
import com.sylenia.base_libary.model.BlueToothData;
import com.sylenia.base_libary.model.NfcChargeVerficationBean;
import com.sylenia.base_libary.model.event.BlueToothStateChangedEvent;
import com.sylenia.base_libary.model.event.ChargeSuccessEvent;
import com.sylenia.base_libary.receiver.BlueToothStateReceiver;
import com.sylenia.bluetooth_module.R;
import com.sylenia.bluetooth_module.R2;
import com.sylenia.bluetooth_module.adapter.BlueToothAdapter;
import com.lorleza.BleData;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值 蓝牙
 */
@Route(path = "/module_bluetooth/bluetooth_connect_activity")
public class BlueToothConnectActivity extends BaseHeadActivity {
    public static String TAG = "blueTooth";
    /**
     * Balance data read through BTManager after a link is made. getSimStatus reads it only while
     * this is null. It is reset to null when another row's link is dropped, when a charge succeeds
     * or when Bluetooth turns off, so the next routing reads it again.
     */
    private BalanceData mBalanceData;
    @BindView(R2.id.switchBlueTooth)
    Switch mSwitchBlueTooth;
    @BindView(R2.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R2.id.recycle)
    RecyclerView mRecycle;
    @BindView(R2.id.tv_status)
    TextView mTvStatus;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Devices and row states are parallel: index i in mDatas and index i in mBlueToothDatas
     * describe the same row. They are only appended together in the scan callback and cleared
     * together in clearConnectData.
     */
    private List<BluetoothDevice> mDatas;
    private List<BlueToothData> mBlueToothDatas;
    private BlueToothStateReceiver mBlueToothStateReceiver;
    /**
     * Passed to Ble_StartScanDevice as the scan length.
     */
    private static final int SCAN_TIME = 50000;
    private BlueToothAdapter mAdapter;
    private String mOrderId, mCardNo, mFrom;
    private BleData mBleData;
    private double mChargeMoney;
    private NfcChargeVerficationBean mVerifyBean;
    /**
     * Time of the last accepted row tap; 0 means no tap has been accepted yet.
     */
    private long preTimeStamp = 0;
    /**
     * Adds each named device once. contains relies on BluetoothDevice.equals, which compares
     * hardware addresses, so repeated advertisements from one device add no new row. Devices that
     * report no name are never listed.
     */
    private BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
            LogUtils.d(TAG, "搜索address：" + bluetoothDevice.getAddress() + "设备名：" + bluetoothDevice.getName());
            if (!mDatas.contains(bluetoothDevice) && bluetoothDevice.getName() != null) {
                // The device and its row state are appended together so that one position indexes
                // both lists.
                mDatas.add(bluetoothDevice);
                BlueToothData data = new BlueToothData();
                mBlueToothDatas.add(data);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void initHeader(TextView mTvCenter, TextView mTvLeft, ImageView mTvRight) {
        mTvCenter.setText("蓝牙SIM卡选择");
    }

    @Override
    protected void onViewCreated() {
        ARouter.getInstance().inject(this);
        initReceivers();
        registerEventBus(this);
        initRecycles();
    }

    /**
     * Reads the intent extras that getSimStatus later uses to pick a route, builds the two lists
     * and the adapter over them, and installs the tap handler that starts connections.
     */
    private void initRecycles() {
        mOrderId = getIntent().getStringExtra("ORDER_ID");
        // A missing MONEY extra gives 0, which getSimStatus treats as no charge amount. Unless
        // FROM is SIM_BALANCE, the user is then sent to amount selection.
        mChargeMoney = getIntent().getDoubleExtra("MONEY", 0);
        mCardNo = getIntent().getStringExtra("CARD_NO");
        mFrom = getIntent().getStringExtra("FROM");
        mVerifyBean = getIntent().getParcelableExtra("BEAN");
        mDatas = new ArrayList<>();
        mBlueToothDatas = new ArrayList<>();
        mRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BlueToothAdapter(mDatas, mBlueToothDatas);
        mRecycle.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps less than 2000 ms apart are ignored; the first tap always passes because
                // preTimeStamp starts at 0.
                if (preTimeStamp == 0 || System.currentTimeMillis() - preTimeStamp >= 2000) {
                    // Example: a tap at 10000 ms is accepted. One at 11500 ms is refused with a
                    // toast, since only 1500 ms have passed. One at 12000 ms is accepted again.
                    preTimeStamp = System.currentTimeMillis();
                    BlueToothData data = mBlueToothDatas.get(position);
                    // Any running scan is stopped before connecting, and the progress bar is
                    // hidden with it.
                    if (mBleData.isScanning) {
                        mProgressBar.setVisibility(View.GONE);
                        mBleData.Ble_StopScanDevice(mBluetoothAdapter, mScanCallback);
                    }
                    // Unless this row is already connected (state 5), every other row left in a
                    // non-zero state is reset and the link dropped, so at most one device is
                    // linked at a time.
                    if (data.connectState != 5) {
                        // index ends as the last other row that was reset, or stays -1 if none
                        // was; in that case no disconnect is issued.
                        int index = -1;
                        for (int i = 0; i < mBlueToothDatas.size(); i++) {
                            if (i != position && mBlueToothDatas.get(i).connectState != 0) {
                                index = i;
                                mBlueToothDatas.get(i).connectState = 0;
                                mAdapter.notifyItemChanged(i);
                            }
                        }
                        if (index != -1) {
                            mBalanceData = null;
                            mBleData.Ble_Disconnect();
                        }
                    }
                    // States 1 and 2 only show a toast, and state 5 reruns the routing. Any other
                    // state, such as 0, 3 or 4, falls through to a new connection attempt.
                    if (data.connectState == 1) {
                        showToast("正在连接中...");
                        return;
                    } else if (data.connectState == 2) {
                        showToast("连接成功，等待检测配对");
                        return;
                    } else if (data.connectState == 5) {
                        getSimStatus(position);
                        return;
                    }
                    // Only one connection attempt runs at a time; while mBleData.isConnecting is
                    // set, the tap does nothing further.
                    if (!mBleData.isConnecting) {
                        BluetoothDevice device = mDatas.get(position);
                        //修改connectState 持续检测连接状态；
                        new Handler().postDelayed(() -> mBleData.Ble_Connect(device, mContext),200);
                        Log.e(TAG, " Ble_Connect = " + device.getAddress().toString() + ";" + device.getName());
                        data.connectState = 1;
                        mAdapter.notifyItemChanged(position);
                        checkConnectState(position);
                    } else {
                        return;
                    }
                }else {
                    showToast("请不要频繁操作！");
                }
            }
        });
    }

    /**
     * Starts two threads that poll mBleData every 50 ms until a flag settles, then post the row's
     * new state on the UI thread. The first reports service discovery (2) or its failure (3). The
     * second reports a finished connection (5, followed by routing) or a timeout or disconnect
     * (4).
     */
    private void checkConnectState(int position) {
        //配对
        BlueToothData blueToothData = mBlueToothDatas.get(position);
        new Thread() {
            @Override
            public void run() {
                // Ends when services are discovered or the link drops.
                while (!mBleData.isServicesDiscovered && !mBleData.isDisConnected) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(() -> {
                    // If the loop ended because of a disconnect, services were never found and the
                    // row is marked 3.
                    if (!mBleData.isServicesDiscovered) {
                        blueToothData.connectState = 3;
                        mAdapter.notifyItemChanged(position);
                    } else if (blueToothData.connectState != 5) {
                        // The pairing thread may already have marked the row connected.
                        blueToothData.connectState = 2;
                        mAdapter.notifyItemChanged(position);
                    }
                });
            }
        }.start();
        //连接状态
        new Thread() {
            @Override
            public void run() {
                // Ends when isConnecting turns true or the link drops; a set isOuttime also ends
                // it through the break below.
                while (!mBleData.isConnecting && !mBleData.isDisConnected) {
                    try {
                        if (!mBleData.isOuttime) {
                            Thread.sleep(50);
                        } else {
                            break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(() -> {
                    // A timeout or a drop marks the row 4 and disconnects. Otherwise the link is
                    // treated as ready, the row is marked 5 and routing starts.
                    if (mBleData.isOuttime || mBleData.isDisConnected) {
                        blueToothData.connectState = 4;
                        mAdapter.notifyItemChanged(position);
                        mBleData.Ble_Disconnect();
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                        blueToothData.connectState = 5;
                        mAdapter.notifyItemChanged(position);
                        getSimStatus(position);
                    }
                });
            }
        }.start();
    }

    /**
     * Chooses the next screen once a link is ready, reading balance data through BTManager only
     * when none is cached. If none is available, it shows a non-cancellable dialog whose confirm
     * button leaves this screen.
     */
    private void getSimStatus(int position) {
        if (mBalanceData == null) {
            mBalanceData = BTManager.getBalanceData();
        }
        if (mBalanceData == null) {
            new TwoButtonDialog()
                    .setContent("暂不支持对该卡的充值")
                    .setCancelAble(false)
                    .setOnBtnConfirmClickListener(view -> onBackPressedSupport())
                    .show(getSupportFragmentManager(), null);
        } else {
            //查看余额
            if (mFrom != null && mFrom.equals("SIM_BALANCE")) {
                // When FROM is SIM_BALANCE, only the balance record screen opens, with the read
                // data, whatever the order extras say.
                ARouter.getInstance()
                        .build("/module_nfc/nfc_balance_record")
                        .withBoolean("IS_FROM_SIM", true)
                        .withSerializable("BALANCE_DATA", mBalanceData)
                        .navigation();
            } else {//正常充值流程
                // A charge needs both an order id and a non-zero amount. With a verification bean
                // the card must match first; otherwise the charge screen opens directly.
                if (mOrderId != null && mChargeMoney != 0) {
                    if (mVerifyBean != null) {
                        // The stored card number carries a leading zero: a card_id of 1234 matches
                        // only a CARD_NO of 01234. A mismatch shows a dialog that leaves the
                        // screen.
                        if (mCardNo.equals("0" + mBalanceData.card_id)) {
                            ARouter.getInstance()
                                    .build("/module_bluetooth/bluetooth_charge_verify")
                                    .withParcelable("BEAN", mVerifyBean)
                                    .navigation();
                        } else {
                            new TwoButtonDialog()
                                    .setContent("卡号变更，无法继续操作！")
                                    .setCancelAble(false)
                                    .setOnBtnConfirmClickListener(view -> onBackPressedSupport())
                                    .show(getSupportFragmentManager(), null);
                        }
                    } else {
                        ARouter.getInstance()
                                .build("/module_bluetooth/bluetooth_charge_activity")
                                .withDouble("MONEY", mChargeMoney)
                                .withString("ORDER_ID", mOrderId)
                                .navigation();
                    }
                } else {
                    // Without an order, the amount selection screen receives the balance data and
                    // the tapped device's name, taken from the adapter data at that position.
                    ARouter.getInstance()
                            .build("/module_pay/sim_money_choose_activity")
                            .withString("DEVICE_NAME", mAdapter.getData().get(position).getName())
                            .withSerializable("BEAN", mBalanceData)
                            .navigation();
                }
            }
        }
    }

    /**
     * 初始化广播
     */
    private void initReceivers() {
        // Listens for adapter state changes; the receiver is unregistered in onDestroy.
        mBlueToothStateReceiver = new BlueToothStateReceiver();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mBlueToothStateReceiver, filter);
    }

    @Override
    protected void initEventAndData() {
        // mBleData holds the scan and connection flags that are read and polled throughout this
        // class.
        mBleData = BTManager.init();
        mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        // The switch only asks the adapter to change state. Its checked look is updated by the
        // STATE_ON and STATE_OFF branches of blueToothStateChanged.
        mSwitchBlueTooth.setOnClickListener(view -> {
            if (mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.disable();
            } else {
                mBluetoothAdapter.enable();
            }
        });
        checkBlueTooth();
    }

    /**
     * 检测蓝牙状态
     */
    private void checkBlueTooth() {
        // When Bluetooth is off, the dialog offers to enable it or to leave. This method starts no
        // search in that case; the STATE_ON branch of blueToothStateChanged does.
        if (!mBluetoothAdapter.isEnabled()) {
            new TwoButtonDialog()
                    .setContent("充值SIM卡需要开启蓝牙功能，是否开启")
                    .setOnBtnConfirmClickListener(view -> mBluetoothAdapter.enable())
                    .setOnBtnCancelClickListener(view -> onBackPressedSupport())
                    .show(getSupportFragmentManager(), null);
        } else {
            mSwitchBlueTooth.setChecked(true);
            startSearchBlueTooth();
        }
    }

    /**
     * 开始搜索蓝牙设备
     */
    private void startSearchBlueTooth() {
        mTvStatus.setText("正在搜索（请选择您要使用的SIM卡）");
        mRecycle.setVisibility(View.VISIBLE);
        // Any link in progress or already established is dropped, so the new search starts with no
        // connection.
        if (mBleData.isConnecting || mBleData.isServicesDiscovered) {
            mBleData.Ble_Disconnect();
        }
        // If a scan is already running, this call stops it instead, so a second call acts as a
        // toggle. A scan is only started after the permission request.
        if (mBleData.isScanning) {
            mBleData.Ble_StopScanDevice(mBluetoothAdapter, mScanCallback);
            mProgressBar.setVisibility(View.GONE);
        } else {
            checkPermissions(new RxPermissions(this));
        }
    }

    /**
     * Scanning needs the fine location permission. isScanning is set just before the scan starts,
     * and a refusal shows a long toast instead.
     */
    public void checkPermissions(RxPermissions rxPermissions) {
        addDisposable(rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        mBleData.isScanning = true;
                        mBleData.Ble_StartScanDevice(mBluetoothAdapter, mScanCallback, SCAN_TIME);
                        mProgressBar.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showLong("用户开启权限后才能使用");
                    }
                })
        );
    }

    /**
     * 结束搜索
     */
    private void endSearchBlueTooth() {
        // Hides the list and stops scanning but keeps the lists' contents; clearConnectData is
        // what empties them.
        mProgressBar.setVisibility(View.GONE);
        mRecycle.setVisibility(View.GONE);
        mBleData.Ble_StopScanDevice(mBluetoothAdapter, mScanCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_bluetooth_activity_bluetooth_connect;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onDestroy() {
        // Drops the link through BTManager, then stops receiving EventBus events and state
        // broadcasts.
        super.onDestroy();
        BTManager.disConnected();
        unRegisterEventBus(this);
        unregisterReceivers();
    }

    private void unregisterReceivers() {
        unregisterReceiver(mBlueToothStateReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chargeSuccessEvent(ChargeSuccessEvent event) {
        // Clearing the cache makes the next getSimStatus read fresh balance data after a charge.
        mBalanceData = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void blueToothStateChanged(BlueToothStateChangedEvent event) {
        // Only STATE_ON and STATE_OFF change anything; the turning states and any other value are
        // just logged.
        switch (event.state) {
            case BluetoothAdapter.STATE_TURNING_ON:
                LogUtils.d(TAG, "正在打开蓝牙");
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                LogUtils.d(TAG, "正在关闭蓝牙");
                break;
            case BluetoothAdapter.STATE_ON:
                mSwitchBlueTooth.setChecked(true);
                mTvStatus.setVisibility(View.VISIBLE);
                // Turning on shows the status line and starts a new search.
                startSearchBlueTooth();
                LogUtils.d(TAG, "蓝牙已打开");
                break;
            case BluetoothAdapter.STATE_OFF:
                LogUtils.d(TAG, "蓝牙已关闭");
                mSwitchBlueTooth.setChecked(false);
                mTvStatus.setVisibility(View.GONE);
                // Turning off empties the rows and the cached balance and drops the link, then
                // stops the scan and hides the list.
                clearConnectData();
                BTManager.disConnected();
                endSearchBlueTooth();
                break;
            default:
                LogUtils.d(TAG, "未知状态");
                break;
        }
    }

    /**
     * Empties both parallel lists together so their positions stay matched, and forgets the cached
     * balance.
     */
    private void clearConnectData() {
        mBalanceData = null;
        mDatas.clear();
        mBlueToothDatas.clear();
        mAdapter.notifyDataSetChanged();
    }
}
