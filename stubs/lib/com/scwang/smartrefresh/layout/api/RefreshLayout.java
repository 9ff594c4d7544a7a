// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh 1.x), which no registry here serves:
// the layout as its listeners and creators see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Header height in dp. */
    RefreshLayout setHeaderHeight(float dp);

    /** Ends the running refresh after delayed ms; a finished refresh also clears "no more data". */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the running load-more after delayed ms. */
    RefreshLayout finishLoadMore(int delayed);
}
