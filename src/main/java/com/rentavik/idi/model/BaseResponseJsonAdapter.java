/*
 * Moshi adapter that converts BaseResponse to and from a JSON object holding one optional "status"
 * string. The constructor builds the name options and a delegate string adapter once, and every
 * call reuses them. Reading walks the object's names and skips unknown keys. It applies status
 * through the setter only if the key appeared. Writing emits that one key from the getter.
 */
package com.rentavik.idi.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class BaseResponseJsonAdapter extends JsonAdapter<BaseResponse> {
  private final JsonReader.Options options;

  private final JsonAdapter<String> nullableStringAdapter;

  public BaseResponseJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");

    JsonReader.Options of = JsonReader.Options.of("status");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"status\")");
    this.options = of;

    JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "status");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…    emptySet(), \"status\")");
    this.nullableStringAdapter = adapter;
  }

  @Override
  public String toString() {
    // 34 is the exact final length: 21 for the prefix, 12 for the class name, 1 for the closing
    // parenthesis.
    StringBuilder sb = new StringBuilder(34);
    sb.append("GeneratedJsonAdapter(").append("BaseResponse").append(')');
    String str = sb.toString();
    Intrinsics.checkNotNullExpressionValue(str, "StringBuilder(capacity).…builderAction).toString()");
    return str;
  }

  @Override
  public BaseResponse fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String status = null;
    boolean statusSet = false;

    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 without consuming an unknown name,
      // which is why skipName must precede skipValue.
      switch (reader.selectName(this.options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
        break;
        case 0:
          status = this.nullableStringAdapter.fromJson(reader);
          statusSet = true;
        break;
      }
    } 
    reader.endObject();
    BaseResponse result = new BaseResponse();
    // An absent key leaves whatever the no-argument constructor set, while an explicit JSON null
    // still reaches the setter as null.
    if (statusSet) {
      result.setStatus(status);
    } 
    return result;
  }

  @Override
  public void toJson(JsonWriter writer, BaseResponse value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("status");
    this.nullableStringAdapter.toJson(writer, value_.getStatus());
    writer.endObject();
  }
}
