package com.syvetor.business.fragment;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.syvetor.business.R;
import com.syvetor.business.cocos.bridge.CocosBridgeHandle;
import com.syvetor.business.cocos.bridge_interface.CocosInterfaceImpl;
import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.business.view.FeedAdContainerView;

import unnamed.ServiceHub;
import unnamed.ThreadUtils2;

import wendu.dsbridge.DWebView;

/** The game page: a web view running the Cocos game, the feed-ad layer over it, and the bridge the game calls. */
public class CocosGameFragment extends CocosBaseFragment implements ICocosService {

    /** The Cocos game content is not part of this project: the page loads a blank placeholder. */
    private static final String GAME_PAGE = "about:blank";

    private DWebView gameView;
    private FeedAdContainerView adContainer;
    private CocosInterfaceImpl bridge;

    @Override
    protected int getLayoutId() {
        return R.layout.cocos_game_fragment;
    }

    @Override
    protected void onViewCreated(View view) {
        gameView = view.findViewById(R.id.cocos_game_view);
        adContainer = view.findViewById(R.id.cocos_ad_container);
        // this page runs the game's scripts: it is the app's cocos service while it is shown
        ServiceHub.getInstance().registerProvider(ICocosService.class, this, getActivity());
        bridge = new CocosInterfaceImpl(this);
        // the web view stands in for Cocos's GL view: answers queued for its GL thread run on the game's thread
        CocosBridgeHandle.bindBridge(bridge, new GLSurfaceView(getActivity()) {
            // This view is never attached or drawn; only its queueEvent is used.
            @Override
            public void queueEvent(Runnable runnable) {
                runOnGameThread(runnable);
            }
        });
        // Loaded after the bridge is bound, so the page's first calls find it in place.
        gameView.loadUrl(GAME_PAGE);
    }

    @Override
    public void onDestroy() {
        // The bridge handle is let go before the bridge and the web view it uses are destroyed.
        CocosBridgeHandle.recycle();
        bridge.destroy();
        gameView.destroy();
        super.onDestroy();
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void evaluateScript(String script) {
        gameView.evaluateJavascript(script);
    }

    @Override
    public FeedAdContainerView getContainer() {
        return adContainer;
    }

    /** The game runs in the web view, whose scripts run on the main thread. */
    @Override
    public void runOnGameThread(Runnable task) {
        ThreadUtils2.post(task);
    }
}
