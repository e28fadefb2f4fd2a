/*
 * Covers the launch permission page: on a normal launch it shows its statement and then finishes
 * with RESULT_OK so the launch goes on. After a denial it records that in PreferenceStore under
 * its class name, and later launches finish at once without showing the statement.
 */
package com.syvetor.business.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.syvetor.business.R;
import com.syvetor.business.utils.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class MustCheckPermissionActivityTest {

    /**
     * Without this removal the page would skip itself in every later test run in the same JVM.
     */
    @After
    public void forgetDenial() {
        // PreferenceStore keeps one instance for the whole JVM
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).remove2(MustCheckPermissionActivity.class.getName());
    }

    @Test
    public void pageRequestsThePermissionsAndHandsTheLaunchOn() {
        MustCheckPermissionActivity activity = Robolectric.buildActivity(MustCheckPermissionActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.permission_storage));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aDenialIsRememberedAndTheLaunchGoesOn() {
        // Only create() runs, and the denial handler is called directly rather than through a
        // permission prompt.
        MustCheckPermissionActivity activity = Robolectric.buildActivity(MustCheckPermissionActivity.class).create().get();
        activity.onStorageNotPhoneStateDenied();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // the next launch skips the page: it closes before showing its statement
        MustCheckPermissionActivity next = Robolectric.buildActivity(MustCheckPermissionActivity.class).create().get();
        assertTrue(next.isFinishing());
        // The statement layout was never set, so its view is absent.
        assertNull(next.findViewById(R.id.permission_storage));
    }
}
