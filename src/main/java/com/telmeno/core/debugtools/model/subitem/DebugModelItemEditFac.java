package com.telmeno.core.debugtools.model.subitem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.telmeno.core.R;

/** Makes edit items: a title and a value, and a button that opens an input handing the new value to the item's callback. */
public class DebugModelItemEditFac {

    /**
     * Each call builds a new item around the setting. The item asks the setting again whenever the
     * row or the input is shown, so the setting is read each time rather than copied.
     */
    public DebugModelItem createItem(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    /**
     * Same as createItem.
     */
    public DebugModelItem create(DebugModelItemEdit.ISettingEdit setting) {
        return createItem(setting);
    }

    /**
     * Static form for settings that carry all four texts at once. createJumpTestItem does the
     * same.
     */
    public static DebugModelItem createJumpItem(DebugModelItemEdit.JumpTestISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public static DebugModelItem createJumpTestItem(DebugModelItemEdit.JumpTestISettingEdit setting) {
        return createJumpItem(setting);
    }

    /** A row showing a value with a button that edits it. */
    public static class DebugModelItemEdit extends DebugModelItem {

        /** What an edit item shows and what it does with an entered value (true when taken). */
        public interface ISettingEdit {

            String showTitle();

            String defaultValue();

            /**
             * Called with the typed text as it stands, possibly empty. Returning true makes the
             * row re-read defaultValue(); false leaves the row unchanged.
             */
            boolean onChangeValue(Context context, String newValue);

            /**
             * Null makes the button show the platform's OK text.
             */
            String rightButtonShow();

            String editDialogTitleShow();
        }

        /** An edit setting that gives only its title, value and change: the input takes the title, the button the default text. */
        public abstract static class ISettingEditAdapter implements ISettingEdit {

            @Override
            public String rightButtonShow() {
                return null;
            }

            @Override
            public String editDialogTitleShow() {
                return showTitle();
            }
        }

        /** An edit setting whose texts are given once: the value, the title, the button's text and the input's title. */
        public abstract static class JumpTestISettingEdit implements ISettingEdit {

            private final String defaultValue;
            private final String title;
            private final String rightButton;
            private final String editDialogTitle;

            public JumpTestISettingEdit(String defaultValue, String title, String rightButton, String editDialogTitle) {
                this.defaultValue = defaultValue;
                this.title = title;
                this.rightButton = rightButton;
                this.editDialogTitle = editDialogTitle;
            }

            @Override
            public String showTitle() {
                return title;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }

            @Override
            public String rightButtonShow() {
                return rightButton;
            }

            @Override
            public String editDialogTitleShow() {
                return editDialogTitle;
            }
        }

        private final ISettingEdit setting;

        public DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Activity activity, ViewGroup parent) {
            // A null value shows as empty text.
            View row = inflateRow(activity, parent, setting.showTitle(), nonNull(setting.defaultValue()));
            Button button = row.findViewById(R.id.debugtools_item_button);
            button.setVisibility(View.VISIBLE);
            String buttonText = setting.rightButtonShow();
            button.setText(buttonText != null ? buttonText : activity.getString(android.R.string.ok));
            // The button and the whole row open the same input, and each click opens a new dialog.
            View.OnClickListener openEditor = v -> showEditor(activity, row);
            button.setOnClickListener(openEditor);
            row.setOnClickListener(openEditor);
            return row;
        }

        private void showEditor(Activity activity, View row) {
            EditText input = new EditText(activity);
            input.setSingleLine(true);
            // The input starts from the setting's current value, with the cursor after its last
            // character.
            input.setText(nonNull(setting.defaultValue()));
            input.setSelection(input.getText().length());
            new AlertDialog.Builder(activity)
                    .setTitle(setting.editDialogTitleShow())
                    .setView(input)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // After an accepted change the row shows what defaultValue() now returns,
                        // not the typed text, so the setting decides what is displayed.
                        if (setting.onChangeValue(activity, input.getText().toString())) {
                            setValue(row, nonNull(setting.defaultValue()));
                        }
                    })
                    .show();
        }

        /**
         * Turns null into empty text, so neither the row nor the input is ever given null.
         */
        private static String nonNull(String value) {
            return value == null ? "" : value;
        }
    }
}
