/*
 * Implements the game-facing bridge methods, each receiving its arguments as a JSONObject. UI and
 * ad work is posted through ThreadUtils2, while ad load results go back to the game as scripts
 * evaluated on the game thread. The banner and video ad helpers are created lazily by their load
 * methods and reused; the matching show and hide calls do nothing until that load has created the
 * helper. Many methods just forward to static helpers on ICocosBridgeHandle, and destroy releases
 * whichever ad helpers exist after the base cleanup.
 */
package com.syvetor.business.cocos.bridge_interface;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.syvetor.business.cocos.feed_display_support.FeedAdBannerManager;
import com.syvetor.business.cocos.feed_display_support.FeedAdBridge;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.net.RequestParamBuilder;
import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.ConfigManager;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityProvider;
import unnamed.GameHost;
import unnamed.LaunchStatusEvent;
import unnamed.ServiceHub;
import unnamed.ThreadUtils2;

import wendu.dsbridge.CompletionHandler;

public class CocosInterfaceImpl extends BaseCocosBridge implements ICocosBridgeHandle {
  /**
   * Stored so hideLoading acts on the dialog that showLoading last returned; sShowLoading receives
   * the previous instance each time.
   */
  private LoadingV2Dialog loadingV2Dialog;
  
  /**
   * Banner helper, null until loadAdView's posted runnable first builds it.
   */
  private FeedAdBannerManager mFeedAdDisplaySupport;
  
  /**
   * Video ad helper, null until loadAdSdk's posted runnable first builds it; showAd depends on it.
   */
  private FeedAdBridge mVideoAdSupport;
  
  /**
   * Resolved once at construction and used to evaluate result scripts in the game.
   */
  private final ICocosService cocosService;
  
  public CocosInterfaceImpl(GameHost gameHost) {
    super(gameHost);
    this.cocosService = ServiceHub.getInstance().getCocosService();
  }
  
  /**
   * Ignores its argument and returns the built request parameters, with the flag set to true, as
   * text.
   */
  @Override
  public String getPheadString(JSONObject jsonObject) {
    return RequestParamBuilder.buildParams(AppHelper.getApplication(), true).toString();
  }
  
  /**
   * Ignores its argument and returns the default code for the current activity.
   */
  public String getHost(JSONObject jsonObject) {
    return RequestParamBuilder.getDefaultCode(ActivityProvider.getActivity());
  }
  
  @Override
  public void loadAdView(final JSONObject jsonObject) {
    // A game page is required because the banner is built inside its container.
    if (jsonObject == null || this.mGamePage == null)
      return; 
    ThreadUtils2.post(new Runnable() {
          public void run() {
            // The null check runs inside the posted runnable, so the banner helper is built once
            // and then reused by later loads.
            if (CocosInterfaceImpl.this.mFeedAdDisplaySupport == null)
              CocosInterfaceImpl.this.mFeedAdDisplaySupport = new FeedAdBannerManager(CocosInterfaceImpl.this.mGamePage.getContainer(), CocosInterfaceImpl.this.getActivity()); 
            try {
              // The result is placed between two decoded fragments and evaluated on the game
              // thread; if the page is gone by then, the result is dropped.
              CocosInterfaceImpl.this.mFeedAdDisplaySupport.loadAd(jsonObject, result -> {
                    if (CocosInterfaceImpl.this.mGamePage != null)
                      CocosInterfaceImpl.this.mGamePage.runOnGameThread(new Runnable() {
                            public void run() { CocosInterfaceImpl.this.cocosService.evaluateScript(StringDecoder.decode(new byte[]{}, new byte[]{}) + result + StringDecoder.decode(new byte[]{}, new byte[]{})); }
                          }); 
                  });
            } catch (Exception exception) {}
          }
        });
  }
  
  @Override
  public void showAdView(final JSONObject jsonObject) {
    // Ignored until loadAdView has built the banner helper.
    if (this.mFeedAdDisplaySupport == null || jsonObject == null)
      return; 
    ThreadUtils2.post(new Runnable() {
          // Applies the layout described by the JSON to the existing banner.
          public void run() { CocosInterfaceImpl.this.mFeedAdDisplaySupport.updateLayout(jsonObject); }
        });
  }
  
  @Override
  public void hideAdView(final JSONObject jsonObject) {
    if (this.mFeedAdDisplaySupport == null || jsonObject == null)
      return; 
    ThreadUtils2.post(new Runnable() {
          public void run() {
            try {
              // Passes the JSON to the banner helper's showAd; errors are printed and the runnable
              // ends normally.
              CocosInterfaceImpl.this.mFeedAdDisplaySupport.showAd(jsonObject);
            } catch (Exception exception) {
              exception.printStackTrace();
            } 
          }
        });
  }
  
  @Override
  public void loadAdSdk(final JSONObject jsonObject, final CompletionHandler handler) {
    // An activity is needed because the video helper is constructed from it.
    if (getActivity() == null || jsonObject == null)
      return; 
    ThreadUtils2.post(new Runnable() {
          public void run() {
            if (CocosInterfaceImpl.this.mVideoAdSupport == null)
              CocosInterfaceImpl.this.mVideoAdSupport = new FeedAdBridge(CocosInterfaceImpl.this.getActivity()); 
            try {
              // Same result path as loadAdView: the result is wrapped in decoded fragments and
              // evaluated on the game thread while the page exists.
              CocosInterfaceImpl.this.mVideoAdSupport.loadAd(jsonObject, result -> {
                    if (CocosInterfaceImpl.this.mGamePage != null)
                      CocosInterfaceImpl.this.mGamePage.runOnGameThread(new Runnable() {
                            public void run() { CocosInterfaceImpl.this.cocosService.evaluateScript(StringDecoder.decode(new byte[]{}, new byte[]{}) + result + StringDecoder.decode(new byte[]{}, new byte[]{})); }
                          }); 
                  });
            } catch (JSONException jsonException) {}
          }
        });
  }
  
  @Override
  public void showAd(final JSONObject jsonObject) {
    // Ignored until loadAdSdk has built the video helper.
    if (this.mVideoAdSupport == null || jsonObject == null)
      return; 
    ThreadUtils2.post(new Runnable() {
          public void run() {
            try {
              CocosInterfaceImpl.this.mVideoAdSupport.showLoadedAd(jsonObject);
            } catch (JSONException jsonException) {}
          }
        });
  }
  
  @Override
  public String getNetworkState(JSONObject jsonObject) { return ICocosBridgeHandle.sGetNetworkState(); }
  
  /**
   * Completes the handler at once with the same value that getNetworkState returns.
   */
  @Override
  public void getNetworkStateCompletionHandler(JSONObject jsonObject, CompletionHandler handler) { handler.complete(ICocosBridgeHandle.sGetNetworkState()); }
  
  @Override
  public void openByBrowser(JSONObject jsonObject, CompletionHandler handler) {
    ICocosBridgeHandle.sOpenByBrowser(this.mGamePage.getActivity(), jsonObject, handler);
  }
  
  @Override
  public void showNoNetworkDialog(JSONObject jsonObject, final CompletionHandler handler) {
    // The dialog is opened from the posted runnable, and the handler is passed along for the
    // dialog helper to complete.
    ThreadUtils2.post(new Runnable() {
          public void run() {
            ICocosBridgeHandle.sShowNoNetworkDialog(CocosInterfaceImpl.this.mGamePage.getActivity(), handler);
          }
        });
  }
  
  /**
   * The handler is carried inside a LaunchStatusEvent on the default EventBus, so completion
   * depends on a subscriber to that event.
   */
  @Override
  public void getLaunchStatus(JSONObject jsonObject, CompletionHandler handler) { EventBus.getDefault().post(new LaunchStatusEvent(handler)); }
  
  @Override
  public void close(JSONObject jsonObject) { ThreadUtils2.post(new Runnable() {
          public void run() { CocosInterfaceImpl.this.mGamePage.getActivity().finish(); }
        }); }
  
  @Override
  public void enableOnBackpressed(JSONObject jsonObject) {
    if (jsonObject == null)
      return; 
    // A missing key or a value that cannot be read as a boolean counts as false.
    final boolean value = jsonObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    ThreadUtils2.post(new Runnable() {
          public void run() { CocosInterfaceImpl.this.mGamePage.enableOnBackPressed(value); }
        }, false);
  }
  
  @Override
  public void enableOnResumeOnPause(JSONObject jsonObject) {
    if (jsonObject == null)
      return; 
    final boolean value = jsonObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    ThreadUtils2.post(new Runnable() {
          // The page is told whether to call back on resume and pause, with the flag read the same
          // way as in enableOnBackpressed.
          public void run() { CocosInterfaceImpl.this.mGamePage.callbackWhenResumAndPause(value); }
        }, false);
  }
  
  @Override
  public boolean isAppInstall(JSONObject jsonObject) { return ICocosBridgeHandle.sIsAppinstall(jsonObject); }
  
  @Override
  public void toast(JSONObject jsonObject) { ICocosBridgeHandle.sTosat(jsonObject); }
  
  @Override
  public void launch(JSONObject jsonObject) {
    // Once navigation arrives, the game page closes itself through close, which ignores its
    // argument.
    ICocosBridgeHandle.sLaunch(jsonObject, new NavCallback() {
          @Override
          public void onArrival(Postcard postcard) { CocosInterfaceImpl.this.close(null); }
        });
  }
  
  @Override
  public void showLoading(final JSONObject jsonObject) { ThreadUtils2.post(new Runnable() {
          // The returned dialog replaces the stored one, so repeated calls hand the previous
          // instance back to the helper.
          public void run() { CocosInterfaceImpl.this.loadingV2Dialog = ICocosBridgeHandle.sShowLoading(CocosInterfaceImpl.this.mGamePage.getActivity(), CocosInterfaceImpl.this.loadingV2Dialog, jsonObject); }
        }); }
  
  @Override
  public void hideLoading(JSONObject jsonObject) { ThreadUtils2.post(new Runnable() {
          // Passes the stored dialog, which is still null if showLoading has never run.
          public void run() { ICocosBridgeHandle.sHideLoading(CocosInterfaceImpl.this.loadingV2Dialog); }
        }); }
  
  @Override
  public String getItem(JSONObject jsonObject) { return ICocosBridgeHandle.sGetItem(jsonObject); }
  
  @Override
  public boolean setItem(JSONObject jsonObject) { return ICocosBridgeHandle.sSetItem(jsonObject); }
  
  @Override
  public void removeItem(JSONObject jsonObject) { ICocosBridgeHandle.sRemoveItem(jsonObject); }
  
  @Override
  public double notchHeight(JSONObject jsonObject) { return ICocosBridgeHandle.sNotchHeight(this.mGamePage.getActivity()); }
  
  @Override
  public String userInfo(JSONObject jsonObject) { return ICocosBridgeHandle.sUserInfo(); }
  
  /**
   * Answers from the config manager's first-run-pending flag and ignores the JSON.
   */
  @Override
  public boolean isCloseAd(JSONObject jsonObject) { return ConfigManager.getInstance().isFirstRunPending(); }
  
  @Override
  public void downloadApk(JSONObject jsonObject) { ICocosBridgeHandle.sDownloadApk(jsonObject); }
  
  @Override
  public void downloadApkByProgressRate(JSONObject jsonObject, CompletionHandler handler) { ICocosBridgeHandle.sDownloadApkByProgressRate(jsonObject, handler); }
  
  @Override
  public void downloadedApkFileList(JSONObject jsonObject, CompletionHandler handler) { ICocosBridgeHandle.sDownloadApkFile(jsonObject, handler); }
  
  @Override
  public String saveDateForCompress(JSONObject jsonObject) { return ICocosBridgeHandle.sSaveDateForCompress(jsonObject); }
  
  @Override
  public void vibrate(JSONObject jsonObject) { ICocosBridgeHandle.sVibrate(jsonObject); }
  
  /**
   * Sends an analytics event whose name and properties are read from two decoded keys; jsonObject
   * must not be null.
   */
  public void track(JSONObject jsonObject) { SensorsDataAPI.sharedInstance().track(jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}))); }
  
  @Override
  public void destroy() {
    // Base cleanup runs first, then each ad helper that was created is released; a helper that was
    // never built is skipped.
    super.destroy();
    if (this.mFeedAdDisplaySupport != null)
      this.mFeedAdDisplaySupport.destroy(); 
    if (this.mVideoAdSupport != null)
      this.mVideoAdSupport.release(); 
  }
}
