/*
 * Reads and writes MoleculeListRawResponse as a JSON object with Moshi, using one delegate adapter
 * per value type obtained in the constructor. Of the eight keys, only enc_data and
 * inpp_notification_count may be omitted, and both start at 0. Every other key must be present,
 * and no key may hold null. fromJson tracks the two optional keys in a bit mask. It calls the
 * plain constructor when both keys appeared and otherwise a reflective constructor, cached after
 * its first lookup, that applies the defaults for the missing ones. toJson writes all eight keys
 * back in a fixed order.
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

public final class MoleculeListRawResponseJsonAdapter extends JsonAdapter<MoleculeListRawResponse> {
  private final JsonReader.Options options;

  private final JsonAdapter<List<MoleculeResponse>> listOfMoleculeResponseAdapter;

  private final JsonAdapter<Integer> intAdapter;

  private final JsonAdapter<Boolean> booleanAdapter;

  private final JsonAdapter<PageInfo> pageInfoAdapter;

  /**
   * Filled in by the first fromJson call that needs defaults and reused afterwards. It is volatile
   * so other threads see the stored constructor; a race only repeats the lookup.
   */
  private volatile Constructor<MoleculeListRawResponse> constructorRef;

  public MoleculeListRawResponseJsonAdapter(Moshi moshi) {
    // The position of each key here is the index selectName returns, and fromJson's cases 0 to 7
    // depend on that order, so keys and cases must be changed together.
    JsonReader.Options options = JsonReader.Options.of("data",
        "enc_data", "flush_cache", "inpp_notification_count", "load_more", "page_info",
        "sort_order", "total");
    this.options = options;
    JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, MoleculeResponse.class), SetsKt.emptySet(), "data");
    this.listOfMoleculeResponseAdapter = adapter;
    // intAdapter serves enc_data, inpp_notification_count and total, and booleanAdapter serves
    // flush_cache, load_more and sort_order. The string argument is only the property name given
    // to Moshi with the lookup.
    adapter = moshi.adapter(int.class, SetsKt.emptySet(), "enc_data");
    this.intAdapter = adapter;
    adapter = moshi.adapter(boolean.class, SetsKt.emptySet(), "flush_cache");
    this.booleanAdapter = adapter;
    adapter = moshi.adapter(PageInfo.class, SetsKt.emptySet(), "page_info");
    this.pageInfoAdapter = adapter;
  }

  @Override
  public String toString() {
    // 45 is exactly the length of "GeneratedJsonAdapter(MoleculeListRawResponse)".
    StringBuilder sb = new StringBuilder(45);
    sb.append("GeneratedJsonAdapter(").append("MoleculeListRawResponse").append(')');
    String text = sb.toString();
    return text;
  }

  @Override
  public MoleculeListRawResponse fromJson(JsonReader reader) {
    try {
      // Only bit 1 (enc_data) and bit 3 (inpp_notification_count) are ever cleared. The bits of
      // the required properties stay set and play no part, because those properties are checked
      // directly for null.
      int mask = -1;
      reader.beginObject();
      // When a key is absent, its 0 placeholder goes to the synthetic constructor with the mask
      // bit still set, and the constructor substitutes the property's default.
      // inAppNotificationCount starts as the same boxed 0.
      Integer encData = Integer.valueOf(0);
      Boolean flushCache = null;
      List<MoleculeResponse> list = null;
      Boolean loadMore = null;
      Boolean sortOrder = null;
      Integer inAppNotificationCount = encData;
      Integer total = null;
      PageInfo pageInfo = null;
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // For an unknown key, selectName returns -1 without consuming the name, so the name and
          // its value are skipped together.
          case -1:
            reader.skipName();
            reader.skipValue();
          break;
          case 0:
            list = this.listOfMoleculeResponseAdapter.fromJson(reader);
            if (list == null) {
              JsonDataException exception = Util.unexpectedNull("data_", "data", reader);
              throw exception;
            } 
          break;
          case 1:
            encData = this.intAdapter.fromJson(reader);
            // Every key in this adapter rejects an explicit null at once with a JsonDataException
            // naming the property and its JSON key.
            if (encData == null) {
              JsonDataException exception = Util.unexpectedNull("enc_data", "enc_data", reader);
              throw exception;
            } 
            // -3 is ~2 and clears bit 1, which marks enc_data as supplied.
            mask &= -3;
          break;
          case 2:
            // Required keys leave the mask alone. If such a key is absent, its variable stays null
            // and the checks after endObject report it as missing.
            flushCache = this.booleanAdapter.fromJson(reader);
            if (flushCache == null) {
              JsonDataException exception = Util.unexpectedNull("flush_cache", "flush_cache", reader);
              throw exception;
            } 
          break;
          case 3:
            inAppNotificationCount = this.intAdapter.fromJson(reader);
            if (inAppNotificationCount == null) {
              JsonDataException exception = Util.unexpectedNull("inAppNotificationCount", "inpp_notification_count", reader);
              throw exception;
            } 
            // -9 is ~8 and clears bit 3, which marks inpp_notification_count as supplied.
            mask &= -9;
          break;
          case 4:
            loadMore = this.booleanAdapter.fromJson(reader);
            if (loadMore == null) {
              JsonDataException exception = Util.unexpectedNull("load_more", "load_more", reader);
              throw exception;
            } 
          break;
          case 5:
            pageInfo = this.pageInfoAdapter.fromJson(reader);
            if (pageInfo == null) {
              JsonDataException exception = Util.unexpectedNull("page_info", "page_info", reader);
              throw exception;
            } 
          break;
          case 6:
            sortOrder = this.booleanAdapter.fromJson(reader);
            if (sortOrder == null) {
              JsonDataException exception = Util.unexpectedNull("sort_order", "sort_order", reader);
              throw exception;
            } 
          break;
          case 7:
            total = this.intAdapter.fromJson(reader);
            if (total == null) {
              JsonDataException exception = Util.unexpectedNull("total", "total", reader);
              throw exception;
            } 
          break;
          default:
          break;
        } 
      } 
      reader.endObject();
      // Every property with a default value was read, so the primary constructor is enough
      if (mask == -11) {
        // The required properties are checked in declaration order, and only the first missing one
        // is reported: if both flush_cache and total are absent, the error names flush_cache.
        if (list != null) {
          int encDataValue = encData.intValue();
          if (flushCache != null) {
            boolean flushCacheValue = flushCache.booleanValue();
            // This unboxing cannot meet null, because the variable starts at 0 and case 3 rejects
            // a null value.
            int countValue = inAppNotificationCount.intValue();
            if (loadMore != null) {
              boolean loadMoreValue = loadMore.booleanValue();
              if (pageInfo != null) {
                if (sortOrder != null) {
                  boolean sortOrderValue = sortOrder.booleanValue();
                  if (total != null) {
                    int totalValue = total.intValue();
                    return new MoleculeListRawResponse(list, encDataValue, flushCacheValue, countValue, loadMoreValue, pageInfo, sortOrderValue, totalValue);
                  } 
                  JsonDataException exception = Util.missingProperty("total", "total", reader);
                  throw exception;
                } 
                JsonDataException exception = Util.missingProperty("sort_order", "sort_order", reader);
                throw exception;
              } 
              JsonDataException exception = Util.missingProperty("page_info", "page_info", reader);
              throw exception;
            } 
            JsonDataException exception = Util.missingProperty("load_more", "load_more", reader);
            throw exception;
          }
          JsonDataException exception = Util.missingProperty("flush_cache", "flush_cache", reader);
          throw exception;
        } 
        JsonDataException exception = Util.missingProperty("data_", "data", reader);
        throw exception;
      } 
      // Otherwise the synthetic constructor fills in defaults for the properties marked in the mask
      Constructor<MoleculeListRawResponse> constructor = this.constructorRef;
      if (constructor == null) {
        // The parameters are the eight property types, with the ints and booleans as primitives,
        // then the int mask and then the marker type. newInstance unboxes the boxed values in args
        // to fit them.
        constructor = MoleculeListRawResponse.class.getDeclaredConstructor(new Class[] { List.class, Integer.TYPE, boolean.class, Integer.TYPE, boolean.class, PageInfo.class, boolean.class, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER });
        this.constructorRef = constructor;
      } 
      Object[] args = new Object[10];
      // The required checks repeat here in the same order as on the plain-constructor path, so
      // both paths report the same missing key.
      if (list == null) {
        JsonDataException exception = Util.missingProperty("data_", "data", reader);
        throw exception;
      } 
      args[0] = list;
      // This may be the 0 placeholder; the mask's bit 1 decides whether the constructor keeps it
      // or uses the default.
      args[1] = encData;
      if (flushCache != null) {
        args[2] = Boolean.valueOf(flushCache.booleanValue());
        args[3] = inAppNotificationCount;
        if (loadMore != null) {
          args[4] = Boolean.valueOf(loadMore.booleanValue());
          if (pageInfo != null) {
            args[5] = pageInfo;
            if (sortOrder != null) {
              args[6] = Boolean.valueOf(sortOrder.booleanValue());
              if (total != null) {
                args[7] = Integer.valueOf(total.intValue());
                // The mask tells the constructor which of the two optional properties to default,
                // and slot 9 is the marker argument, passed as null.
                args[8] = Integer.valueOf(mask);
                args[9] = null;
                MoleculeListRawResponse moleculeListRawResponse = constructor.newInstance(args);
                return moleculeListRawResponse;
              } 
              JsonDataException exception = Util.missingProperty("total", "total", reader);
              throw exception;
            } 
            JsonDataException exception = Util.missingProperty("sort_order", "sort_order", reader);
            throw exception;
          } 
          JsonDataException exception = Util.missingProperty("page_info", "page_info", reader);
          throw exception;
        } 
        JsonDataException exception = Util.missingProperty("load_more", "load_more", reader);
        throw exception;
      } 
      JsonDataException exception = Util.missingProperty("flush_cache", "flush_cache", reader);
      throw exception;
    } catch (Throwable thrown) {
      // Any failure is thrown as is, without wrapping, including reflection exceptions from the
      // constructor lookup or newInstance.
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, MoleculeListRawResponse value_) throws IOException {
    // All eight keys are written in a fixed order, and each primitive getter result is boxed for
    // its delegate adapter.
    if (value_ != null) {
      writer.beginObject();
      writer.name("data");
      this.listOfMoleculeResponseAdapter.toJson(writer, value_.getData());
      writer.name("enc_data");
      this.intAdapter.toJson(writer, Integer.valueOf(value_.getEnc_data()));
      writer.name("flush_cache");
      this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.getFlush_cache()));
      writer.name("inpp_notification_count");
      this.intAdapter.toJson(writer, Integer.valueOf(value_.getInAppNotificationCount()));
      writer.name("load_more");
      this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.getLoad_more()));
      writer.name("page_info");
      this.pageInfoAdapter.toJson(writer, value_.getPage_info());
      writer.name("sort_order");
      this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.getSort_order()));
      writer.name("total");
      this.intAdapter.toJson(writer, Integer.valueOf(value_.getTotal()));
      writer.endObject();
      return;
    } 
    // A null response is refused, so writing null requires a nullSafe() wrapper around this
    // adapter.
    throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  // Rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
