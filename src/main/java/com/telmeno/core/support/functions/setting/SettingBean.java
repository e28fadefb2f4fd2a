/*
 * Serializable flag set carried as an intent extra to SettingActivity. Every flag starts true, so
 * a bean made with no setter calls lists every entry the page has. SettingActivity reads the
 * permission, push-message and logout-account flags through the three getters; the other flags
 * have setters only.
 */
package com.telmeno.core.support.functions.setting;

import java.io.Serializable;

/** Which entries the settings page lists (each shown unless a page turns it off). */
public class SettingBean implements Serializable {

    /**
     * The defaults are true, so a page need only turn off the entries it hides; for the three
     * flags the page reads, false makes that row GONE.
     */
    private boolean showPrivacy = true;
    private boolean showUserTerm = true;
    private boolean showSDKList = true;
    private boolean showPermission = true;
    private boolean showRollback = true;
    private boolean showFeedback = true;
    private boolean showLogoutAccount = true;
    private boolean showPushMessage = true;

    public void setShowPrivacy(boolean showPrivacy) {
        this.showPrivacy = showPrivacy;
    }

    public void setShowUserTerm(boolean showUserTerm) {
        this.showUserTerm = showUserTerm;
    }

    public void setShowSDKList(boolean showSDKList) {
        this.showSDKList = showSDKList;
    }

    public boolean isShowPermission() {
        return showPermission;
    }

    public void setShowPermission(boolean showPermission) {
        this.showPermission = showPermission;
    }

    public void setShowRollback(boolean showRollback) {
        this.showRollback = showRollback;
    }

    public void setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
    }

    public boolean isShowLogoutAccount() {
        return showLogoutAccount;
    }

    public void setShowLogoutAccount(boolean showLogoutAccount) {
        this.showLogoutAccount = showLogoutAccount;
    }

    public boolean isShowPushMessage() {
        return showPushMessage;
    }

    public void setShowPushMessage(boolean showPushMessage) {
        this.showPushMessage = showPushMessage;
    }
}
