/*
 * Converts spotlight image details between JSON objects and SpotlightImageDetails using Moshi. The
 * constructor resolves one int adapter and two String adapters from the Moshi instance once, and
 * fromJson and toJson reuse them on every call. fromJson reads keys in any order and skips unknown
 * ones. It requires id, theight, twidth, type and value, and treats image_credit as optional. A
 * bit mask records whether image_credit appeared, and that picks between the plain constructor and
 * a defaults-applying constructor found by reflection and cached in constructorRef. toJson writes
 * all six keys in a fixed order.
 */
package com.rentavik.idi.model.spotlight;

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

public final class SpotlightImageDetailsJsonAdapter extends JsonAdapter<SpotlightImageDetails> {
  /**
   * Key table for selectName: a key's position in this list is the case number the read loop
   * switches on.
   */
  private final JsonReader.Options options;

  /**
   * Reads and writes the id key as a primitive int.
   */
  private final JsonAdapter<Integer> intAdapter;

  /**
   * Used only for image_credit, where a JSON null is accepted and passed on as null.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * Shared by theight, twidth, type and value; fromJson rejects a null coming back from it instead
   * of storing it.
   */
  private final JsonAdapter<String> stringAdapter;

  /**
   * Handle to the defaults-applying constructor, looked up on the first read that needs it and
   * reused afterwards. It is volatile so a value stored by one thread is seen by others; a
   * concurrent first read may simply repeat the lookup.
   */
  private volatile Constructor<SpotlightImageDetails> constructorRef;

  public SpotlightImageDetailsJsonAdapter(Moshi moshi) {
    // Fails at once with a NullPointerException naming the parameter if moshi is null.
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // The order here fixes the indexes 0 to 5 in fromJson's switch, so reordering these names
    // without reordering the cases would store values in the wrong locals.
    JsonReader.Options options = JsonReader.Options.of("id", "image_credit", "theight", "twidth",
        "type", "value");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"id\", \"image_credit\",\u2026twidth\", \"type\", \"value\")");
    this.options = options;
    // Integer.TYPE asks for the primitive int adapter; the trailing string names the property for
    // Moshi to report if it cannot create an adapter.
    JsonAdapter<Integer> jsonAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "imageId");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(Int::class\u2026a, emptySet(), \"imageId\")");
    this.intAdapter = jsonAdapter;
    JsonAdapter<String> jsonAdapter1 = moshi.adapter(String.class, SetsKt.emptySet(), "credit");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter1, "moshi.adapter(String::cl\u2026    emptySet(), \"credit\")");
    this.nullableStringAdapter = jsonAdapter1;
    // Same String type as the credit adapter, looked up separately; the two differ only in how
    // fromJson treats a null result.
    JsonAdapter<String> jsonAdapter2 = moshi.adapter(String.class, SetsKt.emptySet(), "theight");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter2, "moshi.adapter(String::cl\u2026tySet(),\n      \"theight\")");
    this.stringAdapter = jsonAdapter2;
  }

  @Override
  public String toString() {
    // The capacity is the exact length: 21 characters for the prefix, 21 for the class name and 1
    // for the closing parenthesis make 43.
    String string =
        new StringBuilder(43).append("GeneratedJsonAdapter(").append("SpotlightImageDetails").
        append(')').toString();
    Intrinsics.checkNotNullExpressionValue(string,
        "StringBuilder(capacity).\u2026builderAction).toString()");
    return string;
  }

  @Override
  public SpotlightImageDetails fromJson(JsonReader reader) {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Bit mask of parameters still needing defaults, starting with every bit set. Only bit 1,
      // for credit, is ever cleared, so after the loop the mask is either -1 or -3.
      int mask_ = -1;
      Integer imageId1 = null;
      String credit1 = null;
      String theight1 = null;
      String twidth1 = null;
      String type1 = null;
      String value__1 = null;
      // Reads until the object closes; a key that appears twice keeps its last value because each
      // case overwrites its local.
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          // Keys not in options are dropped together with their values, so unknown fields never
          // fail the read.
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            // A required field: a null result raises unexpectedNull naming both the property
            // imageId and the JSON key id, at the reader's current path.
            imageId1 = intAdapter.fromJson(reader);
            if (imageId1 == null) {
              JsonDataException unexpectedNull = Util.unexpectedNull("imageId", "id", reader);
              Intrinsics.checkNotNullExpressionValue(unexpectedNull,
                  "unexpectedNull(\"imageId\"\u2026\"id\",\n            reader)");
              throw unexpectedNull;
            }
            break;
          case 1:
            credit1 = nullableStringAdapter.fromJson(reader);
            // Bit 1 (value 2) is cleared even when the JSON value is null, so an explicit null
            // credit reaches the constructor as null instead of being replaced by its default.
            mask_ = mask_ & (~(2));
            break;
          case 2:
            theight1 = stringAdapter.fromJson(reader);
            if (theight1 == null) {
              JsonDataException unexpectedNull1 = Util.unexpectedNull("theight", "theight",
                  reader);
              Intrinsics.checkNotNullExpressionValue(unexpectedNull1,
                  "unexpectedNull(\"theight\"\u2026       \"theight\", reader)");
              throw unexpectedNull1;
            }
            break;
          case 3:
            twidth1 = stringAdapter.fromJson(reader);
            if (twidth1 == null) {
              JsonDataException unexpectedNull2 = Util.unexpectedNull("twidth", "twidth", reader);
              Intrinsics.checkNotNullExpressionValue(unexpectedNull2,
                  "unexpectedNull(\"twidth\",\u2026        \"twidth\", reader)");
              throw unexpectedNull2;
            }
            break;
          case 4:
            type1 = stringAdapter.fromJson(reader);
            if (type1 == null) {
              JsonDataException unexpectedNull3 = Util.unexpectedNull("type", "type", reader);
              Intrinsics.checkNotNullExpressionValue(unexpectedNull3,
                  "unexpectedNull(\"type\", \"type\",\n            reader)");
              throw unexpectedNull3;
            }
            break;
          case 5:
            value__1 = stringAdapter.fromJson(reader);
            if (value__1 == null) {
              JsonDataException unexpectedNull4 = Util.unexpectedNull("value__", "value",
                  reader);
              Intrinsics.checkNotNullExpressionValue(unexpectedNull4,
                  "unexpectedNull(\"value__\"\u2026         \"value\", reader)");
              throw unexpectedNull4;
            }
            break;
          default:
        }
      }
      // Required fields are checked only after the whole object is consumed. An absent key
      // therefore throws missingProperty, while a present null was already rejected above with
      // unexpectedNull.
      reader.endObject();
      // -3 is -1 with bit 1 cleared, meaning image_credit appeared, so every parameter has a value
      // and the plain constructor is used. Missing required keys are reported in the order id,
      // theight, twidth, type, value, and only the first one found is thrown.
      if (mask_ == -3) {
        if (imageId1 == null) {
          JsonDataException missingProperty = Util.missingProperty("imageId", "id", reader);
          Intrinsics.checkNotNullExpressionValue(missingProperty,
              "missingProperty(\"imageId\", \"id\", reader)");
          throw missingProperty;
        }
        // Unboxing happens only after the null check, so it cannot throw here.
        int imageId1_1 = imageId1;
        if (theight1 == null) {
          JsonDataException missingProperty1 = Util.missingProperty("theight", "theight", reader);
          Intrinsics.checkNotNullExpressionValue(missingProperty1,
              "missingProperty(\"theight\", \"theight\", reader)");
          throw missingProperty1;
        }
        if (twidth1 == null) {
          JsonDataException missingProperty2 = Util.missingProperty("twidth", "twidth", reader);
          Intrinsics.checkNotNullExpressionValue(missingProperty2,
              "missingProperty(\"twidth\", \"twidth\", reader)");
          throw missingProperty2;
        }
        if (type1 == null) {
          JsonDataException missingProperty3 = Util.missingProperty("type", "type", reader);
          Intrinsics.checkNotNullExpressionValue(missingProperty3,
              "missingProperty(\"type\", \"type\", reader)");
          throw missingProperty3;
        }
        if (value__1 == null) {
          JsonDataException missingProperty4 = Util.missingProperty("value__", "value", reader);
          Intrinsics.checkNotNullExpressionValue(missingProperty4,
              "missingProperty(\"value__\", \"value\", reader)");
          throw missingProperty4;
        }
        return new SpotlightImageDetails(imageId1_1, credit1, theight1, twidth1, type1, value__1);
      }
      // Some optional properties were absent: use the synthetic constructor that applies defaults.
      Constructor<SpotlightImageDetails> localConstructor = this.constructorRef;
      if (localConstructor == null) {
        // The parameter list is the six property types followed by the int mask and the marker
        // type. If no such constructor exists, NoSuchMethodException leaves through sneakyThrow.
        localConstructor = SpotlightImageDetails.class.getDeclaredConstructor(Integer.TYPE,
            String.class, String.class, String.class, String.class, String.class, Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = localConstructor;
        Intrinsics.checkNotNullExpressionValue(localConstructor,
            "SpotlightImageDetails::c\u2026his.constructorRef = it }");
      }
      // Slots 0 to 5 hold the properties in constructor order, slot 6 the mask and slot 7 the
      // marker argument, which is passed as null.
      Object[] objectArray = new Object[8];
      // This path is reached with mask -1, for example from
      // {"id":1,"theight":"2","twidth":"3","type":"t","value":"v"}. The required fields may still
      // be missing, so the same checks repeat before the array is filled.
      if (imageId1 == null) {
        JsonDataException missingProperty5 = Util.missingProperty("imageId", "id", reader);
        Intrinsics.checkNotNullExpressionValue(missingProperty5,
            "missingProperty(\"imageId\", \"id\", reader)");
        throw missingProperty5;
      }
      objectArray[0] = imageId1;
      objectArray[1] = credit1;
      if (theight1 == null) {
        JsonDataException missingProperty6 = Util.missingProperty("theight", "theight", reader);
        Intrinsics.checkNotNullExpressionValue(missingProperty6,
            "missingProperty(\"theight\", \"theight\", reader)");
        throw missingProperty6;
      }
      objectArray[2] = theight1;
      if (twidth1 == null) {
        JsonDataException missingProperty7 = Util.missingProperty("twidth", "twidth", reader);
        Intrinsics.checkNotNullExpressionValue(missingProperty7,
            "missingProperty(\"twidth\", \"twidth\", reader)");
        throw missingProperty7;
      }
      objectArray[3] = twidth1;
      if (type1 == null) {
        JsonDataException missingProperty8 = Util.missingProperty("type", "type", reader);
        Intrinsics.checkNotNullExpressionValue(missingProperty8,
            "missingProperty(\"type\", \"type\", reader)");
        throw missingProperty8;
      }
      objectArray[4] = type1;
      if (value__1 == null) {
        JsonDataException missingProperty9 = Util.missingProperty("value__", "value", reader);
        Intrinsics.checkNotNullExpressionValue(missingProperty9,
            "missingProperty(\"value__\", \"value\", reader)");
        throw missingProperty9;
      }
      objectArray[5] = value__1;
      // Bit 1 is still set here, which tells the constructor to use credit's default instead of
      // the null in slot 1.
      objectArray[6] = mask_;
      objectArray[7] = null;
      // newInstance wraps any exception the constructor throws in InvocationTargetException, and
      // the catch below rethrows it as is.
      SpotlightImageDetails newInstance = localConstructor.newInstance(objectArray);
      Intrinsics.checkNotNullExpressionValue(newInstance,
          "localConstructor.newInst\u2026torMarker */ null\n      )");
      return newInstance;
    } catch (Throwable e) {
      // Every failure, including reader IOExceptions and reflection exceptions, leaves unchanged
      // even though this method declares no checked exceptions.
      throw sneakyThrow(e);
    }
  }

  @Override
  public void toJson(JsonWriter writer, SpotlightImageDetails spotlightImageDetails)
      throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // Callers that may hold null must wrap this adapter with nullSafe(), which writes a JSON null
    // without calling this method.
    if (spotlightImageDetails == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    // Keys are always written in the same order. A null credit goes through nullableStringAdapter,
    // and whether its name then appears depends on the writer's serializeNulls setting.
    writer.beginObject();
    writer.name("id");
    Integer valueOf = spotlightImageDetails.getImageId();
    intAdapter.toJson(writer,valueOf);
    writer.name("image_credit");
    String credit1 = spotlightImageDetails.getCredit();
    nullableStringAdapter.toJson(writer,credit1);
    writer.name("theight");
    String theight1 = spotlightImageDetails.getTheight();
    stringAdapter.toJson(writer,theight1);
    writer.name("twidth");
    String twidth1 = spotlightImageDetails.getTwidth();
    stringAdapter.toJson(writer,twidth1);
    writer.name("type");
    String type1 = spotlightImageDetails.getType();
    stringAdapter.toJson(writer,type1);
    writer.name("value");
    String value__1 = spotlightImageDetails.getValue();
    stringAdapter.toJson(writer,value__1);
    writer.endObject();
  }

  /** Rethrows any exception unchanged without having to declare it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T erases to Throwable, so the cast never fails at runtime, and the generic throws clause
    // lets callers throw checked exceptions without declaring them.
    throw (T) thrown;
  }
}
