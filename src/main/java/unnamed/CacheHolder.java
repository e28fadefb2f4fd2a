package unnamed;

import android.os.SystemClock;

import java.util.Objects;

/** A value kept in a cache with the time it was put there (elapsed realtime); two holders of one value are equal. */
public class CacheHolder<T> {

    private final T value;
    private final long cacheTime;

    public CacheHolder(T value) {
        this.value = value;
        // elapsedRealtime keeps counting in deep sleep and ignores changes to the wall clock, so
        // setting the time can't make a value look fresh.
        this.cacheTime = SystemClock.elapsedRealtime();
    }

    public T get() {
        return value;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /** Whether the value has been kept for less than the given number of seconds. */
    public boolean isValid(int validSeconds) {
        // The product is taken in long, so a large validSeconds can't overflow int; e.g. 30 gives
        // 30000 ms. An age equal to the limit counts as expired.
        return SystemClock.elapsedRealtime() - cacheTime < validSeconds * 1000L;
    }

    @Override
    public boolean equals(Object o) {
        // The cache time is left out: a fresh holder of an equal value equals the old one.
        return o instanceof CacheHolder && Objects.equals(value, ((CacheHolder<?>) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }
}
