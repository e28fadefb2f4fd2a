package unnamed;

import android.content.Context;

/** One link of a chain of handlers of an ad's click action (a JSON string): handles it or hands it on. */
public interface Handler2 {

    /** Whether this handler or one after it handled the action. */
    boolean handle(Context context, String data);

    /**
     * The handler the action is handed to when this one does not handle it.
     */
    void setNext(Handler2 next);

    Handler2 getNext();
}
