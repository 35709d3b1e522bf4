/*
 * Provides the fixed list [1, 2, 3] through a ThreeIntList singleton whose values are built in its
 * static initialiser. The interface constant threeIntList exposes that instance and, like every
 * interface field, is implicitly public static final.
 */
package app.support;

import kotlin.collections.CollectionsKt;

import java.util.List;

public interface SmallIntLists {
    final class ThreeIntList {
        private static final List<Integer> values;
        static final ThreeIntList INSTANCE = new ThreeIntList();

        private ThreeIntList() {
        }

        public final List<Integer> getValues() {
            return values;
        }

        static {
            List<Integer> listOf = CollectionsKt.listOf(new Integer[]{1, 2, 3});
            values = listOf;
        }
    }

    SmallIntLists.ThreeIntList threeIntList = SmallIntLists.ThreeIntList.INSTANCE;
}
