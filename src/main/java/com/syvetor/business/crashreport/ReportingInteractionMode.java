package com.syvetor.business.crashreport;

/** How the crash reporter tells the user about a crash: a notification that opens the report dialog, or the dialog itself. */
public enum ReportingInteractionMode {
    /**
     * The reporter's default mode.
     */
    NOTIFICATION,
    DIALOG
}
