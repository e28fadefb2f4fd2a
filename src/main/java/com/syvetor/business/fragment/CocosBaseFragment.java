/*
 * Base fragment that forwards resume, pause and back presses to the game bridge from ServiceHub,
 * each wrapped in runTask. Two flags, set through the GameHost methods, control this forwarding.
 * One decides whether lifecycle events are forwarded and is on by default. The other decides
 * whether the game takes over the back key and is off by default.
 */
package com.syvetor.business.fragment;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;

import unnamed.GameHost;
import unnamed.ServiceHub;

public abstract class CocosBaseFragment extends LayoutBaseFragment implements GameHost {
    protected boolean takeOverBackPressed;
    protected boolean callbackWhenResumAndPause = true;

    @Override
    public Activity getActivity() {
        return super.getHostActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When enabled, resume is reported after the framework's onResume, and pause is reported
        // the same way after onPause. Setting the flag to false silences both.
        if (callbackWhenResumAndPause)
            runTask(() -> {
                ServiceHub.getInstance().getGameBridge().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (callbackWhenResumAndPause) runTask(() -> {
            ServiceHub.getInstance().getGameBridge().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        });
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, so the host does nothing further. The game is
        // only sent an event and must handle the back action itself.
        if (takeOverBackPressed) {
            runTask(() -> {
                ServiceHub.getInstance().getGameBridge().sendEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            });
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void enableOnBackPressed(boolean takeOverBackPressed) {
        this.takeOverBackPressed = takeOverBackPressed;
    }

    @Override
    public void callbackWhenResumAndPause(boolean callbackWhenResumAndPause) {
        this.callbackWhenResumAndPause = callbackWhenResumAndPause;
    }
}
