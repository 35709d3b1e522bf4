/*
 * Moshi adapter that converts ForgotPasswordMessage to and from a JSON object whose only key,
 * "msg", is a required non-null string. Reading skips unknown keys and throws as soon as msg is an
 * explicit null. It throws again after the object closes if msg never appeared, so a message is
 * only built with a value. Writing emits the one key from the getter.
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

public final class ForgotPasswordMessageJsonAdapter extends JsonAdapter<ForgotPasswordMessage> {
  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  public ForgotPasswordMessageJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");

    JsonReader.Options of = JsonReader.Options.of("msg");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"msg\")");
    this.options = of;

    JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(),
        "msg");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl… emptySet(),\n      \"msg\")");
    this.stringAdapter = adapter;
  }

  @Override
  public String toString() {
    // 43 is the exact final length: a 21-character prefix, a 21-character class name and the
    // closing parenthesis.
    StringBuilder sb = new StringBuilder(43);
    sb.append("GeneratedJsonAdapter(").append("ForgotPasswordMessage").append(')');
    String str = sb.toString();
    Intrinsics.checkNotNullExpressionValue(str, "StringBuilder(capacity).…builderAction).toString()");
    return str;
  }

  @Override
  public ForgotPasswordMessage fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String msg = null;

    while (reader.hasNext()) {
      // selectName yields 0 for "msg" and -1 for anything else, leaving the unknown name unread,
      // so that name must be skipped before its value.
      switch (reader.selectName(this.options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
        break;
        case 0:
          msg = this.stringAdapter.fromJson(reader);
          if (msg == null) {
            JsonDataException exception = Util.unexpectedNull("msg", "msg", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"msg\", \"msg\", reader)");
            throw exception;
          } 
        break;
      }
    } 
    reader.endObject();
    // An explicit null has already thrown inside the loop, so this branch runs only when no msg
    // key was seen, for example with {}.
    if (msg == null) {
      JsonDataException missingProperty = Util.missingProperty("msg", "msg", reader);
      Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"msg\", \"msg\", reader)");
      throw missingProperty;
    } 
    return new ForgotPasswordMessage(msg);
  }

  @Override
  public void toJson(JsonWriter writer, ForgotPasswordMessage value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("msg");
    this.stringAdapter.toJson(writer, value_.getMsg());
    writer.endObject();
  }
}
