package unnamed;

import com.telmeno.core.adcore.core.IAdListener;

/** An ad listener that is also told of the ad's other events. */
public interface AdEventListener extends IAdListener {

    /**
     * The event's type is not fixed; a listener checks what it gets before using it.
     */
    void onEvent(Object event);
}
