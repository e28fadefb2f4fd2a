package unnamed;

/** A notification channel: its id and the name the user sees. */
public class NotificationConfig {
    /**
     * The fields are final, so a config names one channel for its whole life.
     */
    public final String channelId;
    public final String channelName;

    public NotificationConfig(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }
}
