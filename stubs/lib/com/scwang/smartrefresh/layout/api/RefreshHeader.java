// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh 1.x), which no registry here serves:
// the view shown above the content while pulling down and refreshing.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
