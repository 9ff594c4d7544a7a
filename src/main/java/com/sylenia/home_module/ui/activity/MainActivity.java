/*
 * Hosts the main screen with four bottom-bar tabs. The four fragments are built once and kept in a
 * list, and each fragment's position in that list is its tab index. Switching a tab shows one
 * fragment and hides the previous one, so every tab's content stays alive. Tab taps arrive through
 * onItemSelected, which requires login before the message tab opens. The presenter answers version
 * and unread queries through updateVersion and actionSetUnReadMsg, which drive the update dialog
 * and the red dots. A push payload in the launching intent or a later intent opens a detail screen
 * chosen by its type, and FreshRedEvent starts a new unread query.
 */
package com.sylenia.home_module.ui.activity;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.azhon.appupdate.manager.DownloadManager;
import com.jaeger.library.StatusBarUtil;
import com.sylenia.base_libary.base.BaseActivity;
import com.sylenia.base_libary.base.BaseFragment;
import com.sylenia.base_libary.contract.MainContract;
import com.sylenia.base_libary.model.MsgStateBean;
import com.sylenia.base_libary.model.PushBean;
import com.sylenia.base_libary.model.UpdateBean;
import com.sylenia.base_libary.model.event.FeedBackMsgNewEvent;
import com.sylenia.base_libary.model.event.FreshMsgListEvent;
import com.sylenia.base_libary.model.event.FreshRedEvent;
import com.sylenia.base_libary.presenter.MainPresenter;
import com.sylenia.base_libary.utils.ARouterUtils;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.base_libary.widget.VersionDialog;
import com.sylenia.base_libary.widget.bottombar.BottomBarItem;
import com.sylenia.base_libary.widget.bottombar.BottomBarLayout;
import com.sylenia.home_module.R;
import com.sylenia.home_module.R2;
import com.sylenia.home_module.ui.fragment.HomeFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/module_home/main_activity")
public class MainActivity extends BaseActivity<MainPresenter> implements BottomBarLayout.OnItemSelectedListener, MainContract.View {

    /**
     * Window in milliseconds within which a second back press exits; see onBackPressedSupport.
     */
    private static final int BACK_TIME = 2000;

    @BindView(R2.id.bottomBarLayout)
    BottomBarLayout mBottomBarLayout;

    /**
     * Time of the last back press that showed the exit prompt; 0 means none yet, so the first
     * press always prompts.
     */
    private long exitTime = 0;

    private ArrayList<BaseFragment> mFragments;

    /**
     * Static, so the last unread flag stored by actionSetUnReadMsg is shared by every instance of
     * this activity.
     */
    private static boolean hasUnReadMsg;

    /**
     * Tab indices that match the order in initFragments: 1 is the message tab and 3 the personal
     * tab.
     */
    private static int MSG_INDEX = 1;
    private static int MINE_INDEX = 3;

    BaseFragment currentFragment;

    /**
     * Index of the tab now shown; -1 before the first switch, so that changeFragment(0) is not
     * skipped by its equal-index guard.
     */
    int preIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.module_home_activity_main;
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * Tabs are built first, so the bottom bar and fragments exist before a push payload in the
     * launching intent is handled; the main-alive flag stays true until onDestroy.
     */
    @Override
    protected void onViewCreated() {

        initFragments();
        // This registration lets refreshRed receive FreshRedEvent; onDestroy undoes it.
        registerEventBus(this);
        BusHelper.setIsMainAlive(true);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getParcelableExtra("BEAN") != null) {
                openPush((PushBean) intent.getParcelableExtra("BEAN"));
            }
        }
    }

    /**
     * Opens the detail screen for a push. Type 1 passes outTradeNo as OUT_TRADENO to the ride
     * record screen; types 2 and 3 pass id as ID to the message or feedback detail screen. Any
     * other type, or a null field, does nothing.
     */
    private void openPush(PushBean bean) {
        if (bean != null) {
            int type = bean.type;

            if (type == 1) {
                if (bean.outTradeNo != null)
                    ARouter.getInstance().build("/module_ride/record_detail_activity").withString("OUT_TRADENO", bean.outTradeNo).navigation();
            } else if (type == 2) {
                if (bean.id != null)
                ARouter.getInstance().build("/module_message/msg_detail_activity").withString("ID", bean.id).navigation();
            } else if (type == 3) {
                if (bean.id != null)
                ARouter.getInstance().build("/module_personal/feedback_detail_activity").withString("ID", bean.id).navigation();
            }
        }
    }

    /**
     * Handles a push payload delivered to this existing instance, with the same checks as
     * onViewCreated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (intent.getParcelableExtra("BEAN") != null) {
                openPush((PushBean) intent.getParcelableExtra("BEAN"));
            }
        }
    }

    /**
     * The add order fixes the tab indices: 0 home, 1 message, 2 ride code, 3 personal, matching
     * MSG_INDEX and MINE_INDEX. The last three fragments come from the router by path and are cast
     * to BaseFragment.
     */
    private void initFragments() {

        mFragments = new ArrayList<>();
        mFragments.add(new HomeFragment());
        //消息
        BaseFragment messageFragment = (BaseFragment) ARouter.getInstance().build("/module_message/message_fragment").navigation();
        mFragments.add(messageFragment);
        //乘车码
        mFragments.add((BaseFragment) ARouter.getInstance().build("/module_ride/code_fragment").navigation());
        //我的
        BaseFragment personalFragment = (BaseFragment) ARouter.getInstance().build("/module_personal/personal_fragment").navigation();
        mFragments.add(personalFragment);

        mBottomBarLayout.setOnItemSelectedListener(this);

        // Shows the home tab before the version check starts; the presenter returns its result in
        // updateVersion.
        changeFragment(0);

        mPresenter.getVersion();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MainPresenter();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Shows the fragment at position and hides the current one in one transaction. A fragment is
     * added to fl_container the first time it is shown and only shown after that, so its state
     * survives tab switches.
     */
    private void changeFragment(int position) {

        // Reselecting the tab already shown does nothing.
        if (preIndex == position)
            return;

        // Indices at or past the end of the list are ignored; for example, 4 with four tabs.
        if (position >= mFragments.size())
            return;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        BaseFragment to = mFragments.get(position);

        if (to.isAdded()) {
            ft.show(to);
        } else {
            ft.add(R.id.fl_container, to);
        }

        // Null only on the first call, when no fragment is shown yet.
        if (currentFragment != null)
            ft.hide(currentFragment);

        // Commits even after the activity state has been saved, so the switch is not refused with
        // an exception; the cost is that the switch may be lost when the state is restored.
        ft.commitAllowingStateLoss();
        // Updated after the commit, so the next call hides this fragment and compares against this
        // index.
        currentFragment = to;
        preIndex = position;

    }

    @Override
    public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {

        // The message tab needs login: the bar goes back to the tab that was shown, the login
        // screen opens, and no fragment switch happens.
        if (currentPosition == MSG_INDEX && !BusHelper.isLogin()) {
            mBottomBarLayout.setCurrentItem(preIndex);
            ARouterUtils.navigation("/module_login/login");
            return;
        }
        changeFragment(currentPosition);
        // Records the selected index in BusHelper after the switch.
        BusHelper.setCurrentTabPos(currentPosition);

    }

    /**
     * Exiting needs two presses within BACK_TIME. With exitTime 10000, a press at 11500 gives 1500
     * ≤ 2000 and exits. A press at 12001 gives 2001, which shows the prompt again and resets
     * exitTime.
     */
    @Override
    public void onBackPressedSupport() {
        if (System.currentTimeMillis() - exitTime > BACK_TIME) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void updateVersion(UpdateBean bean) {
        // The dialog appears only when the presenter returns a bean flagged needUpdate; a null
        // bean is ignored.
        if (bean != null && bean.needUpdate) {
            showUpDateDialog(bean);
        }
    }

    /**
     * Runs on the main thread for each FreshRedEvent and asks the presenter for fresh unread
     * flags, which come back in actionSetUnReadMsg.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRed(FreshRedEvent event) {
        mPresenter.getUnReadMsg();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onViewCreated and clears the main-alive flag.
        unRegisterEventBus(this);
        BusHelper.setIsMainAlive(false);
    }

    /**
     * Presenter callback. The message flag sets the message tab's dot and, when true, posts
     * FreshMsgListEvent. The feedback flag sets the personal tab's dot and is always posted in
     * FeedBackMsgNewEvent, whether true or false.
     */
    @Override
    public void actionSetUnReadMsg(MsgStateBean msgStateBean) {
        hasUnReadMsg = msgStateBean.messageReadflag;
        if (hasUnReadMsg) {
            mBottomBarLayout.showNotify(MSG_INDEX);
            //刷新
            EventBus.getDefault().post(new FreshMsgListEvent());
        } else {
            mBottomBarLayout.hideNotify(MSG_INDEX);
        }
        //刷新红点
        if (msgStateBean.feedBackReadflag) {
            mBottomBarLayout.showNotify(MINE_INDEX);
        } else {
            mBottomBarLayout.hideNotify(MINE_INDEX);
        }
        //刷新意见反馈的消息
        EventBus.getDefault().post(new FeedBackMsgNewEvent(msgStateBean.feedBackReadflag));
    }



    /**
     * 版本更新
     */
    private void showUpDateDialog(UpdateBean updateBean) {
        // The confirm button starts the download only when downUrl is non-null; otherwise pressing
        // it does nothing here.
        new VersionDialog()
                .setVersionData(updateBean)
                .setOnBtnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (updateBean.downUrl != null) {
                            updateApp(updateBean.downUrl);
                        }
                    }
                })
                .show(getSupportFragmentManager(), null);
    }


    /**
     * Public way to move to a tab: updates the bar's selection, then switches the fragment,
     * subject to changeFragment's guards.
     */
    public void setCurrentFragment(int position) {
        mBottomBarLayout.setCurrentItem(position);
        changeFragment(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unread flags are fetched on every resume, but only for a logged-in user.
        if (BusHelper.isLogin())
            mPresenter.getUnReadMsg();
    }

    /**
     * Downloads the update package from url into a folder under external storage; the authority
     * passed is the package name plus .fileprovider.
     */
    private void updateApp(String url) {
        DownloadManager.getInstance(this).setApkName("changbaitong.apk")
                .setApkUrl(url)
                .setSmallIcon(R.mipmap.app_icon)
                .setAuthorities(getPackageName() + ".fileprovider")
                .setDownloadPath(Environment.getExternalStorageDirectory() + "/changbaitong")
                .download();
    }
}
