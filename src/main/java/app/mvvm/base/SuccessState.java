/*
 * UI state that carries optional data, with value equality and hashing based on that data alone.
 */
package app.mvvm.base;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessState<V> extends UiState<V> {
    private final V data;

    public SuccessState(V data) {
        super();
        this.data = data;
    }

    public final V getData() {
        return this.data;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The generic type is erased at run time, so instances with different V types compare only
        // by their data.
        if (!(other instanceof SuccessState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, ((SuccessState) other).data)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        V v = this.data;
        // Null data hashes to 0, matching equals, which treats two null data values as equal
        // through Intrinsics.areEqual.
        if (v == null) {
            return 0;
        }
        return v.hashCode();
    }

    @Override
    public String toString() {
        return "SuccessState(data=" + this.data + ")";
    }
}
