/*
 * Opens the password dialog through the main service and checks that it refuses both an empty
 * field and an entered password. Each time, the dialog stays up, the field is cleared and given an
 * error, and no activity is started. Cancel then closes the dialog, still without starting one.
 */
package com.syvetor.main.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.syvetor.main.R;
import com.syvetor.main.dialog.PasswordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ServiceHub;

@RunWith(RobolectricTestRunner.class)
public class DebugEntryTest {

    @Test
    public void passwordDialogRefusesWhatItIsGivenAndOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceHub.getInstance().getMainService().requestPasswordDialog(activity);
        // Idling the main looper runs any posted work that shows the dialog before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PasswordDialog);
        EditText input = dialog.findViewById(R.id.debugtools_password_input);

        // an empty field, then an entered password: both refused, the field emptied and marked
        for (String entry : new String[]{"", "123456"}) {
            input.setText(entry);
            dialog.findViewById(R.id.debugtools_password_confirm).performClick();
            // Idling after each confirm ensures that a posted reaction has run before the field
            // and its error are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.isShowing());
            assertTrue(input.getText().toString().isEmpty());
            assertNotNull(input.getError());
        }
        // Both the application and the host activity are checked, since a start could be made
        // through either context.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.findViewById(R.id.debugtools_password_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
