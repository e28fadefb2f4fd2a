package com.telmeno.core.debugtools.model.subitem;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telmeno.core.R;

/** Makes copy items: a title and a value that a tap puts on the clipboard. */
public class DebugModelItemCopyFac {

    public DebugModelItem createItem(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    /**
     * Same as createItem.
     */
    public DebugModelItem create(DebugModelItemCopy.ISettingCopy setting) {
        return createItem(setting);
    }

    /** A row showing a value; tapping it copies the value. */
    public static class DebugModelItemCopy extends DebugModelItem {

        /** What a copy item shows: its title and the value to copy. */
        public interface ISettingCopy {

            String defaultValue();

            String showTitle();
        }

        /** Shows the item's current value again (its value changed since the row was made). */
        public interface UpdateListener {

            void update();
        }

        private final ISettingCopy setting;
        /**
         * The last row made. A new createView, as when the screen is rebuilt, replaces it.
         */
        private View row;

        public DebugModelItemCopy(ISettingCopy setting) {
            this.setting = setting;
        }

        /** Refreshes the row on screen with the setting's current value; nothing to do while no row is shown. */
        public UpdateListener getUpdateListener() {
            // Touches the row's views, so it must be called on the main thread.
            return () -> {
                if (row != null) {
                    String current = setting.defaultValue();
                    // Null is shown as "" so the value line stays visible, unlike passing null to
                    // inflateRow.
                    setValue(row, current == null ? "" : current);
                }
            };
        }

        @Override
        public View createView(Activity activity, ViewGroup parent) {
            String value = setting.defaultValue();
            View row = inflateRow(activity, parent, setting.showTitle(), value == null ? "" : value);
            this.row = row;
            row.setOnClickListener(v -> {
                // Read again at tap time, so both the row and the copied text hold the current
                // value.
                String current = setting.defaultValue();
                setValue(row, current == null ? "" : current);
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is labelled with the item's title. A null value is copied as "".
                clipboard.setPrimaryClip(ClipData.newPlainText(setting.showTitle(), current == null ? "" : current));
                Toast.makeText(activity, R.string.debugtools_copied, Toast.LENGTH_SHORT).show();
            });
            return row;
        }
    }
}
