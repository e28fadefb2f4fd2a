// Stand-in for cn.tongdun.android.shell.inter.FMCallback (Tongdun anti-fraud SDK, not served): told the device's black box.
package cn.tongdun.android.shell.inter;

/** Gets the black box (the device fingerprint token) once the SDK made it. */
public interface FMCallback {

    void onEvent(String blackBox);
}
