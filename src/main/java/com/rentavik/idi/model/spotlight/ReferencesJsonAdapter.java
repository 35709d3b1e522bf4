/*
 * Reads and writes a JSON object whose "link" and "text" members are each an array of strings, and
 * produces a References value from it. A single List<String> adapter, built through
 * Types.newParameterizedType, serves both members. fromJson accepts the members in any order and
 * skips unknown names. It throws JsonDataException when either array is null or absent, and toJson
 * writes link before text. Exceptions raised while reading escape through rethrow unchanged.
 */
package com.rentavik.idi.model.spotlight;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import com.squareup.moshi.internal.Util;

public final class ReferencesJsonAdapter extends JsonAdapter<References> {
  /**
   * Index 0 is "link" and index 1 is "text"; fromJson's branches depend on this order.
   */
  private final JsonReader.Options options;

  /**
   * One adapter instance serves both arrays.
   */
  private final JsonAdapter<List<String>> listOfStringAdapter;

  public ReferencesJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options selectOptions = JsonReader.Options.of("link", "text");
    Intrinsics.checkNotNullExpressionValue(selectOptions, "of(\"link\", \"text\")");
    this.options = selectOptions;
    // Types.newParameterizedType gives Moshi the full List<String> type, which a class literal
    // cannot express.
    JsonAdapter<List<String>> adapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), SetsKt.emptySet(), "link");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026emptySet(),\n      \"link\")");
    this.listOfStringAdapter = adapter;
  }

  @Override
  public String toString() {
    // Capacity 32 matches the length of the literal appended below.
    StringBuilder sb = new StringBuilder(32);
    sb.append("GeneratedJsonAdapter(References)");
    String result = sb.toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
    return result;
  }

  @Override
  public References fromJson(JsonReader reader) {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Null marks "not seen yet"; an empty array [] yields an empty, non-null list and passes the
      // checks below.
      List<String> link = null;
      List<String> text = null;
      while (reader.hasNext()) {
        int index = reader.selectName(this.options);
        if (index != -1) {
          if (index != 0) {
            if (index == 1) {
              // A JSON null for the whole array fails here; a repeated "text" key replaces the
              // earlier list.
              text = this.listOfStringAdapter.fromJson(reader);
              if (text == null) {
                JsonDataException unexpectedNull = Util.unexpectedNull("text", "text", reader);
                Intrinsics.checkNotNullExpressionValue(unexpectedNull, "unexpectedNull(\"text\",\n            \"text\", reader)");
                throw unexpectedNull;
              }
            }
          } else {
            link = this.listOfStringAdapter.fromJson(reader);
            if (link == null) {
              JsonDataException unexpectedNull = Util.unexpectedNull("link", "link", reader);
              Intrinsics.checkNotNullExpressionValue(unexpectedNull, "unexpectedNull(\"link\",\n            \"link\", reader)");
              throw unexpectedNull;
            }
          }
        } else {
          // Consumes both the unknown name and its value so the reader stays aligned for the next
          // name.
          reader.skipName();
          reader.skipValue();
        }
      }
      reader.endObject();
      // "link" is tested first, so both {"text":[]} and {} fail naming "link".
      if (link == null) {
        JsonDataException missingProperty = Util.missingProperty("link", "link", reader);
        Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"link\", \"link\", reader)");
        throw missingProperty;
      } else if (text != null) {
        return new References(link, text);
      } else {
        JsonDataException missingProperty = Util.missingProperty("text", "text", reader);
        Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"text\", \"text\", reader)");
        throw missingProperty;
      }
    } catch (Throwable e) {
      // Lets IOException and Moshi's exceptions pass through unwrapped.
      throw rethrow(e);
    }
  }

  @Override
  public void toJson(JsonWriter writer, References value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    // The fixed write order, link then text, matches the options table.
    writer.name("link");
    listOfStringAdapter.toJson(writer, value_.getLink());
    writer.name("text");
    listOfStringAdapter.toJson(writer, value_.getText());
    writer.endObject();
  }

  // Rethrows any throwable unchecked.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
