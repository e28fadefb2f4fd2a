package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.config.CacheDirConfig;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 实现链接下载、安装、拉起功能
 *
 */
public class DownloadHelper2 {

    private static volatile DownloadHelper2 instance;
    private Context context;
    private DownloadManager downloadManager;
    private List<String> fileNames;//下载中的tag名称
    private List<String> trackedNames;//跟踪安装后拉起的tag名称
    private ConcurrentHashMap<Long,String> downloadIds;
    private BroadcastReceiver downloadReceiver;
    private BroadcastReceiver packageReceiver;

    private DownloadHelper2(Context context){
        this.context = context.getApplicationContext();
        fileNames = Collections.synchronizedList(new ArrayList<String>());
        trackedNames = Collections.synchronizedList(new ArrayList<String>());
        downloadIds = new ConcurrentHashMap<>();
        registerReceivers();
    }

    public static DownloadHelper2 getInstance(Context context){
        if(instance == null){
            synchronized (DownloadHelper2.class){
                if(instance == null){
                    instance = new DownloadHelper2(context);
                }
            }
        }

        return instance;
    }

    private void registerReceivers(){
        packageReceiver =  new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    Uri packageUri = intent.getData();
                    String packageName = packageUri.getSchemeSpecificPart();
                    if(trackedNames.contains(packageName)){
                        AppUtils2.launchApp(context,packageName);

                        trackedNames.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        filter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.registerReceiver(packageReceiver, filter);


        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    long doneId = intent.getLongExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(doneId);
                    Cursor cursor = null;

                    String  filePath = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            if (Build.VERSION.SDK_INT <= 23) {
                                filePath = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                            } else {
                                String fileUri = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                if (fileUri != null) {
                                    filePath = Uri.parse(fileUri).getPath();
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        if(cursor!=null) {
                            cursor.close();
                        }
                    }

                    if(filePath != null){
                        AppUtils2.installApk(DownloadHelper2.this.context, new File(filePath));
                    }

                    String fileName = downloadIds.get(doneId);
                    
                    fileNames.remove(fileName);
                    releaseIfIdle();
                }
            }
        };

        context.registerReceiver(downloadReceiver, new IntentFilter(
                StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public void startDownload(final String title, final String url, final String name, final boolean track){
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueueDownload(title,url,name,track);
            }
        }).start();
    }

    private void enqueueDownload(final String title, final String url, final String name, final boolean track){
        if(downloadManager == null){
            downloadManager = (DownloadManager) this.context
                    .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        try {
            Uri resource = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(resource);
            String fileName = title==null?String.valueOf(System.currentTimeMillis()):title;
            fileName = fileName.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))?fileName:fileName+StringDecoder.decode(new byte[]{}, new byte[]{});
            request.setDestinationInExternalPublicDir(CacheDirConfig.directory, fileName);
            request.setDescription((title == null ? "" : title) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            long id = downloadManager.enqueue(request);
            if(!TextUtils.isEmpty(name)) {
                downloadIds.put(id, name);
                fileNames.add(name);
                if(track) {
                    trackedNames.add(name);
                }
            } else {
                downloadIds.put(id, String.valueOf(id));
                fileNames.add(String.valueOf(id));
            }
        }catch (Exception e){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    com.syvetor.base.utils.ToastUtils2.makeText(DownloadHelper2.this.context,title+StringDecoder.decode(new byte[]{}, new byte[]{}),Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void releaseIfIdle(){
        if(fileNames.isEmpty() && trackedNames.isEmpty()){
            release();
        }
    }

    private void release(){
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(downloadReceiver);
        fileNames.clear();
        trackedNames.clear();
        downloadIds.clear();
        instance = null;
    }

    public static void releaseInstance(){
        if(instance != null){
            instance.release();
        }
    }
}
