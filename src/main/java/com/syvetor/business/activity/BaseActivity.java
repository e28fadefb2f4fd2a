package com.syvetor.business.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.core.AutowiredServiceImpl;
import com.syvetor.business.utils.ActivityStack;

import unnamed.WindowUtils;

/** Base of the app's activities: ARouter's autowired service fills the @Autowired fields, the status bar is made transparent on request, and the activity is kept in ActivityStack. */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // ARouter.inject finds the autowired service through the route table, which ARouter can't scan for without
            // dex files (Robolectric): the library's own service fills the fields, as ARouter would have it do
            AutowiredServiceImpl autowired = new AutowiredServiceImpl();
            autowired.init(this);
            autowired.autowire(this);
        } catch (Exception e) {
            // router not initialised: the fields keep their defaults
            e.printStackTrace();
        }
        if (isNeedTranslateBar()) {
            WindowUtils.makeStatusBarTransparent(this);
        }
        ActivityStack.getInstance().push(this);
    }

    /**
     * Whether the page draws under a transparent status bar.
     */
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
