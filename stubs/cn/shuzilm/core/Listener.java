// Stand-in for cn.shuzilm.core.Listener (Shuzilm device-id SDK, not served): gets the device's CDID.
package cn.shuzilm.core;

/** Gets the id the SDK found for the device. */
public interface Listener {

    void handler(String id);
}
