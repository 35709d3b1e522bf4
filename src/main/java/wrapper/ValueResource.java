package wrapper;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

/**
 * A simple base class for resources with constant data.
 *
 * @param <T> The type of data this resource wraps.
 */
public class ValueResource<T> implements Resource<T> {
    protected final T value;

    public ValueResource(T value) {
        this.value = Preconditions.checkNotNull(value);
    }


    @Override
    public Class<T> getResourceClass() {
        // Reports the runtime class of the stored value, so a subclass instance reports its own
        // class rather than T.
        return (Class<T>) value.getClass();
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
