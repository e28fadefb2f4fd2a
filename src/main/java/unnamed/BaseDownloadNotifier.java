package unnamed;

import android.app.Activity;

/** Shows a download's progress: subclasses make the callback; download() starts the task and keeps it as the config. */
public abstract class BaseDownloadNotifier {

    /** The task being downloaded; its finish handler runs once the file is in. */
    protected DownloadTask config;

    public abstract DownloadCallback createCallback(DownloadTask task, Activity activity);

    public void download(DownloadTask task, Activity activity) {
        // Kept before the task starts, so the callback already finds this task as config.
        config = task;
        task.start(createCallback(task, activity));
    }
}
