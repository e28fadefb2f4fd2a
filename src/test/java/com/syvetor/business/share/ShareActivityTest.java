/*
 * Opens ShareActivity with a share JSON extra and checks its platform buttons, the toast after a
 * tap, closing through the background and ShareManager's web share. A platform counts as available
 * only when installApp has registered its package with the shadow package manager; with it
 * missing, the page toasts and shares nothing. Toast counts are compared with a baseline taken
 * just before each tap.
 */
package com.syvetor.business.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * The webUrl is percent-encoded and iconUrl is empty.
     */
    private static final String SHARE_JSON =
            "{\"title\":\"Gifts\",\"content\":\"Come and get yours\",\"webUrl\":\"http%3A%2F%2F127.0.0.1%2Fgift\",\"iconUrl\":\"\"}";

    private static ShareActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        // the extra's name is ShareActivity$$ARouter$$Autowired's, a hidden string
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), SHARE_JSON);
        // setup() runs create, start and resume, so the buttons exist and can be clicked.
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /**
     * Registers a bare PackageInfo with the shadow package manager, enough for the page to find
     * that app installed.
     */
    private static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void aTapSharesThroughTheShareSdkAndItsAnswerIsShown() {
        installApp("com.tencent.mobileqq");
        ShareActivity activity = open();
        // All five buttons show even when only one app is installed; availability is checked on
        // tap.
        for (int id : new int[]{R.id.wechatLayout, R.id.wechatcircleLayout, R.id.qqLayout, R.id.qqzoneLayout, R.id.sinaLayout}) {
            View button = activity.findViewById(id);
            assertNotNull(button);
            assertEquals(View.VISIBLE, button.getVisibility());
        }
        // Baseline so only the toast caused by this tap is counted.
        int toasts = ShadowToast.shownToastCount();

        activity.findViewById(R.id.qqLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the share SDK stand-in answers "not done": the page's listener shows it
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void aPlatformWhoseAppIsMissingSharesNothing() {
        ShareActivity activity = open();
        int toasts = ShadowToast.shownToastCount();

        // No package for sinaLayout's platform was installed in this test.
        activity.findViewById(R.id.sinaLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the page tells the app is missing; no share is made, so no answer follows
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void tappingOutsideThePanelClosesThePage() {
        ShareActivity activity = open();
        // The background around the panel closes the page.
        activity.findViewById(R.id.shareBgLayout).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareManagerHandsItsWebShareToTheShareSdk() {
        installApp("com.tencent.mobileqq");
        ShareActivity activity = open();
        List<SHARE_MEDIA> errors = new ArrayList<>();
        // ShareManager is a singleton configured through chained setters; TYPE_QZONE selects the
        // QZONE platform that the error is reported for.
        ShareManager.getInstance().setContext(activity).setShareJson(SHARE_JSON).setShareType(ShareManager.TYPE_QZONE)
                .setSource("test").shareWeb(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        errors.add(platform);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the activity from the singleton so it is not held into later tests.
        ShareManager.getInstance().clearContext();

        assertEquals(1, errors.size());
        assertEquals(SHARE_MEDIA.QZONE, errors.get(0));
        // An error from the share does not close the page.
        assertFalse(activity.isFinishing());
    }
}
