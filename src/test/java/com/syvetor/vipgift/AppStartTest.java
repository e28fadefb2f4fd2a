/*
 * Checks that starting the application under Robolectric ran its whole init. The static instance,
 * the proxy and the services must be set, and the ad core must hold the app and parameters whose
 * launch activity is set.
 */
package com.syvetor.vipgift;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.syvetor.vipgift.application.VipgiftApplication;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ServiceHub;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationInitRunsToItsEnd() {
        VipgiftApplication app = (VipgiftApplication) RuntimeEnvironment.getApplication();
        // The static field must point at the very application Robolectric created.
        assertSame(app, VipgiftApplication.vipgiftApplication);
        assertNotNull(app.getApplicationProxy());
        assertNotNull(ServiceHub.getInstance().getMainService());
        assertNotNull(ServiceHub.getInstance().getAccountService());
        // the ad core got the app and its parameters, the last steps of the init
        assertSame(app, AdCoreHelper.getApplication());
        assertNotNull(AdCoreHelper.getParams());
        // The scene ad service from ServiceManager must also have been handed the same
        // application.
        assertSame(app, ServiceManager.getService(IModuleSceneAdService.class).getApplication());
        assertFalse(AdCoreHelper.getParams().getLaunchActivity() == null);
    }
}
