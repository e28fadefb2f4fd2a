/*
 * Shows the crash report as a dialog-style activity. It reads the crash text from the launching
 * intent and offers send and cancel buttons, and on creation it removes the crash notification
 * posted under the shared notification ID. Sending hands the text and the application context to a
 * ReportSender created on the CrashReporter singleton, and both buttons end by finishing the
 * activity.
 */
package com.syvetor.business.crashreport;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.syvetor.business.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 弹窗显示崩溃报告
 */
public class CrashReportDialog extends Activity {

    private static final String TAG = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});

    /**
     * 崩溃信息
     */
    String crashInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.layout_crash);

        // The crash text arrives as a string extra; without it there is nothing to send, so the
        // activity is finished.
        crashInfo = getIntent().getStringExtra(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        if(crashInfo == null) {
            finish();
        }

        Button sure = (Button) findViewById(R.id.sure_report);
        Button cancel = (Button) findViewById(R.id.cancel_report);

        // Each click handler runs its action first and then reports the click to the analytics
        // helper.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendReport();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //Remove the notification.
        cancelNotification();
    }

    /**
     * Remove the notification.
     */
    protected void cancelNotification()
    {
        // Uses the same ID as the crash notification, so opening the dialog clears it from the
        // status bar.
        NotificationManager notManager = getSystemService(NotificationManager.class);
        notManager.cancel(CrashReportConstants.NOTIFICATION_ID);
    }

    /**
     * Send the report in a background thread.
     */
    private void sendReport()
    {
        try
        {
            CrashReporter crashReporter = CrashReporter.getInstance();
            // ReportSender is an inner class, so it must be created through a CrashReporter
            // instance, here the singleton.
            CrashReporter.ReportSender sender = crashReporter.new ReportSender();
            sender.setCrashInfo(crashInfo);
            sender.setContext(getApplicationContext());
            sender.start();
        }
        catch(Exception e)
        {
            // A failure while setting up the sender is logged and swallowed, and the dialog still
            // closes below.
            LogUtil.errorWithThrowable(TAG, "", e);
        }
        finish(); //Close the dialog.
    }

    /**
     * Close the dialog.
     */
    private void closeDialog()
    {
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops the crash text reference once the activity is gone.
        crashInfo = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this,intent);
    }
}
