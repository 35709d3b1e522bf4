/*
 * Converts JSON objects to and from MoleculeResponse with Moshi, reusing one options table and
 * three delegate adapters built once by the constructor. fromJson reads each known key into a
 * local and skips unknown ones. It then requires the six keys other than link_to. If link_to was
 * seen it calls the public constructor; otherwise it calls a defaults constructor found by
 * reflection and cached in constructorRef. Any failure, checked or not, leaves through
 * sneakyThrow.
 */
package com.rentavik.idi.model.molecule;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.internal.Util;

public final class MoleculeResponseJsonAdapter extends JsonAdapter<MoleculeResponse> {
  /**
   * The order of these names fixes the indexes selectName returns, 0 for _id through 6 for
   * link_to, so the switch cases in fromJson and the bit cleared for link_to depend on it.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<Long> longAdapter;

  /**
   * Only link_to is read through this adapter, and its result is stored without a null check, so
   * JSON null is accepted for that key.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * Filled the first time an object without link_to is read. It is volatile so a stored
   * constructor is visible to other threads, and concurrent first calls at worst repeat the
   * lookup.
   */
  private volatile Constructor<MoleculeResponse> constructorRef;

  public MoleculeResponseJsonAdapter(Moshi moshi) {
    JsonReader.Options options = JsonReader.Options.of("_id", "data_type", "last_updated", "parent_id",
        "published_status", "title", "link_to");
    this.options = options;
    JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
    this.stringAdapter = stringAdapter;
    JsonAdapter<Long> longAdapter = moshi.adapter(Long.TYPE, SetsKt.emptySet(), "lastUpdated");
    this.longAdapter = longAdapter;
    JsonAdapter<String> nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(),
        "linkToID");
    this.nullableStringAdapter = nullableStringAdapter;
  }

  @Override
  public String toString() {
    // 38 is the exact result length: 21 characters of prefix, 16 for the class name and 1 for the
    // closing parenthesis.
    StringBuilder sb = new StringBuilder(38);
    sb.append("GeneratedJsonAdapter(");
    sb.append("MoleculeResponse");
    sb.append(')');
    String string = sb.toString();
    return string;
  }

  @Override
  public MoleculeResponse fromJson(JsonReader reader) {
    try {
      reader.beginObject();

      // Cleared bits mark optional parameters that were present in the JSON.
      int mask0 = -1;
      // Boxed so that null can mean last_updated never appeared, which a primitive long cannot
      // express.
      Long lastUpdated0 = null;
      String id = null;
      String dataType = null;
      String parentId = null;
      String publishedStatus = null;
      String title = null;
      String linkToID = null;

      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case -1:
            // The name and the value are both consumed so the reader stays positioned on the next
            // key.
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            id = stringAdapter.fromJson(reader);
            // A key present with JSON null fails here as an unexpected null, while a key that
            // never appears fails after the loop as a missing property.
            if (id == null) {
              JsonDataException exception = Util.unexpectedNull("id", "_id", reader);
              throw exception;
            }
            break;
          case 1:
            dataType = stringAdapter.fromJson(reader);
            if (dataType == null) {
              JsonDataException exception = Util.unexpectedNull("dataType", "data_type", reader);
              throw exception;
            }
            break;
          case 2:
            lastUpdated0 = longAdapter.fromJson(reader);
            if (lastUpdated0 == null) {
              JsonDataException exception = Util.unexpectedNull("lastUpdated", "last_updated", reader);
              throw exception;
            }
            break;
          case 3:
            parentId = stringAdapter.fromJson(reader);
            if (parentId == null) {
              JsonDataException exception = Util.unexpectedNull("parentId", "parent_id", reader);
              throw exception;
            }
            break;
          case 4:
            publishedStatus = stringAdapter.fromJson(reader);
            if (publishedStatus == null) {
              JsonDataException exception = Util.unexpectedNull("publishedStatus", "published_status", reader);
              throw exception;
            }
            break;
          case 5:
            title = stringAdapter.fromJson(reader);
            if (title == null) {
              JsonDataException exception = Util.unexpectedNull("title", "title", reader);
              throw exception;
            }
            break;
          case 6:
            linkToID = nullableStringAdapter.fromJson(reader);
            // Clearing bit 6 records that the key was present even when its value was null, so the
            // mask tracks presence, not a non-null value.
            mask0 = mask0 & ~(1 << 6);
            continue;
          default:
            continue;
        }
      }
      reader.endObject();

      // -65 is -1 with only bit 6 cleared (-1 & ~64), which is left once link_to is read. Bit 6 is
      // the only bit ever cleared, so the only other value is -1, meaning link_to was absent.
      if (mask0 == -65) {
        if (id == null) {
          JsonDataException exception = Util.missingProperty("id", "_id", reader);
          throw exception;
        }
        if (dataType == null) {
          JsonDataException exception = Util.missingProperty("dataType", "data_type", reader);
          throw exception;
        }
        if (lastUpdated0 == null) {
          JsonDataException exception = Util.missingProperty("lastUpdated", "last_updated", reader);
          throw exception;
        }
        // Unboxing comes after the null check, since unboxing a null Long throws
        // NullPointerException.
        long lastUpdated = lastUpdated0.longValue();
        if (parentId == null) {
          JsonDataException exception = Util.missingProperty("parentId", "parent_id", reader);
          throw exception;
        }
        if (publishedStatus == null) {
          JsonDataException exception = Util.missingProperty("publishedStatus", "published_status", reader);
          throw exception;
        }
        if (title == null) {
          JsonDataException exception = Util.missingProperty("title", "title", reader);
          throw exception;
        }
        return new MoleculeResponse(id, dataType, lastUpdated, parentId, publishedStatus, title,
            linkToID);
      } else {
        // Some optional values were absent: use the synthetic constructor that fills in defaults.
        Constructor<MoleculeResponse> localConstructor = this.constructorRef;
        if (localConstructor == null) {
          // The parameter list is the public constructor's seven types plus an int mask and the
          // marker type. If that signature is absent, NoSuchMethodException is thrown and reaches
          // sneakyThrow.
          localConstructor = MoleculeResponse.class.getDeclaredConstructor(String.class, String.class, Long.TYPE, String.class, String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = localConstructor;
        }
        if (id == null) {
          JsonDataException exception = Util.missingProperty("id", "_id", reader);
          throw exception;
        }
        if (dataType == null) {
          JsonDataException exception = Util.missingProperty("dataType", "data_type", reader);
          throw exception;
        }
        if (lastUpdated0 == null) {
          JsonDataException exception = Util.missingProperty("lastUpdated", "last_updated", reader);
          throw exception;
        }
        if (parentId == null) {
          JsonDataException exception = Util.missingProperty("parentId", "parent_id", reader);
          throw exception;
        }
        if (publishedStatus == null) {
          JsonDataException exception = Util.missingProperty("publishedStatus", "published_status", reader);
          throw exception;
        }
        if (title == null) {
          JsonDataException exception = Util.missingProperty("title", "title", reader);
          throw exception;
        }
        // mask0 is -1 here, so bit 6 stays set and the synthetic constructor substitutes link_to's
        // default for linkToID, which is still null. newInstance unboxes lastUpdated0 for the long
        // parameter, and the trailing null fills the marker slot.
        Object instance = localConstructor.newInstance(id,
            dataType,
            lastUpdated0,
            parentId,
            publishedStatus,
            title,
            linkToID,
            mask0,
            null);
        return (MoleculeResponse) instance;
      }
    } catch (Throwable throwable) {
      // Every Throwable, including JsonDataException and InvocationTargetException from
      // newInstance, is rethrown unchanged, not wrapped.
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public void toJson(JsonWriter writer, MoleculeResponse value_) throws IOException {
    // Called directly, this adapter rejects null; Moshi's nullSafe() wrapper is what handles null
    // values.
    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    // All seven keys are written every time, in the order of the options table, so output read
    // back by fromJson takes the mask -65 path.
    writer.name("_id");
    stringAdapter.toJson(writer, value_.getId());
    writer.name("data_type");
    stringAdapter.toJson(writer, value_.getDataType());
    writer.name("last_updated");
    longAdapter.toJson(writer, value_.getLastUpdated());
    writer.name("parent_id");
    stringAdapter.toJson(writer, value_.getParentId());
    writer.name("published_status");
    stringAdapter.toJson(writer, value_.getPublishedStatus());
    writer.name("title");
    stringAdapter.toJson(writer, value_.getTitle());
    writer.name("link_to");
    nullableStringAdapter.toJson(writer, value_.getLinkToID());
    writer.endObject();
  }

  // Rethrows checked exceptions (I/O, reflection) that fromJson does not declare.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original Throwable is thrown as is. The
    // RuntimeException return type only lets callers write the call as a throw statement.
    throw (T) thrown;
  }
}
