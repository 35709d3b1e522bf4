package wrapper;

import a4.v_2;

import android.content.Context;

import java.security.MessageDigest;

import y3.g_2;

/**
 * A do nothing transformation that returns the given resource.
 *
 * @param <T> The type of the data contained in the given resource.
 */
public final class IdentityTransformation<T> implements g_2<T> {
    /**
     * A single shared instance serves every T. It holds no state, so the unchecked cast in
     * getInstance cannot mismatch.
     */
    private static final g_2<?> INSTANCE = new IdentityTransformation<>();

    @SuppressWarnings("unchecked")
    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation<T>) INSTANCE;
    }

    private IdentityTransformation() {}

    @Override
    public void a(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public v_2<T> b(
            Context context, v_2<T> resource, int outWidth, int outHeight) {
        // Returns the input unchanged, ignoring the context and target size.
        return resource;
    }
}
