package com.telmeno.core.debugtools.model.subitem;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telmeno.core.R;

/** Makes button items: a titled button that runs the item's action. */
public class DebugModelItemButtonFac {

    public DebugModelItem createItem(MISettingButton setting) {
        return new DebugModelItemButton(setting);
    }

    /** A button item's title and its action. */
    public abstract static class MISettingButton {

        private final String title;

        public MISettingButton(String title) {
            this.title = title;
        }

        public String showTitle() {
            return title;
        }

        public abstract void onClick(Context context);
    }

    /** A row holding one button. */
    public static class DebugModelItemButton extends DebugModelItem {

        private final MISettingButton setting;

        public DebugModelItemButton(MISettingButton setting) {
            this.setting = setting;
        }

        @Override
        public View createView(Activity activity, ViewGroup parent) {
            // A null value hides the value line, since the button carries the title.
            View row = inflateRow(activity, parent, setting.showTitle(), null);
            Button button = row.findViewById(R.id.debugtools_item_button);
            button.setVisibility(View.VISIBLE);
            button.setText(setting.showTitle());
            // The activity is passed as the context, so the action can open dialogs or pages.
            button.setOnClickListener(v -> setting.onClick(activity));
            // the button carries the title: the text column gives its room to the button
            ((View) row.findViewById(R.id.debugtools_item_title).getParent()).setVisibility(View.GONE);
            // These are LinearLayout params, so the button's parent in the row layout must be a
            // LinearLayout. Width 0 with weight 1 lets it fill the free width.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            return row;
        }
    }
}
