package unnamed;

/** A repeating check run by {@link PlanManager}: started, stopped, paused while the app is in the background and resumed. */
public interface Scheduler {

    void start2();

    void cancel();

    /** Resumes: the next run after one interval. */
    void schedule();

    /**
     * Called while the app is in the background; schedule resumes it.
     */
    void pause();
}
