/*
 * Wraps another MemoryCache and forwards every call to it unchanged, except put. Before storing,
 * put scans the delegate's keys for one that the supplied comparator reports as equal to the new
 * key, removes that key, and only then stores the new entry.
 */
package app.cache;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

/**
 * Delegating cache that, on put, first removes any existing key the comparator considers equal.
 */
public class ComparatorBitmapCache implements MemoryCache {

    private final MemoryCache delegate;
    private final Comparator<String> comparator;

    public ComparatorBitmapCache(MemoryCache delegate, final Comparator<String> comparator) {
        this.delegate = delegate;
        this.comparator = comparator;
    }

    @Override
    public Bitmap get(String key) {
        return delegate.get(key);
    }

    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }

    @Override
    public Bitmap remove(String key) {
        return delegate.remove(key);
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public boolean put(final String key, final Bitmap value) {

        // Only the first matching key is removed, because the loop stops at the first comparator
        // result of 0. For example, if "a_1" is stored and the comparator treats "a_1" and "a_2"
        // as equal, putting "a_2" removes "a_1" first.
        String keyToRemove = null;
        // Locking on the delegate keeps the key scan and the removal from interleaving with other
        // code that synchronizes on the same delegate object.
        synchronized (delegate) {
            // search existing key to remove
            for (String comparisonKey : delegate.keys()) {
                if (comparator.compare(key, comparisonKey) == 0) {
                    keyToRemove = comparisonKey;
                    break;
                }
            }

            // remove the matching key before putting the new value
            if (keyToRemove != null) {
                delegate.remove(keyToRemove);
            }
        }

        return delegate.put(key, value);
    }
}
