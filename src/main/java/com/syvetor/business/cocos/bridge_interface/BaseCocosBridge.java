package com.syvetor.business.cocos.bridge_interface;

import android.app.Activity;

import com.syvetor.business.router.cocos.ICocosService;

import unnamed.GameHost;
import unnamed.ServiceHub;

/** Base of the object the game calls: serves one game page and, while alive, is the app's game bridge. */
public abstract class BaseCocosBridge {

    protected GameHost mGamePage;

    public BaseCocosBridge(GameHost gameHost) {
        this.mGamePage = gameHost;
        ServiceHub.getInstance().setGameBridge(this);
    }

    public Activity getActivity() {
        return mGamePage != null ? mGamePage.getActivity() : null;
    }

    /** Sends the game an event: the event's script runs in the game, on the game's thread. */
    public void sendEvent(final String event) {
        final ICocosService cocosService = ServiceHub.getInstance().getCocosService();
        if (mGamePage == null || cocosService == null) {
            return;
        }
        mGamePage.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                cocosService.evaluateScript(event);
            }
        });
    }

    /** The game page is gone: this bridge stops being the app's game bridge. */
    public void destroy() {
        if (ServiceHub.getInstance().getGameBridge() == this) {
            ServiceHub.getInstance().setGameBridge(null);
        }
    }
}
