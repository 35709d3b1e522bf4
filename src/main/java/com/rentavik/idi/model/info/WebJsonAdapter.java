/*
 * Reads and writes Web as a JSON object holding one string key, "url", and skips any other keys
 * when reading. fromJson returns a Web only when url is present and non-null and throws otherwise.
 * toJson writes the single key back and refuses a null Web.
 */
package com.rentavik.idi.model.info;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.collections.SetsKt;

public final class WebJsonAdapter extends JsonAdapter<Web> {
  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  public WebJsonAdapter(Moshi moshi) {
    JsonReader.Options options = JsonReader.Options.of("url");
    this.options = options;
    JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "url");
    this.stringAdapter = stringAdapter;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(25);
    sb.append("GeneratedJsonAdapter(").append("Web").append(')');
    String string = sb.toString();
    return string;
  }

  @Override
  public Web fromJson(JsonReader reader) {
    try {
      String url = null;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case -1:
            /*
             * Unknown name, skip it.
             */
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            url = stringAdapter.fromJson(reader);
            // An explicit "url": null fails here with unexpectedNull rather than being treated as
            // absent.
            if (url == null) {
              throw Util.unexpectedNull("url", "url",
                  reader);
            }
            break;
        }
      }
      reader.endObject();
      // This check runs after endObject, so an object without the key, such as {}, fails with
      // missingProperty instead of producing a Web with no url.
      if (url == null) {
        throw Util.missingProperty("url", "url", reader);
      }
      return new Web(url);
    } catch (Throwable thrown) {
      // Checked reading exceptions pass through sneakyThrow, so fromJson need not declare them.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Web value_) throws IOException {
    // Wrap the adapter with nullSafe to write a null Web as JSON null.
    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    writer.beginObject();
    writer.name("url");
    stringAdapter.toJson(writer, value_.getUrl());
    writer.endObject();
  }

  // Rethrows checked reading exceptions unchanged
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
