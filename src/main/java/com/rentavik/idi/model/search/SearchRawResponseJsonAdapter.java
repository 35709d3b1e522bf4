/*
 * Converts JSON objects to and from SearchRawResponse with Moshi, mapping seven keys by their
 * index in one options table and reusing four delegate adapters built once by the constructor.
 * fromJson reads each known key into a local and skips unknown ones. Only enc_data is optional:
 * its local starts at 0, and bit 1 of mask0 is cleared when the key is read. After the object
 * ends, the six other keys must all be present. The mask then selects either the public
 * constructor or a reflected defaults constructor cached in constructorRef. toJson writes every
 * property back under the same keys.
 */
package com.rentavik.idi.model.search;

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

public final class SearchRawResponseJsonAdapter extends JsonAdapter<SearchRawResponse> {
  /**
   * The order fixes the selectName indexes: data 0, enc_data 1, flush_cache 2, load_more 3,
   * page_info 4, sort_order 5, total 6. The switch cases and the bit cleared for enc_data rely on
   * this order.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<List<Search>> listOfSearchAdapter;

  /**
   * Shared by enc_data and total.
   */
  private final JsonAdapter<Integer> intAdapter;

  /**
   * Shared by flush_cache, load_more and sort_order.
   */
  private final JsonAdapter<Boolean> booleanAdapter;

  private final JsonAdapter<PageInfo> pageInfoAdapter;

  /**
   * Set on the first read that lacks enc_data. Being volatile, it makes the cached constructor
   * visible across threads, and racing first calls only repeat the lookup.
   */
  private volatile Constructor<SearchRawResponse> constructorRef;

  public SearchRawResponseJsonAdapter(Moshi moshi) {
    JsonReader.Options options = JsonReader.Options.of("data", "enc_data", "flush_cache", "load_more",
        "page_info", "sort_order", "total");
    this.options = options;
    JsonAdapter<List<Search>> listOfSearchAdapter = moshi.adapter(Types.newParameterizedType(List.class, Search.class), SetsKt.emptySet(), "data");
    this.listOfSearchAdapter = listOfSearchAdapter;
    JsonAdapter<Integer> intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "enc_data");
    this.intAdapter = intAdapter;
    JsonAdapter<Boolean> booleanAdapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "flush_cache");
    this.booleanAdapter = booleanAdapter;
    JsonAdapter<PageInfo> pageInfoAdapter = moshi.adapter(PageInfo.class, SetsKt.emptySet(), "page_info");
    this.pageInfoAdapter = pageInfoAdapter;
  }

  @Override
  public String toString() {
    // 39 is the exact result length: 21 characters of prefix, 17 for the class name and 1 for the
    // parenthesis.
    StringBuilder sb = new StringBuilder(39);
    sb.append("GeneratedJsonAdapter(");
    sb.append("SearchRawResponse");
    sb.append(')');
    String string = sb.toString();
    return string;
  }

  @Override
  public SearchRawResponse fromJson(JsonReader reader) {
    try {
      // Starts at 0, not null, so it can always fill the primitive int slot. When enc_data is
      // absent, bit 1 stays set and the synthetic constructor uses the declared default in place
      // of this 0.
      Integer enc_data0 = 0;
      reader.beginObject();

      // Cleared bits mark optional parameters that were present in the JSON.
      int mask0 = -1;
      List<Search> data = null;
      Boolean flush_cache = null;
      Boolean load_more = null;
      PageInfo page_info = null;
      Boolean sort_order = null;
      Integer total = null;
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case -1:
            // Unknown keys are consumed name and value together so the reader stays aligned on the
            // next key.
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            data = listOfSearchAdapter.fromJson(reader);
            if (data == null) {
              JsonDataException exception = Util.unexpectedNull("data_", "data", reader);
              throw exception;
            }
            break;
          case 1:
            enc_data0 = intAdapter.fromJson(reader);
            // An explicit JSON null is rejected; only an absent enc_data falls back to the
            // default.
            if (enc_data0 == null) {
              JsonDataException exception = Util.unexpectedNull("enc_data", "enc_data", reader);
              throw exception;
            }
            // Clears bit 1, so the mask becomes -1 & ~2 = -3.
            mask0 = mask0 & ~(1 << 1);
            break;
          case 2:
            flush_cache = booleanAdapter.fromJson(reader);
            if (flush_cache == null) {
              JsonDataException exception = Util.unexpectedNull("flush_cache", "flush_cache", reader);
              throw exception;
            }
            break;
          case 3:
            load_more = booleanAdapter.fromJson(reader);
            if (load_more == null) {
              JsonDataException exception = Util.unexpectedNull("load_more", "load_more", reader);
              throw exception;
            }
            break;
          case 4:
            page_info = pageInfoAdapter.fromJson(reader);
            if (page_info == null) {
              JsonDataException exception = Util.unexpectedNull("page_info", "page_info", reader);
              throw exception;
            }
            break;
          case 5:
            sort_order = booleanAdapter.fromJson(reader);
            if (sort_order == null) {
              JsonDataException exception = Util.unexpectedNull("sort_order", "sort_order", reader);
              throw exception;
            }
            break;
          case 6:
            total = intAdapter.fromJson(reader);
            if (total == null) {
              JsonDataException exception = Util.unexpectedNull("total", "total", reader);
              throw exception;
            }
            break;
        }
      }
      reader.endObject();

      // -3 means enc_data was read. Bit 1 is the only bit ever cleared, so the only other value is
      // -1, meaning enc_data was absent.
      if (mask0 == -3) {
        if (data == null) {
          JsonDataException exception = Util.missingProperty("data_", "data", reader);
          throw exception;
        }
        // Unboxing enc_data0 needs no check: it starts at 0, and any value read into it was
        // already null-checked. Each later unboxing follows its own null check, since unboxing
        // null throws NullPointerException.
        int enc_data = enc_data0;
        if (flush_cache == null) {
          JsonDataException exception = Util.missingProperty("flush_cache", "flush_cache", reader);
          throw exception;
        }
        boolean flush_cache1 = flush_cache;
        if (load_more == null) {
          JsonDataException exception = Util.missingProperty("load_more", "load_more", reader);
          throw exception;
        }
        boolean load_more1 = load_more;
        if (page_info == null) {
          JsonDataException exception = Util.missingProperty("page_info", "page_info", reader);
          throw exception;
        }
        if (sort_order == null) {
          JsonDataException exception = Util.missingProperty("sort_order", "sort_order", reader);
          throw exception;
        }
        boolean sort_order1 = sort_order;
        if (total == null) {
          JsonDataException exception = Util.missingProperty("total", "total", reader);
          throw exception;
        }
        int total1 = total;
        return new SearchRawResponse(data, enc_data, flush_cache1, load_more1, page_info, sort_order1, total1);
      } else {
        // Some optional values were absent: use the synthetic constructor that fills in defaults.
        Constructor<SearchRawResponse> localConstructor = this.constructorRef;
        if (localConstructor == null) {
          // The signature is the seven public constructor parameter types, then an int mask and
          // the marker type. A mismatch throws NoSuchMethodException, which is rethrown through
          // sneakyThrow.
          localConstructor = SearchRawResponse.class.getDeclaredConstructor(List.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, PageInfo.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = localConstructor;
        }
        // These checks must come before newInstance: it unboxes the boxed Boolean and Integer
        // arguments for primitive parameters and throws IllegalArgumentException on a null.
        if (data == null) {
          JsonDataException exception = Util.missingProperty("data_", "data", reader);
          throw exception;
        }
        if (flush_cache == null) {
          JsonDataException exception = Util.missingProperty("flush_cache", "flush_cache", reader);
          throw exception;
        }
        if (load_more == null) {
          JsonDataException exception = Util.missingProperty("load_more", "load_more", reader);
          throw exception;
        }
        if (page_info == null) {
          JsonDataException exception = Util.missingProperty("page_info", "page_info", reader);
          throw exception;
        }
        if (sort_order == null) {
          JsonDataException exception = Util.missingProperty("sort_order", "sort_order", reader);
          throw exception;
        }
        if (total == null) {
          JsonDataException exception = Util.missingProperty("total", "total", reader);
          throw exception;
        }
        // mask0 is -1 here, so bit 1 tells the synthetic constructor to replace enc_data0 (still
        // 0) with its declared default. The trailing null fills the marker slot.
        Object instance = localConstructor.newInstance(data,
            enc_data0,
            flush_cache,
            load_more,
            page_info,
            sort_order,
            total,
            mask0,
            null);
        return (SearchRawResponse) instance;
      }
    } catch (Throwable throwable) {
      // Every Throwable, including JsonDataException and reflection exceptions such as
      // InvocationTargetException, is rethrown unchanged.
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public void toJson(JsonWriter writer, SearchRawResponse value_) throws IOException {
    // Direct callers get an exception for null; Moshi's nullSafe() wrapper handles null values.
    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    // All seven keys are always written, including enc_data, so output read back by fromJson takes
    // the mask -3 path.
    writer.beginObject();
    writer.name("data");
    listOfSearchAdapter.toJson(writer, value_.getData());
    writer.name("enc_data");
    intAdapter.toJson(writer, value_.getEnc_data());
    writer.name("flush_cache");
    booleanAdapter.toJson(writer, value_.getFlush_cache());
    writer.name("load_more");
    booleanAdapter.toJson(writer, value_.getLoad_more());
    writer.name("page_info");
    pageInfoAdapter.toJson(writer, value_.getPage_info());
    writer.name("sort_order");
    booleanAdapter.toJson(writer, value_.getSort_order());
    writer.name("total");
    intAdapter.toJson(writer, value_.getTotal());
    writer.endObject();
  }

  // Rethrows checked exceptions (I/O, reflection) that fromJson does not declare.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Erasure makes the cast to T unchecked, so the original Throwable is thrown as is. The return
    // type only lets callers write the call as a throw statement.
    throw (T) thrown;
  }
}
