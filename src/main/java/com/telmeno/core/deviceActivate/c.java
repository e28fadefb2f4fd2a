package com.telmeno.core.deviceActivate;

/** The short name under which the app calls {@link DeviceActivateManager}. */
public class c {

    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    public DeviceActivateBean d() {
        return DeviceActivateManager.getInstance().getActivateBean();
    }

    public boolean i() {
        return DeviceActivateManager.getInstance().isNatureChannel();
    }
}
