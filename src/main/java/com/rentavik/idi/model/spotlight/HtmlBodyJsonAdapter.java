/*
 * Maps a JSON object with an integer "id" and string "type" and "value" members onto HtmlBody,
 * whose id property is htmlId, and all three members are required. The constructor builds a
 * three-name options table, an int adapter, and a String adapter that "type" and "value" share.
 * fromJson reads the members in any order and skips unknown names. It throws JsonDataException on
 * an explicit null or a missing member, and builds the object only once all three are known.
 * toJson writes them back as id, type, value, and errors in the read path leave through rethrow
 * without wrapping.
 */
package com.rentavik.idi.model.spotlight;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.util.Objects;

import com.squareup.moshi.internal.Util;

public final class HtmlBodyJsonAdapter extends JsonAdapter<HtmlBody> {
  /**
   * Indices 0, 1 and 2 stand for "id", "type" and "value" and drive the branches in fromJson.
   */
  private final JsonReader.Options options;

  /**
   * Requested for the primitive int type, but the value comes back boxed, so fromJson still tests
   * it for null.
   */
  private final JsonAdapter<Integer> intAdapter;

  private final JsonAdapter<String> stringAdapter;

  public HtmlBodyJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options selectOptions = JsonReader.Options.of("id", "type", "value");
    Intrinsics.checkNotNullExpressionValue(selectOptions, "of(\"id\", \"type\", \"value\")");
    this.options = selectOptions;
    JsonAdapter<Integer> adapter = moshi.adapter(int.class, SetsKt.emptySet(), "htmlId");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class\u2026va, emptySet(), \"htmlId\")");
    this.intAdapter = adapter;
    JsonAdapter<String> textAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "type");
    Intrinsics.checkNotNullExpressionValue(textAdapter, "moshi.adapter(String::cl\u2026emptySet(),\n      \"type\")");
    this.stringAdapter = textAdapter;
  }

  @Override
  public String toString() {
    // Capacity 30 matches the length of the literal appended below.
    StringBuilder sb = new StringBuilder(30);
    sb.append("GeneratedJsonAdapter(HtmlBody)");
    String result = sb.toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
    return result;
  }

  @Override
  public HtmlBody fromJson(JsonReader reader) {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Boxed so that null can mean "not seen yet"; a primitive would not let a missing id be told
      // apart from 0.
      Integer htmlId = null;
      String type = null;
      String value = null;
      while (reader.hasNext()) {
        int index = reader.selectName(this.options);
        if (index != -1) {
          if (index == 0) {
            // A later "id" key replaces an earlier one, as with the other members.
            htmlId = this.intAdapter.fromJson(reader);
            if (htmlId == null) {
              JsonDataException unexpectedNull = Util.unexpectedNull("htmlId", "id", reader);
              Intrinsics.checkNotNullExpressionValue(unexpectedNull, "unexpectedNull(\"htmlId\", \"id\",\n            reader)");
              throw unexpectedNull;
            }
          } else if (index == 1) {
            type = this.stringAdapter.fromJson(reader);
            if (type == null) {
              JsonDataException unexpectedNull = Util.unexpectedNull("type", "type", reader);
              Intrinsics.checkNotNullExpressionValue(unexpectedNull, "unexpectedNull(\"type\", \"type\",\n            reader)");
              throw unexpectedNull;
            }
          } else if (index == 2) {
            value = this.stringAdapter.fromJson(reader);
            if (value == null) {
              // The property is reported as "value__" while the JSON key is "value", so error
              // messages show both spellings.
              JsonDataException unexpectedNull = Util.unexpectedNull("value__", "value", reader);
              Intrinsics.checkNotNullExpressionValue(unexpectedNull, "unexpectedNull(\"value__\"\u2026         \"value\", reader)");
              throw unexpectedNull;
            }
          }
        } else {
          // Unknown names and their values, however deeply nested, are consumed and dropped.
          reader.skipName();
          reader.skipValue();
        }
      }
      reader.endObject();
      // Missing members are checked in the order id, type, value, so only the first absent one is
      // reported; for example {"value":"x"} fails on "id".
      if (htmlId == null) {
        JsonDataException missingProperty = Util.missingProperty("htmlId", "id", reader);
        Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"htmlId\", \"id\", reader)");
        throw missingProperty;
      }
      // Unboxing is reached only after the null check above, so it cannot throw.
      int intValue = htmlId;
      if (type == null) {
        JsonDataException missingProperty = Util.missingProperty("type", "type", reader);
        Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"type\", \"type\", reader)");
        throw missingProperty;
      } else if (value != null) {
        return new HtmlBody(intValue, type, value);
      } else {
        JsonDataException missingProperty = Util.missingProperty("value__", "value", reader);
        Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"value__\", \"value\", reader)");
        throw missingProperty;
      }
    } catch (Throwable e) {
      // JsonDataException and IOException reach the caller exactly as thrown, even though this
      // method declares no checked exceptions.
      throw rethrow(e);
    }
  }

  @Override
  public void toJson(JsonWriter writer, HtmlBody value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    // Names are written in the options-table order whatever order they were read in, so a round
    // trip can reorder keys.
    writer.beginObject();
    writer.name("id");
    intAdapter.toJson(writer, value_.getHtmlId());
    writer.name("type");
    stringAdapter.toJson(writer, value_.getType());
    writer.name("value");
    stringAdapter.toJson(writer, value_.getValue());
    writer.endObject();
  }

  // Rethrows any throwable unchecked.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
