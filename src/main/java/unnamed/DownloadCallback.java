package unnamed;

import java.io.File;

/** Told, on the main thread, how a DownloadTask goes: started, bytes loaded of the total, the finished file, or the error. */
public interface DownloadCallback {

    void onStart();

    /** total is -1 when the server did not say the length. */
    void onProgress(long loaded, long total);

    /**
     * DownloadTask sends a last onProgress with the full size just before this.
     */
    void onComplete(File file);

    void onError(Throwable e);
}
