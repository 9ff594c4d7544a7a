// Stand-in for SmartRefreshLayout's ClassicsFooter (com.scwang.smartrefresh 1.x), which no registry
// here serves: the footer titled after the pull-up state, or "no more data" once told so.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * Footer whose title follows the pull-up state. Unlike the library's footer, it shows no arrow and
 * no finished or failed title, only a spinner while loading.
 */
public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {
    public static String REFRESH_FOOTER_PULLING = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    private boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        super(context);
        mTitleText.setText(REFRESH_FOOTER_PULLING);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            mProgressView.setVisibility(GONE);
            mTitleText.setText(noMoreData ? REFRESH_FOOTER_NOTHING : REFRESH_FOOTER_PULLING);
        }
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (!mNoMoreData) super.onStateChanged(layout, oldState, newState);
    }

    @Override
    protected String titleFor(RefreshState state) {
        switch (state) {
            case PullUpToLoad:
            case None: return REFRESH_FOOTER_PULLING;
            case ReleaseToLoad: return REFRESH_FOOTER_RELEASE;
            case Loading: return REFRESH_FOOTER_LOADING;
            default: return null;
        }
    }
}
