package wrapper;

import a4.v_2;

import u4.k_2;

/**
 * A simple base class for resources with constant data.
 *
 * @param <T> The type of data this resource wraps.
 */
public class ValueResource<T> implements v_2<T> {
    protected final T value;

    public ValueResource(T value) {
        this.value = k_2.d(value);
    }


    @Override
    public Class<T> d() {
        // Reports the runtime class of the stored value, so a subclass instance reports its own
        // class rather than T.
        return (Class<T>) value.getClass();
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int a() {
        return 1;
    }

    @Override
    public void c() {
        // Do nothing.
    }
}
