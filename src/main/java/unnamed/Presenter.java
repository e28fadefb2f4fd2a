package unnamed;

/** A page's presenter: loading state and its pending requests. */
public interface Presenter {
    void onShowLoading();

    void onHideLoading();

    /**
     * Drops the page's pending requests so that none of them answer later.
     */
    void cancelRequests();
}
