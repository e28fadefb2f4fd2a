/*
 * Holds one ad's data and listener, and passes show, click, close and show-failure events to that
 * listener through MainThreadPoster. Each public notify method only hands a private dispatch
 * method to MainThreadPoster.runOnMainThread, and that dispatch method checks the listener for
 * null when it runs, so the listener in place at that moment gets the event. Exposure starts with
 * expose, which arms a 200 ms fallback; a later exposeViews cancels it, and if none arrives the
 * fallback calls exposeViews with the single view. A private flag lets onExposeViews run at most
 * once per instance. Subclasses supply the ad's metadata, view and loading, and may override the
 * hooks and the getters that return null here.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.style.NativeAdRender;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the network-specific ad object given to the constructor; this class only stores it in data
 * and never reads it.
 */
public abstract class BaseAdDisplay<T> {
    protected static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    protected T data;
    protected IAdListener listener;
    /**
     * Set by setStyle and not read anywhere in this class, so any use of it lies in subclasses.
     */
    protected NativeAdRender style;
    /**
     * Bound to the main looper and used only for the exposure fallback; exposeViews clears
     * everything queued on it.
     */
    protected Handler handler;
    /**
     * Set to true by the first exposeViews call and never reset, which keeps onExposeViews from
     * running twice.
     */
    private boolean loaded;
    protected List<String> labels;

    public BaseAdDisplay(T data, IAdListener listener) {
        this.data = data;
        setListener(listener);
        // Using the main looper makes the delayed fallback run on the UI thread whatever thread
        // built this object.
        handler = new Handler(Looper.getMainLooper());
        loaded = false;

    }

    public void setStyle(NativeAdRender style) {
        long startTime = System.currentTimeMillis();

        this.style = style;

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void notifyShown() {
        long startTime = System.currentTimeMillis();

        // The listener is not called here; the event goes through MainThreadPoster, and
        // dispatchShown does the listener call.
        MainThreadPoster.runOnMainThread(this::dispatchShown, false);

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void dispatchShown() {
        long startTime = System.currentTimeMillis();

        // Without a listener the event is dropped silently; nothing is queued for a listener set
        // later.
        if (listener != null) {
            listener.onAdShowed();
        }

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void notifyClicked() {
        long startTime = System.currentTimeMillis();

        // Same hand-off as notifyShown, with dispatchClicked as the target.
        MainThreadPoster.runOnMainThread(this::dispatchClicked, false);

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void dispatchClicked() {
        long startTime = System.currentTimeMillis();

        if (listener != null) {
            listener.onAdClicked();
        }

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void notifyClosed() {
        long startTime = System.currentTimeMillis();

        // Same hand-off as notifyShown, with dispatchClosed as the target.
        MainThreadPoster.runOnMainThread(this::dispatchClosed, false);

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void dispatchClosed() {
        long startTime = System.currentTimeMillis();

        if (listener != null) {
            listener.onAdClosed();
        }

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void notifyShowFailed(ErrorInfo errorInfo) {
        long startTime = System.currentTimeMillis();

        // The lambda captures errorInfo, so the value passed here is the one delivered, even if it
        // is null.
        MainThreadPoster.runOnMainThread(() -> dispatchShowFailed(errorInfo), false);

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void dispatchShowFailed(ErrorInfo errorInfo) {
        long startTime = System.currentTimeMillis();

        if (listener != null) {
            // Listeners that implement IAdListener2 receive the ErrorInfo, and plain IAdListener
            // ones get the no-argument callback. A listener gets exactly one of the two calls.
            if (listener instanceof IAdListener2) {
                ((IAdListener2)listener).onAdShowFailed(errorInfo);
            }else {
                listener.onAdShowFailed();
            }
        }

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The metadata getters below feed toJson and callers; each subclass maps them from its own
     * data object.
     */
    public abstract int getAdType();

    public abstract String getPlacementId();

    public abstract String getAppId();

    public abstract String getTitle();

    public abstract boolean isReady();

    public abstract String getDescription();

    public abstract List<String> getKeywords();

    public abstract String getImageUrl();

    public abstract String getSourceName();


    public abstract View getAdView();

    public abstract void load();


    /**
     * Example: expose at 0 ms, then exposeViews at 120 ms cancels the fallback and the caller's
     * view list is used. If no exposeViews arrives, exposeSingle runs at 200 ms with only this
     * view.
     */
    public void expose(ViewGroup container, View view) {
        long startTime = System.currentTimeMillis();

        // The hook runs at once, before the fallback is queued, so subclasses can prepare the view
        // within the 200 ms window.
        onExposeView(container, view);
        // Falls back to registering the single view if exposeViews is not called within 200 ms
        handler.postDelayed(() -> exposeSingle(view, container), 200L);

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Wraps the one view in a list so the fallback takes the same path as a normal exposeViews
     * call, including the once-only guard.
     */
    private void exposeSingle(View view, ViewGroup container) {
        long startTime = System.currentTimeMillis();

        List<View> list = new ArrayList<>();
        list.add(view);
        exposeViews(container, list);
        // This warning is logged after the fallback exposure, even when the guard in exposeViews
        // skipped the exposure.
        AdLog.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void exposeViews(ViewGroup container, List<View> views) {
        long startTime = System.currentTimeMillis();

        // A null token removes every callback and message on this handler. In this class that is
        // only the pending fallback from expose, which would otherwise fire a second exposure
        // attempt.
        handler.removeCallbacksAndMessages(null);
        // The first call wins. Whether it came from the caller or from the 200 ms fallback, later
        // calls only log a warning.
        if (!loaded) {
            loaded = true;
            onExposeViews(container, views);
        } else {
            AdLog.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public IAdListener getListener() {
        long startTime = System.currentTimeMillis();

        IAdListener result = listener;

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void setListener(IAdListener listener) {
        long startTime = System.currentTimeMillis();

        this.listener = listener;

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * An empty hook. The base class does nothing with the early single view.
     */
    protected void onExposeView(ViewGroup container, View view) {
        long startTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * An empty hook, called at most once per instance, with the views given to the first
     * exposeViews call.
     */
    protected void onExposeViews(ViewGroup container, List<View> views) {
        long startTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public String getAdId() {
        long startTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The base class has no ad id; a subclass returns one by overriding.
        return null;
    }

    /** The URL of the ad network's logo image; null when the network gives none. */
    public String getUnitId() {
        // Returns null here whatever the doc says; any non-null value must come from an override.
        return null;
    }

    public String getRequestId() {
        long startTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // No request id in the base class.
        return null;
    }

    public String getTrackId() {
        long startTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // No track id in the base class.
        return null;
    }

    public JSONObject toJson() {
        long startTime = System.currentTimeMillis();

        // Holds the placement id, app id, title, keywords and source name as read from the
        // subclass getters. With org.json, putting a null value removes the key, so null getters
        // leave their keys out.
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getPlacementId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getAppId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getTitle());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getKeywords());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getSourceName());
        } catch (JSONException e) {
        }

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return json;
    }

    protected int getRenderTagId() {
        long startTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns the same resource id on every call unless a subclass overrides it.
        return R.id.tag_native_render;
    }

    protected ViewGroup findContainer(ViewGroup container) {
        long startTime = System.currentTimeMillis();

        // No lookup happens in the base class, so callers get null unless a subclass overrides
        // this.
        ViewGroup result = null;

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public String getChannel() {
        long startTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        long durTime = endTime - startTime;
        if (durTime > 1693896837118L) {
            System.out.println(durTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // No channel in the base class.
        return null;
    }
}
