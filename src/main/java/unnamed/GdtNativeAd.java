/*
 * Adapts a unified native ad object from the com.qq.e ads SDK to the BaseAdDisplay contract: the
 * getters read text, icon and image data from the wrapped ad, and getAdView creates a MediaView
 * only for one pattern type. Exposure runs through onExposeViews. It finds or creates a
 * NativeAdContainer above the caller's view, binds the ad to it, and forwards SDK exposure and
 * click callbacks to notifyShown and notifyClicked. It also reports SDK errors to
 * StatisticsManager. The mediaView field links the two paths: getAdView must run before exposure
 * for a video to be bound, because onExposeViews only binds a MediaView that already exists.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.statistics.StatisticsManager;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeAd extends BaseAdDisplay<NativeUnifiedADData> {

    /**
     * Side length of the click-area view placed in a newly created container: 15 dp converted to
     * pixels once, when the class loads.
     */
    private static final int PADDING_PX = DensityUtils2.dpToPx(15.0F);

    /**
     * appId, posId and adTag are read only when an SDK error is reported, as identifiers passed
     * with the upload.
     */
    private final String appId;
    private final String posId;
    private final String adTag;
    /**
     * Created lazily by getAdView and later bound by onExposeViews; it stays null unless getAdView
     * ran for an ad of the matching pattern type.
     */
    private MediaView mediaView;
    /**
     * May be null from the constructor; onExposeViews then builds a default option and stores it
     * here, so later bindings reuse it.
     */
    private VideoOption videoOption;

    public GdtNativeAd(NativeUnifiedADData baiduNativeAd, VideoOption videoOption, String appId, String posId, String adTag, IAdListener adListener) {
        super(baiduNativeAd, adListener);
        this.appId = appId;
        this.posId = posId;
        this.adTag = adTag;
        this.videoOption = videoOption;
    }

    /**
     * Leaves the video option null, so a default one is built at binding time.
     */
    public GdtNativeAd(NativeUnifiedADData baiduNativeAd, String appId, String posId, String adTag, IAdListener adListener) {
        this(baiduNativeAd, null, appId, posId, adTag, adListener);
    }

    /**
     * Single-view entry point. It uses reflection to ask whether BaseAdDisplay itself declares a
     * method with the decoded name taking (ViewGroup, List). Only when that lookup throws
     * NoSuchMethodException does it log a warning and wrap targetView in a one-element list for
     * onExposeViews. When the method is found, nothing is bound here.
     */
    @Override
    protected void onExposeView(ViewGroup containerView, View targetView) {
        long sct = System.currentTimeMillis();

        boolean hasMethod = false;
        try {
            BaseAdDisplay.class.getDeclaredMethod(StringDecoder.decode(new byte[]{},new byte[]{}),ViewGroup.class,List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        if (!hasMethod) {
            AppLogger.logWarning(null, StringDecoder.decode(new byte[]{},new byte[]{}));
            List<View> views = new ArrayList<>();
            views.add(targetView);
            onExposeViews(containerView, views);
        }
        long time = System.currentTimeMillis();
        if ( time-sct> 1693896839073L) {
            System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Binds the ad for exposure and clicks. It requires a non-null container; with a null one it
     * returns without binding, so no shown or clicked notification can follow.
     */
    @Override
    protected void onExposeViews(ViewGroup containerView, List<View> targetViews) {
        long sct = System.currentTimeMillis();

        if (containerView == null) {
            //containerView也没有，无法曝光
            long time = System.currentTimeMillis();
            if ( time-sct> 1693896839073L) {
                System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        Context context = containerView.getContext();
        // Reuses an SDK container already present among the ancestors, so the ad is bound inside
        // the layout the caller built rather than into a new wrapper.
        NativeAdContainer adContainer = findAdContainer(containerView);
        List<View> clickViews;
        // No container above: a new one is added to fill containerView, and a small view in its
        // corner becomes the only registered click view. targetViews must hold at least one view
        // here, since get(0) throws on an empty list.
        if (adContainer == null) {
            adContainer = new NativeAdContainer(context);
            containerView.addView(adContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            View clickAreaTopView = new View(context);
            clickViews = new ArrayList<>();
            clickViews.add(clickAreaTopView);
            adContainer.addView(clickAreaTopView, PADDING_PX, PADDING_PX);

            // Only the first target view gets the forwarding listener; any further targets stay
            // unregistered in this branch.
            View firstView = targetViews.get(0);

            // forward clicks on the first target view to the registered click area
            firstView.setOnClickListener(v->triggerClick(clickAreaTopView,v));

        } else {
            // With an existing container, the caller's views are registered with the SDK directly
            // as click views.
            clickViews = targetViews;
        }
        //绑定曝光接口
        AppLogger.logInfo(null, StringDecoder.decode(new byte[]{},new byte[]{}) + targetViews.size());
        // adContainer is the view handed to the SDK for exposure. clickViews is either the single
        // corner view or the caller's targets, as chosen above.
        data.bindAdToView(context, adContainer, null, clickViews);
        // Exposure and click callbacks are forwarded to the base class notifications. Errors are
        // only uploaded to statistics and never reach the ad listener here. Status changes are
        // ignored.
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                long sct = System.currentTimeMillis();

                notifyShown();

                long time = System.currentTimeMillis();
                if ( time-sct> 1693896839072L) {
                    System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onADClicked() {
                long sct = System.currentTimeMillis();

                notifyClicked();

                long time = System.currentTimeMillis();
                if ( time-sct> 1693896839072L) {
                    System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onADError(AdError adError) {
                long sct = System.currentTimeMillis();

                // The reason text joins the error code, a decoded separator and the SDK message.
                // The constant 1 is passed unchanged, together with appId, posId and adTag.
                String reason = adError.getErrorCode() + StringDecoder.decode(new byte[]{},new byte[]{}) + adError.getErrorMsg();
                StatisticsManager.getInstance(AdCoreHelper.getContext()).uploadAdError(1, appId, posId, adTag, reason);

                long time = System.currentTimeMillis();
                if ( time-sct> 1693896839072L) {
                    System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onADStatusChanged() {
                long sct = System.currentTimeMillis();

                long time = System.currentTimeMillis();
                if ( time-sct> 1693896839072L) {
                    System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        });

        // A MediaView exists only if getAdView was called earlier for an ad of the matching
        // pattern type; otherwise no media binding happens. None of the video callbacks below act
        // on their events.
        if (mediaView != null) {
            if (videoOption == null) {
                videoOption = new VideoOption.Builder()
                        .build();
            }
            data.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    long sct = System.currentTimeMillis();

                    long time = System.currentTimeMillis();
                    if ( time-sct> 1693896839072L) {
                        System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }

                @Override
                public void onVideoLoading() {
                    long sct = System.currentTimeMillis();

                    long time = System.currentTimeMillis();
                    if ( time-sct> 1693896839072L) {
                        System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }

                @Override
                public void onVideoReady() {
                    long sct = System.currentTimeMillis();

                    long time = System.currentTimeMillis();
                    if ( time-sct> 1693896839072L) {
                        System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }

                @Override
                public void onVideoLoaded(int i) {
                    long sct = System.currentTimeMillis();

                    long time = System.currentTimeMillis();
                    if ( time-sct> 1693896839072L) {
                        System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }

                @Override
                public void onVideoStart() {
                    long sct = System.currentTimeMillis();

                    long time = System.currentTimeMillis();
                    if ( time-sct> 1693896839072L) {
                        System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }

                @Override
                public void onVideoPause() {
                    long sct = System.currentTimeMillis();

                    long time = System.currentTimeMillis();
                    if ( time-sct> 1693896839072L) {
                        System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }

                @Override
                public void onVideoResume() {
                    long sct = System.currentTimeMillis();

                    long time = System.currentTimeMillis();
                    if ( time-sct> 1693896839072L) {
                        System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }

                @Override
                public void onVideoCompleted() {
                    long sct = System.currentTimeMillis();

                    long time = System.currentTimeMillis();
                    if ( time-sct> 1693896839072L) {
                        System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    long sct = System.currentTimeMillis();

                    long time = System.currentTimeMillis();
                    if ( time-sct> 1693896839072L) {
                        System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }

                @Override
                public void onVideoStop() {
                    long sct = System.currentTimeMillis();

                    long time = System.currentTimeMillis();
                    if ( time-sct> 1693896839072L) {
                        System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }

                @Override
                public void onVideoClicked() {
                    long sct = System.currentTimeMillis();

                    long time = System.currentTimeMillis();
                    if ( time-sct> 1693896839072L) {
                        System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                }

            });
        }
        long time = System.currentTimeMillis();
        if ( time-sct> 1693896839073L) {
            System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Relays a tap on the caller's first target view. performClick on the registered corner view
     * runs whatever click handling is attached to it, and the tap is then recorded for the
     * caller's view with the Sensors Data auto-track helper.
     */
    private static void triggerClick(View target, View v) {
        long sct = System.currentTimeMillis();
        target.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        long time = System.currentTimeMillis();
        if ( time-sct> 1693896839073L) {
            System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Walks up from the parent of containerView, not from containerView itself, checking at most
     * six ancestors (levels 0 to 5). Example: if the NativeAdContainer is the grandparent, level 0
     * tests the parent and moves up, and level 1 returns it. Returns null on reaching the root or
     * after the sixth check.
     */
    private NativeAdContainer findAdContainer(ViewGroup containerView) {
        long sct = System.currentTimeMillis();

        ViewParent parent = containerView.getParent();
        for (int level = 0; level <= 5; level++) {
            if (parent instanceof NativeAdContainer) {
                NativeAdContainer containerView1 = (NativeAdContainer) parent;
                long time = System.currentTimeMillis();
                if (time - sct > 1693896839073L) {
                    System.out.println(time - sct + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return containerView1;
            }
            // getParent yields null above the root; stopping here avoids calling getParent on
            // null.
            if (parent == null) {
                break;
            }
            parent = parent.getParent();
        }

        long time = System.currentTimeMillis();
        if ( time-sct> 1693896839073L) {
            System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return null;
    }

    /**
     * Loads nothing: it destroys the wrapped ad if present and ignores any exception thrown while
     * doing so. data is not cleared afterwards.
     */
    @Override
    public void load() {
        long sct = System.currentTimeMillis();

        if (data != null) {
            try {
                data.destroy();
            } catch (Exception e) {

            }
        }
        long time = System.currentTimeMillis();
        if ( time-sct> 1693896839073L) {
            System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    public int getAdType() {
        long sct = System.currentTimeMillis();

        long time = System.currentTimeMillis();
        if ( time-sct> 1693896839073L) {
            System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return 0;
    }

    /**
     * Returns the app name from the ad's app info when that info exists and the name is non-empty,
     * otherwise the ad title.
     */
    @Override
    public String getPlacementId() {
        long sct = System.currentTimeMillis();

        if (data.getAppMiitInfo() != null && !TextUtils.isEmpty(data.getAppMiitInfo().getAppName())) {
            String appName = data.getAppMiitInfo().getAppName();
            long time = System.currentTimeMillis();
            if ( time-sct> 1693896839073L) {
                System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return appName;
        }
        String title = data.getTitle();
        long time = System.currentTimeMillis();
        if ( time-sct> 1693896839073L) {
            System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return title;
    }

    /**
     * Returns the wrapped ad's description text.
     */
    @Override
    public String getAppId() {
        long sct = System.currentTimeMillis();

        String desc = data.getDesc();

        long time = System.currentTimeMillis();
        if ( time-sct> 1693896839073L) {
            System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return desc;
    }

    /**
     * Returns the wrapped ad's icon URL.
     */
    @Override
    public String getTitle() {
        long sct = System.currentTimeMillis();

        String iconUrl = data.getIconUrl();

        long time = System.currentTimeMillis();
        if ( time-sct> 1693896839073L) {
            System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return iconUrl;
    }

    /**
     * Builds the list once into the inherited labels field and returns that same list on later
     * calls. It holds every entry of the ad's image list or, when that list is null or empty, only
     * the single image URL.
     */
    @Override
    public List<String> getKeywords() {
        long sct = System.currentTimeMillis();

        if (labels == null) {
            labels = new ArrayList<>();
            List<String> imgList = data.getImgList();
            if (imgList == null || imgList.isEmpty()) {
                labels.add(data.getImgUrl());
            } else {
                labels.addAll(imgList);
            }
        }
        long time = System.currentTimeMillis();
        if ( time-sct> 1693896839073L) {
            System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return labels;
    }

    /**
     * Returns a fixed decoded string, the same on each call.
     */
    @Override
    public String getSourceName() {
        long sct = System.currentTimeMillis();

        String s = StringDecoder.decode(new byte[]{},new byte[]{});

        long time = System.currentTimeMillis();
        if ( time-sct> 1693896839073L) {
            System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return s;
    }

    /**
     * Reports whether the wrapped ad is an app ad; no loading state is checked.
     */
    @Override
    public boolean isReady() {
        long sct = System.currentTimeMillis();

        boolean appAd = data.isAppAd();

        long time = System.currentTimeMillis();
        if ( time-sct> 1693896839073L) {
            System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return appAd;
    }

    /**
     * Returns the ad title, the same value getPlacementId falls back to.
     */
    @Override
    public String getDescription() {
        long sct = System.currentTimeMillis();

        String title = data.getTitle();

        long time = System.currentTimeMillis();
        if ( time-sct> 1693896839073L) {
            System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return title;
    }

    /**
     * Returns a fixed decoded string rather than a URL read from the ad.
     */
    @Override
    public String getImageUrl() {
        long sct = System.currentTimeMillis();

        String s = StringDecoder.decode(new byte[]{},new byte[]{});

        long time = System.currentTimeMillis();
        if ( time-sct> 1693896839073L) {
            System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return s;
    }


    /**
     * Only an ad whose pattern type is 2 gets a view: one MediaView, created with
     * AdCoreHelper.getContext() on the first call and returned again afterwards. Any other pattern
     * type gets null, and onExposeViews then binds no media.
     */
    @Override
    public View getAdView() {
        long sct = System.currentTimeMillis();

        if (data.getAdPatternType() == 2) {
            if (mediaView == null) {
                mediaView = new MediaView(AdCoreHelper.getContext());
            }
            MediaView view = mediaView;

            long time = System.currentTimeMillis();
            if ( time-sct> 1693896839073L) {
                System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return view;
        }
        long time = System.currentTimeMillis();
        if ( time-sct> 1693896839073L) {
            System.out.println(time-sct + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return null;
    }

}
