package com.telmeno.core.support.api;

/** What {@link LoginManager} does when a tourist's time is up (by default: it closes the app). */
public interface ExitHandler extends AntiAddictionListener {
}
