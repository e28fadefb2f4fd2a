package unnamed;

import com.telmeno.core.support.api.LoginCallback;
import com.telmeno.core.support.api.LoginListener;
import com.telmeno.core.support.api.LoginStateListener;
import com.telmeno.core.support.login.dialogs.LoginDialogListener;
import com.telmeno.core.support.login.dialogs.LoginView;

/** The login flow as the login manager drives it: its dialogs, logins and listener. */
public interface LoginEventListener {

    /** Shows the login dialog; the listener gets the results. */
    void setCallback(LoginListener callback);

    /**
     * True while any of the flow's dialogs is open.
     */
    boolean isAnyDialogShowing();

    /** Logs in again with the stored account. */
    void loginWithListener(LoginListener callback);

    void login(boolean canExit, boolean notify, LoginListener callback);

    /** Opens the real-name registration. */
    void showLoginDialog();

    void resetLoginDialog();

    void notifyDialogConfirmed();

    void requestAccountLogin(LoginView dialog, String account, String password);

    /** The listener told of the flow's results from now on. */
    void addListener(LoginStateListener listener);

    /** A login is under way (one of the flow's dialogs is open): no second one is started. */
    default boolean isBlocked() {
        return isAnyDialogShowing();
    }

    /**
     * Starting a login means showing the login dialog with this callback as its listener.
     */
    default void startLogin(LoginCallback callback) {
        setCallback(callback);
    }

    /**
     * A user who is already logged in is logged in again with the stored account.
     */
    default void onAlreadyLoggedIn(LoginCallback callback) {
        loginWithListener(callback);
    }

    /** The device logs in as its own account: the real-name registration is opened, which then logs it in. */
    default void showLoginDialog(LoginDialogListener listener, String account, String password) {
        // onShow is told before the registration is opened. Account and password are not used
        // here.
        listener.onShow();
        showLoginDialog();
    }
}
