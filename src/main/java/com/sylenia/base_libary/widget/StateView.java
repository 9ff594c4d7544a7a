/*
 * Overlay that covers a content area with a loading or an error view: inject adds it over a
 * parent, the show methods switch which child is visible, and the retry button returns to loading
 * before calling the listener given to the latest showError.
 */
package com.sylenia.base_libary.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sylenia.base_libary.R;

/**
 * 状态页：盖在内容上面显示加载中或加载失败，showContent 时隐藏自己露出内容
 */
public class StateView extends FrameLayout {

    private View mLoadingView;
    private View mErrorView;
    private OnRetryClickListener mOnRetryClickListener;

    public StateView(@NonNull Context context) {
        super(context);
        // Clickable so taps on the overlay do not reach the content beneath.
        setClickable(true);
        setBackgroundResource(R.color.base_state_bg);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against the overlay for layout params but added by hand, so both children exist
        // from the start and only their visibility changes afterwards.
        mLoadingView = inflater.inflate(R.layout.base_state_loading, this, false);
        mErrorView = inflater.inflate(R.layout.base_state_error, this, false);
        addView(mLoadingView);
        addView(mErrorView);
        // Loading is shown before the listener runs, so a retry that fails at once can call
        // showError again.
        mErrorView.findViewById(R.id.base_state_retry).setOnClickListener(v -> {
            showLoading();
            if (mOnRetryClickListener != null) {
                mOnRetryClickListener.onRetryClick();
            }
        });
        setVisibility(GONE);
    }

    /**
     * 添加到 parent 最上层，铺满 parent；初始隐藏
     */
    public static StateView inject(ViewGroup parent) {
        StateView stateView = new StateView(parent.getContext());
        // Added as the last child so it draws above the content, filling the parent.
        parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        // bringToFront keeps the overlay on top of children added to the parent after inject.
        bringToFront();
        mLoadingView.setVisibility(VISIBLE);
        mErrorView.setVisibility(GONE);
    }

    public void showError(OnRetryClickListener listener) {
        mOnRetryClickListener = listener;
        setVisibility(VISIBLE);
        bringToFront();
        mLoadingView.setVisibility(GONE);
        mErrorView.setVisibility(VISIBLE);
    }

    public void showContent() {
        // Only the overlay is hidden; the retry listener and the children's visibility stay as
        // they were.
        setVisibility(GONE);
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
