// Stands for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), which is not served.
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as its headers, footers and listeners see it. */
public interface RefreshLayout {
}
