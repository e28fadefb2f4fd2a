/*
 * Records each callback that a network loader makes through IAdListener2, in arrival order, as a
 * short event name in events. failMessage and showError keep the details from the failure
 * callbacks. loadAndShow drives one loader through load, a wait for "loaded", show, and a wait for
 * the caller's chosen last event. waitFor idles the main looper and sleeps between checks, so
 * callbacks that other threads post reach the main thread.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test support for the five networks' loader tests: a listener that records the callbacks it hears, and waiting. */
final class AdLoaderEvents implements IAdListener2 {

    /**
     * Names can repeat. Both onAdShowFailed overloads add "showFailed", so only showError being
     * non-null tells the ErrorInfo overload apart.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Null until onAdFailed runs; a later failure overwrites an earlier message.
     */
    String failMessage;
    ErrorInfo showError;

    /** Makes a network's loader for a position, as the loader classes' constructors do. */
    interface Maker {
        /**
         * The parameters are in the order TtRewardVideoAdLoader's constructor takes them, so such
         * a constructor can be passed as a method reference.
         */
        AdLoader make(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem item,
                      IAdListener listener, AdWorkerParams params, String sceneAdId);
    }

    /** Loads with the maker's loader into these events, waits for the load, shows it and waits for the last expected event. */
    AdLoader loadAndShow(Maker maker, Activity activity, AdSource source, AdWorkerParams params, String adId,
                         String sceneAdId, String lastEvent) throws InterruptedException {
        // Bid type 0 here, unlike the BID_TYPE_S2S item that the bidding test builds, and every
        // item gets the same ecpm of 3.0.
        AdLoader loader = maker.make(activity, source, item(adId, 0), this, params, sceneAdId);
        loader.load();
        // The message joins the loader with the events heard so far, so a timeout shows which
        // callbacks did arrive.
        assertTrue(loader + " " + events, waitFor(() -> has("loaded")));
        loader.show(activity);
        assertTrue(loader + " " + events, waitFor(() -> has(lastEvent)));
        return loader;
    }

    static PositionConfigBean.PositionConfigItem item(String adId, int bidType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(adId);
        item.setBidType(bidType);
        item.setEcpm(3.0);
        return item;
    }

    /** Idles the main looper (and lets the network threads run) until the condition holds, at most ~5 s. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // There are 200 rounds with a 25 ms sleep each, about 5 s. Each round idles first, so a
        // condition met by tasks already posted returns without sleeping.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        // Returns false instead of throwing, so each caller asserts with its own message.
        return false;
    }

    boolean has(String event) {
        return events.contains(event);
    }

    @Override
    public void onAdLoaded() {
        events.add("loaded");
    }

    @Override
    public void onAdFailed(String msg) {
        failMessage = msg;
        events.add("failed");
    }

    @Override
    public void onAdClicked() {
        events.add("clicked");
    }

    @Override
    public void onAdShowed() {
        events.add("showed");
    }

    @Override
    public void onAdShowFailed() {
        events.add("showFailed");
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        showError = errorInfo;
        events.add("showFailed");
    }

    @Override
    public void onAdClosed() {
        events.add("closed");
    }

    @Override
    public void onVideoFinish() {
        events.add("videoFinish");
    }

    @Override
    public void onSkippedVideo() {
        events.add("skipped");
    }

    @Override
    public void onStimulateSuccess() {
        events.add("reward");
    }

    @Override
    public void onRewardFinish() {
        events.add("rewardFinish");
    }

    @Override
    public void onStimulateFail(ErrorInfo errorInfo) {
        // The ErrorInfo is not kept; only the event name records the failure.
        events.add("rewardFailed");
    }

    @Override
    public void onAdExtraReward(com.telmeno.core.adcore.core.bean.ExtraReward extraReward) {
        events.add("extraReward");
    }
}
