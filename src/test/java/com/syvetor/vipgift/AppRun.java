/*
 * Runs the launch flow once and saves each screen it reaches as a numbered PNG. The screens are
 * the launch activity, the agreement dialog, and then either the failure dialog, when no activity
 * is started, or the started activity. Native graphics mode makes the views really draw. The
 * qualifiers fix the window at 360x640 dp, which is 720x1280 pixels at xhdpi.
 */
package com.syvetor.vipgift;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.syvetor.server.LocalAppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's run command: launches the app in Robolectric against the local server stand-in, takes the taps a
 * user would take, prints each screen reached and saves a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    /**
     * Counts the screens saved so far. save increments it first, so files are numbered from 01.
     */
    private int screen;

    @Test
    public void run() throws Exception {
        LocalAppServer server = new LocalAppServer().start();
        try {
            Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            save("launch", launch.getWindow().getDecorView());
            Dialog agreement = ShadowDialog.getLatestDialog();
            save("privacy-agreement", agreement.getWindow().getDecorView());

            ((AlertDialog) agreement).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // LaunchActivityTest.waitFor polls up to 200 times, 25 ms apart, and returns null if
            // no activity was started.
            Intent next = LaunchActivityTest.waitFor(() -> shadowOf(launch).getNextStartedActivity());
            if (next == null) {
                Dialog fail = ShadowDialog.getLatestDialog();
                save("launch-failed", fail.getWindow().getDecorView());
                return;
            }
            // The started activity is built from the intent's component class name and is given
            // the intent itself, so it sees what the launch put in it.
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            save("main", main.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private void save(String name, View view) throws Exception {
        // The bitmap takes the view's laid-out size, and createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third save, named main, writes target/screens/03-main.png.
        File file = new File(dir, String.format("%02d-%s.png", ++screen, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN " + screen + ": " + name + " (" + view.getContext().getClass().getSimpleName()
                + ") -> " + file.getPath());
    }
}
