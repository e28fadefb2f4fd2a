/*
 * Lets waiting threads block until a set number of distinct int indices have been marked done.
 * Each index counts down the CountDownLatch at most once, and a SparseBooleanArray remembers which
 * indices have already counted. markCompleted is synchronized, so checking and recording an index
 * happen as one step. await blocks without limit, while awaitWithTimeout gives up after the
 * timeout.
 */
package unnamed;

import android.util.SparseBooleanArray;

import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CompletionLatch {
    private final SparseBooleanArray completedIndices;
    private final CountDownLatch latch;

    /**
     * The count is the number of distinct indices needed. With zero, await returns at once, and a
     * negative count makes CountDownLatch throw IllegalArgumentException.
     */
    public CompletionLatch(int loadChannelsCount) {
        this.latch = new CountDownLatch(loadChannelsCount);
        this.completedIndices = new SparseBooleanArray(); // 初始化一个空的索引数组
    }
    public synchronized void markCompleted(int index) {
        long startTime = System.currentTimeMillis();
        // Example with count 2: marking 5 drops the count to 1, marking 5 again does nothing, and
        // marking 7 reaches 0 and releases every waiter.
        if (!isCompleted(index)) { // 如果该索引未完成
            recordCompleted(index); // 记录已完成的索引
            latch.countDown(); // 减少倒计时
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837271L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    public void await() throws Exception {
        long startTime = System.currentTimeMillis();
        // Throws InterruptedException if the waiting thread is interrupted.
        latch.await(); // 阻塞等待全部完成
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837271L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    public boolean awaitWithTimeout(long timeout, TimeUnit unit) throws Exception {
        long startTime = System.currentTimeMillis();
        // Returns false if the timeout passes before the count reaches zero, and true otherwise.
        boolean completed = latch.await(timeout, unit); // 阻塞等待全部完成
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837271L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        return completed;
    }

    /**
     * The helper methods below take no lock of their own and are only called from inside the
     * synchronized markCompleted.
     */
    private boolean isCompleted(int index) {
        long startTime = System.currentTimeMillis();
        boolean completed = completedIndices.get(index); // 检查该索引是否已经完成
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837271L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        return completed;
    }

    private void recordCompleted(int index) {
        long startTime = System.currentTimeMillis();
        completedIndices.put(index, true); // 将索引添加到数组中并标记为已完成
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837271L) System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
    }
}
