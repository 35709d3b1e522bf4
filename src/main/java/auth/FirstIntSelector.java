/*
 * Zip combiner for clearOfflineData that keeps the first of three counts, the pharma deletion
 * count, and ignores the other two.
 */
package auth;

import kotlin.jvm.functions.Function3;

public final class FirstIntSelector implements Function3 {
    FirstIntSelector() {
    }

    public Integer selectFirst(int first, int second, int third) {
        return Integer.valueOf(first);
    }

    @Override
    public Object invoke(Object first, Object second, Object third) {
        return selectFirst(((Number) first).intValue(), ((Number) second).intValue(), ((Number) third).intValue());
    }
}
