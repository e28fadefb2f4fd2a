/*
 * Adapts a KsNativeAd to the BaseAdDisplay contract. The constructor passes the ad and listener to
 * the base class, and every getter reads the ad back through the inherited data field. Exposure
 * goes through onExposeViews, which registers the views with the ad and turns its click and show
 * callbacks into notifyClicked and notifyShown on this display. onExposeView reaches onExposeViews
 * only when a reflective probe of the base class fails. The getters fill the base slots as the
 * code assigns them: the placement id returns the app name, the title returns the icon URL, and
 * the keywords are the image URLs, cached in the inherited labels list.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.kuaishoucore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the base class's type parameter to KsNativeAd, so data is the native ad that every method
 * here reads.
 */
public class KuaishouNativeAdView extends BaseAdDisplay<KsNativeAd> {

    /**
     * The ad is not checked here, and most getters below dereference data without a null test, so
     * a non-null ad is a precondition.
     */
    public KuaishouNativeAdView(KsNativeAd ad, IAdListener listener) {
        super(ad, listener);
    }

    @Override
    protected void onExposeView(ViewGroup viewGroup, View view) {
        // Each method in this class starts a wall-clock timer like this one and prints only when
        // the elapsed milliseconds exceed a fixed threshold.
        long start = System.currentTimeMillis();
        // Probe the base class by reflection; if the method is missing, register the single view as a list
        boolean isNewExposeApi = true;
        try{
            // getDeclaredMethod ignores inherited methods, so only a method declared on
            // BaseAdDisplay itself, with the decoded name and a (ViewGroup, List) signature, makes
            // the probe succeed.
            BaseAdDisplay.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            isNewExposeApi = false;
        }
        // When the probe succeeds, this method registers nothing itself. Only on failure is the
        // single view wrapped in a one-element list, so a call with view V becomes
        // onExposeViews(viewGroup, [V]).
        if (!isNewExposeApi) {
            AdLog.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<View> views = new ArrayList<>();
            views.add(view);
            onExposeViews(viewGroup, views);
        }
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1693896836781L){
            System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onExposeViews(ViewGroup viewGroup, List<View> viewList) {
        long start = System.currentTimeMillis();
        // When the ad is missing or the list is null or empty, nothing is registered, so neither
        // notifyClicked nor notifyShown can fire for these views.
        if (data != null && viewList != null && viewList.size() > 0) {
            // With no container given, the first view stands in: the view itself if it is a
            // ViewGroup, otherwise its parent cast to ViewGroup. A detached plain view leaves
            // viewGroup null, and it is passed on unchanged.
            if (viewGroup == null) {
                if (viewList.get(0) instanceof ViewGroup) {
                    viewGroup = (ViewGroup) viewList.get(0);
                }else if (viewList.get(0).getParent() != null) {
                    viewGroup = (ViewGroup) viewList.get(0).getParent();
                }
            }
            // The container, the clickable views and one anonymous listener go to the ad together;
            // the listener's callbacks reach this display through the outer-instance reference.
            data.registerViewForInteraction(viewGroup, viewList, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    long start = System.currentTimeMillis();
                    // Each click the ad reports for any registered view is forwarded to the base
                    // class's click notification.
                    KuaishouNativeAdView.this.notifyClicked();
                    long elapsed = System.currentTimeMillis() - start;
                    if(elapsed>1693896836780L){
                        System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    long start = System.currentTimeMillis();
                    // Exposure is counted when the ad reports a show, not when views are
                    // registered above.
                    KuaishouNativeAdView.this.notifyShown();
                    long elapsed = System.currentTimeMillis() - start;
                    if(elapsed>1693896836780L){
                        System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    long start = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - start;
                    if(elapsed>1693896836780L){
                        System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    // Returns false and never invokes the passed click listener.
                    return false;
                }

                @Override
                public void onDownloadTipsDialogShow() {
                    long start = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - start;
                    if(elapsed>1693896836780L){
                        System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                    long start = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - start;
                    if(elapsed>1693896836780L){
                        System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1693896836781L){
            System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public View getAdView() {
        long start = System.currentTimeMillis();
        // A fresh play config with sound disabled is built on each call, and the ad is asked for a
        // new video view each time, using the context from AdCoreHelper rather than a view's
        // context.
        KSAdVideoPlayConfigImpl videoPlayConfig = new KSAdVideoPlayConfigImpl();
        //是否静音
        videoPlayConfig.setVideoSoundEnable(false);
        View videoView = data.getVideoView(AdCoreHelper.getContext(), videoPlayConfig);
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1693896836781L){
            System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return videoView;
    }

    @Override
    public void load() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1693896836781L){
            System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getAdType() {
        long start = System.currentTimeMillis();
        // The value returned is a drawable resource id from this module's R class.
        int sceneadsdk_kuaishou_ks_ad_tag = R.drawable.sceneadsdk_kuaishow_ks_ad_tag;
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1693896836781L){
            System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sceneadsdk_kuaishou_ks_ad_tag;
    }

    @Override
    public String getPlacementId() {
        long start = System.currentTimeMillis();
        // Returns the ad's app name for the placement id. This getter and the following ones pass
        // the ad's value through unchanged, including null.
        String appName = data.getAppName();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1693896836781L){
            System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return appName;
    }

    @Override
    public String getAppId() {
        long start = System.currentTimeMillis();
        String adDescription = data.getAdDescription();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1693896836781L){
            System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adDescription;
    }

    @Override
    public String getTitle() {
        long start = System.currentTimeMillis();
        String appIconUrl = data.getAppIconUrl();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1693896836781L){
            System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return appIconUrl;
    }

    @Override
    public List<String> getKeywords() {
        long start = System.currentTimeMillis();
        // The list is built once and cached in the inherited labels field, so later calls return
        // the same list object. A null image list yields a cached empty list rather than null.
        if (labels == null) {
            labels = new ArrayList<>();
            List<KsImage> imageList = data.getImageList();
            if (imageList != null) {
                for (KsImage ksImage : imageList) {
                    labels.add(ksImage.getImageUrl());
                }
            }
        }
        List<String> list = labels;
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1693896836781L){
            System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return list;
    }

    @Override
    public String getSourceName() {
        long start = System.currentTimeMillis();
        String actionDescription = data.getActionDescription();
        // TextUtils.isEmpty treats null and zero-length text alike, so either case falls back to a
        // fixed decoded text.
        if (TextUtils.isEmpty(actionDescription)) {
            actionDescription = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1693896836781L){
            System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return actionDescription;
    }

    @Override
    public boolean isReady() {
        long start = System.currentTimeMillis();
        // True only when the ad reports interaction type 1; any other value counts as not ready.
        boolean b = data.getInteractionType() == 1;
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1693896836781L){
            System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return b;
    }

    @Override
    public String getDescription() {
        long start = System.currentTimeMillis();
        String adSource = data.getAdSource();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1693896836781L){
            System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSource;
    }

    @Override
    public String getImageUrl() {
        long start = System.currentTimeMillis();
        // The image URL is a fixed decoded constant and never reads the ad.
        String rtnIcon = StringDecoder.decode(new byte[]{}, new byte[]{});

        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1693896836781L){
            System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return rtnIcon;
    }
    /**
     * Returns the wrapped ad without notifying the listener or changing any state.
     */
    public KsNativeAd dispatchClosed() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if(elapsed>1693896836781L){
            System.out.println(""+elapsed+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return data;
    }
}
