package com.telmeno.core.adcore.ad.source;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad network the loaders load from: its type name and the set-up of its SDK. A network whose SDK needs
 * setting up subclasses this, overrides {@link #initSdk(Context)} and calls {@link #onInitFinished} when done.
 */
public class AdSource {

    /** Told once the source's SDK is set up, or could not be. */
    public interface InitCallback {
        /**
         * Each init call with a callback gets one of these once the set-up ends in onInitFinished.
         */
        void onReady();

        void onFail(String message);
    }

    private final String sourceType;
    private boolean ready;
    private boolean initializing;
    private String initError;
    /**
     * Callbacks of init calls made while the SDK is not ready; ready, initializing and waiting are
     * changed only under this lock.
     */
    private final List<InitCallback> waiting = new ArrayList<>();

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    /** The network's type name, the key the factories and the statistics use. */
    public String getSourceType() {
        return sourceType;
    }

    /** Whether the network's SDK is set up and can load. */
    public boolean isReady() {
        return ready;
    }

    /** Sets the SDK up if not yet (once), then tells the callback; a failed set-up is tried again on the next call. */
    public void init(Context context, InitCallback callback) {
        boolean start;
        synchronized (this) {
            // Already ready: the callback is told at once, outside the lock, and nothing is
            // queued.
            if (ready) {
                start = false;
            } else {
                if (callback != null) {
                    waiting.add(callback);
                }
                // Only the call that finds no set-up running starts one; later calls just wait in
                // the list.
                start = !initializing;
                initializing = true;
            }
        }
        if (ready) {
            if (callback != null) {
                callback.onReady();
            }
            return;
        }
        if (start) {
            // Outside the lock, so a slow set-up doesn't block other callers.
            initSdk(context);
        }
    }

    /** Sets the network's SDK up; the default has nothing to set up. Must end in {@link #onInitFinished}. */
    protected void initSdk(Context context) {
        // Succeeds at once, so a plain source is ready on its first init.
        onInitFinished(true, null);
    }

    /** The SDK set-up is over: tells everyone waiting. */
    protected void onInitFinished(boolean success, String errorMessage) {
        List<InitCallback> callbacks;
        synchronized (this) {
            // A failure leaves ready false and initializing false, so the next init starts the
            // set-up again.
            ready = success;
            initializing = false;
            // A success clears the previous failure's message.
            initError = success ? null : errorMessage;
            // Copied and cleared under the lock and told outside it, so a callback may call init
            // again; that call starts a new round or is told at once.
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (InitCallback callback : callbacks) {
            if (success) {
                callback.onReady();
            } else {
                callback.onFail(errorMessage);
            }
        }
    }

    /** The message of the last failed set-up, or null. */
    public String getInitError() {
        return initError;
    }
}
