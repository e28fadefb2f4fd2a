package unnamed;

import android.content.Context;

import com.syvetor.business.router.account.other.LoginCallback;

/** The login flow as a whole: picks the way to log in and reports its start and failure. */
public interface ILoginFlow {

    /**
     * start only forwards here, so implementing login covers both names.
     */
    void login(String s, Context context, LoginCallback loginCallback);

    // The name the application's init calls the login flow by.
    default void start(String s, Context context, LoginCallback loginCallback) {
        login(s, context, loginCallback);
    }
}
