/*
 * Null-tolerant string helpers. hasText tests whether a string has content, optionally ignoring
 * leading and trailing characters at or below the space character, and nullToEmpty maps null to an
 * empty string.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

public final class StringUtilsKt {

    public static final boolean hasText(String str, boolean trim) {
        String s;
        boolean z = true;
        if (str != null && str.length() != 0) {
            z = false;
        }
        if (z) {
            return false;
        }
        // Trimming moves i forward past characters at or below ' ' (code 32), then moves length
        // backward, stopping at the first kept character. For "  a " only index 2 is kept, giving
        // "a". For "   " the loop ends with i=3 past length 2, so the slice is empty and the
        // result is false.
        if (trim) {
            if (str != null) {
                int length = str.length() - 1;
                int i = 0;
                boolean z2 = false;
                while (i <= length) {
                    boolean z3 = Intrinsics.compare(str.charAt(!z2 ? i : length), 32) <= 0;
                    if (!z2) {
                        if (!z3) {
                            z2 = true;
                        } else {
                            i++;
                        }
                    } else if (!z3) {
                        break;
                    } else {
                        length--;
                    }
                }
                s = str.subSequence(i, length + 1).toString();
            } else {
                s = null;
            }
        } else {
            s = str;
        }
        return s != null && s.length() > 0;
    }

    public static final String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
