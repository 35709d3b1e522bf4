/*
 * Predicate for the debounced search stream that accepts text of three or more characters: "" and
 * "ab" fail, "abc" passes. The one shared INSTANCE is used as a Function1 that returns a boxed
 * Boolean.
 */
package com.rentavik.idi.ui.search;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SearchTermValidator extends Lambda implements Function1 {
    public static final SearchTermValidator INSTANCE;

    static {
        SearchTermValidator searchTermValidator = new SearchTermValidator();
        INSTANCE = searchTermValidator;
    }

    SearchTermValidator() {
        super(1);
    }

    public final boolean isValidTerm(String text) {
        boolean has3Chars = false;

        if (text.length() > 0) {
            if (text.length() >= 3) {
                has3Chars = true;
            }
            return has3Chars;
        }

        return false;
    }

    @Override
    public Object invoke(Object p1) {
        return Boolean.valueOf(isValidTerm((String) p1));
    }
}
