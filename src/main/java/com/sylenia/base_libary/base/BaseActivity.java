/*
 * Template for activities in an MVP setup. onCreate fixes the call order: window and orientation
 * settings, setContentView with getLayoutId, view binding, status bar, initPresenter, attaching
 * the presenter, then the subclass hooks onViewCreated and initEventAndData. onDestroy detaches
 * the presenter and clears the RxJava subscriptions collected through addDisposable. It also
 * implements BaseView with an optional state view, a lazily built loading dialog, and keyboard
 * hiding on taps outside the focused text field.
 */
package com.sylenia.base_libary.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.sylenia.base_libary.widget.LoadingDialog;
import com.sylenia.base_libary.widget.StateView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<T extends BasePresenter> extends SupportActivity implements BaseView {
    protected T mPresenter;
    protected Context mContext;
    protected StateView mStateView;
    /**
     * Created on the first addDisposable call, so it stays null until then.
     */
    public CompositeDisposable mCompositeDisposable;

    private LoadingDialog mLoadingDialog;
    private LoadingDialog.Builder mLoadBuilder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //键盘弹起时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Any exception from the orientation request is swallowed, so the rest of onCreate still
        // runs.
        try {
            if (isFullScreenRequestOrientation()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 固定竖屏
            }
        } catch (Exception e) {
        }

        setContentView(getLayoutId());
        // Binding must follow setContentView, since the annotated views are looked up in that
        // layout.
        ButterKnife.bind(this);
        mContext = this;

        setStatusBar();
        initPresenter();//初始化presenter
        // Subclasses assign mPresenter inside initPresenter; leaving it null skips attaching here
        // and detaching in onDestroy.
        if (mPresenter != null)
            mPresenter.attachView(this);

        // Both hooks run after binding and presenter attachment, so they may use views and
        // mPresenter.
        onViewCreated();
        initEventAndData();
    }

    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    public void registerEventBus(Object subscribe) {
        EventBus.getDefault().register(subscribe);
    }

    public void unRegisterEventBus(Object subscribe) {
        EventBus.getDefault().unregister(subscribe);
    }

    protected abstract void initEventAndData();

    protected abstract void initPresenter();


    protected abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        // Detaches the presenter, then disposes every collected subscription; clear, unlike
        // dispose, leaves the container able to accept new ones.
        if (mPresenter != null)
            mPresenter.detachView();

        //取消订阅
        clearDisposable();
        super.onDestroy();

    }

    /**
     * 点击空白处是否需要隐藏键盘
     */
    protected boolean isClickBlankHideKeyBoard() {
        return false;
    }

    /**
     * 是否固定竖屏
     */
    protected boolean isFullScreenRequestOrientation() {
        return true;
    }

    /**
     * View初始化完成
     */
    protected abstract void onViewCreated();


    @Override
    public void showLoadingState() {
        // mStateView is never assigned here, so these state calls do nothing unless a subclass
        // sets it.
        if (mStateView != null)
            mStateView.showLoading();
    }

    @Override
    public void showErrorState() {
        // The error view's retry action calls refreshData, which subclasses override.
        if (mStateView != null)
            mStateView.showError(this::refreshData);
    }

    @Override
    public void showContentState() {
        if (mStateView != null)
            mStateView.showContent();
    }

    @Override
    public void refreshData() {
        //do nothing
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is built once and reused, so later calls only show it again.
        if (mLoadingDialog == null) {
            if (mLoadBuilder == null)
                mLoadBuilder = new LoadingDialog.Builder(mContext);
            mLoadBuilder.setCancelable(true).setCancelOutside(true)
                    .setShowMessage(true);
            mLoadingDialog = mLoadBuilder.create();
        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadingDialog(String msg) {
        // msg only takes effect when the dialog is first built; if the dialog already exists, it
        // is shown again with its earlier message.
        if (mLoadingDialog == null) {
            if (mLoadBuilder == null)
                mLoadBuilder = new LoadingDialog.Builder(mContext);
            mLoadBuilder.setCancelable(true).setCancelOutside(true)
                    .setShowMessage(true).setMessage(msg);
            mLoadingDialog = mLoadBuilder.create();
        }
        mLoadingDialog.show();
    }

    @Override
    public void showLoadingDialog(String msg, boolean isMustRecreate) {
        // With isMustRecreate, a visible dialog is dismissed and a new builder and dialog are
        // made, so msg always applies; otherwise this behaves like showLoadingDialog(msg).
        if (isMustRecreate) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadBuilder = new LoadingDialog.Builder(mContext);
            mLoadBuilder.setCancelable(true).setCancelOutside(true)
                    .setShowMessage(true).setMessage(msg);
            mLoadingDialog = mLoadBuilder.create();
        } else {
            if (mLoadingDialog == null) {
                if (mLoadBuilder == null)
                    mLoadBuilder = new LoadingDialog.Builder(mContext);
                mLoadBuilder.setCancelable(true).setCancelOutside(true)
                        .setShowMessage(true).setMessage(msg);
                mLoadingDialog = mLoadBuilder.create();
            }
        }
        mLoadingDialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN and only when a subclass opts in through
        // isClickBlankHideKeyBoard; the event is always passed on to the superclass afterwards.
        if (isClickBlankHideKeyBoard()&&ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch falls outside its
        // rectangle, taken from its window location, with the edges counting as outside. Example:
        // left 100, top 300, width 200 and height 50 give right 300 and bottom 350. A touch at
        // (150, 320) keeps the keyboard, and one at (150, 400) hides it.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null)
            mCompositeDisposable = new CompositeDisposable();

        mCompositeDisposable.add(disposable);
    }

    public void clearDisposable() {
        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();
    }
}
