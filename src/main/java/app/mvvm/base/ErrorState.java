/*
 * UI state that carries a non-null error plus optional data, with value equality and hashing over
 * both fields.
 */
package app.mvvm.base;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorState<V> extends UiState<V> {
    private final Throwable error;
    private final V data;

    public ErrorState(Throwable error, V data) {
        super();
        // A null error is rejected here, which hashCode relies on when it calls error.hashCode()
        // without a null check.
        Intrinsics.checkNotNullParameter(error, "error");
        this.error = error;
        this.data = data;
    }

    public final Throwable getError() {
        return this.error;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorState)) {
            return false;
        }
        // The raw cast means type arguments are not compared: two instances with different V types
        // are equal whenever their error and data are equal.
        ErrorState errorState = (ErrorState) other;
        if (!Intrinsics.areEqual(this.error, errorState.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, errorState.data)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 31 × error hash + data hash, or + 0 when data is null, which is consistent
        // with equals treating two null data values as equal.
        int result = this.error.hashCode() * 31;
        V v = this.data;
        return result + (v == null ? 0 : v.hashCode());
    }

    @Override
    public String toString() {
        return "ErrorState(error=" + this.error + ", data=" + this.data + ")";
    }
}
