/*
 * Base fragment that ties a layout, ButterKnife view bindings and an optional presenter together,
 * and implements the BaseView display helpers for subclasses. onCreateView inflates getLayoutId,
 * binds views, lets the subclass assign mPresenter in initPresenter, attaches it, then calls
 * initView; initEventAndData runs later from the lazy-init callback. onDestroyView undoes this: it
 * detaches the presenter, unbinds the views and clears the collected Rx subscriptions. The loading
 * dialog is built on first use from mContext, which is set in onAttach, and is then reused.
 */
package com.sylenia.base_libary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.sylenia.base_libary.widget.LoadingDialog;
import com.sylenia.base_libary.widget.StateView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<T extends BasePresenter> extends SupportFragment implements BaseView {
    /**
     * Builder and dialog are created on first use and kept, so later show calls reuse the same
     * dialog instance.
     */
    private LoadingDialog.Builder mLoadBuilder;
    private LoadingDialog mLoadingDialog;
    /**
     * Filled through addDisposable and created lazily; clear in onDestroyView disposes the held
     * subscriptions but leaves the container usable for new ones.
     */
    public CompositeDisposable mCompositeDisposable;
    protected Context mContext;
    private Unbinder unBinder;
    protected T mPresenter;
    protected StateView mStateView;
    private View mRootView;

    /**
     * Layout resource inflated in onCreateView.
     */
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        unBinder = ButterKnife.bind(this, mRootView);
        // Views are already bound here, so the presenter and initView can use @BindView fields; if
        // initPresenter leaves mPresenter null, attach and detach are both skipped.
        initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView();
        return mRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext stays null until this runs, and the loading dialog builder is created from it.
        this.mContext = context;
    }

    protected abstract void initView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Unbinder.EMPTY is what ButterKnife returns when there is nothing to bind, so it is
        // skipped; nulling the field keeps a second onDestroyView from unbinding twice, which
        // would throw.
        if (unBinder != null && unBinder != Unbinder.EMPTY) {
            unBinder.unbind();
            unBinder = null;
        }
        clearDisposable();
    }

    /**
     * Fragmentation's lazy-init callback, so initEventAndData runs once the view from onCreateView
     * and the presenter exist.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initEventAndData();
    }

    protected abstract void initEventAndData();

    protected abstract void initPresenter();

    /**
     * 注册 eventbus
     */
    public void registerEventBus(Object subscriber) {
        // Each register must be paired with unRegisterEventBus for the same subscriber, or the bus
        // keeps referencing it.
        EventBus.getDefault().register(subscriber);
    }

    /**
     * 反注册 eventbus
     */
    public void unRegisterEventBus(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    @Override
    public void showLoadingState() {
        // mStateView is not assigned in this class; a subclass must set it, otherwise the three
        // state methods do nothing.
        if (mStateView != null)
            mStateView.showLoading();
    }

    @Override
    public void showErrorState() {
        // The error view's retry calls refreshData, which is empty here; override it to reload.
        if (mStateView != null)
            mStateView.showError(() -> refreshData());
    }

    @Override
    public void showContentState() {
        if (mStateView != null)
            mStateView.showContent();
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void showToast(String result) {
        ToastUtils.showShort(result);
    }

    @Override
    public void showLoadingDialog() {
        // Built once as cancelable, dismissible by an outside touch and showing a message; later
        // calls only show it again.
        if (mLoadingDialog == null) {
            if (mLoadBuilder == null) {
                mLoadBuilder = new LoadingDialog.Builder(mContext);
            }
            mLoadBuilder.setCancelable(true).setCancelOutside(true).setShowMessage(true);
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
    public void showLoadingDialog(String message) {
        // The message is only applied when the dialog is first built. For example,
        // showLoadingDialog("A") then showLoadingDialog("B") still shows "A"; use the two-argument
        // overload with true to change it.
        if (mLoadingDialog == null) {
            if (mLoadBuilder == null) {
                mLoadBuilder = new LoadingDialog.Builder(mContext);
            }
            mLoadBuilder.setCancelable(true).setCancelOutside(true)
                    .setShowMessage(true).setMessage(message);//设置提示信息
            mLoadingDialog = mLoadBuilder.create();
        }
        mLoadingDialog.show();
    }

    @Override
    public void showLoadingDialog(String message, boolean isMustRecreate) {
        // With true the builder and dialog are replaced, so the new message always appears; with
        // false this behaves like showLoadingDialog(message).
        if (isMustRecreate) {
            // The old dialog is dismissed before the field points at the new one, so it is not
            // left on screen.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadBuilder = new LoadingDialog.Builder(mContext);
            mLoadBuilder.setCancelable(true).setCancelOutside(true)
                    .setShowMessage(true).setMessage(message);//设置提示信息
            mLoadingDialog = mLoadBuilder.create();
        } else{
            if (mLoadingDialog == null) {
                if (mLoadBuilder == null) {
                    mLoadBuilder = new LoadingDialog.Builder(mContext);
                }
                mLoadBuilder.setCancelable(true).setCancelOutside(true)
                        .setShowMessage(true).setMessage(message);//设置提示信息
                mLoadingDialog = mLoadBuilder.create();
            }
        }
        mLoadingDialog.show();
    }

    /**
     * Everything added here is disposed together when the view is destroyed.
     */
    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void clearDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
