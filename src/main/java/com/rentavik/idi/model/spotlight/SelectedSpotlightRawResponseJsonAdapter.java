/*
 * Reads and writes the outer SelectedSpotlightRawResponse envelope, a JSON object with a "data"
 * member and a string "status" member, both optional and nullable. Moshi's adapter for
 * SelectedSpotlightInfo parses "data". fromJson records the names it sees in a two-bit mask. When
 * both appear it uses the plain constructor; otherwise a defaults constructor, found by reflection
 * and cached in constructorRef, receives the mask so the class's default values fill the gaps.
 * toJson writes data, then status.
 */
package com.rentavik.idi.model.spotlight;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import com.squareup.moshi.internal.Util;

public final class SelectedSpotlightRawResponseJsonAdapter extends JsonAdapter<SelectedSpotlightRawResponse> {
  private final JsonReader.Options options;

  /**
   * Obtained from Moshi at construction, so nested "data" objects are read by whatever adapter
   * Moshi resolves for SelectedSpotlightInfo.
   */
  private final JsonAdapter<SelectedSpotlightInfo> nullableSelectedSpotlightInfoAdapter;

  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * Null until the first object lacking a member is read; volatile so other threads see the cached
   * handle once stored.
   */
  private volatile Constructor<SelectedSpotlightRawResponse> constructorRef;

  public SelectedSpotlightRawResponseJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options selectOptions = JsonReader.Options.of("data", "status");
    Intrinsics.checkNotNullExpressionValue(selectOptions, "of(\"data\", \"status\")");
    this.options = selectOptions;
    JsonAdapter<SelectedSpotlightInfo> infoAdapter = moshi.adapter(SelectedSpotlightInfo.class, SetsKt.emptySet(), "data");
    Intrinsics.checkNotNullExpressionValue(infoAdapter, "moshi.adapter(SelectedSp\u2026java, emptySet(), \"data\")");
    this.nullableSelectedSpotlightInfoAdapter = infoAdapter;
    JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "status");
    Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026    emptySet(), \"status\")");
    this.nullableStringAdapter = stringAdapter;
  }

  @Override
  public String toString() {
    // Capacity 50 matches the length of the literal appended below.
    StringBuilder sb = new StringBuilder(50);
    sb.append("GeneratedJsonAdapter(SelectedSpotlightRawResponse)");
    String result = sb.toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
    return result;
  }

  @Override
  public SelectedSpotlightRawResponse fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      SelectedSpotlightInfo data = null;
      String status = null;
      // Bit 0 tracks "data" and bit 1 tracks "status", and both start set.
      int i = -1;
      while (reader.hasNext()) {
        int index = reader.selectName(this.options);
        if (index != -1) {
          if (index == 0) {
            // A JSON null still clears the bit, so data becomes null instead of taking its
            // default.
            data = this.nullableSelectedSpotlightInfoAdapter.fromJson(reader);
            i &= -2;
          } else if (index == 1) {
            status = this.nullableStringAdapter.fromJson(reader);
            i &= -3;
          }
        } else {
          // Unknown names are dropped with their values and do not touch the mask.
          reader.skipName();
          reader.skipValue();
        }
      }
      reader.endObject();
      // -4 has bits 0 and 1 clear, meaning both names were present.
      if (i == -4) {
        return new SelectedSpotlightRawResponse(data, status);
      }
      // For example, {"status":"ok"} leaves the mask at -3 with bit 0 set, so data takes its
      // default value through the constructor below.
      Constructor<SelectedSpotlightRawResponse> constructor = this.constructorRef;
      if (constructor != null) {
        SelectedSpotlightRawResponse instance = constructor.newInstance(data, status, i, null);
        Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
        return instance;
      }
      // The signature must be (SelectedSpotlightInfo, String, int, marker) to match the class; a
      // mismatch surfaces as NoSuchMethodException through rethrow.
      Constructor<SelectedSpotlightRawResponse> declaredConstructor = SelectedSpotlightRawResponse.class.getDeclaredConstructor(SelectedSpotlightInfo.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
      this.constructorRef = declaredConstructor;
      Intrinsics.checkNotNullExpressionValue(declaredConstructor, "SelectedSpotlightRawResp\u2026his.constructorRef = it }");
      Object created = declaredConstructor.newInstance(data, status, Integer.valueOf(i), null);
      Intrinsics.checkNotNullExpressionValue(created, "localConstructor.newInst\u2026torMarker */ null\n      )");
      return (SelectedSpotlightRawResponse) created;
    } catch (Throwable e) {
      // Reflection and I/O exceptions reach the caller unwrapped.
      throw rethrow(e);
    }
  }

  @Override
  public void toJson(JsonWriter writer, SelectedSpotlightRawResponse value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("data");
    // Nested data goes back through the same SelectedSpotlightInfo adapter used for reading.
    nullableSelectedSpotlightInfoAdapter.toJson(writer, value_.getData());
    writer.name("status");
    nullableStringAdapter.toJson(writer, value_.getStatus());
    writer.endObject();
  }

  // Rethrows any throwable unchecked.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
