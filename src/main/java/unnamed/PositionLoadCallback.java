package unnamed;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;

/** Gets an ad position's config (its ad sources in order), or the error that kept it from coming. */
public interface PositionLoadCallback {

    void onPositionConfig(PositionConfigBean positionConfigBean);

    /**
     * Called instead of onPositionConfig when no config came.
     */
    void onError(int errorCode, String errorMsg);
}
