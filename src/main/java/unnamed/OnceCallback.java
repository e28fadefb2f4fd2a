/*
 * Forwards only the first onResult to the delegate and drops every later one; compareAndSet on the
 * AtomicBoolean keeps this true when calls race across threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.ResultCallback;

/**
 * 保证只会执行一次回调
 */
public class OnceCallback<T> implements ResultCallback<T> {
    private final ResultCallback<T> delegate;
    private final AtomicBoolean called;

    public OnceCallback(ResultCallback<T> delegate) {
        this.delegate = delegate;
        this.called = new AtomicBoolean(false);
    }

    @Override
    public void onResult(T data) {
        long startTime = System.currentTimeMillis();
        // The flag is claimed even when delegate is null, so with a null delegate every call is a
        // no-op.
        if (called.compareAndSet(false, true) && delegate != null) {
            delegate.onResult(data);
        }
        long elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 1693896837259L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
