/*
 * Shows a share panel for web content described by a JSON string and sends it to one of five
 * social platforms through the UMShareAPI SDK. onCreate sets the layout and initView parses
 * sharecontent into mShareBean, closing the activity if the text is null or cannot be parsed. Each
 * platform button goes through onClick, which checks that the target can be used, builds a
 * ShareAction whose web media comes from loadContent, and passes it to doShare with
 * umAuthListener. The listener toasts the platform name on success, failure and cancel, while
 * onActivityResult and onDestroy forward results to the SDK and release it.
 */
package com.syvetor.business.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.R;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URLDecoder;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    private View bgLayout;

    private View shareLayout;

    /**
     * JSON text describing the share; initView parses it with fastjson into ShareBean, and the
     * matching injector class may replace this default with an intent extra.
     */
    @Autowired
    String sharecontent = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Stays null when sharecontent was null or failed to parse; onClick then only records the
     * click and returns without sharing.
     */
    private ShareBean mShareBean;

    /**
     * Passed to every doShare call; each non-empty callback builds its toast from getShareName
     * plus a decoded suffix, so unknown platforms show their enum name.
     */
    private UMShareListener umAuthListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils2.makeText(ShareActivity.this, getShareName(platform) + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils2.makeText(ShareActivity.this, getShareName(platform) + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils2.makeText(ShareActivity.this, getShareName(platform) + StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected boolean isNeedTranslateBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every panel view by id
        // and would get null otherwise.
        setContentView(R.layout.account_activity_share);
        initView();
    }

    private void initView() {
        bgLayout = findViewById(R.id.shareBgLayout);
        // Tapping the background outside the panel closes the activity, and the click is then
        // reported to the Sensors analytics helper.
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shareLayout = findViewById(R.id.shareLayout);
        // finish() only schedules the close, so the platform listeners below are still attached;
        // onClick guards against the resulting null mShareBean.
        try {
            if (sharecontent != null) {
                mShareBean = JSON.parseObject(sharecontent, ShareBean.class);
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
        findViewById(R.id.wechatLayout).setOnClickListener(this);
        findViewById(R.id.wechatcircleLayout).setOnClickListener(this);
        findViewById(R.id.qqLayout).setOnClickListener(this);
        findViewById(R.id.qqzoneLayout).setOnClickListener(this);
        findViewById(R.id.sinaLayout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        SHARE_MEDIA shareMedia;
        ShareAction shareAction = new ShareAction(this);
        ShareContent shareContent = new ShareContent();
        // The ShareAction and ShareContent above are created before this check, but with no parsed
        // bean nothing is shared.
        if (mShareBean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (id == R.id.wechatLayout) {
            // The two WeChat targets are gated by AppHelper.hasContactsPermission, while the QQ,
            // QZone and Sina targets are gated by whether the SDK reports the app as installed.
            // When a check fails only a toast is shown and the action keeps no platform.
            if (AppHelper.hasContactsPermission(this)) {
                shareMedia = SHARE_MEDIA.WEIXIN;
                shareAction.setPlatform(shareMedia);
            } else {
                ToastUtils2.showToast(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else if (id == R.id.wechatcircleLayout) {
            if (AppHelper.hasContactsPermission(this)) {
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                shareAction.setPlatform(shareMedia);
            } else {
                ToastUtils2.showToast(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else if (id == R.id.qqLayout) {
            boolean isInstall = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ);
            if (isInstall) {
                shareMedia = SHARE_MEDIA.QQ;
                shareAction.setPlatform(shareMedia);
            } else {
                ToastUtils2.showToast(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else if (id == R.id.qqzoneLayout) {
            boolean isInstall = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QZONE);
            if (isInstall) {
                shareMedia = SHARE_MEDIA.QZONE;
                shareAction.setPlatform(shareMedia);
            } else {
                ToastUtils2.showToast(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else if (id == R.id.sinaLayout) {
            boolean isInstall = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA);
            if (isInstall) {
                shareMedia = SHARE_MEDIA.SINA;
                shareAction.setPlatform(shareMedia);
            } else {
                ToastUtils2.showToast(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        // The content object is attached first and filled by loadContent afterwards; if
        // loadContent returns early, mMedia stays unset.
        shareAction.setShareContent(shareContent);
        loadContent(shareContent);
        try {
            // Any exception thrown while starting the share is printed and swallowed, so a failed
            // start still reaches the click tracking below.
            UMShareAPI.get(this).doShare(this, shareAction, umAuthListener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * @see android.app.Activity#onActivityResult(int, int, Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the SDK so it can finish a share flow that returned through
        // another app's activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Percent-decodes the bean's web URL with the charset name from StringDecoder, so an escape
     * such as %2F turns back into a slash. If decoding throws, for example on a null URL, the
     * method returns and leaves mMedia unset. Otherwise it builds a UMWeb with the bean's title
     * and description, and adds a thumbnail only when the icon URL is non-empty.
     */
    private void loadContent(ShareContent content) {
        ShareBean shareBean = mShareBean;
        String webUrl = null;
        try {
            webUrl = URLDecoder.decode(shareBean.getWebUrl(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        UMWeb web = new UMWeb(webUrl);
        web.setDescription(shareBean.getContent());
        web.setTitle(shareBean.getTitle());
        if (!TextUtils.isEmpty(shareBean.getIconUrl())) {
            web.setThumb(new UMImage(getApplicationContext(), shareBean.getIconUrl()));
        }
        content.mMedia = web;
    }

    /**
     * Maps the five supported platforms to decoded display names and falls back to the enum's
     * toString for any other platform passed by the SDK.
     */
    private String getShareName(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (platform == SHARE_MEDIA.SINA) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (platform == SHARE_MEDIA.QZONE) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (platform == SHARE_MEDIA.QQ) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return platform.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK's resources held for this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }
}
