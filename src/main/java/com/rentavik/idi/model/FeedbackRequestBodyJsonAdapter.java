/*
 * Moshi adapter that converts FeedbackRequestBody to and from a JSON object with five required
 * keys: four strings and an int "type". Reading matches each name against the options, whose index
 * order fixes the switch cases. It skips unknown keys and rejects an explicit null as soon as it
 * is read. After the object closes, any key never seen raises a missing-property error, and only
 * then is the body built through its constructor. Writing emits all five keys in option order from
 * the getters.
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

public final class FeedbackRequestBodyJsonAdapter extends JsonAdapter<FeedbackRequestBody> {
  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<Integer> intAdapter;

  public FeedbackRequestBodyJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");

    // Indices 0 to 4 here are the case labels in fromJson, so reordering these names without the
    // cases would bind values to the wrong fields.
    JsonReader.Options of = JsonReader.Options.of("content_type", "content_id", "title", "description", "type");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"content_type\", \"cont…\", \"description\", \"type\")");
    this.options = of;

    // One string adapter is shared by all four string fields.
    JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "contentType");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…t(),\n      \"contentType\")");
    this.stringAdapter = adapter;

    // Integer.TYPE asks Moshi for the primitive int adapter, and its results land in a boxed
    // Integer so that null can mean not yet read.
    JsonAdapter<Integer> adapter1 = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "type");
    Intrinsics.checkNotNullExpressionValue(adapter1, "moshi.adapter(Int::class.java, emptySet(), \"type\")");
    this.intAdapter = adapter1;
  }

  @Override
  public String toString() {
    // 41 is the exact final length: a 21-character prefix, a 19-character class name and the
    // closing parenthesis.
    StringBuilder sb = new StringBuilder(41);
    sb.append("GeneratedJsonAdapter(").append("FeedbackRequestBody").append(')');
    String str = sb.toString();
    Intrinsics.checkNotNullExpressionValue(str, "StringBuilder(capacity).…builderAction).toString()");
    return str;
  }

  @Override
  public FeedbackRequestBody fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // All five start as null, meaning not read, and the checks after the loop turn any that stay
    // null into an error.
    String contentType = null;
    String contentId = null;
    String title = null;
    String description = null;
    Integer type = null;

    // Loops until the object's last name, and a repeated key overwrites its earlier value, so the
    // last occurrence wins.
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        // Unknown names are skipped together with their values, so extra fields in the input are
        // tolerated.
        case -1:
          reader.skipName();
          reader.skipValue();
        break;
        case 0:
          contentType = this.stringAdapter.fromJson(reader);
          // An explicit JSON null fails here at once with the reader's path, instead of being
          // treated as an absent key.
          if (contentType == null) {
            JsonDataException exception = Util.unexpectedNull("contentType", "content_type", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"contentT…, \"content_type\", reader)");
            throw exception;
          } 
        break;
        case 1:
          contentId = this.stringAdapter.fromJson(reader);
          if (contentId == null) {
            JsonDataException exception = Util.unexpectedNull("contentId", "content_id", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"contentI…    \"content_id\", reader)");
            throw exception;
          } 
        break;
        case 2:
          title = this.stringAdapter.fromJson(reader);
          if (title == null) {
            JsonDataException exception = Util.unexpectedNull("title", "title", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"title\", …tle\",\n            reader)");
            throw exception;
          } 
        break;
        case 3:
          description = this.stringAdapter.fromJson(reader);
          if (description == null) {
            JsonDataException exception = Util.unexpectedNull("description", "description", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"descript…\", \"description\", reader)");
            throw exception;
          } 
        break;
        case 4:
          type = this.intAdapter.fromJson(reader);
          if (type == null) {
            JsonDataException exception = Util.unexpectedNull("type", "type", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"type\", \"type\", reader)");
            throw exception;
          } 
        break;
      }
    } 
    reader.endObject();
    // The checks run in field order, so when several keys are absent the error names the first
    // one; for example {"title":"t"} reports content_type.
    if (contentType == null) {
      JsonDataException missingProperty = Util.missingProperty("contentType", "content_type", reader);
      Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"content…ype\",\n            reader)");
      throw missingProperty;
    } 
    if (contentId == null) {
      JsonDataException missingProperty = Util.missingProperty("contentId", "content_id", reader);
      Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"contentId\", \"content_id\", reader)");
      throw missingProperty;
    } 
    if (title == null) {
      JsonDataException missingProperty = Util.missingProperty("title", "title", reader);
      Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"title\", \"title\", reader)");
      throw missingProperty;
    } 
    if (description == null) {
      JsonDataException missingProperty = Util.missingProperty("description", "description", reader);
      Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"descrip…ion\",\n            reader)");
      throw missingProperty;
    } 
    if (type == null) {
      JsonDataException missingProperty = Util.missingProperty("type", "type", reader);
      Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"type\", \"type\", reader)");
      throw missingProperty;
    } 
    // type is unboxed only here, after its null check, so intValue cannot meet a null.
    return new FeedbackRequestBody(contentType, contentId, title, description, type.intValue());
  }

  @Override
  public void toJson(JsonWriter writer, FeedbackRequestBody value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("content_type");
    this.stringAdapter.toJson(writer, value_.getContentType());
    writer.name("content_id");
    this.stringAdapter.toJson(writer, value_.getContentId());
    writer.name("title");
    this.stringAdapter.toJson(writer, value_.getTitle());
    writer.name("description");
    this.stringAdapter.toJson(writer, value_.getDescription());
    writer.name("type");
    // type is boxed to fit the Integer adapter's signature.
    this.intAdapter.toJson(writer, Integer.valueOf(value_.getType()));
    writer.endObject();
  }
}
