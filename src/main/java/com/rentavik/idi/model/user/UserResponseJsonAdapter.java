/*
 * Reads and writes a JSON object with keys "data" and "status" as a UserResponse. The nested
 * UserRawResponse goes through its own Moshi adapter and the status through a String adapter. Both
 * keys are required: fromJson rejects explicit nulls as they are read, and after the object closes
 * it reports a key that never appeared. Since every field is mandatory, no default mask is tracked
 * and the two-argument constructor is always the one used.
 */
package com.rentavik.idi.model.user;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.util.Objects;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

public final class UserResponseJsonAdapter extends JsonAdapter<UserResponse> {
  private final Options options;

  private final JsonAdapter<UserRawResponse> userRawResponseAdapter;

  private final JsonAdapter<String> stringAdapter;

  public UserResponseJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // selectName returns an index into this list, 0 for "data" and 1 for "status", matching the
    // cases in fromJson.
    Options options = Options.of("data", "status");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"data\", \"status\")");
    this.options = options;
    JsonAdapter<UserRawResponse> adapter =
        moshi.adapter(UserRawResponse.class, SetsKt.emptySet(), "data");
    Intrinsics.checkNotNullExpressionValue(adapter,
        "moshi.adapter(UserRawRes\u2026java, emptySet(), \"data\")");
    this.userRawResponseAdapter = adapter;
    JsonAdapter<String> statusAdapter =
        moshi.adapter(String.class, SetsKt.emptySet(),
        "status");
    Intrinsics.checkNotNullExpressionValue(statusAdapter,
        "moshi.adapter(String::cl\u2026ptySet(),\n      \"status\")");
    this.stringAdapter = statusAdapter;
  }

  @Override
  public String toString() {
    // 34 is the exact length: 21 for "GeneratedJsonAdapter(", 12 for "UserResponse" and 1 for ")".
    StringBuilder it = new StringBuilder(34);
    String result = it.append("GeneratedJsonAdapter(").append("UserResponse").append(')').toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
    return result;
  }

  @Override
  public UserResponse fromJson(JsonReader reader) {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");

      UserRawResponse data = null;
      String status = null;
      reader.beginObject();

      while(reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // Keys other than the two options are consumed with their values and ignored; a repeated
          // key keeps the last value read.
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            data = this.userRawResponseAdapter.fromJson(reader);
            if (data == null) {
              JsonDataException it = Util.unexpectedNull("data_",
                  "data",
                  reader);
              Intrinsics.checkNotNullExpressionValue(it, "unexpectedNull(\"data_\",\n\u2026          \"data\", reader)");
              throw it;
            }
            break;
          // This is the last case, so leaving the switch without a break changes nothing.
          case 1:
            status = this.stringAdapter.fromJson(reader);
            if (status == null) {
              JsonDataException it = Util.unexpectedNull("status",
                  "status", reader);
              Intrinsics.checkNotNullExpressionValue(it, "unexpectedNull(\"status\",\u2026        \"status\", reader)");
              throw it;
            }
        }
      }

      reader.endObject();
      // data is checked before status, so an object missing both reports only "data".
      if (data == null) {
        JsonDataException it = Util.missingProperty("data_", "data", reader);
        Intrinsics.checkNotNullExpressionValue(it, "missingProperty(\"data_\", \"data\", reader)");
        throw it;
      } else if (status == null) {
        JsonDataException it = Util.missingProperty("status", "status",
            reader);
        Intrinsics.checkNotNullExpressionValue(it, "missingProperty(\"status\", \"status\", reader)");
        throw it;
      } else {
        return new UserResponse(data, status);
      }
    } catch (Throwable undeclared$) {
      // Rethrows whatever was caught, including IOException from the reader, without wrapping it.
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public void toJson(JsonWriter writer, UserResponse value) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // Rejects a null value; both keys are always written, data first and then status.
    Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");

    writer.beginObject();
    writer.name("data");
    this.userRawResponseAdapter.toJson(writer, value.getData());
    writer.name("status");
    this.stringAdapter.toJson(writer, value.getStatus());
    writer.endObject();
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The cast targets an erased type, so the original throwable is thrown unchanged.
    throw (T) thrown;
  }
}
