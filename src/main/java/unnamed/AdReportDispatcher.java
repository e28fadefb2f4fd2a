package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/** Hands a shown ad to every ad tracker, and gives the trackers their periodic turn. */
public interface AdReportDispatcher {

    /**
     * adLoader is the loader whose ad was just shown; every tracker gets it.
     */
    void dispatch(AdLoader adLoader);

    void refreshAll();
}
