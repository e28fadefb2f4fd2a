package com.telmeno.core.debugtools;

import android.content.Context;

import com.telmeno.core.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/** The builder of the debug tools screen: collects the groups to show ({@code a(model)}), then opens the screen ({@code c()}). */
public class b {

    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    private b(Context context) {
        this.context = context;
    }

    public static b a(Context context) {
        return new b(context);
    }

    public b a(DebugModel model) {
        if (model != null) {
            models.add(model);
        }
        return this;
    }

    public void c() {
        DebugTools.show(context, models);
    }

    public b addDebugModel(DebugModel model) {
        return a(model);
    }

    public b appendModel(DebugModel model) {
        return a(model);
    }

    public void show() {
        c();
    }
}
