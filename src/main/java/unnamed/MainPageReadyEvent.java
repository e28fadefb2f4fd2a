package unnamed;

/** Posted (sticky) once the game's main page says it is ready. */
public class MainPageReadyEvent {
}
