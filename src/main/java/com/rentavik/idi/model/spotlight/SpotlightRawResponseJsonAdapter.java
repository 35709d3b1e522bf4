/*
 * Converts the outer spotlight response, a data object plus a status string, between JSON and
 * SpotlightRawResponse. The data value goes to the SpotlightInfo adapter Moshi supplies, so one
 * read walks down through that adapter into the listing contents. Both properties are optional and
 * nullable. A two-bit mask decides between the plain constructor and a defaults-applying
 * constructor looked up by reflection and cached in constructorRef.
 */
package com.rentavik.idi.model.spotlight;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.internal.Util;
import kotlin.jvm.internal.Intrinsics;

public final class SpotlightRawResponseJsonAdapter extends JsonAdapter<SpotlightRawResponse> {
  /**
   * Index 0 is data and index 1 is status, matching the switch cases in fromJson.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<SpotlightInfo> nullableSpotlightInfoAdapter;

  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * Looked up once on the first read that lacks a key; volatile so a stored value is seen by every
   * thread.
   */
  private volatile Constructor<SpotlightRawResponse> constructorRef;

  public SpotlightRawResponseJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("data", "status");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"data\", \"status\")");
    this.options = options;
    JsonAdapter<SpotlightInfo> jsonAdapter = moshi.adapter(SpotlightInfo.class, SetsKt.emptySet(),
        "data");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(SpotlightI\u2026java, emptySet(), \"data\")");
    this.nullableSpotlightInfoAdapter = jsonAdapter;
    JsonAdapter<String> jsonAdapter1 = moshi.adapter(String.class, SetsKt.emptySet(), "status");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter1, "moshi.adapter(String::cl\u2026    emptySet(), \"status\")");
    this.nullableStringAdapter = jsonAdapter1;
  }

  @Override
  public String toString() {
    // 21 prefix characters, 20 for SpotlightRawResponse and one parenthesis give 42.
    String string =
        new StringBuilder(42).append("GeneratedJsonAdapter(").append("SpotlightRawResponse").
        append(')').toString();
    Intrinsics.checkNotNullExpressionValue(string,
        "StringBuilder(capacity).\u2026builderAction).toString()");
    return string;
  }

  @Override
  public SpotlightRawResponse fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      SpotlightInfo data1 = null;
      String status1 = null;
      // Bit 1 marks data and bit 2 marks status. Each is cleared when its key is read, even if the
      // value is JSON null, which then stays null instead of taking a default.
      int mask_ = -1;
      // Unknown keys are skipped with their values, and a repeated key keeps its last value.
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            data1 = nullableSpotlightInfoAdapter.fromJson(reader);
            mask_ = mask_ & (~(1));
            break;
          case 1:
            status1 = nullableStringAdapter.fromJson(reader);
            mask_ = mask_ & (~(2));
            break;
          default:
        }
      }
      reader.endObject();
      // -4 means both keys appeared. With only status present the mask is -1 & ~2 = -3, so the
      // reflected constructor fills in data's default.
      if (mask_ == -4) {
        return new SpotlightRawResponse(data1, status1);
      }
      // Some properties were absent: use the synthetic constructor that applies defaults.
      Constructor<SpotlightRawResponse> localConstructor = this.constructorRef;
      if (localConstructor == null) {
        // The lookup expects the two property types, then the int mask and the marker type; a
        // missing match escapes as NoSuchMethodException.
        localConstructor = SpotlightRawResponse.class.getDeclaredConstructor(SpotlightInfo.class,
            String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = localConstructor;
        Intrinsics.checkNotNullExpressionValue(localConstructor,
            "SpotlightRawResponse::cl\u2026his.constructorRef = it }");
      }
      // Slots hold data, status, the mask and a null marker, in the constructor's parameter order.
      Object[] objectArray = new Object[4];
      objectArray[0] = data1;
      objectArray[1] = status1;
      objectArray[2] = mask_;
      objectArray[3] = null;
      SpotlightRawResponse newInstance = localConstructor.newInstance(objectArray);
      Intrinsics.checkNotNullExpressionValue(newInstance,
          "localConstructor.newInst\u2026torMarker */ null\n      )");
      return newInstance;
    } catch (Throwable e) {
      // Any failure, including InvocationTargetException from the constructor, is rethrown
      // unchanged.
      throw sneakyThrow(e);
    }
  }

  @Override
  public void toJson(JsonWriter writer, SpotlightRawResponse spotlightRawResponse)
      throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // Wrap this adapter with nullSafe() to write a JSON null for a null response.
    if (spotlightRawResponse == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    // data is written before status; a null for either is written through the writer, whose
    // serializeNulls setting decides whether the name is emitted.
    writer.beginObject();
    writer.name("data");
    SpotlightInfo data1 = spotlightRawResponse.getData();
    nullableSpotlightInfoAdapter.toJson(writer,data1);
    writer.name("status");
    String status1 = spotlightRawResponse.getStatus();
    nullableStringAdapter.toJson(writer,status1);
    writer.endObject();
  }

  /** Rethrows any exception unchanged without having to declare it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
