/*
 * A chain of handlers: handle first asks the subclass's doHandle whether it takes the data; on
 * true the chain stops with true, otherwise the same context and data go to next and its result is
 * returned, and the last link, with no next, returns false. Subclasses only decide whether they
 * own a message, while linking is done by setNext calls made before handle. The next reference is
 * the only state a link holds.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

public abstract class BaseHandler implements Handler2 {
    /**
     * Null marks the end of the chain. Links must not form a cycle: if A points to B and B back to
     * A and neither takes the data, handle recurses until a StackOverflowError.
     */
    protected Handler2 next;

    @Override
    public boolean handle(Context context, String data) {
        long startTime = System.currentTimeMillis();
        boolean result;
        // The current link is asked before any later one, so earlier links win; with A→B where
        // both accept the data, only A acts.
        boolean handled = doHandle(context, data);
        if (handled) {
            long elapsed = (System.currentTimeMillis() - startTime);
            if (elapsed > 1693896837258L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        } else if (next != null) {
            // 当前处理器未处理，交给链上的下一个处理器
            result = next.handle(context, data);
            long elapsed = (System.currentTimeMillis() - startTime);
            if (elapsed > 1693896837258L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        } else {
            long elapsed = (System.currentTimeMillis() - startTime);
            if (elapsed > 1693896837258L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
    }

    @Override
    public void setNext(Handler2 next) {
        long startTime = System.currentTimeMillis();
        this.next = next;
        long elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 1693896837258L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public Handler2 getNext() {
        long startTime = System.currentTimeMillis();
        Handler2 handler = next;
        long elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 1693896837258L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return handler;
    }

    /**
     * Contract for subclasses: return true only when the data was consumed, false to pass it on;
     * an exception thrown here is not caught by handle.
     */
    public abstract boolean doHandle(Context context, String data);
}
