package com.telmeno.core.debugtools;

import android.content.Context;

import com.telmeno.core.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/** The builder of the debug tools screen: collects the groups to show ({@code add(model)}), then opens the screen ({@code open()}). */
public class DebugToolsBuilder {

    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    private DebugToolsBuilder(Context context) {
        this.context = context;
    }

    public static DebugToolsBuilder with(Context context) {
        return new DebugToolsBuilder(context);
    }

    public DebugToolsBuilder add(DebugModel model) {
        if (model != null) {
            models.add(model);
        }
        return this;
    }

    public void open() {
        DebugTools.show(context, models);
    }

    public DebugToolsBuilder addDebugModel(DebugModel model) {
        return add(model);
    }

    public DebugToolsBuilder appendModel(DebugModel model) {
        return add(model);
    }

    public void show() {
        open();
    }
}
