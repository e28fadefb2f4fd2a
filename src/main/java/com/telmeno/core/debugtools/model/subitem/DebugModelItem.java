package com.telmeno.core.debugtools.model.subitem;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmeno.core.R;

/** One row of a debug group: it makes its own view on the debug tools screen. */
public abstract class DebugModelItem {

    /** Makes this item's row for the screen; the activity is the context for its dialogs. */
    public abstract View createView(Activity activity, ViewGroup parent);

    /** The shared row (title, value, button, switch) with the title and value set; the value line is hidden when null. */
    protected View inflateRow(Activity activity, ViewGroup parent, String title, String value) {
        // Not attached here. The caller adds the row to the parent itself.
        View row = LayoutInflater.from(activity).inflate(R.layout.debugtools_item, parent, false);
        ((TextView) row.findViewById(R.id.debugtools_item_title)).setText(title);
        setValue(row, value);
        return row;
    }

    protected void setValue(View row, String value) {
        TextView valueView = row.findViewById(R.id.debugtools_item_value);
        valueView.setText(value);
        // GONE rather than INVISIBLE, so a missing value leaves no gap. Only null hides the line.
        valueView.setVisibility(value == null ? View.GONE : View.VISIBLE);
    }
}
