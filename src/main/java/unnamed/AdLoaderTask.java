package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * A tracker told of each shown ad ({@link #report}) and asked now and then for its value ({@link #refresh}); its
 * results go to the server under its code ({@link #getCode}). The trackers name these calls differently: each
 * name hands on to the next, so a tracker overrides the one it names.
 */
public interface AdLoaderTask {

    /** Gets a tracker's result (a value to send); {@link #onValue} is the same. */
    interface Callback2 {
        void onResult(String data);

        /**
         * Forwards to onResult, so implementing onResult covers both.
         */
        default void onValue(String data) {
            onResult(data);
        }
    }

    /** An ad of the given loader was shown. */
    default void report(AdLoader adLoader, Callback2 callback) {
        // report → loadAd → recordLoaderEcpm, and the last does nothing, so a tracker that
        // overrides none of them ignores shown ads.
        loadAd(adLoader, callback);
    }

    default void loadAd(AdLoader adLoader, Callback2 callback) {
        recordLoaderEcpm(adLoader, callback);
    }

    default void recordLoaderEcpm(AdLoader adLoader, Callback2 callback) {
    }

    /** The tracker's periodic turn. */
    default void refresh(Callback2 callback) {
        // refresh → prepare → requestEcpm, which does nothing by default.
        prepare(callback);
    }

    default void prepare(Callback2 callback) {
        requestEcpm(callback);
    }

    default void requestEcpm(Callback2 callback) {
    }

    /** The code the tracker's results are sent under. */
    default int getCode() {
        // getCode → getType → getPriority → 0: a tracker that overrides none of them sends under
        // code 0.
        return getType();
    }

    default int getType() {
        return getPriority();
    }

    default int getPriority() {
        return 0;
    }
}
