package unnamed;

/** A sticky event for the main page. */
public class MainStickyEvent {
}
