/*
 * Adds the three counts that PageLoader zips from its count requests into one total, unboxing each
 * argument as a Number first.
 */
package auth;

import kotlin.jvm.functions.Function3;

public final class SumFunction implements Function3 {

    SumFunction() {
    }

    public Integer sum(int first, int second, int third) {
        return first + second + third;
    }

    @Override
    public Object invoke(Object first, Object second, Object third) {
        return this.sum(((Number) first).intValue(), ((Number) second).intValue(), ((Number) third).intValue());
    }
}
