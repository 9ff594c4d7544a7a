/*
 * Runs the bus QR code screen, switching between three panels: a prompt panel (log in, open,
 * bind), a status overlay (generating, error, blacklist) and the code card. onResume, the
 * 30-second timer, taps and EventBus events ask the presenter for user info, and actionSetUserInfo
 * hands the reply to checkState. For an open account, generateOffLineCode either reuses the stored
 * auth code or requests one through getAuthData, whose reply arrives in actionSetAuthCode.
 * jointCode signs the auth code with the current time and draws the QR bitmap.
 * refreshOffLineCodeCount limits offline draws and is reset to 2 on each user-info reply.
 */
package com.sylenia.ride_module;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.WeytechSecurity.WeytechSecurity;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.sylenia.base_libary.base.BaseFragment;
import com.sylenia.base_libary.model.AuthCodeModule;
import com.sylenia.base_libary.model.UserInfo;
import com.sylenia.base_libary.model.event.LoginEvent;
import com.sylenia.base_libary.model.event.RefreshUserState;
import com.sylenia.base_libary.model.event.UnBindSuccessEvent;
import com.sylenia.base_libary.nfc.Util;
import com.sylenia.base_libary.utils.ARouterUtils;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.base_libary.utils.CommonUtils;
import com.sylenia.ride_module.constant.CodeState;
import com.sylenia.ride_module.contract.CodeContract;
import com.sylenia.ride_module.dialog.ChooseChannelDialog;
import com.sylenia.ride_module.dialog.OffLineRefreshDialog;
import com.sylenia.ride_module.presenter.CodePresenter;
import com.sylenia.ride_module.ui.BusRecordActivity;
import com.sylenia.ride_module.ui.OpenCodeActivity;
import com.sylenia.ride_module.utils.QRCodeUtil;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this path so other modules can reach the fragment through ARouter by string.
 */
@Route(path = "/module_ride/code_fragment")
public class CodeFragment extends BaseFragment<CodePresenter> implements CodeContract.View {

    /**
     * Values for showStateView only. They share the numbers 1 to 3 with the CODE_STATE_ constants,
     * so passing one set to the other show method picks the wrong branch.
     */
    private static final int STATE_UN_LOGIN = 1;
    private static final int STATE_UN_OPEN = 2;
    private static final int STATE_UN_BIND = 3;  // 已开通未绑定通道
    /**
     * The bound fields below are filled by CodeFragment_ViewBinding and set back to null by its
     * unbind, so they must not be used after that.
     */
    @BindView(R.id.iv_img_state)
    ImageView mIvImgState;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.ll_code_un_open)
    LinearLayout mLlCodeUnOpen;
    @BindView(R.id.iv_code)
    ImageView mIvCode;
    @BindView(R.id.iv_pay_con)
    ImageView mIvPayCon;
    @BindView(R.id.iv_code_state)
    ImageView mIvCodeState;
    @BindView(R.id.tv_code_state)
    TextView mTvCodeState;
    @BindView(R.id.tv_black_num)
    TextView mTvBlackNum;
    @BindView(R.id.tv_confirm_black)
    TextView mTvConfirmBlack;
    @BindView(R.id.ll_black)
    LinearLayout mLlBlack;
    @BindView(R.id.ll_code_state)
    LinearLayout mLlCodeState;
    /**
     * Card holding the QR image. The mLlCodeState overlay sits with it, and checkCodeState treats
     * "card shown, overlay not visible" as a code currently on screen.
     */
    @BindView(R.id.ll_code)
    CardView mLlCode;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    public static String TAG = "TRAFFIC_CODE";
    /**
     * Makes the first checkCodeState show the generating overlay and loading dialog whatever the
     * network state. It is cleared after that call.
     */
    private boolean isFirstLoading = true;
    private WeytechSecurity mWeytechSecurity;
    /**
     * Cached certificate request from getAuthData, also persisted through BusHelper.setP10 so it
     * is reused until cleared.
     */
    private String mP10;
    /**
     * Values for showCodeStateView only.
     */
    private static final int CODE_STATE_GENERATING = 1;
    private static final int CODE_STATE_ERROR = 2;
    private static final int CODE_STATE_BLACK_LIST = 3;
    /**
     * Single thread that drives the periodic refresh. It is created with the fragment instance and
     * stopped by shutdownNow in onDestroy.
     */
    ScheduledExecutorService mExecutorService = Executors.newScheduledThreadPool(1);

    @Override
    protected int getLayoutId() {
        return R.layout.module_ride_fragment_ride;
    }

    @Override
    protected void initEventAndData() {
        // Needed for the @Subscribe methods below to receive UnBindSuccessEvent and LoginEvent. It
        // is undone in onDestroy.
        registerEventBus(this);
        // Refreshes every 30 seconds while the network is up; the check runs on the main thread
        // (it may show the loading dialog). The executor is shut down in onDestroy.
        mExecutorService.scheduleWithFixedDelay(() -> {
            // The connectivity test runs on the executor thread, so no refresh is queued at all
            // while offline.
            if (NetworkUtils.isConnected())
                mIvCode.post(this::checkCodeState);
        }, 30, 30, TimeUnit.SECONDS);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus(this);
        // Cancels the scheduled refresh. The task lambda captures the fragment, so leaving it
        // running would keep the fragment reachable.
        mExecutorService.shutdownNow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unBindChannel(UnBindSuccessEvent event) {
        // Reloads user info without a loading dialog. The reply goes through actionSetUserInfo and
        // checkState, which redraws the screen for the new state.
        mPresenter.getUserInfo(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatusChanged(LoginEvent event) {
        if (event.isLogin) {
            // Uses the user info already cached in BusHelper rather than fetching it again.
            checkState(BusHelper.getUserInfo());
        } else
            showStateView(STATE_UN_LOGIN);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CodePresenter();
    }

    /**
     * Never draws anything itself. It only fetches user info, and the code is produced later
     * through actionSetUserInfo, checkState and generateOffLineCode. The dialog shown here is not
     * dismissed in this method.
     */
    private void getCode(boolean needShowLoading) {
        if (needShowLoading)
            showLoadingDialog("生码中...");
        mPresenter.getUserInfo(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen re-evaluates login and code state.
        checkCodeState();
    }

    /**
     * After the first call, nothing happens while offline. When online, a silent fetch is made if
     * a code is already showing. Otherwise the loading dialog appears only when BusHelper reports
     * tab position 2. For example, with the error overlay up and tab 1 current, getCode(false)
     * runs.
     */
    private void checkCodeState() {
        if (BusHelper.isLogin()) {
            if (isFirstLoading) {
                showCodeStateView(CODE_STATE_GENERATING);
                // The flag is cleared after the request is made, so a second call made before the
                // reply arrives takes the later branch.
                getCode(true);
                isFirstLoading = false;
            } else {
                if (NetworkUtils.isConnected()) {
                    // 已显示二维码时直接请求接口，不显示加载框
                    if (mLlCode.getVisibility() != View.GONE && mLlCodeState.getVisibility() != View.VISIBLE) {
                        getCode(false);
                    } else {
                        // On any other tab position the refresh runs silently.
                        if (BusHelper.getCurrentTabPos() == 2) {
                            getCode(true);
                        } else
                            getCode(false);
                    }
                }
            }
        } else
            showStateView(STATE_UN_LOGIN);
    }

    @OnClick({R.id.tv_confirm, R.id.iv_code, R.id.tv_refresh, R.id.tv_confirm_black, R.id.ll_code_state, R.id.rl_pay, R.id.tv_ride_record})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Dispatches by view id to one branch per clickable view.
        if (id == R.id.tv_confirm) {
            onBtnConfirm();
        } else if (id == R.id.iv_code) {
            // Online, a tap fetches fresh data. Offline, it draws from the stored auth code and
            // uses up one offline credit.
            if (NetworkUtils.isConnected())
                getCode(true);
            else {
                // With a valid stored code, the count is 2 after a reply, so the first offline tap
                // draws at once and leaves 1. The second tap opens this dialog showing 1 and draws
                // on confirm, leaving 0. The third tap reaches jointCode's toast and error
                // overlay.
                if (refreshOffLineCodeCount == 1) {
                    new OffLineRefreshDialog()
                            .setLeft_refresh_count(refreshOffLineCodeCount)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    generateOffLineCode();
                                }
                            }).show(getChildFragmentManager(), null);

                } else
                    generateOffLineCode();
            }
        } else if (id == R.id.tv_refresh) {
            // Resets the overlay to "generating" before fetching, so a stale error or blacklist
            // view is replaced.
            showCodeStateView(CODE_STATE_GENERATING);
            getCode(true);
        } else if (id == R.id.tv_confirm_black) {
            // Opens the ride record screen with INDEX 1, whereas the ride-record button opens it
            // with no extra.
            startActivity(new Intent(mContext, BusRecordActivity.class)
                    .putExtra("INDEX", 1));
        } else if (id == R.id.rl_pay) {
            new ChooseChannelDialog().show(getFragmentManager(), null);
        } else if (id == R.id.tv_ride_record) {
            // Stops here whenever BusHelper.isNeedLogin() returns true.
            if (BusHelper.isNeedLogin())
                return;
            startActivity(new Intent(mContext, BusRecordActivity.class));
        }
    }

    /**
     * The prompt button's action depends on the cached isOpenBusCode. Logged-in users with any
     * status other than un-open or un-bind get no action.
     */
    private void onBtnConfirm() {
        if (BusHelper.isLogin()) {
            UserInfo userInfo = BusHelper.getUserInfo();
            if (userInfo.isOpenBusCode == CodeState.STATE_UN_OPEN)
                startActivity(new Intent(mContext, OpenCodeActivity.class));
            else if (userInfo.isOpenBusCode == CodeState.STATE_UN_BIND)
                ARouterUtils.navigation("/module_pay/pay_manager_list_activity");
        } else
            ARouterUtils.navigation("/module_login/login");
    }

    /**
     * Offline draws remaining. It is reset to 2 by each user-info reply and decremented by
     * jointCode after each offline draw, and at 0 jointCode refuses to draw while offline.
     */
    private int refreshOffLineCodeCount = 2;

    @Override
    public void actionSetUserInfo(UserInfo data) {
        // Any successful online fetch restores the offline allowance, before checkState may draw a
        // new code.
        refreshOffLineCodeCount = 2;
        checkState(data);
        // Lets other screens subscribed to RefreshUserState update from the same reply.
        EventBus.getDefault().post(new RefreshUserState(data));
    }

    @Override
    public void actionError() {
        // A logged-out user sees the login prompt rather than the error overlay.
        if (BusHelper.isLogin())
            showCodeStateView(CODE_STATE_ERROR);
        else
            showStateView(STATE_UN_LOGIN);
    }

    private void showCodeStateView(int state_ride) {
        // Passes 0 as the unfinished-order count, which only the blacklist case displays.
        showCodeStateView(state_ride, 0);
    }

    /**
     * Shows the overlay together with the card and hides the prompt panel. Each case sets the
     * refresh button and blacklist block, so leftovers from the previous state are cleared. An
     * unknown state value only changes the three panel visibilities.
     */
    private void showCodeStateView(int state_ride, int errorNum) {
        mLlCodeState.setVisibility(View.VISIBLE);
        mLlCodeUnOpen.setVisibility(View.GONE);
        mLlCode.setVisibility(View.VISIBLE);
        switch (state_ride) {
            case CODE_STATE_GENERATING:
                mIvCodeState.setImageResource(R.mipmap.shenmazhong);
                mTvCodeState.setText(R.string.module_ride_generating_code);
                mTvRefresh.setVisibility(View.GONE);
                mLlBlack.setVisibility(View.GONE);
                break;
            case CODE_STATE_ERROR:
                mIvCodeState.setImageResource(R.mipmap.mazoudiule);
                mTvCodeState.setText(R.string.module_ride_no_code);
                mTvRefresh.setVisibility(View.VISIBLE);
                mLlBlack.setVisibility(View.GONE);
                break;
            case CODE_STATE_BLACK_LIST:
                mIvCodeState.setImageResource(R.mipmap.weiwanchengdingdan);
                mTvCodeState.setText(R.string.module_ride_black);
                mTvRefresh.setVisibility(View.GONE);
                mLlBlack.setVisibility(View.VISIBLE);
                // Puts errorNum, the user's undoneOrderNum in the blacklist case, into the
                // message.
                mTvBlackNum.setText("发现您累计有" + errorNum + "笔订单未完成\n请您立即处理");
                break;
        }
    }

    /**
     * The only path that hides the overlay, leaving the bare QR image visible.
     */
    private void showCodeView() {
        mLlCode.setVisibility(View.VISIBLE);
        mLlCodeState.setVisibility(View.GONE);
        mLlCodeUnOpen.setVisibility(View.GONE);
    }

    /**
     * Saves the reply in BusHelper before the checks, so later BusHelper.getUserInfo calls, such
     * as onBtnConfirm's, see it.
     */
    private void checkState(UserInfo userInfo) {
        BusHelper.setUserInfo(userInfo);
        if (BusHelper.isLogin()) {
            switch (userInfo.isOpenBusCode) {
                case CodeState.STATE_UN_OPEN:
                    showStateView(STATE_UN_OPEN);
                    break;
                case CodeState.STATE_CODE:
                    // The only status that leads to drawing a code.
                    generateOffLineCode();
                    break;
                case CodeState.STATE_BLACK_LIST:
                    showCodeStateView(CODE_STATE_BLACK_LIST, userInfo.undoneOrderNum);
                    break;
                case CodeState.STATE_UN_BIND:
                    showStateView(STATE_UN_BIND);
                    break;
                default:
                    // Any unrecognised status shows the error overlay.
                    showCodeStateView(CODE_STATE_ERROR);
                    break;
            }
        } else
            showStateView(STATE_UN_LOGIN);
    }

    /**
     * Hides the card and shows the prompt panel. The button text set here matches the action
     * onBtnConfirm picks for the same state.
     */
    private void showStateView(int state_ride) {
        mLlCode.setVisibility(View.GONE);
        mLlCodeUnOpen.setVisibility(View.VISIBLE);
        switch (state_ride) {
            case STATE_UN_LOGIN:
                mTvConfirm.setText(R.string.module_ride_login);
                mTvState.setText(R.string.module_ride_code_no_login);
                mIvImgState.setImageResource(R.mipmap.code_no_login);
                break;
            case STATE_UN_OPEN:
                mTvConfirm.setText(R.string.module_ride_open_code);
                mTvState.setText(R.string.module_ride_code_un_open);
                break;
            case STATE_UN_BIND:
                mTvConfirm.setText(R.string.module_ride_bind_channel);
                mTvState.setText(R.string.module_ride_code_un_bind);
                mIvImgState.setImageResource(R.mipmap.code_no_bind);
                break;
        }
    }

    @Override
    public void actionSetAuthCode(AuthCodeModule authCodeModule) {
        // The expiry is stored before drawing so that generateOffLineCode can check it on later
        // calls. An empty code shows the error overlay.
        if (!TextUtils.isEmpty(authCodeModule.authCode)) {
            BusHelper.setAuthExpireTime(authCodeModule.expireTime);
            jointCode(authCodeModule.authCode);
        } else
            showCodeStateView(CODE_STATE_ERROR);
    }

    private void jointCode(String authData) {
        // Blocks drawing only when offline with no credits left. Online calls always proceed.
        if (!NetworkUtils.isConnected() && refreshOffLineCodeCount == 0) {
            showToast("离线生码次数已用完,请连接网络重新生码");
            showCodeStateView(CODE_STATE_ERROR);
            return;
        }
        if (mWeytechSecurity == null)
            mWeytechSecurity = new WeytechSecurity(mContext);
        // Stores the auth code so that generateOffLineCode can redraw from it without the network.
        BusHelper.setAuthData(authData);
        LogUtils.d(TAG, "authCode:" + authData);
        try {
            // Shown before signing, so that if signing fails the catch block can lay the error
            // overlay over the card.
            showCodeView();
            // Current time in seconds as hex, passed through Util's byte conversion and back so it
            // is in the same form as signedHex.
            byte[] time = Util.toByteArray(Long.toHexString(System.currentTimeMillis() / 1000L));
            String timeHex = Util.toHexString(time, 0, time.length);
            LogUtils.d(TAG, "time:" + timeHex);
            // The signature covers the auth data plus the time hex, using the stored DN password.
            // A time change therefore changes the whole signature.
            byte[] signedData = mWeytechSecurity.weytechSignMessage(Util.toByteArray(authData + timeHex), BusHelper.getDnPassWord());
            String signedHex = Util.toHexString(signedData, 0, signedData.length);
            LogUtils.d(TAG, "signedData:" + signedHex);
            // 生码串
            String qrString = authData + timeHex + "15" + signedHex;
            LogUtils.d(TAG, "生码串：" + qrString);

            byte[] bytes_with_iso = QRCodeUtil.toBytes(qrString.toUpperCase());
            // ISO-8859-1 turns each byte into exactly one character, and the QR encoder using the
            // same charset writes the same bytes back.
            String str_org_iso = new String(bytes_with_iso, "iso8859-1");
            mIvCode.setImageBitmap(QRCodeUtil.createQRCodeBitmapByCharset(str_org_iso, 500, "iso8859-1"));
            // Counts only draws that succeed while offline. An exception earlier leaves the credit
            // unused.
            if (!NetworkUtils.isConnected())
                // 离线生码次数逻辑
                refreshOffLineCodeCount--;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in signing or encoding replaces the code with the error overlay.
            showCodeStateView(CODE_STATE_ERROR);
            LogUtils.d(TAG, "加密：" + e.getLocalizedMessage());
        }
    }


    /**
     * Decides from the stored auth code and its expiry whether to draw, refresh or both.
     */
    private void generateOffLineCode() {
        String authCode = BusHelper.getAuthData();
        if (!TextUtils.isEmpty(authCode)) {
            // Seconds until expiry, compared with MIN_TIME_INTERVAL (3600, one hour). For example,
            // 1800 seconds left falls into the second branch, so online it requests a new code and
            // still draws with the old one.
            long leftDays = BusHelper.getAuthExpireTime() - System.currentTimeMillis() / 1000L;
            if (leftDays <= 0) {   // 授权已过期
                // Clearing P10 and expiry forces getAuthData to build a fresh request. Offline,
                // nothing is drawn, so the screen keeps its current panel.
                BusHelper.setP10(null);
                BusHelper.setAuthExpireTime(0);
                if (NetworkUtils.isConnected())
                    getAuthData();
            } else if (leftDays < MIN_TIME_INTERVAL) {  // 授权还剩不到1小时将被回收
                // 联网时先申请新的授权码，同时沿用原来的
                if (NetworkUtils.isConnected())
                    getAuthData();
                jointCode(authCode);
            } else   // 正常情况下
                jointCode(authCode);
        } else {   // authCode为空
            // With no stored code, a request is made whatever the network state. Its outcome comes
            // back through actionSetAuthCode or actionError.
            BusHelper.setP10(null);
            BusHelper.setAuthExpireTime(0);
            getAuthData();
        }
    }

    // 授权码到期回收提前1小时申请新的
    private long MIN_TIME_INTERVAL = 60 * 60;

    /**
     * Reuses the cached P10 if present, otherwise generates one from the DN and password and
     * persists it. It then reads the public key and sends only that key to the presenter.
     */
    private void getAuthData() {
        if (mWeytechSecurity == null)
            mWeytechSecurity = new WeytechSecurity(mContext);
        String dn = BusHelper.getDn();
        String dnPassWord = BusHelper.getDnPassWord();
        LogUtils.d(TAG, "dn:" + dn);
        try {
            mP10 = BusHelper.getP10();
            if (TextUtils.isEmpty(mP10)) {
                mP10 = mWeytechSecurity.weytechGenerateP10(dn, dnPassWord, CommonUtils.getThreeDays(10000));
                BusHelper.setP10(mP10);
            }
            LogUtils.d(TAG, "p10=:" + mP10);
            // 获取公钥并申请授权码
            String publicKey = mWeytechSecurity.weytechGetPublicKey(dnPassWord);
            HashMap<String, String> map = new HashMap<>();
            map.put("userPubKey", publicKey);
            // The reply is handled in actionSetAuthCode, which stores the expiry and draws the
            // code.
            mPresenter.getAuthCode(map);
            LogUtils.d(TAG, "publicKey:" + publicKey);
        } catch (Exception e) {
            LogUtils.d(TAG, e.getLocalizedMessage());
            e.printStackTrace();
            // Key generation or lookup failures show the error overlay instead of leaving the
            // generating state up.
            showCodeStateView(CODE_STATE_ERROR);
        }
    }
}
