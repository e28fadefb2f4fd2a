package com.telmeno.core.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The debug tools screen: lists the debug groups handed over by its builder {@link DebugToolsBuilder}, each a title and its items. */
public class DebugTools extends Activity {

    private static final String EXTRA_MODELS = "debugtools_models";
    /**
     * Keys start at 1. An intent without the extra yields 0, which matches no handed-over entry.
     */
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    /** Groups waiting for their screen to start (they hold callbacks, so they are handed over in memory, by key). */
    private static final Map<Integer, List<DebugModel>> PENDING = new ConcurrentHashMap<>();

    private List<DebugModel> models;

    /** The builder of this screen (same as {@code DebugToolsBuilder.with(context)}). */
    public static DebugToolsBuilder with(Context context) {
        return DebugToolsBuilder.with(context);
    }

    static void show(Context context, List<DebugModel> models) {
        // Each show gets its own key, so two screens opened together never take each other's
        // groups.
        int key = NEXT_KEY.incrementAndGet();
        // Copied, so later changes to the builder's list do not alter what this screen shows.
        PENDING.put(key, new ArrayList<>(models));
        Intent intent = new Intent(context, DebugTools.class).putExtra(EXTRA_MODELS, key);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the entry has already been removed from PENDING, so the
        // retained groups are used.
        Object retained = getLastNonConfigurationInstance();
        if (retained != null) {
            models = (List<DebugModel>) retained;
        } else {
            // Removed on first use, so the map does not keep the groups after the screen has taken
            // them.
            models = PENDING.remove(getIntent().getIntExtra(EXTRA_MODELS, 0));
        }
        if (models == null) {
            // the groups live in memory only: after the process was restarted there is nothing to show
            finish();
            return;
        }
        setContentView(R.layout.debugtools_activity);
        ViewGroup list = findViewById(R.id.debugtools_models);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (DebugModel model : models) {
            View group = inflater.inflate(R.layout.debugtools_model, list, false);
            TextView title = group.findViewById(R.id.debugtools_model_title);
            title.setText(model.getTitle());
            Runnable action = model.getAction();
            if (action != null) {
                // Only groups made with an action get a clickable title.
                title.setOnClickListener(v -> action.run());
            }
            ViewGroup items = group.findViewById(R.id.debugtools_model_items);
            for (DebugModelItem item : model.getItems()) {
                items.addView(item.createView(this, items));
            }
            list.addView(group);
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Keeps the same groups across a configuration change without going through PENDING again.
        return models;
    }
}
