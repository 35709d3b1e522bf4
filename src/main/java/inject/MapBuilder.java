package inject;

import java.util.Collections;
import java.util.Map;

import dagger.internal.DaggerCollections;

/**
 * Builds a {@link Map} sized for an expected number of entries.
 */
public final class MapBuilder<K, V> {
    /**
     * Returns a new {@link MapBuilder} that will build a {@link Map} with the specified number of
     * entries.
     */
    public static <K, V> MapBuilder<K, V> newBuilder(int size) {
        return new MapBuilder<K, V>(size);
    }

    private final Map<K, V> map;

    private MapBuilder(int size) {
        map = DaggerCollections.newLinkedHashMapWithExpectedSize(size);
    }

    /**
     * Associates the specified key in the constructed {@link Map} with the specified instance. If the
     * {@link Map} previously contained a mapping for the key, the old value is replaced by the
     * specified value.
     */
    public MapBuilder<K, V> put(K key, V value) {
        map.put(key, value);
        return this;
    }

    /**
     * Returns an unmodifiable {@link Map} containing the mappings that have been built. If no entries
     * were put in this builder, this returns an empty {@link Map}.
     */
    public Map<K, V> build() {
        // An empty builder returns the shared empty map instead of wrapping its own.
        switch (map.size()) {
            case 0:
                return Collections.emptyMap();
            default:
                // The returned view wraps the backing map, so later put calls on this builder show
                // through maps already built.
                return Collections.unmodifiableMap(map);
        }
    }

}
