// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh 1.x), which no registry here serves:
// the view shown below the content while pulling up and loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Shows or clears the "no more data" state; returns true when the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}
