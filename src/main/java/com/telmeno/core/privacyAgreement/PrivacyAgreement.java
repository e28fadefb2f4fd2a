/*
 * Runs the first-launch agreement flow: check goes straight to onAgreed when the flag is stored,
 * and otherwise shows the first dialog. Agreeing in either dialog goes through agree; refusing the
 * first opens the second, and refusing that reports action 2 and finishes the activity. agree
 * stores the flag before it reports the action and then onAgreed, so the flag is set when the
 * listener runs.
 */
package com.telmeno.core.privacyAgreement;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.telmeno.core.R;

/**
 * The privacy agreement shown on the first launch: agreeing is remembered and lets the launch go on;
 * refusing asks once more, and refusing again closes the app.
 */
public class PrivacyAgreement {

    private static final String PREFS = "privacy_agreement";
    private static final String KEY_AGREED = "agreed";

    public static boolean isAgreed(Context context) {
        return prefs(context).getBoolean(KEY_AGREED, false);
    }

    public static void check(Activity activity, PrivacyAgreementListener listener) {
        if (isAgreed(activity)) {
            listener.onAgreed();
            return;
        }
        // Not cancellable, so the back key or a touch outside cannot close it without a choice.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (dialog, which) -> {
                    agree(activity, listener, 0);
                })
                .setNegativeButton(R.string.privacy_disagree, (dialog, which) -> {
                    askAgain(activity, listener);
                })
                .show();
    }

    private static void askAgain(Activity activity, PrivacyAgreementListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_guide_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (dialog, which) -> {
                    agree(activity, listener, 1);
                })
                .setNegativeButton(R.string.privacy_exit, (dialog, which) -> {
                    // On this path no flag is stored and onAgreed is not called, so the next
                    // launch asks again.
                    listener.onAction(2);
                    activity.finish();
                })
                .show();
    }

    private static void agree(Activity activity, PrivacyAgreementListener listener, int action) {
        // apply writes in the background but updates the in-memory value at once, so isAgreed
        // reads true right after.
        prefs(activity).edit().putBoolean(KEY_AGREED, true).apply();
        listener.onAction(action);
        listener.onAgreed();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
