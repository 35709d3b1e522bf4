/*
 * Converts between JSON objects with the keys currency and value and BestPrice, with both kept as
 * strings. fromJson reads either key through one shared nullable String delegate, skips unknown
 * keys, and clears one mask bit for each key it sees. The public constructor is used only when
 * both keys appeared; otherwise a mask-taking constructor fills the absent fields with defaults.
 * toJson writes both keys, nulls included.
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

public final class BestPriceJsonAdapter extends JsonAdapter<BestPrice> {
  private final Options options;

  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * Cached after the first reflective lookup so that later partial objects skip
   * getDeclaredConstructor.
   */
  private volatile Constructor<BestPrice> constructorRef;

  public BestPriceJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    Options options = Options.of("currency", "value");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"currency\", \"value\")");
    this.options = options;
    // One String delegate serves both currency and value, so value is kept as text exactly as the
    // delegate reads it.
    JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "currency");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…  emptySet(), \"currency\")");
    this.nullableStringAdapter = (JsonAdapter)adapter;
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder(31);
    stringBuilder.append("GeneratedJsonAdapter(").append("BestPrice").append(')');
    return stringBuilder.toString();
  }

  @Override
  public BestPrice fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String currency = null;
      String value_ = null;
      // Starts with every bit set; currency clears bit 0 and value clears bit 1.
      int mask = -1;
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            currency = this.nullableStringAdapter.fromJson(reader);
            // Reading JSON null still clears the bit, so the field is set to null and does not get
            // its default.
            mask &= (int)0xFFFFFFFE;
            continue;
          case 1:
            value_ = this.nullableStringAdapter.fromJson(reader);
            mask &= (int)0xFFFFFFFD;
            continue;
        }
      } 
      reader.endObject();
      // -4 means both keys appeared; for example, an object with only currency leaves bit 1 set,
      // giving mask -2, and value then takes its default through the reflective call.
      if (mask == -4)
        return new BestPrice(currency, value_); 
      Constructor<BestPrice> constructorRef = this.constructorRef;
      if (constructorRef == null) {
        Constructor<BestPrice> it = BestPrice.class.getDeclaredConstructor(new Class[] { String.class, String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER });
        Intrinsics.checkNotNullExpressionValue(it, "BestPrice::class.java.ge…his.constructorRef = it }");
        this.constructorRef = it;
        constructorRef = it;
      } 
      // The order of the arguments is currency, value, the mask, and a null marker, which must
      // match the looked-up signature.
      Object object = constructorRef.newInstance(new Object[] { currency, value_, Integer.valueOf(mask), null });
      Intrinsics.checkNotNullExpressionValue(object, "localConstructor.newInst…torMarker */ null\n      )");
      return (BestPrice)object;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, BestPrice value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (value_ == null)
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."); 
    writer.beginObject();
    writer.name("currency");
    // Both fields go through the same nullable delegate, so a null currency or value is written as
    // a JSON null.
    this.nullableStringAdapter.toJson(writer, value_.getCurrency());
    writer.name("value");
    this.nullableStringAdapter.toJson(writer, value_.getValue());
    writer.endObject();
  }

  // Throws any exception unchanged, without it having to be declared
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
