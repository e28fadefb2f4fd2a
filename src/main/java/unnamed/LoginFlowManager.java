/*
 * Drives an account-login and real-name-registration flow and the dialogs around it, reporting
 * each outcome to one LoginListener. The constructor picks either a device-id login dialog or an
 * account login dialog, based on LoginManager.isDialogRequired(). Real-name input is checked
 * locally and sent to AccountRegistrar. Logins go through GameAccountLoginApi, and every
 * successful path ends in completeLogin, which saves the session in PrefsManager. After a login
 * with notify set, or after a logout, this object registers itself with PlanManager; the reminder,
 * warning, verified and limit dialogs are built lazily and reused.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.support.api.AntiAddictionListener;
import com.telmeno.core.support.api.ConfirmCallback;
import com.telmeno.core.support.api.LoginListener;
import com.telmeno.core.support.api.LoginManager;
import com.telmeno.core.support.login.dialogs.AccountLoginDialog;
import com.telmeno.core.support.login.dialogs.BaseAntiDialog;
import com.telmeno.core.support.login.dialogs.CautionDialog;
import com.telmeno.core.support.login.dialogs.ConfirmDialog;
import com.telmeno.core.support.login.dialogs.DeviceLoginDialog;
import com.telmeno.core.support.login.dialogs.LoginView;
import com.telmeno.core.support.login.dialogs.RealNameDialog;
import com.telmeno.core.support.login.dialogs.RealNameView;
import com.telmeno.core.support.login.dialogs.TimeUpDialog;
import com.telmeno.core.support.net.decode.GameAccountLoginResponse;
import com.telmeno.core.support.verified.dialogs.TimeLimitInfoDialog;
import com.telmeno.core.support.verified.dialogs.VerifiedTipDialog;

import java.text.ParseException;

/**
 * Serves as the action handler and the callback for the account, caution, real-name and time-up
 * dialogs, so each dialog calls back into the methods below.
 */
public class LoginFlowManager implements ActionHandler,
        AccountLoginDialog.Callback,
        CautionDialog.Callback,
        RealNameDialog.Callback,
        TimeUpDialog.Callback,
        LoginEventListener {

    /**
     * Set only when device-id login is active, and then it is the same object as loginDialog; in
     * account mode it stays null.
     */
    private DeviceLoginDialog loginDialogHelper;
    /**
     * The dialog that every displayLoginDialog call shows, whichever of the two login kinds was
     * chosen at construction.
     */
    private BaseAntiDialog loginDialog;
    private BaseAntiDialog realNameDialog;
    private BaseAntiDialog cautionDialog;
    private BaseAntiDialog timeUpDialog;
    /**
     * The only listener; setCallback, addListener, login and loginWithListener each replace it, so
     * only the most recent caller hears later events.
     */
    private LoginListener listener;

    private GameAccountLoginApi accountLoginApi;
    private AccountRegistrar realNameApi;

    /**
     * These four dialogs start null and are created on their first show, which is why
     * isDialogShowing has to accept null.
     */
    private BaseAntiDialog reminderDialog;
    private BaseAntiDialog warningDialog;
    private BaseAntiDialog verifiedDialog;
    private BaseAntiDialog limitReachedDialog;

    public LoginFlowManager() {
        // The mode is read once here, and handleRealNameCheck reads it again later; both reads
        // must agree, or loginDialogHelper will be null when it is used.
        if (LoginManager.getInstance().isDialogRequired()) {
            this.loginDialogHelper = DeviceLoginDialog.create(new DeviceLoginDialog.Callback() {
                @Override
                public void onRealNameRequested() {
                    long b_ = System.currentTimeMillis();
                    showLoginDialog();
                    long e_ = System.currentTimeMillis();

                    if (e_ - b_ > 1693896836683L) {
                        System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onRealNameSubmitted(RealNameView dialog, String name, String idNum) {
                    long b_ = System.currentTimeMillis();
                    // In device mode the device id fills both guardian arguments of
                    // submitRealName, and through it the first two arguments of register.
                    submitRealName(dialog, name, idNum, DeviceInfoUtils.getDeviceId(Utils.getApp()),
                            DeviceInfoUtils.getDeviceId(Utils.getApp()));
                    long e_ = System.currentTimeMillis();

                    if (e_ - b_ > 1693896836683L) {
                        System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onLoginRequested() {
                    long b_ = System.currentTimeMillis();
                    resetLoginDialog();
                    long e_ = System.currentTimeMillis();

                    if (e_ - b_ > 1693896836683L) {
                        System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onClosed() {
                    long b_ = System.currentTimeMillis();
                    notifyDialogClosed();
                    long e_ = System.currentTimeMillis();

                    if (e_ - b_ > 1693896836683L) {
                        System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onConfirmed() {
                    long b_ = System.currentTimeMillis();
                    notifyDialogConfirmed();
                    long e_ = System.currentTimeMillis();

                    if (e_ - b_ > 1693896836683L) {
                        System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
            // Aliasing the helper as loginDialog keeps the show and isShowing logic the same in
            // both modes.
            this.loginDialog = loginDialogHelper;
        } else {
            // In account mode this object is the dialog's callback, so its input arrives through
            // handleRealNameInput.
            this.loginDialog = AccountLoginDialog.create(this);
        }
        this.realNameDialog = RealNameDialog.create(this);
        this.cautionDialog = CautionDialog.create(this);
        this.timeUpDialog = TimeUpDialog.create(this);
        this.accountLoginApi = new GameAccountLoginApi();
        this.realNameApi = new AccountRegistrar();
    }

    @Override
    public void setCallback(LoginListener callback) {
        long b_ = System.currentTimeMillis();
        this.listener = callback;
        // Registering a callback also opens the login dialog straight away.
        displayLoginDialog();
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836685L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void addListener(com.telmeno.core.support.api.LoginStateListener listener) {
        // Overwrites the same listener field, so the argument must be usable wherever a
        // LoginListener is expected.
        this.listener = listener;
    }

    @Override
    public boolean isAnyDialogShowing() {
        long b_ = System.currentTimeMillis();
        // Checks every dialog field except loginDialogHelper, which when set is the same object as
        // loginDialog. Short-circuit evaluation stops at the first dialog that is showing.
        boolean v = isDialogShowing(loginDialog) || isDialogShowing(cautionDialog) ||
                isDialogShowing(realNameDialog) || isDialogShowing(timeUpDialog) ||
                isDialogShowing(verifiedDialog) || isDialogShowing(reminderDialog) ||
                isDialogShowing(warningDialog) || isDialogShowing(limitReachedDialog);
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836685L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return v;
    }

    private boolean isDialogShowing(BaseAntiDialog dialog) {
        long b_ = System.currentTimeMillis();
        // Returns false for a dialog that was never created, rather than throwing.
        boolean v = dialog != null && dialog.isShowing();
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836685L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return v;
    }

    @Override
    public void loginWithListener(LoginListener callback) {
        long b_ = System.currentTimeMillis();
        // Uses the saved credentials with canExit true and notify false, so the listener hears of
        // success but PlanManager registration is skipped.
        login(true, false, callback);
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836685L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void login(boolean canExit, boolean notify, LoginListener callback) {
        long b_ = System.currentTimeMillis();
        // The listener is stored before the network call, so both the success and the failure
        // callbacks report to this caller.
        this.listener = callback;
        PrefsManager prefs = PrefsManager.getInstance();
        String password = prefs.getPassword();
        // Sends the saved account and password to relogin; the outcome arrives later, inside
        // loginWithCredentials' callbacks.
        loginWithCredentials(prefs.getAccount(), password, canExit, notify);
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836685L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void showActionDialog(final ConfirmCallback action) {
        long b_ = System.currentTimeMillis();
        showConfirmDialog(action);
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836685L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void showLoginDialog() {
        long b_ = System.currentTimeMillis();
        // Despite the method name, this opens the real-name dialog, not loginDialog.
        displayRealNameDialog();
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836685L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void showCautionDialog() {
        long b_ = System.currentTimeMillis();
        displayCautionDialog();
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836685L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void resetLoginDialog() {
        long b_ = System.currentTimeMillis();
        displayLoginDialog();
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836685L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void handleRealNameInput(LoginView dialog, String name, String idNum, boolean canExit) {
        long b_ = System.currentTimeMillis();
        // The checks run in a fixed order: the canExit flag first, then empty fields, and only
        // then a network login. This means a disallowed submit is rejected even when both fields
        // are blank.
        if (!canExit) {
            dialog.onSubmitRejected();
        } else if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNum)) {
            dialog.showEmptyInputTip();
        } else {
            // The two typed values go to the server as account and credential; success runs
            // completeLogin with canExit and notify both true.
            requestAccountLogin(dialog, name, idNum);
        }
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836685L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void reopenLoginDialog() {
        long b_ = System.currentTimeMillis();
        displayLoginDialog();
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836685L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onLogout() {
        long b_ = System.currentTimeMillis();
        LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The launch is recorded before the listener is told of the logout, and this object is
        // then registered again as the PlanManager plan.
        PrefsManager.getInstance().recordLaunch();
        if (listener != null) {
            listener.onLoggedOut();
        }
        registerPlaytimeListener();
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836685L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void checkRealNameInput(RealNameView dialog, String name, String idNum,
                                   String guardianName, String guardianId,
                                   String guardianRelation, boolean allowSubmit) {
        long b_ = System.currentTimeMillis();
        // All five fields must be non-empty; if any one is empty, the code goes straight to
        // showInputError in the else branch.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idNum) &&
                !TextUtils.isEmpty(guardianName) && !TextUtils.isEmpty(guardianId) &&
                !TextUtils.isEmpty(guardianRelation)) {
            // guardianId and guardianRelation must be equal strings before the ID number is
            // validated at all; otherwise the same input error is shown.
            if (!guardianId.equals(guardianRelation)) {
                dialog.showInputError();
            } else {
                String result = StringDecoder.decode(new byte[]{}, new byte[]{});
                try {
                    // A non-empty return from the validator is treated as an error message. If it
                    // throws ParseException, result keeps its initial value and the check below
                    // decides using that value.
                    result = IdCardValidator.validate(idNum);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Each early exit shows one error on the dialog and returns without calling the
                // registrar.
                if (!TextUtils.isEmpty(result)) {
                    dialog.showIdError(result);
                    long e_ = System.currentTimeMillis();
                    if (e_ - b_ > 1693896836685L) {
                        System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // allowSubmit is checked only after validation passes, so bad ID input is reported
                // even when submitting is not allowed.
                if (!allowSubmit) {
                    dialog.onSubmitRejected();
                    long e_ = System.currentTimeMillis();
                    if (e_ - b_ > 1693896836685L) {
                        System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // The guardian arguments come last here, but submitRealName passes them first to
                // register.
                submitRealName(dialog, name, idNum, guardianName, guardianId);
            }
        } else {
            dialog.showInputError();
        }
        long e_ = System.currentTimeMillis();
        if (e_ - b_ > 1693896836685L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void retryLoginDialog() {
        long b_ = System.currentTimeMillis();
        displayLoginDialog();
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void notifyDialogClosed() {
        long b_ = System.currentTimeMillis();
        if (listener != null) {
            // Closing and confirming are only passed on to the listener, and nothing happens when
            // no listener is set.
            listener.onDialogClosed();
        }
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void notifyDialogConfirmed() {
        long b_ = System.currentTimeMillis();
        if (listener != null) {
            listener.onDialogConfirmed();
        }
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void displayLoginDialog() {
        long b_ = System.currentTimeMillis();
        // Every login-dialog re-show path (setCallback, resetLoginDialog, reopenLoginDialog,
        // retryLoginDialog, reshowLoginDialog and failed relogins) ends up at this one call.
        loginDialog.show();
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void displayRealNameDialog() {
        long b_ = System.currentTimeMillis();
        realNameDialog.show();
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void displayCautionDialog() {
        long b_ = System.currentTimeMillis();
        cautionDialog.show();
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void displayTimeUpDialog() {
        long b_ = System.currentTimeMillis();
        timeUpDialog.show();
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void showReminderDialog() {
        long b_ = System.currentTimeMillis();
        // Built on first use and kept afterwards, so later calls show the same instance again.
        if (reminderDialog == null) {
            reminderDialog = TimeLimitInfoDialog.create(0);
        }
        reminderDialog.show();
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void showWarningDialog() {
        long b_ = System.currentTimeMillis();
        if (warningDialog == null) {
            warningDialog = TimeLimitInfoDialog.create(1);
        }
        warningDialog.show();
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void showVerifiedDialog() {
        long b_ = System.currentTimeMillis();
        if (verifiedDialog == null) {
            verifiedDialog = new VerifiedTipDialog();
        }
        verifiedDialog.show();
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public BaseAntiDialog showLimitReachedDialog() {
        long b_ = System.currentTimeMillis();
        if (limitReachedDialog == null) {
            limitReachedDialog = TimeLimitInfoDialog.create(2);
        }
        limitReachedDialog.show();
        // The lazily built instance is returned so the caller can keep a handle on the dialog it
        // just showed.
        BaseAntiDialog dialog = limitReachedDialog;
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return dialog;
    }

    private void showConfirmDialog(ConfirmCallback action) {
        long b_ = System.currentTimeMillis();
        // A new ConfirmDialog is made on every call; the stored action runs only when the user
        // confirms.
        ConfirmDialog.create(() -> runConfirmAction(action)).show();
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void runConfirmAction(ConfirmCallback action) {
        long b_ = System.currentTimeMillis();
        // Saved preferences go back to their defaults before the caller's action runs, so the
        // action sees the reset state; a null action still triggers the reset.
        PrefsManager.getInstance().resetDefaults();
        if (action != null) {
            action.onConfirm();
        }
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void submitRealName(RealNameView dialog, String name, String idNum,
                                String guardianName, String guardianId) {
        long b_ = System.currentTimeMillis();
        // The registrar takes the guardian pair first and the user's name and ID number second.
        realNameApi.register(guardianName, guardianId, name, idNum,
                new NetCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        long b_ = System.currentTimeMillis();
                        LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + result);
                        // A successful registration tells the listener before any login is
                        // attempted.
                        handleRealNameCheck(dialog);
                        long e_ = System.currentTimeMillis();

                        if (e_ - b_ > 1693896836683L) {
                            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        long b_ = System.currentTimeMillis();
                        LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                        // A failure only shows the server message on the dialog, when one was
                        // given; the listener is not told.
                        showRealNameError(dialog, message);
                        long e_ = System.currentTimeMillis();

                        if (e_ - b_ > 1693896836683L) {
                            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                });
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void handleRealNameCheck(RealNameView dialog) {
        long b_ = System.currentTimeMillis();
        if (listener != null) {
            listener.onRegistered();
        }
        // Device mode goes straight on to a login with loginDialogHelper as the view. Account mode
        // marks the real-name view registered, closes it, and returns the user to the login
        // dialog.
        if (LoginManager.getInstance().isDialogRequired()) {
            // Log in with the device id as both account and password
            requestAccountLogin(loginDialogHelper,
                    DeviceInfoUtils.getDeviceId(Utils.getApp()),
                    DeviceInfoUtils.getDeviceId(Utils.getApp()));
        } else {
            if (dialog != null) {
                dialog.onRegistered();
                dialog.closeDialog();
            }
            displayLoginDialog();
        }
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void showRealNameError(RealNameView dialog, String message) {
        long b_ = System.currentTimeMillis();
        if (dialog != null) {
            dialog.showError(message);
        }
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestAccountLogin(LoginView dialog, String name, String idNum) {
        long b_ = System.currentTimeMillis();
        // The two strings are sent as account and credential; the response or error message comes
        // back asynchronously.
        accountLoginApi.login(name, idNum, new NetCallback<GameAccountLoginResponse>() {
            @Override
            public void onSuccess(GameAccountLoginResponse response) {
                long b_ = System.currentTimeMillis();
                // canExit and notify are both true here, so the listener is told and playtime
                // registration happens.
                completeLogin(dialog, name, response, true, true);
                long e_ = System.currentTimeMillis();

                if (e_ - b_ > 1693896836684L) {
                    System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFailure(String message) {
                long b_ = System.currentTimeMillis();
                handleLoginMessage(dialog, message);
                long e_ = System.currentTimeMillis();

                if (e_ - b_ > 1693896836684L) {
                    System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void loginWithCredentials(String username, String password, boolean canExit, boolean notify) {
        long b_ = System.currentTimeMillis();
        // The callback passes no dialog to completeLogin, since this path runs from saved
        // credentials and not from any view.
        accountLoginApi.relogin(username, password, new NetCallback<GameAccountLoginResponse>() {
            @Override
            public void onSuccess(GameAccountLoginResponse response) {
                long b_ = System.currentTimeMillis();
                completeLogin(null, username, response, canExit, notify);
                long e_ = System.currentTimeMillis();

                if (e_ - b_ > 1693896836685L) {
                    System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFailure(String message) {
                long b_ = System.currentTimeMillis();
                // A failed relogin shows the message, opens the login dialog, and then resets
                // saved preferences, so the next attempt does not reuse the same credentials.
                Toast.makeText(AdCoreHelper.getContext(), message, Toast.LENGTH_LONG).show();
                displayLoginDialog();
                PrefsManager.getInstance().resetDefaults();
                long e_ = System.currentTimeMillis();

                if (e_ - b_ > 1693896836685L) {
                    System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void handleLoginMessage(LoginView dialog, String message) {
        long b_ = System.currentTimeMillis();
        // When PlanManager reports that it is active now, the verified dialog takes the place of
        // the error on the view. In both cases the listener still hears of the failure.
        if (PlanManager.getInstance().isActiveNow()) {
            showVerifiedDialog();
        } else if (dialog != null) {
            dialog.showError(message);
        }
        if (listener != null) {
            listener.onLoginFailed(message);
        }
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void completeLogin(LoginView dialog, String name, GameAccountLoginResponse response,
                               boolean canExit, boolean notify) {
        long b_ = System.currentTimeMillis();
        // Works in a fixed order: update the view, clear the old login state, save the new
        // session, tell the listener, then optionally register with PlanManager.
        if (dialog != null) {
            dialog.onLoginSuccess();
        }
        // Clearing first means no value from a previous session survives alongside the fields
        // saved next.
        PrefsManager.getInstance().clearLoginState();
        // The cast to int drops any fractional part; if the getter returns 1.5, for example, the
        // stored maximum is 1.
        int maxHour = (int) response.getJuvenilesPlayGameMaxHour();
        PrefsManager.getInstance().saveLogin(name, response.getToken(),
                response.getDeviceId(), maxHour, response.getIsAdult());
        // With canExit false, the session is saved but the listener hears nothing.
        if (listener != null && canExit) {
            listener.onLoginSuccess(response);
        }
        if (notify) {
            registerPlaytimeListener();
        }
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void notifyTouristTimeout() {
        long b_ = System.currentTimeMillis();
        // The tourist timeout goes to the anti-addiction callback held by LoginManager, not to
        // this class's listener.
        AntiAddictionListener callback = LoginManager.getInstance().getCallback();
        if (callback != null) {
            callback.onTouristTimeoutAndExitApp();
        }
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void reshowLoginDialog() {
        long b_ = System.currentTimeMillis();
        displayLoginDialog();
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void registerPlaytimeListener() {
        long b_ = System.currentTimeMillis();
        PlanManager manager = PlanManager.getInstance();
        // Hands this object to PlanManager as its plan. It is called after a login with notify set
        // and after every logout.
        manager.setPlan(this);
        long e_ = System.currentTimeMillis();

        if (e_ - b_ > 1693896836686L) {
            System.out.println(e_ - b_ + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
