package com.telmeno.core.adcore.installReminder.data;

/** An app install kept by InstallAppCache (installed or pending), by package name. */
public class InstallAppData {
}
