package app.support;

import dg.t_2;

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
            // Built once when the class loads. Every getValues caller gets this same [1, 2, 3]
            // list.
            List<Integer> listOf = t_2.m(new Integer[]{1, 2, 3});
            values = listOf;
        }
    }

    SmallIntLists.ThreeIntList threeIntList = SmallIntLists.ThreeIntList.INSTANCE;
}
