/*
 * Gives subclasses Gson JSON conversion with HTML escaping turned off, so toString prints the
 * object's JSON. Both directions build a new Gson on every call, and fromJson maps a string onto
 * the requested class.
 */
package app.json;

import com.google.gson.GsonBuilder;

/* Base class to convert object to json and vice-versa */
public abstract class JsonModel {

  @Override
  public String toString() {
    return toJson();
  }

  public static <T> T fromJson(String json, Class<T> clazz) {
    return new GsonBuilder()
        .disableHtmlEscaping()
        .create()
        .fromJson(json, clazz);
  }

  public String toJson() {

    return new GsonBuilder()
        .disableHtmlEscaping()
        .create()
        .toJson(this);
  }
}
