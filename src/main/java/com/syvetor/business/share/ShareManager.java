/*
 * Shares web pages, plain text or bitmaps to one platform through UMShareAPI from a single
 * process-wide instance, then records each share with Sensors analytics. Callers chain setters
 * that return the same instance: setContext with an Activity, setShareJson or setShareBean for the
 * content, setShareType for the platform code, and setSource for the analytics field, and then
 * they call one share method. All state lives in that instance, so it carries over between shares
 * until it is overwritten, and clearContext drops the Activity. Each share method picks the
 * platform with selectPlatform, fills a ShareContent, calls doShare and tracks an event holding
 * the share type name and the source.
 */
package com.syvetor.business.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.statistics.StatKeys;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareManager {

    /**
     * Integer platform codes read by selectPlatform and getShareTypeName; a code outside 1 to 5
     * sets no platform.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_WECHAT_CIRCLE = 2;
    public static final int TYPE_QQ = 3;
    public static final int TYPE_QZONE = 4;
    public static final int TYPE_SINA = 5;

    /**
     * Created on the first call to getInstance and kept for the life of the process, so fields set
     * by one caller are seen by the next.
     */
    private static ShareManager instance;
    private String shareJson;
    private ShareBean shareBean;
    private int shareType = TYPE_WECHAT;
    private String source;
    /**
     * Must be an Activity, because every share method casts it to one; it is kept until
     * clearContext or the next setContext.
     */
    private Context context;

    private ShareManager() {

    }

    public ShareManager setContext(Context context) {
        this.context = context;
        // Returns the singleton rather than this; the two are the same object, because the
        // constructor is private and only getInstance creates it.
        return getInstance();
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }

        return instance;
    }

    public ShareManager setShareJson(String shareJson) {
        this.shareJson = shareJson;
        // Null or empty JSON leaves the previously parsed bean in place, so setShareJson("") after
        // an earlier share reuses the old content. Malformed JSON lets the fastjson exception
        // reach the caller.
        if (!TextUtils.isEmpty(shareJson)) {
            this.shareBean = JSON.parseObject(shareJson, ShareBean.class);
        }
        return getInstance();
    }

    /**
     * 如果其他地方已经封装好了ShareBean，可以直接复用，不必通过ShareManager临时执行构建
     */
    public ShareManager setShareBean(ShareBean shareBean) {
        // Only the bean changes here and shareJson is left as it was, so shareText still needs a
        // non-empty JSON string from an earlier setShareJson call.
        this.shareBean = shareBean;
        return getInstance();
    }

    public ShareManager setShareType(int shareType) {
        this.shareType = shareType;
        return getInstance();
    }

    /**
     * 分享来源
     */
    public ShareManager setSource(String source) {
        this.source = source;
        return getInstance();
    }

    public void shareWeb(UMShareListener listener) {
        // A missing context or bean skips the share and the analytics event, and only logs an
        // error.
        if (context != null && shareBean != null) {
            ShareAction shareAction = new ShareAction((Activity) context);
            ShareContent shareContent = new ShareContent();
            shareAction.setShareContent(shareContent);
            // The bean is read once into a local variable, and setWebContent builds the web media
            // from that copy.
            ShareBean shareBean = this.shareBean;
            selectPlatform(shareAction);
            setWebContent(shareContent, shareBean);
            UMShareAPI.get(context).doShare((Activity) context, shareAction, listener);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StatKeys.SHARE_TYPE, getShareTypeName());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
            return;
        }
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void shareText(UMShareListener listener) {
        // Besides a context and a bean, this path needs non-empty shareJson, and it sends only the
        // bean's content as text.
        if (context != null && shareBean != null && !TextUtils.isEmpty(shareJson)) {
            ShareAction shareAction = new ShareAction((Activity) context);
            shareAction.withText(shareBean.getContent());
            selectPlatform(shareAction);
            UMShareAPI.get(context).doShare((Activity) context, shareAction, listener);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StatKeys.SHARE_TYPE, getShareTypeName());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
            return;
        }
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void shareImage(Bitmap image, Bitmap thumb, UMShareListener listener) {
        // Only the context is checked; the bitmaps are used directly and the share bean plays no
        // part in image shares.
        if (context == null) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        ShareAction shareAction = new ShareAction((Activity) context);
        ShareContent shareContent = new ShareContent();
        shareAction.setShareContent(shareContent);
        selectPlatform(shareAction);
        setImageContent(shareContent, image, thumb);
        UMShareAPI.get(context).doShare((Activity) context, shareAction, listener);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StatKeys.SHARE_TYPE, getShareTypeName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
    }

    public void setImageContent(ShareContent shareContent, Bitmap image, Bitmap thumb) {
        UMImage umImage = new UMImage(context, image);
        // Falls back to the main image when no separate thumbnail is given
        if (thumb != null) {
            umImage.setThumb(new UMImage(context, thumb));
        } else {
            umImage.setThumb(new UMImage(context, image));
        }
        shareContent.mMedia = umImage;
    }

    /**
     * Unlike ShareActivity.loadContent, a decoding failure does not stop this method: the UMWeb is
     * still built, with a null URL, and the title and description are still set.
     */
    public void setWebContent(ShareContent shareContent, ShareBean shareBean) {
        String url = null;
        try {
            url = URLDecoder.decode(shareBean.getWebUrl(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(shareBean.getTitle());
        web.setDescription(shareBean.getContent());
        if (!TextUtils.isEmpty(shareBean.getIconUrl())) {
            web.setThumb(new UMImage(context, shareBean.getIconUrl()));
        }
        shareContent.mMedia = web;
    }

    private void selectPlatform(ShareAction shareAction) {
        // shareType 0 or any other unmatched code falls through every case and leaves the action
        // without a platform. A failed permission or install check shows a toast instead.
        switch (shareType) {
            case TYPE_WECHAT:
                if (AppHelper.hasContactsPermission(context)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_WECHAT_CIRCLE:
                if (AppHelper.hasContactsPermission(context)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_QQ:
                // isInstall is declared in this case and reassigned in the later ones, which Java
                // permits because a switch body forms a single scope.
                boolean isInstall = UMShareAPI.get(context).isInstall((Activity)context, SHARE_MEDIA.QQ);
                if (isInstall) {
                    shareAction.setPlatform(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_QZONE:
                isInstall = UMShareAPI.get(context).isInstall((Activity)context, SHARE_MEDIA.QZONE);
                if (isInstall) {
                    shareAction.setPlatform(SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            case TYPE_SINA:
                isInstall = UMShareAPI.get(context).isInstall((Activity)context, SHARE_MEDIA.SINA);
                if (isInstall) {
                    shareAction.setPlatform(SHARE_MEDIA.SINA);
                } else {
                    ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
        }
    }

    private String getShareTypeName() {
        // TYPE_QZONE has no case here, so QZone shares are tracked with the same fallback name as
        // TYPE_UNKNOWN.
        switch (shareType) {
            case TYPE_WECHAT:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_WECHAT_CIRCLE:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_QQ:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_SINA:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public void clearContext() {
        // Drops the Activity reference so the singleton does not keep it. Later share calls log
        // and return until setContext is called again.
        this.context = null;
    }

    /**
     * shareType
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {}
}
