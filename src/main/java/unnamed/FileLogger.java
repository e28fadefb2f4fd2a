/*
 * Appends lines of text to a named file under the app's external files directory, doing the disk
 * work as an IO task through ThreadUtils, so appendLine returns once the task is scheduled. The
 * Application context is looked up from ServiceManager on each write. Once the file passes
 * MAX_FILE_SIZE it is deleted before the next line is appended, so the log starts over.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;
import com.syvetor.base.utils.FileUtils2;

import java.io.File;

public class FileLogger {

    private final static String LOG_DIR_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 1024 * 1024 * 256 = 268,435,456 bytes (256 MiB). The int product fits below 2^31 before it
     * is widened to long.
     */
    private static final long MAX_FILE_SIZE = 1024 * 1024 * 256;

    /**
     * Name of the file inside the external files directory. A null or empty name given to the
     * constructor is replaced by a decoded default.
     */
    private final String fileName;

    FileLogger(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            this.fileName = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            this.fileName = fileName;
        }
    }

    /**
     * Each call schedules its own background task, and the line is captured as a final field of
     * that task.
     */
    public void appendLine(final String logLine) {
        long js = System.currentTimeMillis();
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {

            @Override
            public Object doInBackground() throws Throwable {
                long js = System.currentTimeMillis();
                // Looked up inside the task, so the line can be scheduled before the application
                // object is available.
                Context context = ServiceManager.getService(IModuleSceneAdService.class).getApplication();

                // Without an application context there is no directory to write to, and the line
                // is dropped without any signal.
                if (context == null) {
                    long j = System.currentTimeMillis() - js;
                    if (j > 1693896837478L) {
                        System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return null;
                }
                File appExternalDir = new File(context.getExternalFilesDir(StringDecoder.decode(new byte[]{}, new byte[]{})), fileName);
                long length = FileUtils2.getFileSize(appExternalDir);
                // The file is removed once it grows past the size limit
                if (appExternalDir.exists() && length > MAX_FILE_SIZE) {
                    // The size is checked before writing, so the write that pushes the file past
                    // the limit is kept. The delete happens on the following call, and the file
                    // can exceed 256 MiB by one line.
                    FileUtils2.deleteFile(appExternalDir.getPath());
                }
                // Opens in append mode and ends with "\n", whereas AppLogger's file lines end with
                // CRLF.
                FileIOUtils.writeFileFromString(appExternalDir, logLine + "\n", true);

                long j = System.currentTimeMillis() - js;
                if (j > 1693896837478L) {
                    System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                long js = System.currentTimeMillis();
                long j = System.currentTimeMillis() - js;
                if (j > 1693896837478L) {
                    System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onCancel() {
                long js = System.currentTimeMillis();
                long j = System.currentTimeMillis() - js;
                if (j > 1693896837478L) {
                    System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Like onSuccess and onCancel, this only runs the timing check, so a failed write is
            // not reported to the caller.
            @Override
            public void onFail(Throwable t) {
                long js = System.currentTimeMillis();
                long j = System.currentTimeMillis() - js;
                if (j > 1693896837478L) {
                    System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837478L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
