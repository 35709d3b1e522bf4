package wrapper;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import java.security.MessageDigest;


/**
 * A do nothing transformation that returns the given resource.
 *
 * @param <T> The type of the data contained in the given resource.
 */
public final class IdentityTransformation<T> implements Transformation<T> {
    /**
     * A single shared instance serves every T. It holds no state, so the unchecked cast in
     * getInstance cannot mismatch.
     */
    private static final Transformation<?> INSTANCE = new IdentityTransformation<>();

    @SuppressWarnings("unchecked")
    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation<T>) INSTANCE;
    }

    private IdentityTransformation() {}

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public Resource<T> transform(
            Context context, Resource<T> resource, int outWidth, int outHeight) {
        // Returns the input unchanged, ignoring the context and target size.
        return resource;
    }
}
