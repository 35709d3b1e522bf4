/*
 * Converts MoleculeInfoRawResponse objects to and from JSON objects with eight keys: a list of
 * MoleculeInfoResponse, ints, booleans and a PageInfo. Each value is delegated to an adapter
 * obtained from Moshi in the constructor. Reading collects values in any key order, skips unknown
 * keys and rejects explicit nulls. Six properties are required, while enc_data and
 * inpp_notification_count may be absent; a bit mask tracks those two. The mask picks between the
 * public constructor and a reflected one that applies the class defaults. Writing emits every key
 * in constructor order.
 */
package com.rentavik.idi.model.info;

import com.rentavik.idi.model.PageInfo;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import kotlin.collections.SetsKt;

public final class MoleculeInfoRawResponseJsonAdapter extends
    JsonAdapter<MoleculeInfoRawResponse> {
  private final JsonReader.Options options;

  private final JsonAdapter<List<MoleculeInfoResponse>> listOfMoleculeInfoResponseAdapter;

  private final JsonAdapter<Integer> intAdapter;

  private final JsonAdapter<Boolean> booleanAdapter;

  private final JsonAdapter<PageInfo> pageInfoAdapter;

  /**
   * Cached after the first read missing a defaulted key; volatile so other threads see the stored
   * constructor.
   */
  private volatile Constructor<MoleculeInfoRawResponse> constructorRef;

  public MoleculeInfoRawResponseJsonAdapter(Moshi moshi) {
    // The index order here drives the switch in fromJson. The key "inpp_notification_count" fills
    // the property inAppNotificationCount.
    JsonReader.Options options = JsonReader.Options.of("data", "enc_data", "flush_cache",
        "inpp_notification_count", "load_more", "page_info", "sort_order", "total");
    this.options = options;
    JsonAdapter<List<MoleculeInfoResponse>> listOfMoleculeInfoResponseAdapter =
        moshi.adapter(Types.newParameterizedType(List.class,
        MoleculeInfoResponse.class), SetsKt.emptySet(), "data");
    this.listOfMoleculeInfoResponseAdapter = listOfMoleculeInfoResponseAdapter;
    JsonAdapter<Integer> intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(),
        "enc_data");
    this.intAdapter = intAdapter;
    JsonAdapter<Boolean> booleanAdapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(),
        "flush_cache");
    this.booleanAdapter = booleanAdapter;
    JsonAdapter<PageInfo> pageInfoAdapter = moshi.adapter(PageInfo.class, SetsKt.emptySet(),
        "page_info");
    this.pageInfoAdapter = pageInfoAdapter;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(45);
    sb.append("GeneratedJsonAdapter(").append("MoleculeInfoRawResponse").append(')');
    String string = sb.toString();
    return string;
  }

  @Override
  public MoleculeInfoRawResponse fromJson(JsonReader reader) {
    try {
      // Both defaulted ints start at a 0 placeholder. If a key is absent, its set mask bit tells
      // the reflected constructor to use its own default instead of this value.
      Integer enc_data = 0;
      reader.beginObject();
      // Bit 1 (0x2) is enc_data and bit 3 (0x8) is inAppNotificationCount, matching their
      // constructor positions 1 and 3; only these two are tracked.
      int mask0 = -1;
      Integer inAppNotificationCount = enc_data;
      List<MoleculeInfoResponse> data_ = null;
      Boolean flush_cache = null;
      Boolean load_more = null;
      PageInfo page_info = null;
      Boolean sort_order = null;
      Integer total = null;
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
            data_ = listOfMoleculeInfoResponseAdapter.fromJson(reader);
            if (data_ == null) {
              throw Util.unexpectedNull("data_", "data", reader);
            }
            break;
          case 1:
            enc_data = intAdapter.fromJson(reader);
            if (enc_data == null) {
              throw Util.unexpectedNull("enc_data", "enc_data",
                  reader);
            }
            // Clearing the bit marks enc_data as supplied, so the value just read is the one used.
            mask0 = mask0 & ~0x00000002;
            break;
          case 2:
            flush_cache = booleanAdapter.fromJson(reader);
            if (flush_cache == null) {
              throw Util.unexpectedNull("flush_cache", "flush_cache",
                  reader);
            }
            break;
          case 3:
            inAppNotificationCount = intAdapter.fromJson(reader);
            if (inAppNotificationCount == null) {
              throw Util.unexpectedNull("inAppNotificationCount",
                  "inpp_notification_count", reader);
            }
            // Same as for enc_data, but for the value under the inpp_notification_count key.
            mask0 = mask0 & ~0x00000008;
            break;
          case 4:
            load_more = booleanAdapter.fromJson(reader);
            if (load_more == null) {
              throw Util.unexpectedNull("load_more", "load_more",
                  reader);
            }
            break;
          case 5:
            page_info = pageInfoAdapter.fromJson(reader);
            if (page_info == null) {
              throw Util.unexpectedNull("page_info", "page_info",
                  reader);
            }
            break;
          case 6:
            sort_order = booleanAdapter.fromJson(reader);
            if (sort_order == null) {
              throw Util.unexpectedNull("sort_order", "sort_order",
                  reader);
            }
            break;
          case 7:
            total = intAdapter.fromJson(reader);
            if (total == null) {
              throw Util.unexpectedNull("total", "total", reader);
            }
            break;
        }
      }
      reader.endObject();
      // 0xfffffff5 is -1 with bits 1 and 3 cleared, meaning both defaulted keys were read. If only
      // enc_data came, the mask is 0xfffffffd and the reflected path runs.
      if (mask0 == 0xfffffff5) {
        /* All parameters with defaults were present, invoke the constructor directly. */


        if (data_ == null) {
          throw Util.missingProperty("data_", "data", reader);
        }

        // No null check is needed: the value started at 0, and a null read would already have
        // thrown.
        int local_enc_data = enc_data;

        if (flush_cache == null) {
          throw Util.missingProperty("flush_cache", "flush_cache", reader);
        }
        boolean local_flush_cache = flush_cache;


        int local_inAppNotificationCount = inAppNotificationCount;

        if (load_more == null) {
          throw Util.missingProperty("load_more", "load_more", reader);
        }
        boolean local_load_more = load_more;


        if (page_info == null) {
          throw Util.missingProperty("page_info", "page_info", reader);
        }

        if (sort_order == null) {
          throw Util.missingProperty("sort_order", "sort_order", reader);
        }
        boolean local_sort_order = sort_order;

        if (total == null) {
          throw Util.missingProperty("total", "total", reader);
        }
        int local_total = total;

        return new MoleculeInfoRawResponse(data_, local_enc_data, local_flush_cache,
            local_inAppNotificationCount, local_load_more, page_info, local_sort_order,
            local_total);
      } else {
        Constructor<MoleculeInfoRawResponse> localConstructor =
            this.constructorRef;
        if (localConstructor == null) {
          // The parameters are the eight property types followed by the int mask and the marker
          // type.
          localConstructor = MoleculeInfoRawResponse.class.getDeclaredConstructor(List.class,
              Integer.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, PageInfo.class, Boolean.TYPE,
              Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = localConstructor;
        }

        // Slot 8 holds the mask and slot 9 the null marker. Slots 1 and 3 take the
        // read-or-placeholder ints directly; the others are filled after their presence checks.
        Object[] args = new Object[]{null, enc_data, null,
            inAppNotificationCount, null, null, null,
            null, mask0, null};
        // Required properties are checked in constructor order on this path too, so a missing one
        // fails before newInstance is reached.
        if (data_ == null) {
          throw Util.missingProperty("data_", "data", reader);
        }
        args[0] = data_;

        if (flush_cache == null) {
          throw Util.missingProperty("flush_cache", "flush_cache", reader);
        }
        args[2] = flush_cache.booleanValue();

        if (load_more == null) {
          throw Util.missingProperty("load_more", "load_more", reader);
        }
        args[4] = load_more.booleanValue();

        if (page_info == null) {
          throw Util.missingProperty("page_info", "page_info", reader);
        }
        args[5] = page_info;

        if (sort_order == null) {
          throw Util.missingProperty("sort_order", "sort_order", reader);
        }
        args[6] = sort_order.booleanValue();

        if (total == null) {
          throw Util.missingProperty("total", "total", reader);
        }
        args[7] = total.intValue();

        MoleculeInfoRawResponse newInstance = localConstructor.newInstance(args);
        return newInstance;
      }
    } catch (Throwable thrown) {
      // Rethrows JSON, reading and reflection failures as they are, without declaring them.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer,
      MoleculeInfoRawResponse value_) throws IOException {
    // Null values are refused here; wrapping with nullSafe writes them as JSON null instead.
    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    // All eight keys are written, including the defaulted ones, so reading this output back takes
    // the direct-constructor path.
    writer.beginObject();
    writer.name("data");
    listOfMoleculeInfoResponseAdapter.toJson(writer,
        value_.getData());
    writer.name("enc_data");
    intAdapter.toJson(writer, Integer.valueOf(value_.getEnc_data()));
    writer.name("flush_cache");
    booleanAdapter.toJson(writer,
        Boolean.valueOf(value_.getFlush_cache()));
    writer.name("inpp_notification_count");
    intAdapter.toJson(writer,
        Integer.valueOf(value_.getInAppNotificationCount()));
    writer.name("load_more");
    booleanAdapter.toJson(writer,
        Boolean.valueOf(value_.getLoad_more()));
    writer.name("page_info");
    pageInfoAdapter.toJson(writer, value_.getPage_info());
    writer.name("sort_order");
    booleanAdapter.toJson(writer,
        Boolean.valueOf(value_.getSort_order()));
    writer.name("total");
    intAdapter.toJson(writer, Integer.valueOf(value_.getTotal()));
    writer.endObject();
  }

  // Rethrows checked reading and reflection exceptions unchanged
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
