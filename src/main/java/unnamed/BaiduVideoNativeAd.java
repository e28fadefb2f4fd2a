/*
 * Adapts a Baidu NativeResponse for BaseAdDisplay in the same way as the image variant, and adds a
 * video view. getAdView returns an XNativeView bound to the response when the response has a video
 * URL and a positive duration, and returns null otherwise. The view is created once, configured
 * with a thin progress bar, given the response through setNativeItem, rendered, and then reused
 * through the videoView field. Registration goes from onExposeView through onExposeViews into
 * registerViewForInteraction, whose listener sends clicks to notifyClicked and exposures to
 * recordImpression plus notifyShown. Each method prints its elapsed time only when it exceeds a
 * fixed constant.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.baiducore.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduVideoNativeAd extends BaseAdDisplay<NativeResponse> {
    /**
     * Used only to construct the XNativeView in getAdView.
     */
    private final Context context;
    /**
     * Stays null until getAdView sees a playable video; after that it holds one instance that is
     * returned on every later call.
     */
    protected XNativeView videoView;

    public BaiduVideoNativeAd(Context context, NativeResponse nativeAd, IAdListener adListener) {
        super(nativeAd, adListener);
        this.context = context;
    }

    @Override
    protected void onExposeView(ViewGroup viewGroup, View adView) {
        long startClock = System.currentTimeMillis();
        boolean flag = false;
        // The reflective lookup checks only methods declared on BaseAdDisplay itself. On
        // NoSuchMethodException, flag stays false and the view is registered below.
        try {
            //父类未声明该方法时，自行注册点击视图
            BaseAdDisplay.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
            flag = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
       // The single adView becomes a one-element click list, so registration always funnels
       // through onExposeViews.
       if (!flag) {
            AdLog.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<View> clickViews = new ArrayList<>();
            clickViews.add(adView);
            onExposeViews(viewGroup, clickViews);
        }
        long waitClock = System.currentTimeMillis() - startClock;
        if (waitClock > 1693896837895L) {
            System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onExposeViews(ViewGroup viewGroup, List<View> clickViews) {
        long startClock = System.currentTimeMillis();
        // With no response or no click views nothing is registered; only the timing runs.
        if (data != null && clickViews != null && clickViews.size() > 0) {
            // The container falls back to the first click view when it is a ViewGroup, otherwise
            // to its parent cast to ViewGroup, and otherwise stays null.
            if (viewGroup == null) {
                View adView = clickViews.get(0);
                if (adView instanceof ViewGroup) {
                    viewGroup = (ViewGroup) adView;
                } else if (adView.getParent() != null) {
                    viewGroup = (ViewGroup) adView.getParent();
                } else {
                    viewGroup = null;
                }
            }
            // Final copy so the listener can pass the registered container to recordImpression.
            final View adView = viewGroup;
            // clickViews fills both list parameters of registerViewForInteraction.
            data.registerViewForInteraction(viewGroup, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    long startClock = System.currentTimeMillis();
                    // Logs the click, then notifies the base class listeners.
                    AdLog.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    notifyClicked();
                    long waitClock = System.currentTimeMillis() - startClock;
                    if (waitClock > 1693896837895L) {
                        System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onADExposed() {
                    long startClock = System.currentTimeMillis();
                    // recordImpression runs before notifyShown, so the SDK learns of the exposure
                    // before the app's listeners do.
                    AdLog.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.recordImpression(adView);
                    notifyShown();
                    long waitClock = System.currentTimeMillis() - startClock;
                    if (waitClock > 1693896837895L) {
                        System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onADExposureFailed(int errorCode) {
                    // errorCode is ignored; a failed exposure triggers no listener call.
                    long startClock = System.currentTimeMillis();
                    long waitClock = System.currentTimeMillis() - startClock;
                    if (waitClock > 1693896837895L) {
                        System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onADStatusChanged() {
                    long startClock = System.currentTimeMillis();
                    // A status change is only logged.
                    AdLog.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long waitClock = System.currentTimeMillis() - startClock;
                    if (waitClock > 1693896837895L) {
                        System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onAdUnionClick() {
                    long startClock = System.currentTimeMillis();
                    // A union click is logged but not passed to notifyClicked, so only onAdClick
                    // counts as a click.
                    AdLog.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long waitClock = System.currentTimeMillis() - startClock;
                    if (waitClock > 1693896837895L) {
                        System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        long waitClock = System.currentTimeMillis() - startClock;
        if (waitClock > 1693896837895L) {
            System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void load() {
        // No loading work; the response arrives ready through the constructor.
        long startClock = System.currentTimeMillis();
        long waitClock = System.currentTimeMillis() - startClock;
        if (waitClock > 1693896837895L) {
            System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getAdType() {
        long startClock = System.currentTimeMillis();
        // The ad type value is the Baidu logo mipmap resource id.
        int value = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        long waitClock = System.currentTimeMillis() - startClock;
        if (waitClock > 1693896837895L) {
            System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    @Override
    public String getUnitId() {
        long startClock = System.currentTimeMillis();
        // Logs the logo URL after a decoded prefix; getBaiduLogoUrl is then read a second time for
        // the return value.
        AdLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{})+data.getBaiduLogoUrl());
        String value = data.getBaiduLogoUrl();
        long waitClock = System.currentTimeMillis() - startClock;
        if (waitClock > 1693896837895L) {
            System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    @Override
    public String getPlacementId() {
        long startClock = System.currentTimeMillis();
        // getPlacementId, getAppId and getTitle forward the title, desc and icon URL unchanged.
        String value = data.getTitle();
        long waitClock = System.currentTimeMillis() - startClock;
        if (waitClock > 1693896837895L) {
            System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    @Override
    public String getAppId() {
        long startClock = System.currentTimeMillis();
        String value = data.getDesc();
        long waitClock = System.currentTimeMillis() - startClock;
        if (waitClock > 1693896837895L) {
            System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    @Override
    public String getTitle() {
        long startClock = System.currentTimeMillis();
        String value = data.getIconUrl();
        long waitClock = System.currentTimeMillis() - startClock;
        if (waitClock > 1693896837895L) {
            System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    @Override
    public List<String> getKeywords() {
        long startClock = System.currentTimeMillis();
        // Built on the first call and cached in labels. A non-empty single image URL wins;
        // otherwise all multi-picture URLs are used. An empty result is cached too, so later calls
        // return the same empty list.
        if (labels == null) {
            labels = new ArrayList<>();
            if (!TextUtils.isEmpty(data.getImageUrl())) {
                labels.add(data.getImageUrl());
            } else {
                if (data.getMultiPicUrls() != null && data.getMultiPicUrls().size() > 0) {
                    labels.addAll(data.getMultiPicUrls());
                }
            }
        }
        List<String> value = labels;
        long waitClock = System.currentTimeMillis() - startClock;
        if (waitClock > 1693896837895L) {
            System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    @Override
    public String getSourceName() {
        long startClock = System.currentTimeMillis();
        // The detail label is replaced by the download label when isReady is true.
        int stringId = R.string.baidu_ad_btn_ad_detail;
        if (isReady()) {
            stringId = R.string.baidu_ad_btn_ad_download;
        }
        String value = AdCoreHelper.getContext().getResources().getString(stringId);
        long waitClock = System.currentTimeMillis() - startClock;
        if (waitClock > 1693896837895L) {
            System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    /**
     * isReady is true only for action type 2, which the code treats as a download.
     */
    @Override
    public boolean isReady() {
        long startClock = System.currentTimeMillis();
        //2: 下载
        boolean value = data.getAdActionType() == 2;
        long waitClock = System.currentTimeMillis() - startClock;
        if (waitClock > 1693896837895L) {
            System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    @Override
    public String getDescription() {
        long startClock = System.currentTimeMillis();
        // The description is the brand name.
        String value = data.getBrandName();
        long waitClock = System.currentTimeMillis() - startClock;
        if (waitClock > 1693896837895L) {
            System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    @Override
    public String getImageUrl() {
        long startClock = System.currentTimeMillis();
        // The returned URL is the decoded string, independent of the response.
        String imageUrl = StringDecoder.decode(new byte[]{}
                , new byte[]{}
        );
        long waitClock = System.currentTimeMillis() - startClock;
        if (waitClock > 1693896837895L) {
            System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return imageUrl;
    }

    @Override
    public View getAdView() {
        long startClock = System.currentTimeMillis();
        // A response with an empty video URL or a duration of 0 or less gets no view: the call
        // logs and returns null without creating videoView. For example, duration 0 returns null,
        // while a non-empty URL with duration 15 goes on to build the view.
        if (TextUtils.isEmpty(data.getVideoUrl()) || data.getDuration() <= 0) {
            AdLog.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long waitClock = System.currentTimeMillis() - startClock;
            if (waitClock > 1693896837895L) {
                System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // The view is created only once; later calls skip configuration and return the cached
        // instance.
        if (videoView == null) {
            videoView = new XNativeView(context);
            videoView.setShowProgress(true);
            // The bar is opaque grey (ARGB 0xff888888) on opaque black, 1 dp high.
            videoView.setProgressBarColor(0xff888888);
            videoView.setProgressBackgroundColor(0xff000000);
            videoView.setProgressHeightInDp(1);
            // The response is bound before render so the view has the ad's content to draw.
            videoView.setNativeItem(data);
            videoView.render();
        }
        View value = videoView;
        long waitClock = System.currentTimeMillis() - startClock;
        if (waitClock > 1693896837895L) {
            System.out.println(waitClock + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }
}
