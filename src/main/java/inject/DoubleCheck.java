package inject;

import javax.inject.Provider;

/** Caches the value returned by a provider and returns the cached value for {@link #get()}. */
public final class DoubleCheck<T> implements Provider<T> {
    /**
     * This sentinel differs from any provider value, so a cached null still counts as initialized.
     */
    private static final Object UNINITIALIZED = new Object();

    // provider() gives us a more relaxed type signature.
    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> Provider<T> provider(P provider) {
        //noinspection ConstantConditions
        Preconditions.checkNotNull(provider);
        if (provider instanceof DoubleCheck) {
            // Already caching; no need to wrap it again.
            return provider;
        }
        return new DoubleCheck<>(provider);
    }

    private volatile Provider<T> provider;
    /**
     * Volatile so the unlocked first read in get() sees a fully published value.
     */
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheck(Provider<T> provider) {

        this.provider = provider;
    }

    @Override
    public T get() {
        @SuppressWarnings("unchecked")
        T result = (T) instance;
        // The check is repeated inside the lock because another thread may have filled the cache
        // after the first read.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = (T) instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    // Re-reads instance: if provider.get() re-entered get() on this thread and
                    // cached a value, reentrantCheck compares that value with result.
                    instance = reentrantCheck(instance, result);
                    /* Null out the reference to the provider. We are never going to need it again,
                     * so we can make it eligible for GC. */
                    provider = null;
                }
            }
        }
        return result;
    }

    /**
     * Checks for reentrant initialization. {@code currentInstance} is the instance this provider had
     * already cached when it was invoked. If that is initialized, and {@code newInstance} is not the same
     * object, then there is a cyclic dependency: prevent infinite recursion by throwing an exception.
     */
    private static Object reentrantCheck(Object currentInstance, Object newInstance) {
        boolean isReentrant = currentInstance != UNINITIALIZED;
        // Reentry that returns the very same object is accepted.
        if (isReentrant && (currentInstance != newInstance)) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + currentInstance
                            + " & "
                            + newInstance
                            + ". This is likely due to a "
                            + "circular dependency.");
        }
        return newInstance;
    }
}
