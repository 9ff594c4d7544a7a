// Stand-in for SmartRefreshLayout's ClassicsHeader (com.scwang.smartrefresh 1.x), which no registry
// here serves: the header titled after the pull-down state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {
    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_FINISH = "刷新完成";

    public ClassicsHeader(Context context) {
        super(context);
        mTitleText.setText(REFRESH_HEADER_PULLING);
    }

    @Override
    protected String titleFor(RefreshState state) {
        switch (state) {
            case PullDownToRefresh: return REFRESH_HEADER_PULLING;
            case ReleaseToRefresh: return REFRESH_HEADER_RELEASE;
            case Refreshing: return REFRESH_HEADER_REFRESHING;
            // None gets the finished title, but the layout hides the header in that state, so
            // unlike the library that title is never seen.
            case None: return REFRESH_HEADER_FINISH;
            default: return null;
        }
    }
}
