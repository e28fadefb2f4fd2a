/*
 * Runs the launch screen. It closes a duplicate launch, parses the incoming Intent into scheme,
 * then waits for the privacy agreement before choosing, by channel and configuration, whether to
 * show a permission screen. Those routes lead to handleActivityResult, which activates the device
 * through AdCore and opens MainActivity with the scheme, either at once when a stored key is still
 * fresh or from the activation callback. On success after the first run, upLoadEcpm runs in the
 * background, waits for a stored value and drives RewardAdManager; on failure a dialog offers to
 * relaunch the app.
 */
package com.syvetor.vipgift;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.statistics.StatisticsReporter2;
import com.syvetor.business.statistics.VersionSyncManager;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.ChannelUtils;
import com.syvetor.business.utils.ConfigManager;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.PreferenceStore;
import com.syvetor.main.MainActivity;
import com.syvetor.main.dialog.LaunchAppFailDialog;
import com.syvetor.vipgift.application.MainApplicationInit;
import com.syvetor.vipgift.application.VipgiftApplication;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.deviceActivate.DeviceActivateBean;

import java.util.Objects;

import permissions.dispatcher.PermissionUtils;
import unnamed.RewardAdManager;
import unnamed.ServiceHub;
import unnamed.SessionManager;
import unnamed.ThreadUtils2;

public class LaunchActivity extends BaseActivity {

    private final String TAG = StringDecoder.a(new byte[]{}, new byte[]{});

    /**
     * Request code for MustCheckPermissionActivity; onActivityResult continues the launch only
     * when it sees this code together with RESULT_OK.
     */
    private static final int REQUEST_PERMISSTION = 1;

    /**
     * Content returned by IntentParser and passed on as an extra to MainActivity; it is
     * non-private so the generated injector in the same package can also assign it.
     */
    protected String scheme ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch into a task that already has another root, with a fixed category and action, is
        // closed at once instead of running the flow a second time.
        if (!isTaskRoot() && getIntent().hasCategory(StringDecoder.a(new byte[]{}, new byte[]{})) && Objects.equals(getIntent().getAction(), StringDecoder.a(new byte[]{}, new byte[]{}))) {
            finish();
            return;
        }
        AdCore.setStartFrom(StringDecoder.a(new byte[]{}, new byte[]{}));
        // Parsed before the agreement so scheme is ready whenever gotoMainActivity runs; it stays
        // empty unless IntentParser returned expired content.
        scheme = IntentParser.getInstance().parseIntentScheme(getIntent());
        checkPrivacyAgreement();
    }

    private void checkPrivacyAgreement() {
        //显示隐私协议，用户同意后继续启动流程
        AdCore.checkPrivacyAgreement(this, new com.telmeno.core.privacyAgreement.PrivacyAgreementListener() {
            @Override
            public void onAgreed() {
                //用户同意协议的逻辑
                StatisticsReporter2.reportLaunch();
                VersionSyncManager.INSTANCE.fetchUpdate(-4);
                requestPermission();
            }

            @Override
            public void onAction(int action) {
                //用户对协议进行选择后，将选择结果返回
                switch (action) {
                    case 0:
                        upLoadActionRecord(0);
                        break;
                    case 1:
                        upLoadActionRecord(1);
                        break;
                    case 2:
                        upLoadActionRecord(2);
                        break;
                }
            }
        });
    }

    private void requestPermission() {
        //非自然量 直接进入主页
        if (!isNatureChannel()) {
            LogUtils.i(TAG, StringDecoder.a(new byte[]{}, new byte[]{}));
            handleActivityResult();
        } else {
            if (ChannelUtils.isAllowedVendorChannel(this)) {
                handleActivityResult();
                return;
            }
            // The permission screen is skipped only when the VIP gate is off and skipPermission
            // matches a channel; with the gate on, the permission check always runs.
            if (!ConfigManager.getInstance().shouldShowVipGate() && (skipPermission())) {
                LogUtils.i(TAG, StringDecoder.a(new byte[]{}, new byte[]{}));
                handleActivityResult();
            } else {
                LogUtils.i(TAG, StringDecoder.a(new byte[]{}, new byte[]{}));
                // The screen is opened only while permissions are still missing, and its result
                // comes back through onActivityResult.
                if (MustCheckPermissionActivity.needRequestPermission(this)) {
                    startActivityForResult(new Intent(this, MustCheckPermissionActivity.class), REQUEST_PERMISSTION);
                } else {
                    LogUtils.i(TAG, StringDecoder.a(new byte[]{}, new byte[]{}));
                    handleActivityResult();
                }
            }
        }
    }

    private boolean skipPermission() {
        // Returns true as soon as any of the four channel checks matches; their order does not
        // change the result.
        if (ChannelUtils.isThirdBlockedChannel(this)) {
            return true;
        }
        if (ChannelUtils.isFifthBlockedChannel(this)) {
            return true;
        }
        if (ChannelUtils.isFirstBlockedChannel(this)) {
            return true;
        }
        if (ChannelUtils.isSpecialChannel(this)) {
            return true;
        }
        return false;
    }

    private void gotoMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // The extra is added only for non-empty content, so otherwise MainActivity sees no key at
        // all.
        if (!TextUtils.isEmpty(scheme)) {
            intent.putExtra(StringDecoder.a(new byte[]{}, new byte[]{}), scheme);
        }
        startActivity(intent);
        // Finishing removes the launch screen, so going back from MainActivity does not return
        // here.
        finish();
    }

    private void upLoadActionRecord(int status) {
        ServiceHub.getInstance().getMainService().uploadActionRecord(status);
    }

    /**
     * 需要先激活再判断
     */
    private void handleActivityResult() {
        //已激活且无需刷新时，可以直接进入应用
        if (ConfigManager.getInstance().hasStoredKey() && !ConfigManager.getInstance().isRefreshDue()) {
            LogUtils.d(TAG, StringDecoder.a(new byte[]{}, new byte[]{}));
            // Activation still runs here, but without a callback, so its results are stored while
            // navigation goes ahead without waiting for them.
            deviceActivate(null);
            gotoMainActivity();
        } else {
            deviceActivate(new ActivateCallback() {
                @Override
                public void onActivateSuccess() {
                    // After the first run, upLoadEcpm polls with sleeps, so it is moved off the
                    // calling thread; on the first run a flag is saved instead and an ad event is
                    // posted with false.
                    if (!ConfigManager.getInstance().isFirstRunPending()) {
                        LogUtils.d(StringDecoder.a(new byte[]{}, new byte[]{}), StringDecoder.a(new byte[]{}, new byte[]{}));
                        ThreadUtils2.runInBackground(() -> upLoadEcpmAction());
                    } else {
                        LogUtils.d(StringDecoder.a(new byte[]{}, new byte[]{}), StringDecoder.a(new byte[]{}, new byte[]{}));
                        PreferenceStore sp = PreferenceStore.getInstance(AppHelper.getApplication());
                        sp.putBoolean(StringDecoder.a(new byte[]{}, new byte[]{}), true);
                        sp.commit2();
                        RewardAdManager.getInstance().postAdEvent(false);
                    }
                    // Runs right after upLoadEcpm is scheduled, without waiting for it to finish.
                    gotoMainActivity();
                }

                private void upLoadEcpmAction() {
                    upLoadEcpm();
                }

                @Override
                public void onActivateFail() {
                    // The dialog is built on the UI thread because the thread that delivers the
                    // activation callback is not controlled here.
                    ThreadUtils2.runOnUiThread(() -> showLaunchFailDialog());
                }

                private void showLaunchFailDialog() {
                    LaunchAppFailDialog mLaunchAppFailDialog = new LaunchAppFailDialog(LaunchActivity.this, () -> relaunchApp());
                    // Skipped when the activity is already finishing, so no dialog is attached to
                    // a closing window.
                    if (!isFinishing()) {
                        mLaunchAppFailDialog.show();
                    }
                }

                private static void relaunchApp() {
                    AppUtils.relaunchApp(true);
                }
            });
        }
    }

    private void deviceActivate(ActivateCallback callback) {
        //检查权限
        int permission = 0;
        // Code sent to activateDevice: 1 when the permission check passes and 2 otherwise.
        if (PermissionUtils.hasSelfPermissions(LaunchActivity.this, new String[]{})) {
            permission = 1;
        } else {
            permission = 2;
        }
        LogUtils.i(TAG, StringDecoder.a(new byte[]{}, new byte[]{}) + (permission == 1 ? StringDecoder.a(new byte[]{}, new byte[]{}) : StringDecoder.a(new byte[]{}, new byte[]{})));
        MainApplicationInit applicationInit = VipgiftApplication.vipgiftApplication.getApplicationProxy();
        // The proxy can be null, in which case data collection is simply not enabled here.
        if (applicationInit != null) {
            applicationInit.enableDataCollection();
        }

        AdCore.activateDevice(permission, (DeviceActivateBean bean) -> {
            // Only code 200 counts as success; the channel, nature flag and attribution count are
            // stored before the callback runs.
            if (bean.code == 200) {
                LogUtils.i(StringDecoder.a(new byte[]{}, new byte[]{}), StringDecoder.a(new byte[]{}, new byte[]{}) + bean.isNature() + StringDecoder.a(new byte[]{}, new byte[]{}) + bean.activityChannel + StringDecoder.a(new byte[]{}, new byte[]{}) + bean.attributionCount);
                ServiceHub.getInstance().getAccountService().setActivityChannel(bean.activityChannel);
                ConfigManager.getInstance().setNotifyFlag(bean.isNature());
                ConfigManager.getInstance().setStoredCount(bean.attributionCount);
                // With a null callback, as on the fast path of handleActivityResult, success data
                // is still stored but neither outcome triggers anything further.
                if (callback != null) {
                    callback.onActivateSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onActivateFail();
                }
            }
        });

        // Checked after activateDevice has been called and regardless of its outcome.
        if (isNatureChannel()) {
            SessionManager.getInstance().onNatureChannelActivated();
        }
    }

    private void upLoadEcpm() {
        PreferenceStore sp = PreferenceStore.getInstance(AppHelper.getApplication());
        String activeEcpm = sp.getString(StringDecoder.a(new byte[]{}, new byte[]{}), "");
        int tryCount = 0;
        // Polls every 50 ms for at most 100 counted tries, about five seconds, and stops early
        // once the stored value is non-empty.
        while (TextUtils.isEmpty(activeEcpm) && tryCount < 100) {
            try {
                Thread.sleep(50);
                activeEcpm = sp.getString(StringDecoder.a(new byte[]{}, new byte[]{}), "");
                LogUtils.i(StringDecoder.a(new byte[]{}, new byte[]{}), StringDecoder.a(new byte[]{}, new byte[]{}) + (tryCount) + StringDecoder.a(new byte[]{-110, 60, -38, 13, -46, 60, -35, 56, -45, 56, -48, 41, -125}, new byte[]{}) + activeEcpm);
                tryCount++;
            } catch (Exception e) {
                e.printStackTrace();
                sp.putBoolean(StringDecoder.a(new byte[]{}, new byte[]{}), true);
                sp.commit2();
                RewardAdManager.getInstance().finishAd(false, false);
            }
        }

        boolean hasEcpm = !TextUtils.isEmpty(activeEcpm);
        // enablePopup is false only for one fixed value; an empty value also counts as enabled
        // here but is caught by hasEcpm.
        boolean enablePopup = !activeEcpm.equals(StringDecoder.a(new byte[]{}, new byte[]{}));
        // Example: a value still empty after the wait gives the stored flag and cancelAd; the
        // fixed value gives the flag and finishAd(false, false); any other value gives loadAd with
        // that value and then finishAd(true, false).
        if (!hasEcpm || !enablePopup) {
            LogUtils.i(StringDecoder.a(new byte[]{}, new byte[]{}), StringDecoder.a(new byte[]{}, new byte[]{}) + activeEcpm);
            sp.putBoolean(StringDecoder.a(new byte[]{}, new byte[]{}), true);
            sp.commit2();
        } else {
            RewardAdManager.getInstance().loadAd(activeEcpm);
            LogUtils.i(StringDecoder.a(new byte[]{}, new byte[]{}), StringDecoder.a(new byte[]{}, new byte[]{}) + activeEcpm);
        }

        if (!hasEcpm) {
            RewardAdManager.getInstance().cancelAd();
        } else {
            RewardAdManager.getInstance().finishAd(enablePopup, false);
        }
    }

    private boolean isNatureChannel() {
        return com.telmeno.core.deviceActivate.DeviceActivateHelper.getInstance().isNatureChannel();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resources turn off the transition animation for every finish, including the early
        // one in onCreate.
        overridePendingTransition(0, 0);
    }

    //页面返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled permission screen, does not continue the launch
        // from here.
        if (requestCode == REQUEST_PERMISSTION && resultCode == RESULT_OK) {
            handleActivityResult();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reported after the default back handling has run.
        StatisticsReporter2.reportSearch(StringDecoder.a(new byte[]{}, new byte[]{}));
    }
}
