package com.syvetor.vipgift;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import com.syvetor.vipgift.application.VipgiftApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ServiceHub;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationInitRunsToItsEnd() {
        VipgiftApplication app = (VipgiftApplication) RuntimeEnvironment.getApplication();
        assertSame(app, VipgiftApplication.vipgiftApplication);
        assertNotNull(app.getApplicationProxy());
        assertNotNull(ServiceHub.getInstance().getMainService());
    }
}
