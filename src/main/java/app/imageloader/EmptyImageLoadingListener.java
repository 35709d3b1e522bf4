/*
 * Implements the image loader library's listener with four empty callbacks. An instance can be
 * passed wherever a listener is required, and a subclass overrides only the loading events it
 * needs.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class EmptyImageLoadingListener implements ImageLoadingListener {
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }



    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason exception) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
