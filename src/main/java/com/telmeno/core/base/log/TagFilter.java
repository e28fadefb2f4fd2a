/*
 * Process-wide filter of log tags: logs under a blocked tag are not output. The tags sit in a set
 * backed by a ConcurrentHashMap, so blocking and checking may run on different threads.
 * setEnabledConfigs sets the state of every LogConfigE tag in one pass and leaves any other tags
 * as they were.
 */
package com.telmeno.core.base.log;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 日志标签过滤：被屏蔽的标签不再输出日志。
 */
public class TagFilter {

    private static final TagFilter INSTANCE = new TagFilter();

    private final Set<String> blockedTags = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static TagFilter getInstance() {
        return INSTANCE;
    }

    public void block(String tag) {
        // Null is ignored because the concurrent set cannot hold a null element.
        if (tag != null) {
            blockedTags.add(tag);
        }
    }

    public void unblock(String tag) {
        if (tag != null) {
            blockedTags.remove(tag);
        }
    }

    public boolean isBlocked(String tag) {
        return tag != null && blockedTags.contains(tag);
    }

    public boolean isDisabled(String tag) {
        return isBlocked(tag);
    }

    /** Lets the given log categories through and blocks every other one. */
    public void setEnabledConfigs(LogConfigE[] enabledConfigs) {
        // Example: passing {AD_LOAD} unblocks AD_LOAD and blocks the other fifteen categories, and
        // an empty array blocks all sixteen; a null array throws here.
        Set<LogConfigE> enabled = EnumSet.noneOf(LogConfigE.class);
        Collections.addAll(enabled, enabledConfigs);
        for (LogConfigE config : LogConfigE.values()) {
            if (enabled.contains(config)) {
                unblock(config.getValue());
            } else {
                block(config.getValue());
            }
        }
    }
}
