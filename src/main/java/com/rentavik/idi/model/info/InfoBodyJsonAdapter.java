/*
 * Converts InfoBody objects to and from JSON objects keyed "_id", "title", "body_html", "type" and
 * "isExpanded". Each value is handed to an int, string or boolean adapter taken from the Moshi
 * instance in the constructor. Reading fills locals from whichever keys appear and rejects
 * explicit nulls and missing required keys. A bit mask records whether the optional isExpanded key
 * was seen: if it was, the public constructor is called, otherwise a reflected constructor taking
 * the mask lets InfoBody supply its own default. Writing always emits all five keys in a fixed
 * order.
 */
package com.rentavik.idi.model.info;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;

import kotlin.collections.SetsKt;

/**
 * ADAPTER FOR InfoBody CLASS
 */
public final class InfoBodyJsonAdapter extends JsonAdapter<InfoBody> {
  /**
   * The order of names matters: selectName returns the index into this list, and the switch cases
   * in fromJson match those indexes.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<Integer> intAdapter;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<Boolean> booleanAdapter;

  /**
   * Looked up on the first read that lacks isExpanded and reused afterwards. It is volatile so a
   * constructor stored by one thread is visible to others, and concurrent first reads may each
   * look it up.
   */
  private volatile Constructor<InfoBody> constructorRef;

  public InfoBodyJsonAdapter(Moshi moshi) {
    JsonReader.Options options = JsonReader.Options.of("_id", "title", "body_html", "type",
        "isExpanded");
    this.options = options;
    JsonAdapter<Integer> intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "_id");
    this.intAdapter = intAdapter;
    JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "title");
    this.stringAdapter = stringAdapter;
    JsonAdapter<Boolean> booleanAdapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(),
        "isExpanded");
    this.booleanAdapter = booleanAdapter;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(30);
    sb.append("GeneratedJsonAdapter(").append("InfoBody").append(')');
    String string = sb.toString();
    return string;
  }

  @Override
  public InfoBody fromJson(JsonReader reader) {
    try {
//    We are giving it default value of false
      Boolean isExpanded = Boolean.FALSE;
      reader.beginObject();
      // Bits are cleared for parameters with defaults that were present in the JSON
      int mask0 = -1;
      // These stay null until read, so a missing key can be told apart from a value and reported
      // after the loop.
      Integer _id = null;
      String title = null;
      String body_html = null;
      String type = null;
      while (reader.hasNext()) {

        switch (reader.selectName(options)) {
          case -1:
            /*
             * Unknown name, skip it.
             */
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            _id = intAdapter.fromJson(reader);
            // A JSON null for a required key fails at once with unexpectedNull, which is a
            // different error from the missingProperty raised when the key never appears.
            if (_id == null) {
              throw Util.unexpectedNull("_id", "_id", reader);
            }
            break;
          case 1:
            title = stringAdapter.fromJson(reader);
            if (title == null) {
              throw Util.unexpectedNull("title", "title",
                  reader);
            }
            break;
          case 2:
            body_html = stringAdapter.fromJson(reader);
            if (body_html == null) {
              throw Util.unexpectedNull("body_html", "body_html",
                  reader);
            }
            break;
          case 3:
            type = stringAdapter.fromJson(reader);
            if (type == null) {
              throw Util.unexpectedNull("type", "type",
                  reader);
            }
            break;
          case 4:
            isExpanded = booleanAdapter.fromJson(reader);
            if (isExpanded == null) {
              throw Util.unexpectedNull("isExpanded", "isExpanded",
                  reader);
            }
            mask0 = mask0 & ~0x10;
            break;
        }
      }
      reader.endObject();
      // The mask equals 0xffffffef only when isExpanded was read, so every argument is known and
      // no default is needed.
      if (mask0 == 0xffffffef) {
        if (_id == null) {
          throw Util.missingProperty("_id", "_id", reader);
        }
        int local_id = _id.intValue();

        if (title == null) {
          throw Util.missingProperty("title", "title", reader);
        }

        if (body_html == null) {
          throw Util.missingProperty("body_html", "body_html", reader);
        }

        if (type == null) {
          throw Util.missingProperty("type", "type", reader);
        }


        boolean localIsExpanded = isExpanded;

        return new InfoBody(local_id, title, body_html, type, localIsExpanded);
      } else {
        // The reflected constructor takes the five values, then the mask, then a marker. A set bit
        // tells it to ignore the passed isExpanded, still the FALSE placeholder, and use its own
        // default.
        Constructor<InfoBody> localConstructor = this.constructorRef;

        if (localConstructor == null) {
          localConstructor = InfoBody.class.getDeclaredConstructor(Integer.TYPE, String.class,
              String.class,
              String.class, Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = localConstructor;
        }
        // Index 5 carries the mask and index 6 stays null for the marker argument; the required
        // values are checked and written in below.
        Object[] args = new Object[]{null, title,
            body_html, type, isExpanded, mask0,
            null};

        if (_id == null) {
          throw Util.missingProperty("_id", "_id", reader);
        }
        args[0] = _id.intValue();
        if (title == null) {
          throw Util.missingProperty("title", "title", reader);
        }
        args[1] = title;
        if (body_html == null) {
          throw Util.missingProperty("body_html", "body_html", reader);
        }
        args[2] = body_html;
        if (type == null) {
          throw Util.missingProperty("type", "type", reader);
        }
        args[3] = type;
        InfoBody newInstance = localConstructor.newInstance(args);
        return newInstance;
      }
    } catch (Throwable thrown) {
      // Any failure, including checked reflection exceptions, leaves through sneakyThrow, so
      // fromJson need not declare them.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, InfoBody value_) throws IOException {
    // Callers that need null written must wrap this adapter with nullSafe, which writes the JSON
    // null itself.
    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    writer.beginObject();
    writer.name("_id");
    intAdapter.toJson(writer, Integer.valueOf(value_.get_id()));
    writer.name("title");
    stringAdapter.toJson(writer, value_.getTitle());
    writer.name("body_html");
    stringAdapter.toJson(writer, value_.getBody_html());
    writer.name("type");
    stringAdapter.toJson(writer, value_.getType());

    writer.name("isExpanded");
    booleanAdapter.toJson(writer, value_.isExpanded());
    writer.endObject();
  }

  // Rethrows checked reading and reflection exceptions unchanged
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased at runtime, so the original throwable propagates without wrapping. The
    // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
    throw (T) thrown;
  }
}
