package unnamed;

/** Posted when the launch's reward ad flow ends: whether the gift is to be shown. */
public class AdStatusEvent {

    /**
     * Set once when the event is made; subscribers can read it but not change it.
     */
    public final boolean showGift;

    public AdStatusEvent(boolean showGift) {
        this.showGift = showGift;
    }
}
