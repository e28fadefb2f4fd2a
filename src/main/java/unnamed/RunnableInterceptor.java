package unnamed;

/** Takes over running a task; answers true when it did. */
public interface RunnableInterceptor<T> {
    /**
     * Returning false leaves the task for the caller to run as usual.
     */
    boolean interceptRun(T task);
}
