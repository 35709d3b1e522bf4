/*
 * Static helpers for null-safe equality, null and positive-value checks, and three-way comparison
 * of ints and longs. The static block only creates a ConstructorGuard when the class loads.
 */
package app.util;

import java.util.Objects;

public final class Preconditions {

    static final class ConstructorGuard {
    }

    static {
        new ConstructorGuard();
    }

    /**
     * True if both are null or the same reference. Otherwise a must be non-null and a.equals(b)
     * decides, so equal(null, x) is false for any non-null x.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    public static <T> T checkNotNull(T reference, String message) {
        return Objects.requireNonNull(reference, message);
    }

    public static int checkPositive(int value, String name) {
        if (value <= 0) {
            // For example, checkPositive(0, "size") throws with "size > 0 required but it was 0".
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }

        return value;
    }

    /**
     * Uses comparisons instead of a - b, which could overflow: compareInt(Integer.MIN_VALUE, 1)
     * gives -1, whereas the subtraction would wrap to a positive number.
     */
    public static int compareInt(int a, int b) {
        return a < b ? -1 : a > b ? 1 : 0;
    }

    public static int compareLong(long a, long b) {
        return a < b ? -1 : a > b ? 1 : 0;
    }
}
