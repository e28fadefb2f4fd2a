package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.telmeno.core.adcore.core.AdWorkerParams;

import org.junit.Before;
import org.robolectric.Robolectric;

/** The five networks' loader tests share this set-up: an activity whose content is the banner container. */
public abstract class AdLoadersTestBase {

    protected Activity activity;
    protected FrameLayout container;
    protected AdWorkerParams params;

    @Before
    public void setUpActivity() {
        // setup() runs the activity through its lifecycle, so it can host views and dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        params = new AdWorkerParams();
        // The container is the activity's content, so loaders add attached views to it; tests
        // count its children.
        params.setBannerContainer(container);
    }
}
