/*
 * A one-element array holds the finished count so that the anonymous listeners can change it. The
 * map's lock guards the map and the count together. Success stores the bitmap; failure and cancel
 * store null under the url.
 */
package app.ui.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;

/**
 * Loads several images with the image loader and reports them together once all have finished
 * (a failed one maps to null).
 */
public class BitmapLoader {
    public static void load(final BitmapLoadCallback callback, final String... urls) {
        final HashMap<String, Bitmap> results = new HashMap<>();
        final int[] finished = {0};
        // With no urls, no listener would ever finish, so the empty map is returned at once, on
        // the caller's thread.
        if (urls.length == 0) {
            callback.onLoaded(results);
            return;
        }
        for (final String url : urls) {
            ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    done(url, loadedImage);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    done(url, null);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    done(url, null);
                }

                private void done(String key, Bitmap bitmap) {
                    synchronized (results) {
                        results.put(key, bitmap);
                        // The increment and the check share the lock, so only the call that sees
                        // the last count delivers the results, and it does so outside the lock.
                        // Equal urls count twice but leave one entry.
                        if (++finished[0] < urls.length) {
                            return;
                        }
                    }
                    callback.onLoaded(results);
                }
            });
        }
    }

    public interface BitmapLoadCallback {
        void onLoaded(HashMap<String, Bitmap> results);
    }
}
