/*
 * Converts between JSON objects and AlternateBrandInfo with Moshi, mapping the keys data,
 * flush_cache, inpp_notification_count, load_more, page_info, sort_order and total to constructor
 * parameters. fromJson reads each known key through a per-type delegate adapter, skips unknown
 * keys, and records which optional keys appeared in a bitmask. When every optional key was present
 * it calls the public constructor directly. Otherwise it calls a constructor overload that also
 * takes the mask, so parameters whose bit is still set get their declared defaults. toJson writes
 * all seven keys back in a fixed order.
 */
package com.rentavik.idi.model.brand;

import com.rentavik.idi.model.PageInfo;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import com.squareup.moshi.internal.Util;
import kotlin.jvm.internal.Intrinsics;

public final class AlternateBrandInfoJsonAdapter extends JsonAdapter<AlternateBrandInfo> {
  /**
   * The order of these names fixes the index that selectName returns, and that index must match
   * the case numbers in fromJson, so reordering the names means renumbering the cases too.
   */
  private final Options options;

  private final JsonAdapter<List<AlternateBrandsResponse>> listOfAlternateBrandsResponseAdapter;

  private final JsonAdapter<Boolean> nullableBooleanAdapter;

  private final JsonAdapter<Integer> nullableIntAdapter;

  private final JsonAdapter<PageInfo> nullablePageInfoAdapter;

  /**
   * Filled on the first fromJson call that needs the mask-taking constructor and reused
   * afterwards; volatile makes a write from one thread visible to others, and a race only repeats
   * the lookup.
   */
  private volatile Constructor<AlternateBrandInfo> constructorRef;

  public AlternateBrandInfoJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    Options options = Options.of("data", "flush_cache", "inpp_notification_count", "load_more",
        "page_info", "sort_order", "total");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"data\", \"flush_cache\"…\", \"sort_order\", \"total\")");
    this.options = options;
    // The data delegate may return null, so fromJson rejects a JSON null for data itself rather
    // than relying on this adapter.
    JsonAdapter<List<AlternateBrandsResponse>> adapter = moshi.adapter(Types.newParameterizedType(List.class, AlternateBrandsResponse.class), SetsKt.emptySet(), "data");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…ava), emptySet(), \"data\")");
    this.listOfAlternateBrandsResponseAdapter = (JsonAdapter)adapter;
    // The Boolean and Integer delegates are each shared by several keys: flush_cache, load_more
    // and sort_order use one, and inpp_notification_count and total use the other.
    adapter = moshi.adapter(Boolean.class, SetsKt.emptySet(), "flushCache");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Boolean::c…emptySet(), \"flushCache\")");
    this.nullableBooleanAdapter = (JsonAdapter)adapter;
    adapter = moshi.adapter(Integer.class, SetsKt.emptySet(), "inppNotificationCount");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class… \"inppNotificationCount\")");
    this.nullableIntAdapter = (JsonAdapter)adapter;
    adapter = moshi.adapter(PageInfo.class, SetsKt.emptySet(), "pageInfo");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(PageInfo::…  emptySet(), \"pageInfo\")");
    this.nullablePageInfoAdapter = (JsonAdapter)adapter;
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder(40);
    stringBuilder.append("GeneratedJsonAdapter(").append("AlternateBrandInfo").append(')');
    return stringBuilder.toString();
  }

  @Override
  public AlternateBrandInfo fromJson(JsonReader reader) {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // All bits start set; each optional key that is read clears its own bit (flush_cache bit 1
      // through total bit 6), while bit 0 for data is never cleared because data has no default.
      int mask = -1;
      List<AlternateBrandsResponse> data_ = null;
      Boolean flushCache = null;
      Integer inppNotificationCount = null;
      Boolean loadMore = null;
      PageInfo pageInfo = null;
      Boolean sortOrder = null;
      Integer total = null;
      while (reader.hasNext()) {
        // selectName returns the key's index in options, or -1 for a name not listed there; a
        // repeated key is read again and overwrites the earlier value.
        switch (reader.selectName(this.options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            data_ = this.listOfAlternateBrandsResponseAdapter.fromJson(reader);
            if (data_ == null) {
              // An explicit JSON null for data fails here with the JSON path, while an absent data
              // key fails later with missingProperty.
              JsonDataException jsonDataException = Util.unexpectedNull("data_", "data", reader);
              Intrinsics.checkNotNullExpressionValue(jsonDataException, "unexpectedNull(\"data_\", \"data\", reader)");
              throw jsonDataException;
            }
            continue;
          case 1:
            flushCache = this.nullableBooleanAdapter.fromJson(reader);
            // Clearing bit 1 marks flush_cache as supplied even when its value is JSON null, so a
            // null is kept rather than replaced by a default.
            mask &= (int)0xFFFFFFFD;
            continue;
          case 2:
            inppNotificationCount = this.nullableIntAdapter.fromJson(reader);
            mask &= (int)0xFFFFFFFB;
            continue;
          case 3:
            loadMore = this.nullableBooleanAdapter.fromJson(reader);
            mask &= (int)0xFFFFFFF7;
            continue;
          case 4:
            pageInfo = this.nullablePageInfoAdapter.fromJson(reader);
            mask &= (int)0xFFFFFFEF;
            continue;
          case 5:
            sortOrder = this.nullableBooleanAdapter.fromJson(reader);
            mask &= (int)0xFFFFFFDF;
            continue;
          case 6:
            total = this.nullableIntAdapter.fromJson(reader);
            mask &= (int)0xFFFFFFBF;
            continue;
        }
      } 
      reader.endObject();
      // With bits 1 through 6 all cleared, mask is -1 minus 126, which is -127, meaning every
      // optional key appeared and no defaults are needed.
      if (mask == -127) {
        if (data_ == null) {
          JsonDataException jsonDataException = Util.missingProperty("data_", "data", reader);
          Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"data_\", \"data\", reader)");
          throw jsonDataException;
        } 
        return new AlternateBrandInfo(data_, flushCache, inppNotificationCount, loadMore, pageInfo, sortOrder, total);
      } 
      // Example: if only total is absent, bit 6 stays set and mask is -127 + 64 = -63, so this
      // path runs and the constructor gives total its default.
      Constructor<AlternateBrandInfo> constructorRef = this.constructorRef;
      if (constructorRef == null) {
        // The signature is the seven field types followed by the int mask and the marker class,
        // and it must match AlternateBrandInfo's parameters exactly or the lookup throws.
        Constructor<AlternateBrandInfo> it = AlternateBrandInfo.class.getDeclaredConstructor(new Class[] { List.class, Boolean.class, Integer.class, Boolean.class, PageInfo.class, Boolean.class, Integer.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER });
        Intrinsics.checkNotNullExpressionValue(it, "AlternateBrandInfo::clas…his.constructorRef = it }");
        this.constructorRef = it;
        constructorRef = it;
      } 
      // Nine slots: seven values, then the mask, then a null marker argument.
      Object[] args = new Object[9];
      if (data_ == null) {
        JsonDataException jsonDataException = Util.missingProperty("data_", "data", reader);
        Intrinsics.checkNotNullExpressionValue(jsonDataException, "missingProperty(\"data_\", \"data\", reader)");
        throw jsonDataException;
      } 
      args[0] = data_;
      args[1] = flushCache;
      args[2] = inppNotificationCount;
      args[3] = loadMore;
      args[4] = pageInfo;
      args[5] = sortOrder;
      args[6] = total;
      args[7] = Integer.valueOf(mask);
      args[8] = null;
      Object object = constructorRef.newInstance(args);
      Intrinsics.checkNotNullExpressionValue(object, "localConstructor.newInst…torMarker */ null\n      )");
      return (AlternateBrandInfo)object;
    } catch (Throwable thrown) {
      // Every failure, including IOException and JsonDataException, leaves this method unchanged
      // through rethrow instead of being wrapped.
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, AlternateBrandInfo value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value cannot be written by this adapter; callers that need it use the nullSafe
    // wrapper.
    if (value_ == null)
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."); 
    // Every key is always written, including those whose value is null, in the same order as the
    // options list.
    writer.beginObject();
    writer.name("data");
    this.listOfAlternateBrandsResponseAdapter.toJson(writer, value_.getData());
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
  }

  // Throws any exception unchanged, without it having to be declared
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
