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

    /** Sends an ad tracker's value under its code to the server. */
    public void a(int type, String value) {
        DeviceActivateNetController.getInstance().behavior(type, value);
    }

    public boolean i() {
        return DeviceActivateManager.getInstance().isNatureChannel();
    }
}
