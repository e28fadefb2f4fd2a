/*
 * start posts onStart to the main thread, then works on a background thread. It opens the URL,
 * refuses any non-2xx status and creates the parent directory. It streams the body into the file,
 * posting progress at most every 100 ms, and ends with a last progress call followed by
 * onComplete. Any failure deletes the file and posts onError. The finish handler is kept apart
 * from this. By default it installs the file as an APK, using the application when the activity is
 * null, and setFinishHandler replaces it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.syvetor.business.utils.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A file download: an HTTP GET of the URL into the file on a background thread, and what to do once it's done (by default: install the APK). */
public class DownloadTask {

    /**
     * 20 seconds, used for the connect timeout and for each read.
     */
    private static final int TIMEOUT_MILLIS = 20000;
    private static final long PROGRESS_INTERVAL_MILLIS = 100;

    /** What runs after the download, with the activity on top. */
    public interface FinishHandler {
        void onFinish(Activity activity);
    }

    private final String url;
    private final File file;
    private FinishHandler finishHandler;

    public DownloadTask(String url, File file) {
        this.url = url;
        this.file = file;
        this.finishHandler = activity -> {
            Context context = activity != null ? activity : AppHelper.getApplication();
            AppHelper.installApk(this.file.getAbsolutePath(), context);
        };
    }

    public FinishHandler getFinishHandler() {
        return finishHandler;
    }

    public DownloadTask setFinishHandler(FinishHandler finishHandler) {
        this.finishHandler = finishHandler;
        return this;
    }

    /** Starts the download; the callback hears of it on the main thread. */
    public void start(final DownloadCallback callback) {
        ThreadUtils2.post(callback::onStart);
        ThreadUtils2.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException(code + " " + connection.getResponseMessage());
                }
                // -1 when the server sends no length; progress calls pass it on unchanged.
                final long total = connection.getContentLengthLong();
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                long loaded = 0;
                // Starting at 0 makes the first chunk report at once, as uptime is normally well
                // past 100 ms.
                long lastReport = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        loaded += count;
                        long now = SystemClock.uptimeMillis();
                        if (now - lastReport >= PROGRESS_INTERVAL_MILLIS) {
                            lastReport = now;
                            // A final copy is needed because the posted lambda cannot capture
                            // loaded, which keeps changing.
                            final long soFar = loaded;
                            ThreadUtils2.post(() -> callback.onProgress(soFar, total));
                        }
                    }
                }
                final long size = loaded;
                ThreadUtils2.post(() -> {
                    // With an unknown total, the last call uses the loaded size as the total: 5000
                    // bytes read with total -1 reports 5000 of 5000, so progress ends full.
                    callback.onProgress(size, total < 0 ? size : total);
                    callback.onComplete(file);
                });
            } catch (final Throwable e) {
                file.delete();
                ThreadUtils2.post(() -> callback.onError(e));
            } finally {
                // connection is null only if opening failed, and the connection is released on
                // success and failure alike.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
