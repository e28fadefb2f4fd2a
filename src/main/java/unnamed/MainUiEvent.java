package unnamed;

/** An event that changes the main page's views. */
public class MainUiEvent {
}
