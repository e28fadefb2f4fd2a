// Stands for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshHeader), which is not served.
package com.scwang.smartrefresh.layout.api;

/** A refresh layout's header, above the content. */
public interface RefreshHeader extends RefreshInternal {
}
