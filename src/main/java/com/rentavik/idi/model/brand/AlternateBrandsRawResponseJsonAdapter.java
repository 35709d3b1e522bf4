/*
 * Converts between JSON objects with the keys data and status and AlternateBrandsRawResponse.
 * fromJson reads data through the AlternateBrandInfo adapter that the Moshi instance resolves and
 * reads status as a string, ignoring any other key. A two-bit mask records which of the two keys
 * appeared. The public constructor is used only when both keys appeared; otherwise a mask-taking
 * constructor applies defaults to the missing ones. toJson writes both keys back in the same
 * order.
 */
package com.rentavik.idi.model.brand;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.internal.Util;
import kotlin.jvm.internal.Intrinsics;

public final class AlternateBrandsRawResponseJsonAdapter extends JsonAdapter<AlternateBrandsRawResponse> {
  private final Options options;

  private final JsonAdapter<AlternateBrandInfo> nullableAlternateBrandInfoAdapter;

  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * Looked up lazily on the first fromJson call that has a missing key, then reused.
   */
  private volatile Constructor<AlternateBrandsRawResponse> constructorRef;

  public AlternateBrandsRawResponseJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    Options options = Options.of("data", "status");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"data\", \"status\")");
    this.options = options;
    // The JSON key data maps to the property brandInfo, and its nested object is parsed by the
    // adapter that the Moshi instance resolves for AlternateBrandInfo.
    JsonAdapter<AlternateBrandInfo> adapter = moshi.adapter(AlternateBrandInfo.class, SetsKt.emptySet(), "brandInfo");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(AlternateB… emptySet(), \"brandInfo\")");
    this.nullableAlternateBrandInfoAdapter = (JsonAdapter)adapter;
    adapter = moshi.adapter(String.class, SetsKt.emptySet(), "status");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…    emptySet(), \"status\")");
    this.nullableStringAdapter = (JsonAdapter)adapter;
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder(48);
    stringBuilder.append("GeneratedJsonAdapter(").append("AlternateBrandsRawResponse").append(')');
    return stringBuilder.toString();
  }

  @Override
  public AlternateBrandsRawResponse fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      AlternateBrandInfo brandInfo = null;
      String status = null;
      int mask = -1;
      // Unknown keys are skipped with skipName and skipValue, so extra fields in the response do
      // not cause an error.
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            brandInfo = this.nullableAlternateBrandInfoAdapter.fromJson(reader);
            // Bit 0 is cleared whenever data appears, even as JSON null, so an explicit null is
            // kept and does not fall back to a default.
            mask &= (int)0xFFFFFFFE;
            continue;
          case 1:
            status = this.nullableStringAdapter.fromJson(reader);
            mask &= (int)0xFFFFFFFD;
            continue;
        }
      } 
      reader.endObject();
      // -4 is -1 with bits 0 and 1 cleared, so both keys appeared; for example, a body with only
      // status leaves mask at -2 and takes the reflective path.
      if (mask == -4)
        return new AlternateBrandsRawResponse(brandInfo, status); 
      Constructor<AlternateBrandsRawResponse> constructorRef = this.constructorRef;
      if (constructorRef == null) {
        // Both properties are parameters of the mask-taking constructor, so either one can fall
        // back to its default.
        Constructor<AlternateBrandsRawResponse> it = AlternateBrandsRawResponse.class.getDeclaredConstructor(new Class[] { AlternateBrandInfo.class, String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER });
        Intrinsics.checkNotNullExpressionValue(it, "AlternateBrandsRawRespon…his.constructorRef = it }");
        this.constructorRef = it;
        constructorRef = it;
      } 
      // The trailing null fills the marker parameter, and the mask tells the constructor which of
      // the two arguments to replace with defaults.
      Object object = constructorRef.newInstance(new Object[] { brandInfo, status, Integer.valueOf(mask), null });
      Intrinsics.checkNotNullExpressionValue(object, "localConstructor.newInst…torMarker */ null\n      )");
      return (AlternateBrandsRawResponse)object;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, AlternateBrandsRawResponse value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (value_ == null)
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."); 
    writer.beginObject();
    writer.name("data");
    // The brand info is written through the AlternateBrandInfo delegate, which writes all of its
    // own keys.
    this.nullableAlternateBrandInfoAdapter.toJson(writer, value_.getBrandInfo());
    writer.name("status");
    this.nullableStringAdapter.toJson(writer, value_.getStatus());
    writer.endObject();
  }

  // Throws any exception unchanged, without it having to be declared
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
