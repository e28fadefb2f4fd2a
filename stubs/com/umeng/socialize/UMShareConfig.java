// Stand-in for com.umeng.socialize.UMShareConfig (Umeng share SDK, not served): share/auth options.
package com.umeng.socialize;

/** Options handed to UMShareAPI.setShareConfig. */
public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
    }
}
