/*
 * Declares the four callbacks of one image load, each given the image URI and the target view; a
 * completed load also passes the bitmap, and a failed load passes the library's FailReason.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadingListener {

    void onLoadingStarted(String imageUri, View view);


    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);


    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingCancelled(String imageUri, View view);
}
