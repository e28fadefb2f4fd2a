// Stand-in for wendu.dsbridge.OnReturnValue (DSBridge JavaScript bridge, not served): the answer of a page's
// JavaScript handler called from Java.
package wendu.dsbridge;

/** Receives the value a page's handler returned, as the WebView reports it (JSON text). */
public interface OnReturnValue {

    void onValue(String retValue);
}
