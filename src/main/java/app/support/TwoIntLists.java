/*
 * Provides the fixed list [1, 2] through a TwoIntList singleton built in its static initialiser
 * and reachable as the interface constant twoIntList.
 */
package app.support;

import kotlin.collections.CollectionsKt;

import java.util.List;

public interface TwoIntLists {
    TwoIntList twoIntList=TwoIntList.INSTANCE;

    final class TwoIntList {
        private static final List<Integer> values;
        static final TwoIntList INSTANCE = new TwoIntList();

        private TwoIntList() {
        }

        public final List<Integer> getValues() {
            return values;
        }

        static {
            List<Integer> listOf = CollectionsKt.listOf(new Integer[]{1, 2});
            values = listOf;
        }
    }
}
