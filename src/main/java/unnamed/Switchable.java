package unnamed;

/** A stored on/off switch. */
public interface Switchable {
    boolean isEnabled();

    boolean setEnabled(boolean enabled);
}
