/*
 * Builds a new Gson on every call; other defaults hold, so null fields are left out.
 */
package app.ui.util;

import com.google.gson.GsonBuilder;

/**
 * Gson text of an object (HTML characters left as they are).
 */
public class JsonHelper {
    public static String toJson(Object object) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(object);
    }
}
