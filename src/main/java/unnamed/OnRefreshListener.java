package unnamed;

/** Told that the user pulled a refresh layout (or a refresh was started). */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
