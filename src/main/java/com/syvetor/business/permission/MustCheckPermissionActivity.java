/*
 * Shows a permission statement screen and asks for runtime permissions, with a one-day cool-down
 * after a denial. onCreate finishes at once if a denial was saved within the last day. Otherwise
 * it bolds the leading words of two statement texts. It then picks a flow: phone-state when
 * running on Android 10 or later or when IMEI permission is disabled in config, storage otherwise.
 * PermissionRequester issues the system request and calls back into the package-private handlers,
 * which report choices to StatisticsReporter2 and finish. Only the plain-denial handlers save a
 * timestamp. Every exit passes through finish, which reports readiness and sets RESULT_OK.
 */
package com.syvetor.business.permission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.business.R;
import com.syvetor.business.statistics.StatisticsReporter2;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.ConfigManager;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.PreferenceStore;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public class MustCheckPermissionActivity extends AppCompatActivity {

    public static void checkPermission() {
        Context context = AppHelper.getApplication();
        Intent intent = new Intent(context, MustCheckPermissionActivity.class);
        // The activity is started from the application context, which is not an Activity, so
        // Android requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean needRequestPermission(Context context) {
        // True only when permissions are missing and no denial was saved within the last 24 hours.
        return !hasPermission(context) && !hasDenied();
    }

    public static boolean hasPermission(Context context) {
        // The permission set checked here follows the same flag that onCreate uses to choose its
        // flow.
        if (isNotNeedImeiPermission()) {
            return PermissionUtils.hasSelfPermissions(context, new String[]{});
        }
        return PermissionUtils.hasSelfPermissions(context
                , new String[]{});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Exiting here still goes through the overridden finish, so readiness is reported and
        // RESULT_OK is set even when nothing is asked.
        if (hasDenied()) {
            finish();
            return;
        }

        setContentView(R.layout.permission_statement);

        TextView storageView = findViewById(R.id.permission_storage);
        SpannableString spannableString1 = new SpannableString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Math.min caps the bold span at the text's length, so a decoded text shorter than 5
        // characters does not push the span end out of range.
        spannableString1.setSpan(new StyleSpan(Typeface.BOLD), 0, Math.min(5, spannableString1.length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        storageView.setText(spannableString1);

        TextView phoneStateView = findViewById(R.id.permission_phonestate);
        SpannableString spannableString2 = new SpannableString(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The same cap applies here with 8 characters.
        spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, Math.min(8, spannableString2.length()), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        phoneStateView.setText(spannableString2);

        // In the phone-state flow the phone-state statement is hidden, and only the agreement
        // event is reported. The storage flow also reports the guide event.
        if (isNotNeedImeiPermission()) {
            phoneStateView.setVisibility(View.GONE);
            PermissionRequester.requestPhoneStatePermission(this);
            StatisticsReporter2.reportAgreement();
        } else {
            PermissionRequester.requestStoragePermission(this);
            StatisticsReporter2.reportAgreement();
            StatisticsReporter2.reportGuide();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code tells PermissionRequester which flow the grant results belong to.
        PermissionRequester.handlePermissionResult(this, requestCode, grantResults);
    }

    private boolean hasStoragePermission() {
        return PermissionUtils.hasSelfPermissions(AppHelper.getApplication(), new String[]{});
    }

    private boolean hasPhoneStatePermission() {
        return PermissionUtils.hasSelfPermissions(AppHelper.getApplication(), new String[]{});
    }

    /**
     * Reached when the storage permissions are granted or were already held. Both the agreement
     * and guide choices are recorded as accepted.
     */
    void checkStorageNeedPermission() {
        StatisticsReporter2.reportAgreementChoice(true);
        StatisticsReporter2.reportGuideChoice(true);
        finish();
    }

    void checkStorageNotPhoneStateNeedPermission() {
        StatisticsReporter2.reportAgreementChoice(true);
        finish();
    }

    /**
     * Saving the denial time makes hasDenied true for the next 24 hours. The reports use the
     * actual current grant state of each permission set.
     */
    void onStorageDenied() {
        saveDenied();
        StatisticsReporter2.reportAgreementChoice(hasStoragePermission());
        StatisticsReporter2.reportGuideChoice(hasPhoneStatePermission());
        finish();
    }

    void onStorageNotPhoneStateDenied() {
        saveDenied();
        StatisticsReporter2.reportAgreementChoice(false);
        finish();
    }

    void onStorageShowRationale(PermissionRequest permissionCallback) {
        // No rationale UI is shown. Proceeding immediately re-issues the system request for the
        // same flow.
        permissionCallback.proceed();
    }

    void onStorageNotPhoneStateShowRationale(PermissionRequest permissionCallback) {
        permissionCallback.proceed();
    }

    /**
     * Unlike the denial handlers, this path does not call saveDenied, so the one-day cool-down is
     * not started.
     */
    void onStorageNeverAskAgain() {
        StatisticsReporter2.reportAgreementChoice(hasStoragePermission());
        StatisticsReporter2.reportGuideChoice(hasPhoneStatePermission());
        finish();
    }

    void onStorageNotPhoneStateNeverAskAgain() {
        StatisticsReporter2.reportAgreementChoice(false);
        finish();
    }

    @Override
    public void finish() {
        StatisticsReporter2.reportMainReady();
        setResult(RESULT_OK, null);
        super.finish();
        overridePendingTransition(0, 0);
    }

    private static void saveDenied() {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(AppHelper.getApplication());
        // The key is the class name and the value is the denial time in epoch milliseconds.
        // commit2 persists it.
        preferenceStore.putLong(MustCheckPermissionActivity.class.getName(), System.currentTimeMillis());
        preferenceStore.commit2();
    }

    // A denial is remembered for one day
    private static boolean hasDenied() {
        // With no saved value the default is 0, so the elapsed time is huge and the result is
        // false. Example: a denial at T checked at T plus 23 hours gives 82,800,000 ms, which is
        // below 86,400,000, so the result is true.
        long denyTime = PreferenceStore.getInstance(AppHelper.getApplication()).getLong(MustCheckPermissionActivity.class.getName(), 0L);
        return (System.currentTimeMillis() - denyTime) < 24 * 60 * 60 * 1000;
    }

    private static boolean isNotNeedImeiPermission() {
        // True on Android 10 (Q) and above, or when config disables the IMEI permission. A log
        // line is written only when the flag is true.
        boolean flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !ConfigManager.getInstance().isImeiPermissionEnabled();
        if (flag) {
            LogUtils.log(
                    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                    com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        return flag;
    }
}
