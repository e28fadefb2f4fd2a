package com.telmeno.core.adcore.core;

/** An optional handler the app may hand the ad core's builder; this app hands none. */
public interface ExtraHandler {
}
