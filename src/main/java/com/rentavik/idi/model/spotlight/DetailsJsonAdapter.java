/*
 * Converts between a JSON object with string members "_id" and "title" and a Details value, and
 * both members are required. fromJson walks the object's names once, matches them against the
 * options table built in the constructor, and reads each matched value through one shared String
 * adapter. toJson writes the same two names back in a fixed order. Unknown names are skipped, an
 * explicit null or an absent member raises JsonDataException, and any exception leaves through
 * rethrow as it was thrown.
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

public final class DetailsJsonAdapter extends JsonAdapter<Details> {
  /**
   * Name table in the order "_id", "title"; selectName returns 0 or 1 for these and -1 for
   * anything else, and fromJson branches on those indices, so reordering the names means
   * reordering those branches.
   */
  private final JsonReader.Options options;

  /**
   * Serves both members; the "id" passed when it is requested is only the property name Moshi
   * attaches to lookup errors.
   */
  private final JsonAdapter<String> stringAdapter;

  public DetailsJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options selectOptions = JsonReader.Options.of("_id", "title");
    Intrinsics.checkNotNullExpressionValue(selectOptions, "of(\"_id\", \"title\")");
    this.options = selectOptions;
    JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026, emptySet(),\n      \"id\")");
    this.stringAdapter = adapter;
  }

  @Override
  public String toString() {
    // Capacity 29 is exactly the length of the literal appended below.
    StringBuilder sb = new StringBuilder(29);
    sb.append("GeneratedJsonAdapter(Details)");
    String result = sb.toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
    return result;
  }

  @Override
  public Details fromJson(JsonReader reader) {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String id = null;
      String title = null;
      // A repeated name overwrites the earlier value, so the last occurrence wins.
      while (reader.hasNext()) {
        int index = reader.selectName(this.options);
        if (index != -1) {
          if (index != 0) {
            if (index == 1) {
              title = this.stringAdapter.fromJson(reader);
              if (title == null) {
                // An explicit JSON null fails here, at the member itself, rather than being
                // treated as absent; the message carries both the property name and the JSON key.
                JsonDataException unexpectedNull = Util.unexpectedNull("title", "title", reader);
                Intrinsics.checkNotNullExpressionValue(unexpectedNull, "unexpectedNull(\"title\", \u2026tle\",\n            reader)");
                throw unexpectedNull;
              }
            }
          } else {
            id = this.stringAdapter.fromJson(reader);
            if (id == null) {
              JsonDataException unexpectedNull = Util.unexpectedNull("id", "_id", reader);
              Intrinsics.checkNotNullExpressionValue(unexpectedNull, "unexpectedNull(\"id\", \"_id\", reader)");
              throw unexpectedNull;
            }
          }
        } else {
          // An unmatched name is consumed together with its whole value, nested objects or arrays
          // included, so extra fields are ignored.
          reader.skipName();
          reader.skipValue();
        }
      }
      reader.endObject();
      // Checked only after endObject, so the whole object is consumed first; "id" is tested before
      // "title", so an object lacking both reports the missing "_id".
      if (id == null) {
        JsonDataException missingProperty = Util.missingProperty("id", "_id", reader);
        Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"id\", \"_id\", reader)");
        throw missingProperty;
      } else if (title != null) {
        return new Details(id, title);
      } else {
        JsonDataException missingProperty = Util.missingProperty("title", "title", reader);
        Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"title\", \"title\", reader)");
        throw missingProperty;
      }
    } catch (Throwable e) {
      // Catching Throwable and rethrowing through the generic helper lets IOException leave this
      // method, which declares no checked exceptions, without being wrapped.
      throw rethrow(e);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Details value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value is rejected outright; the message points callers to nullSafe() for nullable
    // values.
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("_id");
    stringAdapter.toJson(writer, value_.getId());
    writer.name("title");
    stringAdapter.toJson(writer, value_.getTitle());
    writer.endObject();
  }

  // Rethrows any throwable unchecked.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
