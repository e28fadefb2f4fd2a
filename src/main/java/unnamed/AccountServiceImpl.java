/*
 * Implements the account service by keeping the session token and an activity channel in memory
 * and passing login and user-info work to the UserInfoManager singleton. init must run before
 * getToken, because the token falls back to the cache preferences read through the stored
 * application context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.account.alipay.AlipayCallback;
import com.syvetor.business.utils.PreferenceStore;
import com.syvetor.vipgift.StringDecoder;

/**
 * 管理用户登录信息
 */
public class AccountServiceImpl implements IAccountService {
    private Context appContext;

    /**
     * Filled lazily from the cache preferences and replaced by saveToken. An empty value counts as
     * unset, so while nothing is stored, every getToken call reads the preferences again.
     */
    private String cachedToken;

    /**
     * Kept only in this object and never written to preferences here.
     */
    private String activityChannel;

    @Override
    public void init(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public String getToken() {
        if (TextUtils.isEmpty(cachedToken)) {
            cachedToken = PreferenceStore.getCachePreferences(appContext).getString(StringDecoder.decode(new byte[]{},
                    new byte[]{}), "");
        }
        return cachedToken;
    }

    @Override
    public void saveToken(String session) {
        // The memory copy is updated only after saveSession, because saveSession compares the new
        // session with getToken to decide whether to track a change; updating first would make
        // them equal. A null session is not saved, yet the cache still takes null, so the next
        // getToken reloads from preferences.
        UserInfoManager.getInstance().saveSession(session);
        cachedToken = session;
    }

    @Override
    public void weixinLogin(Context context, AppCallback callback) {
        UserInfoManager.getInstance().loginWithListener(context, callback);
    }

    @Override
    public void alipayLogin(Context context, AlipayCallback callback) {
        UserInfoManager.getInstance().loginWithAlipay(context, callback);
    }

    @Override
    public String getAccountId() {
        // Returns null when there is no user, either in memory or stored, or when the user has no
        // account id.
        String str = null;
        AccountInfo account = UserInfoManager.getInstance().getUserInfo();
        if (account != null) {
            if (account.accountId != null) {
                str = account.accountId;
            }
        }
        return str;
    }

    @Override
    public void refreshUserInfo() {
        // Fetches without a listener; UserInfoManager still stores a successful result.
        fetchUserInfo(null);
    }

    @Override
    public void fetchUserInfo(UserInfoListener listenter) {
        UserInfoManager.getInstance().fetchUserInfo(listenter);
    }

    @Override
    public AccountInfo getUserInfo() {
        return UserInfoManager.getInstance().getUserInfo();
    }

    @Override
    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    @Override
    public String getActivityChannel() {
        return activityChannel;
    }
}
