package com.telmeno.core.debugtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Test help for the debug tools screen: opens the screen a launcher started and reads or works its groups and rows. */
public final class DebugScreens {

    private DebugScreens() {
    }

    /**
     * Gives the test device an Android id under the setting name the app reads it by, a hidden one (Robolectric's device
     * has none; the debug pages compare device ids with it), and hands
     * this test's application to utilcode's Utils (which keeps the first one it found, a former test's).
     */
    public static void prepareApp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), StringDecoder.decode(new byte[0], new byte[0]), "5f2b8c0d9e7a6b41");
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /** The debug tools screen the last launch started (from the application, as the launchers start it). */
    public static DebugTools openNext() {
        // Launches are posted, so the looper is drained before the started intent is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        // This takes the intent off the queue, so each launch can be opened only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(DebugTools.class.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so the screen gets the launcher's extras.
        return Robolectric.buildActivity(DebugTools.class, intent).setup().get();
    }

    /**
     * Groups come in view order, and the tests' indexes rely on that.
     */
    public static List<ViewGroup> groups(DebugTools screen) {
        ViewGroup list = screen.findViewById(R.id.debugtools_models);
        List<ViewGroup> groups = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            groups.add((ViewGroup) list.getChildAt(i));
        }
        return groups;
    }

    public static List<View> rows(ViewGroup group) {
        ViewGroup items = group.findViewById(R.id.debugtools_model_items);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            rows.add(items.getChildAt(i));
        }
        return rows;
    }

    /** Taps the group's title (a group made with an action runs it). */
    public static void tapTitle(ViewGroup group) {
        group.findViewById(R.id.debugtools_model_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String value(View row) {
        return ((TextView) row.findViewById(R.id.debugtools_item_value)).getText().toString();
    }

    public static String clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Throws when nothing has been copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Runs the main looper until the supplier gives a value (network answers come on other threads), or null after 5 s. */
    public static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        // Up to 200 × 25 ms, about 5 s.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        return null;
    }

    /** Opens the edit row's input, types the text and confirms it. */
    public static void edit(View row, String text) {
        row.findViewById(R.id.debugtools_item_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The input dialog is taken to be the latest alert dialog shown, and its set view the
        // EditText itself.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
