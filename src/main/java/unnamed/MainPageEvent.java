package unnamed;

/** An event for the main page. */
public class MainPageEvent {
}
