/*
 * Converts between JSON objects and MoleculeInfo with Moshi. The constructor obtains one delegate
 * adapter per value type from the Moshi instance; fromJson walks the object's keys and hands each
 * value to its delegate, and toJson writes every property back under its snake_case key. The list
 * under "data" is required and may not be null, while the six other properties may be absent or
 * null. fromJson records which of those six keys appeared in a bit mask. When any of them is
 * missing, it builds the object through a reflective constructor that supplies the defaults; that
 * constructor is looked up once and then cached.
 */
package com.rentavik.idi.model.molecule;

import com.rentavik.idi.model.PageInfo;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import com.squareup.moshi.internal.Util;

public final class MoleculeInfoJsonAdapter extends JsonAdapter<MoleculeInfo> {
  private final JsonReader.Options options;

  private final JsonAdapter<List<MoleculeResponse>> listOfMoleculeResponseAdapter;

  private final JsonAdapter<Boolean> nullableBooleanAdapter;

  private final JsonAdapter<Integer> nullableIntAdapter;

  private final JsonAdapter<PageInfo> nullablePageInfoAdapter;

  /**
   * Found lazily by fromJson and reused. It is volatile so that a value stored by one thread is
   * seen by others; two threads racing here at worst look it up twice.
   */
  private volatile Constructor<MoleculeInfo> constructorRef;

  public MoleculeInfoJsonAdapter(Moshi moshi) {
    // The key order fixes the indices that selectName returns, and fromJson's cases 0 to 6 depend
    // on them, so reordering keys without renumbering the cases would put values into the wrong
    // properties.
    JsonReader.Options options = JsonReader.Options.of("data", "flush_cache",
        "inpp_notification_count", "load_more", "page_info", "sort_order", "total");
    this.options = options;
    JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, MoleculeResponse.class), SetsKt.emptySet(), "data");
    this.listOfMoleculeResponseAdapter = adapter;
    // One Boolean adapter serves flush_cache, load_more and sort_order, and one Integer adapter
    // serves inpp_notification_count and total.
    adapter = moshi.adapter(Boolean.class, SetsKt.emptySet(), "flushCache");
    this.nullableBooleanAdapter = adapter;
    adapter = moshi.adapter(Integer.class, SetsKt.emptySet(), "inppNotificationCount");
    this.nullableIntAdapter = adapter;
    adapter = moshi.adapter(PageInfo.class, SetsKt.emptySet(), "pageInfo");
    this.nullablePageInfoAdapter = adapter;
  }

  @Override
  public String toString() {
    // 34 is exactly the length of "GeneratedJsonAdapter(MoleculeInfo)".
    StringBuilder sb = new StringBuilder(34);
    sb.append("GeneratedJsonAdapter(").append("MoleculeInfo").append(')');
    String text = sb.toString();
    return text;
  }

  @Override
  public MoleculeInfo fromJson(JsonReader reader) {
    try {
      // All bits start set. Reading optional property n clears bit n, from flush_cache at bit 1
      // through total at bit 6, and a bit still set later tells the synthetic constructor to use
      // that property's default. Bit 0 belongs to the required list and is never cleared.
      int mask = -1;
      reader.beginObject();
      List<MoleculeResponse> list = null;
      Boolean flushCache = null;
      Integer inppNotificationCount = null;
      Boolean loadMore = null;
      PageInfo pageInfo = null;
      Boolean sortOrder = null;
      Integer total = null;
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // selectName returns -1 for a key that is not in options and leaves it unconsumed, so
          // both the name and its whole value must be skipped.
          case -1:
            reader.skipName();
            reader.skipValue();
          break;
          case 0:
            list = this.listOfMoleculeResponseAdapter.fromJson(reader);
            // An explicit null for "data" fails here. A missing "data" key is only caught after
            // endObject.
            if (list == null) {
              JsonDataException exception = Util.unexpectedNull("data_", "data", reader);
              throw exception;
            }
          break;
          case 1:
            flushCache = this.nullableBooleanAdapter.fromJson(reader);
            // -3 is ~2, so this clears bit 1 even when the value read was null: an explicit null
            // counts as present and is kept rather than replaced by the default.
            mask &= -3;
          break;
          case 2:
            inppNotificationCount = this.nullableIntAdapter.fromJson(reader);
            mask &= -5;
          break;
          case 3:
            loadMore = this.nullableBooleanAdapter.fromJson(reader);
            mask &= -9;
          break;
          case 4:
            pageInfo = this.nullablePageInfoAdapter.fromJson(reader);
            mask &= -17;
          break;
          case 5:
            sortOrder = this.nullableBooleanAdapter.fromJson(reader);
            mask &= -33;
          break;
          case 6:
            total = this.nullableIntAdapter.fromJson(reader);
            mask &= -65;
          break;
          default:
          break;
        }
      } 
      reader.endObject();
      // Every property with a default value was read, so the primary constructor is enough
      if (mask == -127) {
        if (list != null)
          return new MoleculeInfo(list, flushCache, inppNotificationCount, loadMore, pageInfo, sortOrder, total);  
        JsonDataException exception = Util.missingProperty("data_", "data", reader);
        throw exception;
      } 
      // Otherwise the synthetic constructor fills in defaults for the properties marked in the mask
      Constructor<MoleculeInfo> constructor = this.constructorRef;
      if (constructor == null) {
        // The parameters are the seven property types, then the int mask, then the marker type;
        // args[8] is left null to fill the marker slot.
        constructor = MoleculeInfo.class.getDeclaredConstructor(new Class[] { List.class, Boolean.class, Integer.class, Boolean.class, PageInfo.class, Boolean.class, Integer.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER });
        this.constructorRef = constructor;
      } 
      Object[] args = new Object[9];
      // The required list is checked again on this path, so a missing "data" fails whichever
      // constructor would have been used.
      if (list == null) {
        JsonDataException exception = Util.missingProperty("data_", "data", reader);
        throw exception;
      } 
      args[0] = list;
      args[1] = flushCache;
      args[2] = inppNotificationCount;
      args[3] = loadMore;
      args[4] = pageInfo;
      args[5] = sortOrder;
      args[6] = total;
      args[7] = Integer.valueOf(mask);
      args[8] = null;
      MoleculeInfo moleculeInfo = constructor.newInstance(args);
      return moleculeInfo;
    } catch (Throwable thrown) {
      // Any failure, including reflection exceptions from the constructor lookup or newInstance,
      // is thrown as is, without wrapping.
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, MoleculeInfo value_) throws IOException {
    // All seven keys are written in a fixed order, whether or not they appeared in the JSON that
    // was read.
    if (value_ != null) {
      writer.beginObject();
      writer.name("data");
      this.listOfMoleculeResponseAdapter.toJson(writer, value_.getData());
      writer.name("flush_cache");
      this.nullableBooleanAdapter.toJson(writer, value_.getFlushCache());
      writer.name("inpp_notification_count");
      this.nullableIntAdapter.toJson(writer, value_.getInppNotificationCount());
      writer.name("load_more");
      this.nullableBooleanAdapter.toJson(writer, value_.getLoadMore());
      writer.name("page_info");
      this.nullablePageInfoAdapter.toJson(writer, value_.getPageInfo());
      writer.name("sort_order");
      this.nullableBooleanAdapter.toJson(writer, value_.getSortOrder());
      writer.name("total");
      this.nullableIntAdapter.toJson(writer, value_.getTotal());
      writer.endObject();
      return;
    } 
    // A null MoleculeInfo is refused, so callers that need to write null must use a nullSafe()
    // wrapper.
    throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  // Rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
