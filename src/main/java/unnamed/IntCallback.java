package unnamed;

/** Takes an int value, e.g. a timer's tick. */
public interface IntCallback {

    /**
     * The value is a primitive int, so there is no null to handle.
     */
    void accept(int value);
}
