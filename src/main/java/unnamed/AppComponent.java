package unnamed;

import android.app.Application;
import android.content.Context;

/** A part of the app that is set up with the Application and hands it on. */
public interface AppComponent {
    /**
     * init comes before the getters, which hand on the application it got.
     */
    void init(Application application);

    Application getApplication();

    Context getApplicationContext();
}
