/*
 * Starts login and authorization flows from any context. Each flow resolves an Activity from the
 * context, falls back to the top of the activity stack, and stops without any callback when
 * neither yields one. Before a login dialog is shown, the matching permission is checked, and a
 * missing permission is reported through the callback instead. login bridges the LoginCallback
 * entry to the contacts-permission login, and the holder class creates the single instance lazily.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.business.router.account.alipay.AlipayCallback;
import com.syvetor.business.router.account.other.LoginCallback;
import com.syvetor.business.utils.ActivityStack;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.StringDecoder;

public class LoginEntry implements ILoginFlow, IAlipayLoginEntry, IWeixinLoginEntry {

    private LoginEntry() {

    }

    public static LoginEntry getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void startWeixinLogin(Context context, AppCallback appCallback) {
        // 登录
        if (context == null) {
            // A null context returns before appCallback is touched, so the caller receives no
            // event at all.
            return;
        }
        Activity act = ActivityUtils.getActivityByContext(context);
        if (act == null) {
            act = ActivityStack.getInstance().getTopActivity();
            if (act == null) {
                return;
            }
        }
        // Without the permission, the callback gets one onMessage with a decoded text and no
        // dialog appears.
        if (AppHelper.hasContactsPermission(act) == false) {
            appCallback.onMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        LoginDialogHelper.showLogin(act, appCallback);
    }

    @Override
    public void startWeixinAuth(Context context, AppCallback appCallback) {
        if (context == null) {
            return;
        }
        Activity act = ActivityUtils.getActivityByContext(context);
        if (act == null) {
            act = ActivityStack.getInstance().getTopActivity();
            if (act == null) {
                return;
            }
        }
        // Unlike startWeixinLogin, no permission is checked before the authorization dialog is
        // shown.
        LoginDialogHelper.showAuth(act, appCallback);
    }

    @Override
    public void startAlipayLogin(Context context, AlipayCallback alipayCallback) {
        if (context == null) {
            return;
        }
        Activity act = ActivityUtils.getActivityByContext(context);
        if (act == null) {
            act = ActivityStack.getInstance().getTopActivity();
            if (act == null) {
                return;
            }
        }
        // This check does not use the resolved activity. A failure is reported only through
        // onAuthFail, and onAuthEnd is not called here.
        if (AppHelper.hasLocationPermission() == false) {
            alipayCallback.onAuthFail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        AlipayLoginHelper.authorize(act, alipayCallback);
    }

    @Override
    public void startAlipayAuth(Context context, AlipayCallback alipayCallback) {
    }

    @Override
    public void login(String s, Context context, final LoginCallback loginCallback) {
        // Without the contacts permission nothing is called, not even onLoginStart, so callers get
        // no event. startWeixinLogin repeats the check itself.
        if (AppHelper.hasContactsPermission(context)) {
            // 微信登陆
            if (loginCallback != null) {
                loginCallback.onLoginStart(LoginCallback.LOGIN_STYLE.WEIXIN);
            }
            // Each override calls super first, so DefaultLoginListener's own handling runs before
            // the LoginCallback is notified.
            startWeixinLogin(context, new DefaultLoginListener() {
                @Override
                public void onResult(LoginResult loginResult) {
                    super.onResult(loginResult);
                }

                @Override
                public void onMessage(String msg) {
                    super.onMessage(msg);
                    if (loginCallback != null) {
                        loginCallback.onLoginFail();
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    if (loginCallback != null) {
                        loginCallback.onLoginFail();
                    }
                }
            });
        }
    }

    /**
     * The JVM initializes this class on the first getInstance call, so the instance is built
     * lazily and exactly once without explicit locking.
     */
    private static class InstanceHolder {
        private static final LoginEntry instance = new LoginEntry();
    }
}
