package app.support;

import com.bumptech.glide.load.engine.GlideException;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.rentavik.veldavex.R;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.target.Target;

public final class ImageViewExtKt {

    public static void
    loadImageWithDefaults$default(ImageView imageView, String url, boolean showPlaceholder,
                                  int thumbnailRes, int placeholderRes,
                                  int errorRes, int i, Object obj) {
        // Each set bit in i replaces one argument with its default: 2 showPlaceholder, 4
        // thumbnailRes, 8 placeholderRes, 16 errorRes. For example, i = 6 resets showPlaceholder
        // and thumbnailRes.
        if ((i & 2) != 0) {
            showPlaceholder = false;
        }
        if ((i & 4) != 0) {
            thumbnailRes = R.drawable.pre_loading;
        }
        if ((i & 8) != 0) {
            placeholderRes = R.drawable.image_placeholder;
        }
        if ((i & 16) != 0) {
            errorRes = R.drawable.image_placeholder;
        }
        loadImage(imageView, url, showPlaceholder, thumbnailRes, placeholderRes, errorRes);
    }

    /**
     * Loads an image from [url] into the [ImageView] using Glide with optional placeholders and fallbacks.
     *
     * @param imageView The target [ImageView] to load the image into.
     * @param url The image URL to load.
     * @param showPlaceholder If true, loads [thumbnailRes] as a thumbnail first.
     * @param thumbnailRes Drawable resource used as thumbnail if [showPlaceholder] is true.
     * @param placeholderRes Drawable resource used as placeholder during full image load.
     * @param errorRes Drawable resource shown when loading fails.
     */
    public static final void loadImage(
            ImageView imageView,
            String url,
            boolean showPlaceholder,
            int thumbnailRes,
            int placeholderRes,
            int errorRes
    ) {
        Intrinsics.checkNotNullParameter(imageView,"<this>");
        BaseRequestOptions baseRequest = Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL);


        Intrinsics.checkNotNullExpressionValue(baseRequest,"with(this.context)\n     …gy(DiskCacheStrategy.ALL)");

        // into is called on requestBuilder, not on withThumbnail or withPlaceholder. The settings
        // made below take effect only if those calls configure this same builder.
        final RequestBuilder requestBuilder = (RequestBuilder) baseRequest;

        // With showPlaceholder, thumbnailRes shows first and the listener handles errors, and
        // placeholderRes is never used. Without it, placeholderRes and errorRes go onto the
        // builder.
        if (showPlaceholder) {
            // Load the thumbnail resource first; on failure show the error drawable
            RequestBuilder thumbnailRequest =
                    Glide.with(imageView.getContext())
                            .load(thumbnailRes);
            RequestBuilder withThumbnail = requestBuilder.thumbnail(thumbnailRequest);
            withThumbnail.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), errorRes));
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });
        } else {
            // Set placeholder image before full load
            RequestBuilder withPlaceholder = (RequestBuilder) requestBuilder.placeholder(placeholderRes);
            // Error fallback
            withPlaceholder.error(errorRes);
        }

        // Finally, load the actual image into ImageView

        requestBuilder.into(imageView);
    }

}
