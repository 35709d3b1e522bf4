/*
 * Moshi adapter that converts ForgotPasswordResponse to and from JSON with three nullable keys: a
 * nested "data" message object, "error_msg" and "status". Reading collects the values, then calls
 * the plain three-argument constructor when status was present. Otherwise it uses a reflected
 * constructor that takes an extra bit mask and marker, looked up once and cached. Exceptions
 * during reading pass through a generic rethrow helper unchanged. Writing names all three keys.
 */
package com.rentavik.idi.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import com.squareup.moshi.internal.Util;
import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordResponseJsonAdapter extends JsonAdapter<ForgotPasswordResponse> {
  private final JsonReader.Options options;

  private final JsonAdapter<ForgotPasswordResponseMessage> nullableForgotPasswordResponseMessageAdapter;

  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * Filled lazily in fromJson; volatile so a constructor found by one thread is seen by others,
   * and a race at most repeats the lookup.
   */
  private volatile Constructor<ForgotPasswordResponse> constructorRef;

  public ForgotPasswordResponseJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");

    JsonReader.Options of = JsonReader.Options.of("data", "error_msg", "status");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"data\", \"error_msg\", \"status\")");
    this.options = of;

    JsonAdapter<ForgotPasswordResponseMessage> adapter = moshi.adapter(ForgotPasswordResponseMessage.class, SetsKt.emptySet(), "data");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(ForgotPass…java, emptySet(), \"data\")");
    this.nullableForgotPasswordResponseMessageAdapter = adapter;

    JsonAdapter<String> adapter1 = moshi.adapter(String.class, SetsKt.emptySet(), "errorMsg");
    Intrinsics.checkNotNullExpressionValue(adapter1, "moshi.adapter(String::cl…  emptySet(), \"errorMsg\")");
    this.nullableStringAdapter = adapter1;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(44);
    sb.append("GeneratedJsonAdapter(").append("ForgotPasswordResponse").append(')');
    String str = sb.toString();
    Intrinsics.checkNotNullExpressionValue(str, "StringBuilder(capacity).…builderAction).toString()");
    return str;
  }

  @Override
  public ForgotPasswordResponse fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Starts with all bits set, and only bit 2 (value 4), which belongs to status, is ever
      // cleared.
      int mask0 = -1;
      ForgotPasswordResponseMessage data = null;
      String errorMsg = null;
      String status = null;

      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
          break;
          case 0:
            data = this.nullableForgotPasswordResponseMessageAdapter.fromJson(reader);
          break;
          case 1:
            errorMsg = this.nullableStringAdapter.fromJson(reader);
          break;
          case 2:
            status = this.nullableStringAdapter.fromJson(reader);
            // clears the default-value bit of "status" once it was read
            mask0 = mask0 & 0xFFFFFFFB;
          break;
        }
      } 
      reader.endObject();
      // -1 & 0xFFFFFFFB is -5, so this holds exactly when a status key was read, even with a JSON
      // null value; for example {"status":null} yields a response whose status is null.
      if (mask0 == -5) {
        return new ForgotPasswordResponse(data, errorMsg, status);
      }

      // "status" was absent: use the synthetic constructor that fills in its default
      Constructor<ForgotPasswordResponse> localConstructor = this.constructorRef;
      if (localConstructor == null) {
        Class clazz = ForgotPasswordResponse.class;
        // The parameter list is the three fields plus the int mask and the marker class that
        // select the synthetic defaults constructor.
        localConstructor = clazz.getDeclaredConstructor(ForgotPasswordResponseMessage.class, String.class, String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = localConstructor;
        Intrinsics.checkNotNullExpressionValue(localConstructor, "ForgotPasswordResponse::…his.constructorRef = it }");
      } 

      // Here mask0 is still -1, and the trailing null fills the marker parameter.
      Object object_ = localConstructor.newInstance(data, errorMsg, status, mask0, null);
      Intrinsics.checkNotNullExpressionValue(object_, "localConstructor.newInst…torMarker */ null\n      )");
      return (ForgotPasswordResponse)object_;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void toJson(JsonWriter writer, ForgotPasswordResponse value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("data");
    this.nullableForgotPasswordResponseMessageAdapter.toJson(writer, value_.getData());
    writer.name("error_msg");
    this.nullableStringAdapter.toJson(writer, value_.getErrorMsg());
    writer.name("status");
    this.nullableStringAdapter.toJson(writer, value_.getStatus());
    writer.endObject();
  }

  // Rethrows any throwable unchanged without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so no check happens and the throwable, checked or not, propagates
    // as is. The method never returns; its return type only lets callers write throw.
    throw (T) thrown;
  }
}
