package unnamed;

import java.util.List;

/** A paged list view that a {@link BasePresenter} fills. */
public interface BaseView<Data> {
    void showData(List<Data> data);

    /**
     * Adds a further page after what is shown; showData replaces it.
     */
    void appendData(List<Data> data);

    void showLoading();

    void hideLoading();

    void showNoMoreData();

    void showError(String message);

    void appendError(String message);
}
