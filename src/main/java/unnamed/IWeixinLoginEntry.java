package unnamed;

import android.content.Context;

/** Starts a WeChat login or authorization. */
public interface IWeixinLoginEntry {

    /**
     * Login and authorization report through the same AppCallback type.
     */
    void startWeixinLogin(Context context, AppCallback appCallback);

    void startWeixinAuth(Context context, AppCallback appCallback);
}
