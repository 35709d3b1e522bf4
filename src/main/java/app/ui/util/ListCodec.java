/*
 * All JSON work goes through org.json. parseList logs bad input and returns what it read instead
 * of throwing, and the other helpers keep no state.
 */
package app.ui.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of strings kept as JSON array text, and a few string helpers.
 */
public class ListCodec {

    /** The strings of a JSON array text; empty for null or text that is no array. */
    public static List<String> parseList(String json) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            // If reading an element fails, the elements read before it stay in the list.
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static JSONArray toJsonArray(List<String> list) {
        return list == null ? new JSONArray() : new JSONArray(list);
    }

    /** Null-safe equality. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Splits text at the last space within maxLength characters: [first line, rest]. The rest is
     * empty when the text fits.
     */
    public static String[] split(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return new String[]{text, ""};
        }
        // For "hello big world" with a limit of 9, the last space at or before 9 is at index 9,
        // giving "hello big" and "world".
        int cut = text.lastIndexOf(' ', maxLength);
        // No space, or only a space at index 0, means a hard cut: "abcdefghij" with a limit of 4
        // gives "abcd" and "efghij".
        if (cut <= 0) {
            cut = maxLength;
        }
        return new String[]{text.substring(0, cut), text.substring(cut).trim()};
    }
}
