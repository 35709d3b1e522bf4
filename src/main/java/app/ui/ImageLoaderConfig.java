/*
 * Holds the app's Universal Image Loader setup: a one-time global configuration and two
 * display-option sets that are built on first request and then shared through static fields. It
 * also has a helper that shows an initials avatar and swaps in a rounded remote photo when one
 * loads. initImageLoader must run before loadUserImage, because the library requires init before
 * displayImage. The option fields are filled without locking, and the first caller's values stay
 * for the life of the process.
 */
package app.ui;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.cache.WeakReferenceBitmapCache;

import app.imageloader.EmptyImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.ui.util.InitialsAvatarFactory;

import com.rentavik.veldavex.DailyRoundApplication;
import com.rentavik.veldavex.R;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderConfig {


    /**
     * Built once from the first Context passed in; the corner radius and bitmap config read at
     * that point are kept for every later call.
     */
    private static DisplayImageOptions roundedOptions;

    private static DisplayImageOptions defaultOptions;

    /**
     * Memory- and disk-cached options that scale to the exact view size and show the downloading
     * drawable while loading.
     */
    public static DisplayImageOptions getDefaultOptions() {

        if (defaultOptions == null) {

            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnLoading(R.drawable.ic_img_downloading_primary)
                    .build();
        }


        return defaultOptions;
    }

    public static DisplayImageOptions getRoundedOptions(Context context) {

        if (roundedOptions == null) {

            roundedOptions = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(context.getResources().
                            getDimensionPixelSize(R.dimen.card_corner_radius)))
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(DailyRoundApplication.instance.getAppConfig().getBitmapConfig())
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }

        return roundedOptions;
    }


    /**
     * Sets a weak-reference memory cache, four loader threads and LIFO order, so the most recently
     * queued images load first.
     */
    public static void initImageLoader(Application application) {

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(application)
                .memoryCache(new WeakReferenceBitmapCache())
                .threadPoolSize(4)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // ImageLoader.getInstance() is a process-wide singleton, so this configuration applies to
        // every load made through it.
        ImageLoader.getInstance().init(config);
    }


    static {
        new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (view == null)
                    return;
                View progressbar = (View) view.getTag(R.id.empty);
                if (progressbar != null) {
                    progressbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (view == null)
                    return;
                View progressbar = (View) view.getTag(R.id.empty);
                if (progressbar != null) {
                    progressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (view == null)
                    return;
                View progressbar = (View) view.getTag(R.id.empty);
                if (progressbar != null) {
                    progressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (view == null)
                    return;
                View progressbar = (View) view.getTag(R.id.empty);
                if (progressbar != null) {
                    progressbar.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Always puts an initials avatar in the view first, then starts an asynchronous load of the
     * photo, which replaces the avatar if it succeeds.
     */
    public static void loadUserImage(final String firstInitial, final String lastInitial, String photo, final ImageView imageView) {

        // Avatar size is 1.5 times the user-image dimension in pixels, truncated; a 40 px
        // dimension gives 60.
        int size = (int) (imageView.getResources().getDimensionPixelSize(R.dimen.img_size_user) * 1.5F);
        imageView.setImageResource(R.drawable.ic_img_downloading_primary);

        InitialsAvatarFactory avatar = InitialsAvatarFactory.create(imageView.getContext(),size);
        imageView.setImageBitmap(avatar.generate(firstInitial, lastInitial));

        // With a null or empty photo URL the avatar stays and no load starts.
        if(TextUtils.isEmpty(photo))
            return;

        // Uses the shared rounded options. On failure the avatar is drawn again, so the view keeps
        // the initials.
        ImageLoader.getInstance().displayImage(photo, imageView, ImageLoaderConfig.getRoundedOptions(imageView.getContext()), new EmptyImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                imageView.setImageBitmap(avatar.generate(firstInitial, lastInitial));
            }
        });
    }

}
