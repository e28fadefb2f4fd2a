/*
 * Drives paged loading for a view. refresh resets the page counter to firstPage and calls the
 * subclass's loadData, whose outcome comes back through handleResult, onSuccess or onError. The
 * shared currentPage decides whether results and errors replace the view's content (first page) or
 * are appended to it. It advances only after a non-empty page that is below totalPage. Requests
 * held in pendingRequests can be cancelled together.
 */
package unnamed;

import com.syvetor.business.net.NetRequest;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePresenter<IView extends BaseView<Data>, Data> implements Presenter {
    /**
     * 请求起始页码
     */
    protected int firstPage = 1;
    /**
     * 请求当前页
     */
    protected int currentPage;

    protected IView view;

    /**
     * cancelRequests cancels each entry but does not remove it, so cancelled requests stay in the
     * list.
     */
    protected List<NetRequest> pendingRequests = new ArrayList<>();

    public BasePresenter(IView view) {
        this.view = view;
    }

    public abstract void loadData();

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onHideLoading() {

    }

    /**
     * 取消网络请求
     */
    @Override
    public void cancelRequests() {
        for (NetRequest pendingRequest : pendingRequests) {
            NetRequest.cancel(pendingRequest);
        }
    }

    public void refresh() {
        currentPage = firstPage;
        loadData();
    }

    /**
     * 请求成功处理
     *
     * @param totalPage
     * @param result
     */
    protected void handleResult(int totalPage, List<Data> result) {
        // A null result is treated as an empty page, so it still reaches the view and ends paging.
        if (result == null) {
            result = new ArrayList<>();
        }
        if (currentPage == firstPage) {
            view.showData(result);
            view.hideLoading();
        } else {
            view.appendData(result);
            view.hideLoading();
        }
        if (result.isEmpty()) {
            view.showNoMoreData();
        } else {
            // Example: with totalPage 3, a non-empty page 2 moves currentPage to 3; a non-empty
            // page 3 leaves it at 3 and reports no more data.
            if (currentPage < totalPage) {
                currentPage++;
            } else {
                view.showNoMoreData();
            }
        }
    }


    protected void onSuccess(List<Data> result) {
        try {
            // Passing MAX_VALUE as the total means paging stops only when an empty list arrives.
            // Any exception thrown by the view callbacks is reported through onError with the
            // decoded message.
            handleResult(Integer.MAX_VALUE, result);
        } catch (Exception e) {
            e.printStackTrace();
            onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected void onError(String e) {
        if (currentPage == firstPage) {
            view.hideLoading();
            view.showError(e);
        } else {
            view.hideLoading();
            view.appendError(e);
        }
    }

    private void retryError(final String e) {
        onError(e);
    }

    protected void handleErrorAsync(final String e) {
        ThreadUtils2.execute(() -> retryError(e));
    }
}
