/*
 * Base for application components that keeps the Application passed to init and hands it back
 * through two final getters, one typed as Application and one widened to Context. init must run
 * before either getter; until then both return null.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

public abstract class AbstractAppComponent implements AppComponent{
    /**
     * Set only by init and readable directly by subclasses; it stays null until init has run.
     */
    protected Application mApplication;

    @Override
    public void init(Application application) {
        long currentTimeMillis = System.currentTimeMillis();
        mApplication = application;
        currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis > 1693896837466L)
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Final so no subclass can return anything other than the stored application; returns null
     * before init.
     */
    @Override
    public final Application getApplication() {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = mApplication;
        currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis > 1693896837466L)
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return application;
    }

    /**
     * Returns the same stored Application object seen as a Context, not the result of calling
     * getApplicationContext on it; null before init.
     */
    @Override
    public final Context getApplicationContext() {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = mApplication;
        currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis > 1693896837466L)
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return application;
    }
}
