/*
 * Answers the other modules' questions about the ad core by reading AdCoreHelper's shared
 * parameters on each call, so parameters kept later by AdCore.preInit show through; before then it
 * answers false, 0, 1 or "".
 */
package com.telmeno.core.adcore.core;

import android.app.Application;

import com.telmeno.core.base.services.IModuleSceneAdService;

import java.util.Collections;
import java.util.List;

/** The ad core's run-time parameters as the other modules read them, from the app's {@link AdCoreParams} once it is handed in. */
public class AdCoreModuleService implements IModuleSceneAdService {

    private final Application application;

    public AdCoreModuleService(Application application) {
        this.application = application;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public boolean isDebug() {
        return AdCoreHelper.isDebug();
    }

    @Override
    public String getPrdId() {
        return AdCoreHelper.getProductId();
    }

    @Override
    public int getAppVersionCode() {
        AdCoreParams params = AdCoreHelper.getParams();
        return params != null ? params.getVersionCode() : 0;
    }

    @Override
    public boolean isDisableAndroidId() {
        AdCoreParams params = AdCoreHelper.getParams();
        return params != null && params.isDisableAndroidId();
    }

    @Override
    public boolean isOnlyPreInit() {
        // Stays true after preInit alone and turns false only once AdCore.init has run while the
        // core wasn't limited.
        return !AdCore.isStarted();
    }

    @Override
    public int getNetMode() {
        AdCoreParams params = AdCoreHelper.getParams();
        // 1 only when no parameters are kept; kept parameters without a net mode give 0.
        return params != null ? params.getNetMode() : 1;
    }

    @Override
    public List<String> getFilterUploadEventList() {
        // Collections.emptyList is immutable, so a caller that adds to the result gets an
        // UnsupportedOperationException.
        return Collections.emptyList();
    }
}
