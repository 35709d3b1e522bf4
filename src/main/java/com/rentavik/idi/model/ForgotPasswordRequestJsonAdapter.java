/*
 * Moshi adapter that converts ForgotPasswordRequest to and from a JSON object with one required
 * string, "email". Reading skips extra keys but fails on a null email, reporting the reader's
 * path. Once the object ends, it also fails if email never appeared, so only a present non-null
 * value builds the request. Writing produces the email pair from the getter and rejects a null
 * request object.
 */
package com.rentavik.idi.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.util.Objects;

import com.squareup.moshi.internal.Util;
import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordRequestJsonAdapter extends JsonAdapter<ForgotPasswordRequest> {
  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  public ForgotPasswordRequestJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");

    JsonReader.Options of = JsonReader.Options.of("email");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"email\")");
    this.options = of;

    JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(),
        "email");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…mptySet(),\n      \"email\")");
    this.stringAdapter = adapter;
  }

  @Override
  public String toString() {
    // 43 is the exact final length: 21 for the prefix, 21 for the class name and 1 for the closing
    // parenthesis.
    StringBuilder sb = new StringBuilder(43);
    sb.append("GeneratedJsonAdapter(").append("ForgotPasswordRequest").append(')');
    String str = sb.toString();
    Intrinsics.checkNotNullExpressionValue(str, "StringBuilder(capacity).…builderAction).toString()");
    return str;
  }

  @Override
  public ForgotPasswordRequest fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String email = null;

    // If the key repeats, each value is read and checked, and the last one is kept.
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
        break;
        case 0:
          email = this.stringAdapter.fromJson(reader);
          // This separates {"email":null}, reported here as an unexpected null, from a missing
          // key, which is reported after endObject.
          if (email == null) {
            JsonDataException exception = Util.unexpectedNull("email", "email", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"email\", …ail\",\n            reader)");
            throw exception;
          } 
        break;
      }
    } 
    reader.endObject();
    if (email == null) {
      JsonDataException missingProperty = Util.missingProperty("email", "email", reader);
      Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"email\", \"email\", reader)");
      throw missingProperty;
    } 
    // email is non-null here, because both the explicit-null case and the missing case have
    // already thrown.
    return new ForgotPasswordRequest(email);
  }

  @Override
  public void toJson(JsonWriter writer, ForgotPasswordRequest value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("email");
    this.stringAdapter.toJson(writer, value_.getEmail());
    writer.endObject();
  }
}
