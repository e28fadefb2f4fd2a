package com.telmeno.core.debugtools.model.subitem;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.telmeno.core.R;

/** Makes switch items: a title and an on/off switch whose changes go to the item's callback. */
public class DebugModelItemSwitchFac {

    public DebugModelItem create(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    /**
     * Same as create.
     */
    public DebugModelItem createItem(DebugModelItemSwitch.ISettingSwitch setting) {
        return create(setting);
    }

    /** A row with a switch. */
    public static class DebugModelItemSwitch extends DebugModelItem {

        /** What a switch item shows (title, state, whether it can be switched) and what it does on a change. */
        public interface ISettingSwitch {

            String showTitle();

            /**
             * The state the switch starts in each time the row is built.
             */
            boolean defaultValue();

            /**
             * False disables the switch, so the user cannot change it and onChangeValue is not
             * called from the row.
             */
            boolean canClick();

            /**
             * Called on every checked change, with the new state.
             */
            void onChangeValue(Context context, boolean newValue);
        }

        private final ISettingSwitch setting;

        public DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Activity activity, ViewGroup parent) {
            View row = inflateRow(activity, parent, setting.showTitle(), null);
            Switch switchView = row.findViewById(R.id.debugtools_item_switch);
            switchView.setVisibility(View.VISIBLE);
            // The state is set before this item's listener is attached, so building the row does
            // not call onChangeValue.
            switchView.setChecked(setting.defaultValue());
            switchView.setEnabled(setting.canClick());
            switchView.setOnCheckedChangeListener((buttonView, isChecked) -> setting.onChangeValue(activity, isChecked));
            return row;
        }
    }
}
