/*
 * Keeps one process-wide login coordinator that records the foreground activity, reports login
 * state and profile fields read from PrefsManager, and hands login requests to a LoginFlowManager
 * it creates on first need. init must be called with the Application before activity tracking or
 * background handling work: it forwards AdCoreHelper.isDebug() to PlanManager, pauses and resumes
 * PlanManager as the whole process leaves or enters the foreground, and stores the most recent
 * activity. requireLogin, addLoginListener and getProvider share the provider field, and the first
 * two create it when it is still null. dialogRequired steers requireLogin. The intercept, gate,
 * agreement and callback fields are only stored and returned in this class.
 */
package com.telmeno.core.support.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.support.login.dialogs.LoginDialogListener;

import unnamed.DeviceInfoUtils;
import unnamed.LogUtil;
import unnamed.LoginEventListener;
import unnamed.LoginFlowManager;
import unnamed.PlanManager;
import unnamed.PrefsManager;

/**
 * 登录管理器，负责管理用户登录、登出状态
 */
public class LoginManager implements LoginManagerApi, LoginManagerConfig {

    /**
     * Holds the singleton, typed as the interface. It is volatile so that the unlocked first check
     * in getInstance sees a fully built manager once another thread has published it.
     */
    private static volatile LoginManagerApi instance;
    /**
     * Default exit handler, a method reference to exitApp. getInstance installs it as the callback
     * before publishing the singleton, so getCallback returns it until setCallback replaces it.
     */
    private final ExitHandler exitAction = LoginManager::exitApp;
    /**
     * Set in onActivityCreated, onActivityStarted and onActivityResumed and never cleared in the
     * pause, stop or destroy callbacks, so it keeps the last such activity until another one
     * replaces it. It stays null until an activity is created or started after init.
     */
    private Activity currentActivity;
    private ExitHandler callback;
    /**
     * Starts true and is only written by setInterceptEnabled and read by isInterceptEnabled here.
     */
    private boolean interceptEnabled = true;
    /**
     * Starts true and is only written by setLoginGateEnabled and read by isLoginGateEnabled here.
     */
    private boolean loginGateEnabled = true;
    /**
     * Null until requireLogin or addLoginListener runs. Both create it the same way, so listeners
     * added first are attached to the same object that later runs the login flow.
     */
    private LoginEventListener provider;
    /**
     * Starts false. When true, requireLogin shows the login dialog instead of starting the login
     * flow directly.
     */
    private boolean dialogRequired = false;
    /**
     * Consent flag that starts false. It is only stored and returned here and does not affect
     * requireLogin.
     */
    private boolean agreed = false;

    /**
     * Private, so getInstance is the only way to obtain a manager, and exactly one exists per
     * process.
     */
    private LoginManager() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building a manager.
     */
    public static LoginManagerApi getInstance() {
        long executionStartTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    LoginManager loginManager = new LoginManager();
                    // The callback is set before the volatile write below, so no thread can obtain
                    // the singleton while its callback is still null.
                    loginManager.setCallback(loginManager.exitAction);
                    instance = loginManager;
                }
            }
        }
        LoginManagerApi result = instance;
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836679L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns whatever the activity callbacks last stored, or null if init has not run or no
     * activity has been created or started since.
     */
    @Override
    public Activity getCurrentActivity() {
        long executionStartTime = System.currentTimeMillis();
        Activity result = this.currentActivity;
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836680L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public void setAgreed(boolean agreed) {
        long executionStartTime = System.currentTimeMillis();
        this.agreed = agreed;
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836680L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public boolean isAgreed() {
        long executionStartTime = System.currentTimeMillis();
        boolean result = this.agreed;
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836680L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * The order matters: debug mode is applied first, then the two observers are registered. Each
     * call adds a new process observer and a new callbacks object, so calling init twice makes
     * every event run once per call.
     */
    @Override
    public void init(Application application) {
        long executionStartTime = System.currentTimeMillis();
        setDebugMode(AdCoreHelper.isDebug());
        // ProcessLifecycleOwner reports ON_START when the first activity of the process starts and
        // ON_STOP shortly after the last one stops. These events therefore track the whole app,
        // not single activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onAppBackground() {
                long methodStartTime = System.currentTimeMillis();
                LoginManager.this.handleBackground();
                long methodExecutionTime = System.currentTimeMillis() - methodStartTime;
                if (methodExecutionTime > 1693896836675L) {
                    System.out.println(methodExecutionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onAppForeground() {
                long methodStartTime = System.currentTimeMillis();
                LoginManager.this.handleForeground();
                long methodExecutionTime = System.currentTimeMillis() - methodStartTime;
                if (methodExecutionTime > 1693896836677L) {
                    System.out.println(methodExecutionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

        // Only created, started and resumed update currentActivity. The remaining callbacks do no
        // work on the activity.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                long methodStartTime = System.currentTimeMillis();
                currentActivity = activity;
                long methodExecutionTime = System.currentTimeMillis() - methodStartTime;
                if (methodExecutionTime > 1693896836677L) {
                    System.out.println(methodExecutionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                long methodStartTime = System.currentTimeMillis();
                currentActivity = activity;
                long methodExecutionTime = System.currentTimeMillis() - methodStartTime;
                if (methodExecutionTime > 1693896836677L) {
                    System.out.println(methodExecutionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                long methodStartTime = System.currentTimeMillis();
                currentActivity = activity;
                long methodExecutionTime = System.currentTimeMillis() - methodStartTime;
                if (methodExecutionTime > 1693896836678L) {
                    System.out.println(methodExecutionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                long methodStartTime = System.currentTimeMillis();
                long methodExecutionTime = System.currentTimeMillis() - methodStartTime;
                if (methodExecutionTime > 1693896836678L) {
                    System.out.println(methodExecutionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                long methodStartTime = System.currentTimeMillis();
                long methodExecutionTime = System.currentTimeMillis() - methodStartTime;
                if (methodExecutionTime > 1693896836678L) {
                    System.out.println(methodExecutionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                long methodStartTime = System.currentTimeMillis();
                long methodExecutionTime = System.currentTimeMillis() - methodStartTime;
                if (methodExecutionTime > 1693896836678L) {
                    System.out.println(methodExecutionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                long methodStartTime = System.currentTimeMillis();
                long methodExecutionTime = System.currentTimeMillis() - methodStartTime;
                if (methodExecutionTime > 1693896836678L) {
                    System.out.println(methodExecutionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836680L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns true only when the user is already logged in. It returns false if the provider
     * reports it is blocked, in which case no flow starts. It also returns false when a login was
     * just started or a dialog was shown, so false means "not logged in yet", not failure.
     */
    @Override
    public boolean requireLogin(LoginCallback listener) {
        long executionStartTime = System.currentTimeMillis();

        // Creates the provider on demand, the same way addLoginListener does.
        if (provider == null) {
            provider = new LoginFlowManager();
        }

        // Checked before the login state, so a blocked provider also keeps logged-in callers from
        // reaching onAlreadyLoggedIn.
        if (provider.isBlocked()) {
            LogUtil.info(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            long executionTime = System.currentTimeMillis() - executionStartTime;
            if (executionTime > 1693896836680L) {
                System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        // 未登录时：需要弹窗则先弹出登录对话框，否则直接发起登录
        if (!PrefsManager.getInstance().isLoggedIn()) {
            // Read through the singleton. Because the constructor is private, this is the same
            // object as this, so it reads the dialogRequired field.
            if (getInstance().isDialogRequired()) {
                // Only onResult acts, and the other dialog callbacks do nothing. The device ID is
                // fetched twice and passed as both of the last two arguments.
                provider.showLoginDialog(new LoginDialogListener() {
                    @Override
                    public void onShow() {
                        long methodStartTime = System.currentTimeMillis();
                        long methodExecutionTime = System.currentTimeMillis() - methodStartTime;
                        if (methodExecutionTime > 1693896836678L) {
                            System.out.println(methodExecutionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onDismiss() {
                        long methodStartTime = System.currentTimeMillis();
                        long methodExecutionTime = System.currentTimeMillis() - methodStartTime;
                        if (methodExecutionTime > 1693896836678L) {
                            System.out.println(methodExecutionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onResult(String userId) {
                        long methodStartTime = System.currentTimeMillis();
                        // The login flow starts only when the dialog result equals the decoded
                        // value. Any other result leaves the login unstarted, and because equals
                        // is called on the decoded value, a null userId compares unequal instead
                        // of throwing.
                        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(userId)) {
                            provider.startLogin(listener);
                        }
                        long methodExecutionTime = System.currentTimeMillis() - methodStartTime;
                        if (methodExecutionTime > 1693896836678L) {
                            System.out.println(methodExecutionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onCancel() {
                        long methodStartTime = System.currentTimeMillis();
                        long methodExecutionTime = System.currentTimeMillis() - methodStartTime;
                        if (methodExecutionTime > 1693896836678L) {
                            System.out.println(methodExecutionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onConfirm() {
                        long methodStartTime = System.currentTimeMillis();
                        long methodExecutionTime = System.currentTimeMillis() - methodStartTime;
                        if (methodExecutionTime > 1693896836678L) {
                            System.out.println(methodExecutionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }, DeviceInfoUtils.getDeviceId(Utils.getApp()), DeviceInfoUtils.getDeviceId(Utils.getApp()));
            } else {
                // If no dialog is required, the provider's login flow starts at once with the
                // caller's callback.
                provider.startLogin(listener);
            }
            long executionTime = System.currentTimeMillis() - executionStartTime;
            if (executionTime > 1693896836680L) {
                System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Reached on both the dialog path and the direct path. The caller learns the outcome
            // only through the listener, if the provider reports it.
            return false;
        }

        // The user is already logged in, so the provider is told to notify the listener of the
        // existing session, and the method returns true.
        provider.onAlreadyLoggedIn(listener);
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836680L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Maps the stored flags to 2 (logged in), 1 (an account exists but no session), or 0
     * (neither). The logged-in flag is checked first, so if both flags are set the result is 2,
     * not 1.
     */
    @Override
    public int getLoginState() {
        long executionStartTime = System.currentTimeMillis();

        if (PrefsManager.getInstance().isLoggedIn()) {
            long executionTime = System.currentTimeMillis() - executionStartTime;
            if (executionTime > 1693896836680L) {
                System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 2;
        } else if (PrefsManager.getInstance().hasAccount()) {
            long executionTime = System.currentTimeMillis() - executionStartTime;
            if (executionTime > 1693896836680L) {
                System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 1;
        }

        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836680L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 0;
    }

    /**
     * Creates the provider if it does not exist yet, so a listener added before the first
     * requireLogin is kept by the same provider that later runs the flow.
     */
    @Override
    public void addLoginListener(LoginStateListener listener) {
        long executionStartTime = System.currentTimeMillis();

        if (provider == null) {
            provider = new LoginFlowManager();
        }
        provider.addListener(listener);
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836680L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Replaces the default exitApp handler. Passing null makes getCallback return null, because
     * nothing restores the default.
     */
    @Override
    public void setCallback(ExitHandler callback) {
        long executionStartTime = System.currentTimeMillis();

        this.callback = callback;
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836680L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void setInterceptEnabled(boolean enabled) {
        long executionStartTime = System.currentTimeMillis();

        this.interceptEnabled = enabled;
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836680L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns false until setDialogRequired(true) is called, which makes requireLogin show a
     * dialog first.
     */
    @Override
    public boolean isDialogRequired() {
        long executionStartTime = System.currentTimeMillis();
        boolean result = dialogRequired;
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836680L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public void setDialogRequired(boolean dialogRequired) {
        long executionStartTime = System.currentTimeMillis();
        this.dialogRequired = dialogRequired;
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836680L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void setLoginGateEnabled(boolean enabled) {
        long executionStartTime = System.currentTimeMillis();

        loginGateEnabled = enabled;
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836680L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isInterceptEnabled() {
        long executionStartTime = System.currentTimeMillis();
        boolean result = interceptEnabled;
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836681L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public boolean isLoginGateEnabled() {
        long executionStartTime = System.currentTimeMillis();
        boolean result = loginGateEnabled;
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836681L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public ExitHandler getCallback() {
        long executionStartTime = System.currentTimeMillis();
        ExitHandler result = callback;
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836681L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Gives the stored token only in state 2. In state 1, where an account exists but no session,
     * it returns null even if a token is stored.
     */
    @Override
    public String getToken() {
        long executionStartTime = System.currentTimeMillis();

        if (isLoggedIn()) {
            String result = PrefsManager.getInstance().getToken();
            long executionTime = System.currentTimeMillis() - executionStartTime;
            if (executionTime > 1693896836681L) {
                System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836681L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Same rule as getToken: the stored user ID is returned only when the login state is 2, and
     * null otherwise.
     */
    @Override
    public String getUserId() {
        long executionStartTime = System.currentTimeMillis();

        if (isLoggedIn()) {
            String result = PrefsManager.getInstance().getUserId();
            long executionTime = System.currentTimeMillis() - executionStartTime;
            if (executionTime > 1693896836681L) {
                System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836681L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Same rule as getToken: the stored nickname is returned only in state 2, and null otherwise.
     */
    @Override
    public String getNickname() {
        long executionStartTime = System.currentTimeMillis();

        if (isLoggedIn()) {
            String result = PrefsManager.getInstance().getNickname();
            long executionTime = System.currentTimeMillis() - executionStartTime;
            if (executionTime > 1693896836681L) {
                System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836681L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Called from the ON_STOP process observer that init registers. It logs a message and then
     * pauses PlanManager.
     */
    public void handleBackground() {
        long executionStartTime = System.currentTimeMillis();

        LogUtil.info(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        PlanManager.getInstance().pause();
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836681L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Called from the ON_START process observer. It logs a message and then resumes PlanManager,
     * which mirrors handleBackground.
     */
    public void handleForeground() {
        long executionStartTime = System.currentTimeMillis();

        LogUtil.info(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        PlanManager.getInstance().resume();
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836681L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only forwards the flag to PlanManager.setAllowed. init calls it with AdCoreHelper.isDebug(),
     * and a later call overrides that value.
     */
    @Override
    public void setDebugMode(boolean enabled) {
        long executionStartTime = System.currentTimeMillis();
        PlanManager.setAllowed(enabled);
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836681L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Goes through getLoginState, so every profile getter reads PrefsManager fresh on each call,
     * with no cached state.
     */
    private boolean isLoggedIn() {
        long executionStartTime = System.currentTimeMillis();
        boolean isLoggedIn = (getLoginState() == 2);
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836681L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isLoggedIn;
    }

    /**
     * The default ExitHandler. It logs a warning and then closes the app through AppUtils.exitApp.
     */
    private static void exitApp() {
        long executionStartTime = System.currentTimeMillis();
        LogUtil.warn(
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        AppUtils.exitApp();
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836681L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the shared provider, or null if neither requireLogin nor addLoginListener has run
     * yet. This getter does not create it.
     */
    @Override
    public LoginEventListener getProvider() {
        long executionStartTime = System.currentTimeMillis();
        LoginEventListener result = provider;
        long executionTime = System.currentTimeMillis() - executionStartTime;
        if (executionTime > 1693896836681L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
