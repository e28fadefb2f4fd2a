// Stands for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshFooter), which is not served.
package com.scwang.smartrefresh.layout.api;

/** A refresh layout's load-more footer, below the content. */
public interface RefreshFooter extends RefreshInternal {
}
