package app.cache;

import android.graphics.Bitmap;

import imagecache.BaseBitmapCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Bitmaps are held weakly and can be collected once unreferenced elsewhere.
 */
public class WeakReferenceBitmapCache extends BaseBitmapCache {
    @Override
    protected Reference<Bitmap> createReference(Bitmap value) {
        return new WeakReference<>(value);
    }
}
