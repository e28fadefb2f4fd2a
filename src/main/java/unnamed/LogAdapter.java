package unnamed;

/** A log output for FileUtils: writes to logcat in its LogFormatConfig's format; override isLoggable to filter. */
public class LogAdapter {

    private final LogFormatConfig formatConfig;

    public LogAdapter(LogFormatConfig formatConfig) {
        this.formatConfig = formatConfig;
    }

    /** Whether a message of this priority and tag is written. */
    public boolean isLoggable(int priority, String tag) {
        // Every message passes by default. A subclass overrides this to filter by priority or tag.
        return true;
    }

    public void log(int priority, String tag, String message) {
        formatConfig.log(priority, tag, message);
    }
}
