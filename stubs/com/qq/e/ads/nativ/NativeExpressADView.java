/*
 * Stand-in for the GDT ad SDK's NativeExpressADView (com.qq.e.ads.nativ): an express ad, a view holding a plain
 * placeholder; render() reports rendered; once on screen it reports exposed, then closed (as when the user closes it).
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.StandInAds;
import com.qq.e.comm.pi.AdData;

import java.util.Map;

public class NativeExpressADView extends FrameLayout {

    private final NativeExpressAD.NativeExpressADListener listener;
    private final Map<String, Object> extraInfo = StandInAds.extraInfo();
    private final AdData boundData = new AdData() {
        @Override
        public int getECPM() {
            return StandInAds.NO_ECPM;
        }

        @Override
        public String getECPMLevel() {
            return null;
        }
    };
    private boolean exposed;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(StandInAds.placeholder(context), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public AdData getBoundData() {
        return boundData;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    /**
     * Always reports success without laying anything out; the SDK renders asynchronously and may
     * call onRenderFail.
     */
    public void render() {
        StandInAds.post(() -> {
            if (!destroyed) {
                listener.onRenderSuccess(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (exposed || destroyed) {
            return;
        }
        exposed = true;
        StandInAds.post(() -> {
            listener.onADExposure(this);
            listener.onADClosed(this);
        });
    }

    /**
     * Empty, as is the loss notice; the SDK reports bidding results to the ad network.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void destroy() {
        destroyed = true;
    }
}
