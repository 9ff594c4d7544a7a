// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh 1.x), which no registry here serves:
// builds the header of every SmartRefreshLayout (set once through SmartRefreshLayout.setDefaultRefreshHeaderCreator).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
