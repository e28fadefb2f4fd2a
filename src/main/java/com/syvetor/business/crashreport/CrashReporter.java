/*
 * Turns uncaught exceptions into crash reports shown to the user. enable() installs the one shared
 * reporter in front of the previous default handler. On a crash it builds a text report from the
 * context given by setContext and shows it as the interaction mode says: it starts
 * CrashReportDialog at once, or posts a notification that opens it. The crash then goes on to the
 * saved handler. ReportSender posts a report string as a form to the report URI on its own thread.
 */
package com.syvetor.business.crashreport;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** The app's uncaught-exception handler: builds the crash report and hands it to the user (notification or CrashReportDialog), who may send it. */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final String TAG = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    /** Intent extra carrying the report to CrashReportDialog. */
    static final String EXTRA_CRASH_INFO = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    /** Form field the report is posted under. */
    private static final String REPORT_FIELD = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    private static final String CHANNEL_ID = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});

    private static CrashReporter instance;

    /**
     * Null until setContext; while null a crash builds no report and only goes on to the saved
     * handler.
     */
    private Context context;
    private Uri reportUri;
    private ReportingInteractionMode interactionMode = ReportingInteractionMode.NOTIFICATION;
    private Bundle resourceBundle = new Bundle();
    /**
     * The default handler from before the first enable(); the flag stops a later enable() after
     * disable() from overwriting it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private boolean defaultHandlerSaved;

    private CrashReporter() {
    }

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setResourceBundle(Bundle resourceBundle) {
        this.resourceBundle = resourceBundle;
    }

    /**
     * Installs this reporter as the default uncaught-exception handler; the handler it replaces
     * (the first time) still gets every crash afterwards.
     */
    public synchronized void enable() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Already installed: saving itself as the previous handler would send each crash back into
        // this method.
        if (current == this) {
            return;
        }
        if (!defaultHandlerSaved) {
            defaultHandler = current;
            defaultHandlerSaved = true;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Gives the default uncaught-exception handler back.
     */
    public synchronized void disable() {
        // Restores only while still installed, so a handler set by other code after enable() is
        // not replaced.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A failure while reporting, such as a missing resource id, is only logged, so the crash
        // still reaches the saved handler below.
        try {
            if (context != null) {
                String report = buildReport(thread, ex);
                if (interactionMode == ReportingInteractionMode.DIALOG) {
                    context.startActivity(createDialogIntent(report));
                } else {
                    notifyCrash(report);
                }
            }
        } catch (Throwable t) {
            LogUtil.errorWithThrowable(TAG, "", t);
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            ex.printStackTrace();
        }
    }

    /**
     * The report: app version, device, thread, memory and the stack trace, one per line.
     */
    String buildReport(Thread thread, Throwable ex) {
        // Lines in order: package and version name; maker, model, release and SDK level; thread
        // name; memory text when MemoryUtil gives one; stack trace. A null memory text skips its
        // line rather than printing null.
        StringBuilder report = new StringBuilder();
        report.append(context.getPackageName());
        try {
            report.append(' ').append(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception ignored) {
        }
        report.append('\n').append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(' ').append(Build.VERSION.RELEASE).append(' ').append(Build.VERSION.SDK_INT);
        report.append('\n').append(thread.getName());
        String memory = new MemoryUtil(context).toMemoryString();
        if (memory != null) {
            report.append('\n').append(memory);
        }
        report.append('\n').append(LogUtil.getStackTraceText(ex));
        return report.toString();
    }

    private Intent createDialogIntent(String report) {
        Intent intent = new Intent(context, CrashReportDialog.class);
        intent.putExtra(EXTRA_CRASH_INFO, report);
        // The context may be the application rather than an activity, and starting an activity
        // from a non-activity context needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Posts the crash notification, which opens the report dialog.
     */
    private void notifyCrash(String report) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The bundle holds resource ids under CrashReportPrefs keys; a key never set reads as 0,
        // getText throws for it, and no notification is posted.
        CharSequence title = context.getText(resourceBundle.getInt(CrashReportPrefs.titleKey));
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Same request code and intent on every crash: FLAG_UPDATE_CURRENT puts the newest report
        // into the existing PendingIntent, and FLAG_IMMUTABLE is required from Android 12.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, createDialogIntent(report),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(resourceBundle.getInt(CrashReportPrefs.smallIconKey))
                .setTicker(context.getText(resourceBundle.getInt(CrashReportPrefs.tickerKey)))
                .setContentTitle(title)
                .setContentText(context.getText(resourceBundle.getInt(CrashReportPrefs.textKey)))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // A fixed id, so a later crash replaces the earlier notification instead of adding one.
        manager.notify(CrashReportConstants.NOTIFICATION_ID, builder.build());
    }

    /**
     * Posts one report, as a form, to the report URI.
     */
    public class ReportSender extends Thread {
        private String crashInfo;
        private Context context;

        public void setCrashInfo(String crashInfo) {
            this.crashInfo = crashInfo;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            try {
                Map<String, String> form = new HashMap<>();
                form.put(REPORT_FIELD, crashInfo);
                // The URI is read from the enclosing reporter at send time, so setReportUri must
                // come first; any failure to post only ends in the log.
                HttpFormPoster.postForm(form, new URL(String.valueOf(reportUri)));
            } catch (Exception e) {
                LogUtil.errorWithThrowable(TAG, "", e);
            }
        }
    }
}
