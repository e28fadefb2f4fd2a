/*
 * Builds a CustomDialog from a layout resource on a plain activity, sets text through
 * getContentView before showing, then checks that the shown dialog is the latest one, carries that
 * text and stops showing after dismiss.
 */
package com.syvetor.business.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.syvetor.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Test
    public void theDialogShowsItsLayoutWithItsTextAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = new CustomDialog(activity, R.layout.account_dialog_message);
        ((TextView) dialog.getContentView().findViewById(R.id.account_dialog_message)).setText("Your gift is on its way");

        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        // Text set through getContentView before show is read back here through the dialog itself,
        // so both reach the same view.
        TextView shown = dialog.findViewById(R.id.account_dialog_message);
        assertEquals("Your gift is on its way", shown.getText().toString());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
