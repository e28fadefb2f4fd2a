package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.io.File;

/** Asks the user to install a downloaded update: create() shows the prompt, confirm() installs the file, cancel() drops it. */
public abstract class InstallCreator {

    private Context context;
    private File file;

    public abstract Dialog create(Activity activity);

    /** Shows the install prompt for the downloaded file. */
    public Dialog prompt(File file, Activity activity) {
        // The file is kept for confirm(). It is set before create, so the dialog already has it.
        this.file = file;
        // The application context is kept, so confirm does not need the activity.
        this.context = activity.getApplicationContext();
        return create(activity);
    }

    public void confirm() {
        if (file != null) {
            AppUtils2.installApk(context, file);
        }
    }

    public void cancel() {
        // After cancel, confirm installs nothing until prompt is called again.
        file = null;
    }
}
