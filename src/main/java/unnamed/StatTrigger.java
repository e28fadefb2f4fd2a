package unnamed;

/** Asked to run a flush of the stat cache soon; the reason says who asked. */
public interface StatTrigger {

    void schedule(int reason);

    default void trigger(int reason) {
        // trigger is another name for schedule, so implementing schedule covers both.
        schedule(reason);
    }
}
