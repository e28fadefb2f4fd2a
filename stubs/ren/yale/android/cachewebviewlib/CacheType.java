// Stand-in for ren.yale.android.cachewebviewlib.CacheType (CacheWebView library, not served): how cached web
// resources are kept.
package ren.yale.android.cachewebviewlib;

/** NORMAL: cached resources follow the server's cache headers; FORCE: they are kept whatever the server says. */
public enum CacheType {
    NORMAL,
    FORCE
}
