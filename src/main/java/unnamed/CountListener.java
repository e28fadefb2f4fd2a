package unnamed;

/** Told a new count. */
public interface CountListener {
    /**
     * Gets the whole new count, not a change to add.
     */
    void setCount(int count);
}
