package auth;

import og.q_2;

/**
 * Keeps only the first of three counts and drops the other two.
 */
public final class FirstIntSelector implements q_2 {
    FirstIntSelector() {
    }

    public Integer selectFirst(int first, int second, int third) {
        return Integer.valueOf(first);
    }

    @Override
    public Object t(Object first, Object second, Object third) {
        // All three arguments are cast to Number, so a non-numeric argument throws
        // ClassCastException.
        return selectFirst(((Number) first).intValue(), ((Number) second).intValue(), ((Number) third).intValue());
    }
}
