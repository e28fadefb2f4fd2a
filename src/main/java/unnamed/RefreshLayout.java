package unnamed;

/** A pull-to-refresh layout (SmartRefreshLayout's RefreshLayout), as its refresh listeners and headers see it. */
public interface RefreshLayout {
}
