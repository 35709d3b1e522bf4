/*
 * Converts a PrimaryContact to and from a JSON object with the keys country_code, is_verified and
 * national_number. The constructor obtains one adapter for the two string properties and one for
 * the primitive int. fromJson reads the keys in any order and tracks which properties appeared in
 * an int bit mask. It builds the object through the plain constructor when all three appeared, and
 * otherwise through a reflectively found constructor that takes the mask so absent properties get
 * their declared defaults. toJson always writes all three keys in a fixed order.
 */
package com.rentavik.idi.model.user;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.internal.Util;
import kotlin.jvm.internal.Intrinsics;

public final class PrimaryContactJsonAdapter extends JsonAdapter<PrimaryContact> {
   /**
    * Key names in index order; selectName returns the index, which is both the switch case and the
    * mask bit cleared for that property.
    */
   private final JsonReader.Options options;

   /**
    * Shared by country_code and national_number; a JSON null comes back as null and is kept.
    */
   private final JsonAdapter<String> nullableStringAdapter;

   private final JsonAdapter<Integer> intAdapter;

   /**
    * Looked up on the first read that needs defaults and reused afterwards; two threads may both
    * look it up, and either result is stored.
    */
   private volatile Constructor<PrimaryContact> constructorRef;

   public PrimaryContactJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // The order here fixes the case numbers in fromJson, so reordering these names requires
      // renumbering the switch and the mask bits.
      JsonReader.Options options = JsonReader.Options.of("country_code", "is_verified", "national_number");
      Intrinsics.checkNotNullExpressionValue(options, "of(\"country_code\", \"is_v…\n      \"national_number\")");
      this.options = options;
      JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "countryCode");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…mptySet(), \"countryCode\")");
      this.nullableStringAdapter = adapter;
      adapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "isVerified");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class…et(),\n      \"isVerified\")");
      this.intAdapter = adapter;
   }

   @Override
   public PrimaryContact fromJson(JsonReader reader) {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         // The initial 0 is only passed on when is_verified never appears, in which case its mask
         // bit stays set and the default constructor is used.
         Integer isVerified = 0;
         reader.beginObject();
         String countryCode = null;
         String nationalNumber = null;
         // Each cleared bit marks a property read from the JSON; the rest take their defaults.
         int mask = -1;

         while(reader.hasNext()) {
            // Unknown keys map to -1, and both the name and its whole value are skipped so the
            // reader stays aligned on the next key.
            switch(reader.selectName(this.options)) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               countryCode = (String)this.nullableStringAdapter.fromJson(reader);
               // The bit is cleared even when the value was an explicit JSON null, so a present
               // null overrides the property's default.
               mask &= -2;
               break;
            case 1:
               isVerified = (Integer)this.intAdapter.fromJson(reader);
               // The int adapter yields null for a JSON null, which a primitive property cannot
               // hold, so this fails with both the property name and the JSON key.
               if (isVerified == null) {
                  JsonDataException exception = Util.unexpectedNull("isVerified", "is_verified", reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"isVerifi…   \"is_verified\", reader)");
                  throw exception;
               }

               mask &= -3;
               break;
            case 2:
               nationalNumber = (String)this.nullableStringAdapter.fromJson(reader);
               mask &= -5;
            }
         }

         reader.endObject();
         // Starting from -1 and clearing bits 0, 1 and 2 gives -8, so equality means every key was
         // present; for example, JSON with only country_code leaves mask at -2 and takes the
         // default path.
         if (mask == -8) {
            return new PrimaryContact(countryCode, isVerified, nationalNumber);
         } else {
            Constructor localConstructor = this.constructorRef;
            if (localConstructor == null) {
               // Signature is the three properties, an int mask and a trailing marker type, which
               // is the shape Kotlin gives its synthetic default-argument constructor.
               localConstructor = PrimaryContact.class.getDeclaredConstructor(String.class, Integer.TYPE, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = localConstructor;
               Intrinsics.checkNotNullExpressionValue(localConstructor, "PrimaryContact::class.ja…his.constructorRef = it }");
            }

            // Set bits in mask tell that constructor which arguments to replace with defaults; the
            // marker argument is null.
            Object instance = localConstructor.newInstance(countryCode, isVerified, nationalNumber, mask, (Object)null);
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
            return (PrimaryContact)instance;
         }
      } catch (Throwable thrown) {
         // Reflection failures and reader errors are rethrown as they are, without wrapping, even
         // though this override declares no checked exceptions.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void toJson(JsonWriter writer, PrimaryContact value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // Null values are rejected here; callers that need null support go through nullSafe(), as
      // the message says.
      if (value_ == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("country_code");
         this.nullableStringAdapter.toJson(writer, value_.getCountryCode());
         writer.name("is_verified");
         this.intAdapter.toJson(writer, value_.isVerified());
         writer.name("national_number");
         this.nullableStringAdapter.toJson(writer, value_.getNationalNumber());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      // Capacity 36 is the exact length: 21 for "GeneratedJsonAdapter(", 14 for "PrimaryContact"
      // and 1 for ")".
      StringBuilder builder = new StringBuilder(36);
      builder.append("GeneratedJsonAdapter(");
      builder.append("PrimaryContact");
      builder.append(')');
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked and erased, so the original throwable propagates unchanged; callers
      // write "throw sneakyThrow(x)" so the compiler sees the path end, and no value is ever
      // returned.
      throw (T) thrown;
   }
}
