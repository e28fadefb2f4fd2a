/*
 * Lets a host-supplied interceptor decide whether a Runnable is taken over. The interceptor class
 * comes from AdCoreHelper's params and is instantiated lazily, then cached in a static field.
 * intercept returns the interceptor's answer, or false when the runnable is null or no interceptor
 * can be made.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;

public class RunnableGate {
    private static RunnableInterceptor<Runnable> interceptor;

    public static boolean intercept(Runnable runnable){
        long startTime = System.currentTimeMillis();
        if (runnable != null){
            // While no interceptor exists, creation is tried again on each call. Any failure is
            // swallowed, so the caller simply gets false.
            if (interceptor == null && AdCoreHelper.getParams() != null && AdCoreHelper.getParams().getRunnableInterceptorClass() != null){
                try {
                    // newInstance needs an accessible no-arg constructor. A class that does not
                    // implement RunnableInterceptor fails the raw cast with ClassCastException,
                    // which the catch below absorbs.
                    interceptor = (RunnableInterceptor) AdCoreHelper.getParams().getRunnableInterceptorClass().newInstance();
                } catch (Exception e) {
                }
            }
            if (interceptor != null) {
                boolean result = interceptor.interceptRun(runnable);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896837262L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                return result;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837262L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        return false;
    }
}
