// Stand-in for wendu.dsbridge.CompletionHandler (DSBridge JavaScript bridge, not served): how an asynchronous Java
// method called from a page answers it.
package wendu.dsbridge;

/** Answers one asynchronous call from a page: progress values any number of times, then one final value. */
public interface CompletionHandler {

    void complete(String retValue);

    void complete();

    void setProgressData(String value);
}
