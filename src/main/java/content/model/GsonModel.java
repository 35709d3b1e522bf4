/*
 * Serializes the runtime object to JSON with HTML escaping off and uses that JSON as toString.
 */
package content.model;

import com.google.gson.GsonBuilder;

public abstract class GsonModel {

    public String toJson() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }
}
