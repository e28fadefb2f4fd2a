/*
 * Lazily creates a single shared holder for one pending navigation callback and one pending route,
 * which pairs a name with a BaseFragment subclass. Each consume method returns the stored value
 * and clears it, so a value is handed out once. Calling a setter again before the value is
 * consumed replaces the old value. Only the creation of the instance takes a lock.
 */
package unnamed;

import android.util.Pair;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.BaseFragment;

public class PendingNavigation {
    public static PendingNavigation getInstance(){
        long startTime = System.currentTimeMillis();
        // Double-checked creation relies on the volatile instance field below, so no thread sees a
        // partly built object.
        if (instance == null){
            synchronized (PendingNavigation.class){
                if (instance == null){
                    instance = new PendingNavigation();
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837270L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        return instance;
    }
    private NavigationCallback callback;
    /**
     * Null whenever no route is waiting.
     */
    private Pair<String, Class<? extends BaseFragment>> pendingRoute;

    private static volatile PendingNavigation instance;
    public void setCallback(NavigationCallback callback){
        long startTime = System.currentTimeMillis();
        this.callback = callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837270L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
    }
    /**
     * Returns null if nothing was set or the callback was already consumed. The next call returns
     * null until setCallback runs again.
     */
    public NavigationCallback consumeCallback(){
        long startTime = System.currentTimeMillis();
        NavigationCallback ret = callback;
        callback = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837270L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        return ret;
    }
    /**
     * Replaces any route not yet consumed.
     */
    public void setPendingRoute(String name, Class<? extends BaseFragment> mainFragmentClass) {
        long startTime = System.currentTimeMillis();
        this.pendingRoute = new Pair<>(name, mainFragmentClass);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837270L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    public Pair<String, Class<? extends BaseFragment>> consumePendingRoute() {
        long startTime = System.currentTimeMillis();
        Pair<String, Class<? extends BaseFragment>> ret = pendingRoute;
        // Clearing here makes a second consume return null, so the same route is not opened twice.
        pendingRoute = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837270L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        return ret;
    }
}
