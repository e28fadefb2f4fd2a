package unnamed;

import wendu.dsbridge.CompletionHandler;

/** A page's question for the launch status; the main screen answers through the handler. */
public class LaunchStatusEvent {

    /**
     * This is the page's reply channel; the main screen completes it with the status.
     */
    public final CompletionHandler handler;

    public LaunchStatusEvent(CompletionHandler handler) {
        this.handler = handler;
    }
}
