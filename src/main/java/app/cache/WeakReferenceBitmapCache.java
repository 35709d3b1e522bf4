/*
 * Memory cache whose bitmaps are held through weak references, so the garbage collector can
 * reclaim a bitmap once nothing else strongly references it.
 */
package app.cache;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.BaseMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WeakReferenceBitmapCache extends BaseMemoryCache {
    @Override
    protected Reference<Bitmap> createReference(Bitmap value) {
        return new WeakReference<>(value);
    }
}
