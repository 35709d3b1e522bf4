/*
 * Offers one check that treats null and whitespace-only strings alike as blank.
 */
package text;

public class StringUtils {


    public static boolean isBlank(String string) {
        // Null returns true before trim is called, and a string of only spaces, tabs or line
        // breaks also counts as blank.
        return string == null || string.trim().length() == 0;
    }
}
