package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetor.base.toast.Api25Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastsTest.ViewToast.class)
public class ToastsTest {

    /** A text toast with its own view, as makeText gives one on the Android versions SingleToast was written for. */
    @Implements(Toast.class)
    public static class ViewToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = new Toast(context);
            toast.setView(new TextView(context));
            toast.setText(text);
            toast.setDuration(duration);
            return toast;
        }
    }

    @Test
    public void oneToastShowsAtATimeAndTheNextShowsOnceItCloses() {
        // Toasts are counted from this starting value.
        int shown = ShadowToast.shownToastCount();
        SingleToast.getInstance().show("Coins added");
        assertEquals("Coins added", ShadowToast.getTextOfLatestToast());

        // the system shows the toast's view in a window, and takes it out when the toast closes
        View view = ShadowToast.getLatestToast().getView();
        WindowManager windows = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        // While the first toast's view is attached, the second show adds no toast: the count stays
        // at one more than at the start.
        windows.addView(view, new WindowManager.LayoutParams());
        shadowOf(Looper.getMainLooper()).idle();
        SingleToast.getInstance().show("Gift sent");
        assertEquals(shown + 1, ShadowToast.shownToastCount());

        // Once the view is taken out, the next show goes through and becomes the latest toast.
        windows.removeView(view);
        shadowOf(Looper.getMainLooper()).idle();
        SingleToast.getInstance().show("Gift sent");
        assertEquals(shown + 2, ShadowToast.shownToastCount());
        assertEquals("Gift sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHookedToastShowsItsText() {
        // Toast's field names are hidden strings here: the hook is skipped and the toast shows as it is
        Toast toast = Toast.makeText(RuntimeEnvironment.getApplication(), "Daily reward", Toast.LENGTH_SHORT);
        Api25Toast.hookToastHandler(toast);
        toast.show();
        assertEquals("Daily reward", ShadowToast.getTextOfLatestToast());
    }
}
