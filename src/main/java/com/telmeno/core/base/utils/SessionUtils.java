package com.telmeno.core.base.utils;

import java.util.UUID;

/** The id of this app run, which the statistics tag their events with. */
public final class SessionUtils {

    /**
     * Made once when the class loads, so it stays the same until the process ends.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private SessionUtils() {
    }

    public static String getSessionId() {
        return SESSION_ID;
    }
}
