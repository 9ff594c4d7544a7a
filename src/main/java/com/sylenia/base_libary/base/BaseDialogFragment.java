/*
 * Base DialogFragment that inflates getLayout in onCreateView, binds views, creates and attaches
 * an optional presenter, then runs initEventAndData. Subclasses returning true from isBottomDialog
 * get a slide animation, and full width and bottom gravity on a transparent window background.
 * show removes this fragment from the manager before showing it again. The BaseView callbacks are
 * left empty for subclasses to override.
 */
package com.sylenia.base_libary.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylenia.base_libary.R;

/**
 * 基类DialogFragment
 */
public abstract class BaseDialogFragment<T extends BasePresenter> extends DialogFragment implements BaseView {
    protected T mPresenter;

    private Unbinder unBinder;
    public View mRootView;
    protected Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        /**初始化布局*/
        mRootView = inflater.inflate(getLayout(), container, false);
        // The Unbinder is kept so onDestroyView can release the bindings made against this root
        // view.
        unBinder = ButterKnife.bind(this, mRootView);

        /**初始化Presenter*/
        initPresenter();
        // mPresenter is set by initPresenter; null skips attaching here and detaching in
        // onDestroy.
        if (mPresenter != null)
            mPresenter.attachView(this);
        /**初始化数据*/
        initEventAndData();

        // The animation is applied to the dialog's window, so getDialog must not return null at
        // this point.
        if (isBottomDialog()) {
            getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
        }

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        /**解除ButterKnife注册*/
        if ((unBinder != null) && (unBinder != Unbinder.EMPTY)) {
            // Unbinder.EMPTY is skipped, and the field is set to null so a repeated call cannot
            // unbind twice.
            unBinder.unbind();
            unBinder = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isBottomDialog()) {
            //设置底部显示
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            //横向充满
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    protected boolean isBottomDialog() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is set on attach, so it is available by the time onCreateView runs.
        mContext = context;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception in the remove or show is printed and swallowed, leaving the dialog not
        // shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commit();//先移除已有实例再显示
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract int getLayout();

    protected abstract void initPresenter();

    protected abstract void initEventAndData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detachView();

    }

    /**
     * These BaseView methods do nothing here, so loading states, toasts and dialogs are silent
     * unless a subclass overrides them.
     */
    @Override
    public void refreshData() {

    }

    @Override
    public void showLoadingState() {

    }

    @Override
    public void showErrorState() {

    }

    @Override
    public void showContentState() {

    }

    @Override
    public void showToast(String s) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showLoadingDialog(String msg) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showLoadingDialog(String msg, boolean isMustRecreate) {

    }
}
