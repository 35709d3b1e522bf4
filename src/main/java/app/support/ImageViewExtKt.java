package app.support;

import a4.q_2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.rentavik.veldavex.R;

import kotlin.jvm.internal.Intrinsics;

import r4.h_2;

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
        q4.a_2 baseRequest = Glide.t(imageView.getContext())
                .t(url)
                .g(a4.j_2.a);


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
                    Glide.t(imageView.getContext())
                            .r(thumbnailRes);
            RequestBuilder withThumbnail = requestBuilder.L0(thumbnailRequest);
            withThumbnail.C0(new q4.f_2<Drawable>() {
                @Override
                public boolean a(q_2 e, Object model, h_2<Drawable> target, boolean isFirstResource) {
                    imageView.setImageDrawable(ContextCompat.f(imageView.getContext(), errorRes));
                    return false;
                }

                @Override
                public boolean b(Drawable resource, Object model, h_2<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });
        } else {
            // Set placeholder image before full load
            RequestBuilder withPlaceholder = (RequestBuilder) requestBuilder.a0(placeholderRes);
            // Error fallback
            withPlaceholder.j(errorRes);
        }

        // Finally, load the actual image into ImageView

        requestBuilder.into(imageView);
    }

}
