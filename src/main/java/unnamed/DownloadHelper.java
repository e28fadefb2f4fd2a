/*
 * Queues file downloads through the system DownloadManager on a background thread, installs each
 * finished download through AppHelper, and launches a newly installed package when its task asked
 * for it. A lazily created singleton registers two broadcast receivers in its constructor and
 * shares three collections with them: download id to task name, task names still downloading, and
 * task names awaiting launch. doDownload fills these collections after enqueueing, and the two
 * receivers drain them. After each drain releaseIfIdle runs, and once both lists are empty it
 * unregisters the receivers and clears the singleton, so the next getInstance builds a fresh
 * helper.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadHelper {
    /**
     * Holds the application context set in the constructor, so the long-lived singleton keeps no
     * Activity alive.
     */
    private Context context;
    /**
     * Fetched lazily in doDownload; the download receiver queries it, so it is expected to be set
     * by an earlier download call.
     */
    private DownloadManager downloadManager;
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver downloadReceiver;

    private List<String> pendingTaskNames;  // 正在等待下载的任务
    private List<String> autoInstallNames;  // 安装完成之后，需要自动打开的任务
    private ConcurrentHashMap<Long, String> downloadNames;  // 下载id与任务name映射

    private static final String downloadDir = Environment.DIRECTORY_DOWNLOADS + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed helper,
     * and so release setting it to null is seen by other threads.
     */
    private static volatile DownloadHelper instance;


    private DownloadHelper(Context context) {
        this.context = context.getApplicationContext();
        // Synchronized lists because the worker thread started by download adds names while the
        // receivers remove them.
        pendingTaskNames = Collections.synchronizedList(new ArrayList<String>());
        autoInstallNames = Collections.synchronizedList(new ArrayList<String>());
        downloadNames = new ConcurrentHashMap<>();
        registerReceivers();
    }


    /**
     * Only the context of the call that creates the helper is kept; contexts passed to later calls
     * are ignored until release clears instance.
     */
    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            }
        }
        return instance;
    }


    private void registerReceivers() {
        // 注册应用包广播接收器
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                // The data URI's scheme-specific part is matched against task names, so
                // auto-launch works only when the task name given to download equals that package
                // name; the name is removed after launching so a repeat broadcast does not launch
                // again.
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String pkgName = intent.getData().getSchemeSpecificPart();
                    if (autoInstallNames.contains(pkgName)) {
                        AppUtils2.launchApp(context, pkgName);
                        autoInstallNames.remove(pkgName);
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intentFilter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.registerReceiver(packageReceiver, intentFilter);

        // 注册下载广播接收器
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Falls back to -1 when the intent lacks the extra.
                    long downloadId = intent.getLongExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = null;
                    String uri = null;
                    try {
                        // Any failure while querying or reading the row is only logged and leaves
                        // uri null, so installation is skipped while the bookkeeping below still
                        // runs.
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            uri = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (uri != null) {
                        AppHelper.installApk(uri, DownloadHelper.this.context);
                    }
                    // The task leaves the pending list whether or not installation started, so a
                    // download without a readable row does not keep the receivers registered.
                    String downloadName = downloadNames.get(downloadId);
                    pendingTaskNames.remove(downloadName);
                    releaseIfIdle();
                }
            }
        };
        context.registerReceiver(downloadReceiver, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Returns immediately; the enqueue runs on a new thread, and a failure is reported only
     * through a toast.
     */
    public void download(final String title, final String url, final String taskName, final boolean autoInstall) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                doDownload(title, url, taskName, autoInstall);
            }
        }).start();
    }

    private void doDownload(final String title, String url, String taskName, boolean autoInstall) {
        if (downloadManager == null) {
            downloadManager = context.getSystemService(DownloadManager.class);
        }
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            String fileName = title;
            // A null title falls back to the current millisecond count as digits, and the suffix
            // check below then applies to that name too.
            if (title == null) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
            // 确保文件名带有后缀
            if (!fileName.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                fileName += StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // Computes a path under the app's external files directory and deletes any existing
            // file there, so a copy left from an earlier run is removed before the request writes
            // under the same directory and file name.
            String fName = context.getExternalFilesDir(downloadDir + File.separator + fileName).getPath();
            File file = new File(fName);
            if (file.exists()) {
                file.delete();
            }
            request.setDestinationInExternalFilesDir(context, downloadDir, fileName);
            request.setDescription((title != null ? title : "") + StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);

            // 开始下载
            long downloadId = downloadManager.enqueue(request);

            // 保存下载id与任务name映射
            if (!TextUtils.isEmpty(taskName)) {
                // With a null or empty taskName nothing is tracked, so that download can neither
                // trigger release nor auto-launch.
                downloadNames.put(downloadId, taskName);
                pendingTaskNames.add(taskName);
                // Auto-launch is keyed by taskName, which the package receiver compares with the
                // installed package name.
                if (autoInstall) {
                    autoInstallNames.add(taskName);
                }
            }
        } catch (final Exception e) {
            // Posted to the main looper because this runs on the worker thread and the toast needs
            // a looper thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.makeText(context, title + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    // 如果没有正在等待完成以及需要自动打开的任务，便释放资源
    private void releaseIfIdle() {
        // Example: two named tasks, one with autoInstall; after both downloads finish
        // pendingTaskNames is empty but autoInstallNames still holds one name, so the receivers
        // stay registered until that package's broadcast arrives.
        if (pendingTaskNames.isEmpty() && autoInstallNames.isEmpty()) {
            release();
        }
    }

    /**
     * Unregisters both receivers, empties the shared collections and drops the singleton; a later
     * getInstance then builds a new helper that registers the receivers again.
     */
    private void release() {
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(downloadReceiver);
        pendingTaskNames.clear();
        autoInstallNames.clear();
        downloadNames.clear();
        instance = null;
    }

    /**
     * Lets callers tear the helper down even while tasks are outstanding; does nothing when no
     * helper exists.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.release();
        }
    }
}
