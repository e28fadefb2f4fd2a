package com.telmeno.core.debugtools;

import android.content.Context;

import com.telmeno.core.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/** The builder of the debug tools screen: collects the groups to show ({@code addDebugModel(model)}), then opens the screen ({@code show()}). */
public class DebugToolsBuilder {

    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    private DebugToolsBuilder(Context context) {
        this.context = context;
    }

    public static DebugToolsBuilder with(Context context) {
        return new DebugToolsBuilder(context);
    }

    public DebugToolsBuilder addDebugModel(DebugModel model) {
        // Null groups are dropped, so the screen never sees a null.
        if (model != null) {
            models.add(model);
        }
        return this;
    }

    /**
     * Same as addDebugModel.
     */
    public DebugToolsBuilder appendModel(DebugModel model) {
        return addDebugModel(model);
    }

    public void show() {
        // The screen takes a copy, so the builder may be changed or shown again afterwards.
        DebugTools.show(context, models);
    }
}
