/*
 * Hosts a single CommonWebViewFragment in a container, passing it a copy of the launch intent's
 * extras. The back key goes to that fragment first. The KEY_ constants are the extra names the
 * fragment reads its options under.
 */
package com.syvetor.web;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.syvetor.business.R;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.vipgift.StringDecoder;

/**
 * The app's web page screen (routes, notifications and other pages open it): a CommonWebViewFragment with the
 * page given by the extras below.
 */
public class CommonWebViewActivity extends BaseActivity {

    /**
     * These names are produced by StringDecoder.decode when the class loads. The fragment reads
     * its arguments under these same constants, so starters must put their extras under these
     * fields and not under literal keys.
     */
    public static final String KEY_URL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_TITLE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_DATA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_USE_POST = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_WITH_HEAD = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_TAKE_OVER_BACK_PRESSED = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_CALLBACK_WHEN_RESUME_AND_PAUSE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_RELOAD_WHEN_LOGIN = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_common_webview);
        // On a recreated activity the fragment manager restores the fragment itself; adding it
        // again would place a second page in the container.
        if (savedInstanceState == null) {
            // Copies the extras into a new Bundle, or uses an empty Bundle when the intent has
            // none, so the fragment never gets null arguments.
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.web_fragment_container, CommonWebViewFragment.newInstance(args))
                    .commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.web_fragment_container);
        // The fragment's onBackPressed returns true on every path, so the activity's default back
        // handling runs only when the container holds no CommonWebViewFragment.
        if (fragment instanceof CommonWebViewFragment && ((CommonWebViewFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
