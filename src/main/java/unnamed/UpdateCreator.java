package unnamed;

import android.app.Activity;
import android.app.Dialog;

import java.io.File;

/**
 * Offers an update to the user: create() shows the prompt; confirm() downloads the APK into the file creator's file
 * (shown by the download notifier) and then prompts its install; cancel() drops the offer.
 */
public abstract class UpdateCreator {

    private UpdateInfo update;
    private Activity activity;
    private FileCreator fileCreator;
    private BaseDownloadNotifier downloadNotifier;
    private InstallCreator installCreator;

    public abstract Dialog create(Activity activity);

    /** Prompts for the offered update when it is newer than the installed app; returns false, showing nothing, otherwise. */
    public boolean prompt(UpdateInfo update, Activity activity, FileCreator fileCreator,
                          BaseDownloadNotifier downloadNotifier, InstallCreator installCreator) {
        // Only a strictly greater version code is offered: an equal or lower code returns false
        // before any field is set, so nothing is shown or stored.
        if (update.getVersionCode() <= AppUtils2.getVersionCode(activity, activity.getPackageName())) {
            return false;
        }
        this.update = update;
        this.activity = activity;
        this.fileCreator = fileCreator;
        this.downloadNotifier = downloadNotifier;
        this.installCreator = installCreator;
        // The Dialog that create() returns is not kept here; showing and dismissing it is left to
        // the subclass.
        create(activity);
        return true;
    }

    public void confirm() {
        // With no pending offer (never prompted, cancelled, or already confirmed) confirm() does
        // nothing.
        if (update == null) {
            return;
        }
        final File file = fileCreator.createApkFile(update);
        DownloadTask task = new DownloadTask(update.getUrl(), file)
                .setFinishHandler(top -> installCreator.prompt(file, top != null ? top : activity));
        downloadNotifier.download(task, activity);
        // Clearing the offer makes a second confirm() start no second download.
        update = null;
    }

    public void cancel() {
        update = null;
    }
}
