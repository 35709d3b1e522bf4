/*
 * Converts between JSON objects and BrandDetailInfo with Moshi for the keys data, flush_cache,
 * load_more, page_info, sort_order and total. fromJson reads each known key through a typed
 * delegate and clears that key's mask bit, and unlisted keys are skipped. Unlike a required field,
 * data here has a mask bit like the others and no null check, so an absent or null data is
 * accepted. When all six keys appeared, the public constructor runs directly; otherwise a cached,
 * mask-taking constructor fills the absent fields with defaults.
 */
package com.rentavik.idi.model.brand;

import com.rentavik.idi.model.PageInfo;
import com.squareup.moshi.JsonAdapter;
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

public final class BrandDetailInfoJsonAdapter extends JsonAdapter<BrandDetailInfo> {
  private final Options options;

  /**
   * This delegate may return null, and fromJson stores that null as it is because data accepts
   * null in this model.
   */
  private final JsonAdapter<List<BrandDetailResponse>> nullableListOfBrandDetailResponseAdapter;

  private final JsonAdapter<Boolean> nullableBooleanAdapter;

  private final JsonAdapter<PageInfo> nullablePageInfoAdapter;

  private final JsonAdapter<Integer> nullableIntAdapter;

  /**
   * Set once the first fromJson call with a missing key resolves the mask-taking constructor;
   * volatile lets other threads see the cached value.
   */
  private volatile Constructor<BrandDetailInfo> constructorRef;

  public BrandDetailInfoJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // Each name's position here is the case number in fromJson's switch, from data at 0 through
    // total at 5.
    Options options = Options.of("data", "flush_cache", "load_more", "page_info", "sort_order", "total");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"data\", \"flush_cache\"…\", \"sort_order\", \"total\")");
    this.options = options;
    JsonAdapter<List<BrandDetailResponse>> adapter = moshi.adapter(Types.newParameterizedType(List.class, BrandDetailResponse.class), SetsKt.emptySet(), "data");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…      emptySet(), \"data\")");
    this.nullableListOfBrandDetailResponseAdapter = (JsonAdapter)adapter;
    adapter = moshi.adapter(Boolean.class, SetsKt.emptySet(), "flushCache");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Boolean::c…emptySet(), \"flushCache\")");
    this.nullableBooleanAdapter = (JsonAdapter)adapter;
    adapter = moshi.adapter(PageInfo.class, SetsKt.emptySet(), "pageInfo");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(PageInfo::…  emptySet(), \"pageInfo\")");
    this.nullablePageInfoAdapter = (JsonAdapter)adapter;
    adapter = moshi.adapter(Integer.class, SetsKt.emptySet(), "total");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class…     emptySet(), \"total\")");
    this.nullableIntAdapter = (JsonAdapter)adapter;
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder(37);
    stringBuilder.append("GeneratedJsonAdapter(").append("BrandDetailInfo").append(')');
    return stringBuilder.toString();
  }

  @Override
  public BrandDetailInfo fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Bits 0 through 5 track the six keys in options order, and each set bit that remains marks
      // a field that will take its default.
      int mask = -1;
      List<BrandDetailResponse> data_ = null;
      Boolean flushCache = null;
      Boolean loadMore = null;
      PageInfo pageInfo = null;
      Boolean sortOrder = null;
      Integer total = null;
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            // data clears bit 0 like any other key, so a JSON null here yields a null list rather
            // than an error.
            data_ = this.nullableListOfBrandDetailResponseAdapter.fromJson(reader);
            mask &= (int)0xFFFFFFFE;
            continue;
          case 1:
            flushCache = this.nullableBooleanAdapter.fromJson(reader);
            mask &= (int)0xFFFFFFFD;
            continue;
          case 2:
            loadMore = this.nullableBooleanAdapter.fromJson(reader);
            mask &= (int)0xFFFFFFFB;
            continue;
          case 3:
            pageInfo = this.nullablePageInfoAdapter.fromJson(reader);
            mask &= (int)0xFFFFFFF7;
            continue;
          case 4:
            sortOrder = this.nullableBooleanAdapter.fromJson(reader);
            mask &= (int)0xFFFFFFEF;
            continue;
          case 5:
            total = this.nullableIntAdapter.fromJson(reader);
            // total is the last key, at bit 5; once it is read along with the other five keys,
            // every tracked bit is cleared.
            mask &= (int)0xFFFFFFDF;
            continue;
        }
      } 
      reader.endObject();
      // -64 is -1 minus 63, with bits 0 through 5 cleared, so all six keys were present; missing
      // only page_info leaves bit 3 set, giving -56, which goes down the reflective path.
      if (mask == -64)
        return new BrandDetailInfo(data_, flushCache, loadMore, pageInfo, sortOrder, total); 
      Constructor<BrandDetailInfo> constructorRef = this.constructorRef;
      if (constructorRef == null) {
        // The parameter types list the six fields in constructor order, then the int mask and the
        // marker class.
        Constructor<BrandDetailInfo> it = BrandDetailInfo.class.getDeclaredConstructor(new Class[] { List.class, Boolean.class, Boolean.class, PageInfo.class, Boolean.class, Integer.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER });
        Intrinsics.checkNotNullExpressionValue(it, "BrandDetailInfo::class.j…his.constructorRef = it }");
        this.constructorRef = it;
        constructorRef = it;
      } 
      // The eight arguments are the six values, then the boxed mask, then null for the marker.
      Object object = constructorRef.newInstance(new Object[] { data_, flushCache, loadMore, pageInfo, sortOrder, total, Integer.valueOf(mask), null });
      Intrinsics.checkNotNullExpressionValue(object, "localConstructor.newInst…torMarker */ null\n      )");
      return (BrandDetailInfo)object;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, BrandDetailInfo value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (value_ == null)
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."); 
    // Writes every field, including nulls, with the keys in the same order as options.
    writer.beginObject();
    writer.name("data");
    this.nullableListOfBrandDetailResponseAdapter.toJson(writer, value_.getData());
    writer.name("flush_cache");
    this.nullableBooleanAdapter.toJson(writer, value_.getFlushCache());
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
