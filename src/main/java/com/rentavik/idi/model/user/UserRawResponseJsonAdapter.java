/*
 * Reads and writes a JSON object with keys "data" and "enc_data" as a UserRawResponse. The "data"
 * value goes to a UserProfileResponse adapter and "enc_data" to an int adapter, both resolved once
 * in the constructor. fromJson accepts the keys in any order, rejects explicit nulls and requires
 * "data". A bit mask records whether the optional "enc_data" appeared. If it did, the two-argument
 * constructor is called directly; otherwise a defaults-aware constructor is looked up, cached and
 * invoked with the mask.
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
import java.lang.reflect.Constructor;
import java.util.Objects;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

public final class UserRawResponseJsonAdapter extends JsonAdapter<UserRawResponse> {
  /**
   * Filled on the first read that lacks "enc_data" and reused afterwards; concurrent first reads
   * at worst repeat the same lookup and store the same constructor.
   */
  private volatile Constructor<UserRawResponse> constructorRef;

  private final Options options;

  private final JsonAdapter<UserProfileResponse> userProfileResponseAdapter;

  private final JsonAdapter<Integer> intAdapter;

  public UserRawResponseJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // selectName returns the index into this list, 0 for "data" and 1 for "enc_data", and the
    // switch in fromJson relies on that order.
    Options options = Options.of("data", "enc_data");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"data\", \"enc_data\")");
    this.options = options;
    JsonAdapter<UserProfileResponse> adapter =
        moshi.adapter(UserProfileResponse.class, SetsKt.emptySet(), "data");
    Intrinsics.checkNotNullExpressionValue(adapter,
        "moshi.adapter(UserProfil\u2026java, emptySet(), \"data\")");
    this.userProfileResponseAdapter = adapter;
    JsonAdapter<Integer> encDataAdapter =
        moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "enc_data");
    Intrinsics.checkNotNullExpressionValue(encDataAdapter,
        "moshi.adapter(Int::class\u2026, emptySet(), \"enc_data\")");
    this.intAdapter = encDataAdapter;
  }

  @Override
  public String toString() {
    // 37 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 15 for
    // "UserRawResponse" and 1 for ")".
    StringBuilder it = new StringBuilder(37);
    String result = it.append("GeneratedJsonAdapter(").append("UserRawResponse").append(')').toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
    return result;
  }

  @Override
  public UserRawResponse fromJson(JsonReader reader) {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");

      // When the key is absent this placeholder 0 is still passed, and the mask makes the
      // constructor ignore it.
      Integer enc_data = 0;
      // Bit 1 stays set while enc_data is absent, so the synthetic constructor applies its default.
      int mask = -1;
      UserProfileResponse data = null;
      reader.beginObject();

      while(reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // Unknown keys are consumed together with their values; a repeated known key overwrites
          // the value read earlier.
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            data = this.userProfileResponseAdapter.fromJson(reader);
            if (data == null) {
              JsonDataException it = Util.unexpectedNull("data_", "data", reader);
              Intrinsics.checkNotNullExpressionValue(it, "unexpectedNull(\"data_\", \"data\", reader)");
              throw it;
            }
            break;
          case 1:
            enc_data = this.intAdapter.fromJson(reader);
            if (enc_data == null) {
              JsonDataException it = Util.unexpectedNull("enc_data", "enc_data", reader);
              Intrinsics.checkNotNullExpressionValue(it, "unexpectedNull(\"enc_data\u2026      \"enc_data\", reader)");
              throw it;
            }

            // Starting from -1, -1 & -3 = -3, so the mask equals -3 exactly when enc_data was
            // read.
            mask &= -3;
        }
      }

      reader.endObject();
      if (mask == -3) {
        if (data == null) {
          JsonDataException it = Util.missingProperty("data_", "data", reader);
          Intrinsics.checkNotNullExpressionValue(it, "missingProperty(\"data_\", \"data\", reader)");
          throw it;
        } else {
          return new UserRawResponse(data, enc_data);
        }
      } else {
        Constructor localConstructor = this.constructorRef;
        if (localConstructor == null) {
          localConstructor =
              UserRawResponse.class.getDeclaredConstructor(UserProfileResponse.class, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = localConstructor;
          Intrinsics.checkNotNullExpressionValue(localConstructor, "UserRawResponse::class.j\u2026his.constructorRef = it }");
        }

        Object instance;
        if (data == null) {
          JsonDataException it = Util.missingProperty("data_", "data", reader);
          Intrinsics.checkNotNullExpressionValue(it, "missingProperty(\"data_\", \"data\", reader)");
          throw it;
        } else {
          // The trailing null fills the marker slot.
          instance = localConstructor.newInstance(data, enc_data, mask, null);
          Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
          return (UserRawResponse)instance;
        }
      }
    } catch (Throwable undeclared$) {
      // Lets IOException from the reader and the reflective exceptions from the lookup and
      // newInstance pass through unwrapped, although fromJson declares none.
      throw rethrow$(undeclared$);
    }
  }

  @Override
  public void toJson(JsonWriter writer, UserRawResponse value) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // Both keys are always written, in the same order as the options.
    Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");

    writer.beginObject();
    writer.name("data");
    this.userProfileResponseAdapter.toJson(writer, value.getData());
    writer.name("enc_data");
    this.intAdapter.toJson(writer, value.getEnc_data());
    writer.endObject();
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // T is erased, so the cast is unchecked and the original throwable leaves unchanged; the
    // RuntimeException return type only lets callers write throw rethrow$(...).
    throw (T) thrown;
  }
}
