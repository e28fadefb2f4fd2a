package com.telmeno.core.debugtools.model.subitem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Makes change items: a title and the current choice, and a tap that offers a list of choices to pick from. */
public class DebugModelItemChangeFac {

    public <T> DebugModelItem createItem(DebugModelItemChange.ISettingChange<T> setting) {
        return new DebugModelItemChange<>(setting);
    }

    /** A row showing the current choice; tapping it lists the choices and hands the picked one to the callback. */
    public static class DebugModelItemChange<T> extends DebugModelItem {

        /** What a change item shows (its title, the list's title, the current choice, the choices) and what it does with a pick. */
        public interface ISettingChange<T> {

            String changePageTitle();

            String defaultChange();

            List<ExpandItem<T>> defaultValue();

            void onChangeValue(Context context, ExpandItem<T> selectedItem);

            String showTitle();
        }

        private final ISettingChange<T> setting;

        public DebugModelItemChange(ISettingChange<T> setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Activity activity, ViewGroup parent) {
            // The current choice is shown as the value. Null hides it.
            View row = inflateRow(activity, parent, setting.showTitle(), setting.defaultChange());
            row.setOnClickListener(v -> showChoices(activity, row));
            return row;
        }

        private void showChoices(Activity activity, View row) {
            // Choices are read on each tap, so the list always reflects the setting's current
            // options.
            List<ExpandItem<T>> choices = setting.defaultValue();
            String[] titles = new String[choices.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = choices.get(i).showTitle();
            }
            new AlertDialog.Builder(activity)
                    .setTitle(setting.changePageTitle())
                    .setItems(titles, (dialog, which) -> {
                        // which indexes choices directly, because titles was built in the same
                        // order.
                        setting.onChangeValue(activity, choices.get(which));
                        // Read again after the callback, so the row shows the choice just made.
                        // Cancel changes nothing.
                        setValue(row, setting.defaultChange());
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }
}
