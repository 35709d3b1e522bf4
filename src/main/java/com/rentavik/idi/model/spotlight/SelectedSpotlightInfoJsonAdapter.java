/*
 * Reads and writes the SelectedSpotlightInfo payload, a JSON object with "data", "flush_cache",
 * "load_more", "page_info", "sort_order" and "total" members, each optional and nullable. fromJson
 * records in a bitmask which names appeared. If all six did, it calls the plain constructor;
 * otherwise it calls the constructor that takes that mask plus a marker argument, so the class's
 * default parameter values fill the absent members. That second constructor is looked up by
 * reflection the first time it is needed and cached in constructorRef for later calls. toJson
 * writes all six names in a fixed order and hands each value to its nullable adapter.
 */
package com.rentavik.idi.model.spotlight;

import kotlin.jvm.internal.Intrinsics;

import com.rentavik.idi.model.PageInfo;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import com.squareup.moshi.internal.Util;

public final class SelectedSpotlightInfoJsonAdapter extends JsonAdapter<SelectedSpotlightInfo> {
  /**
   * Indices 0 to 5 follow this name order, and the switch cases and mask bits in fromJson use the
   * same numbering.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<SpotlightResponse> nullableSpotlightResponseAdapter;

  private final JsonAdapter<Boolean> nullableBooleanAdapter;

  private final JsonAdapter<PageInfo> nullablePageInfoAdapter;

  private final JsonAdapter<Integer> nullableIntAdapter;

  /**
   * Reflective handle that stays null until the first object with a missing member is read. It is
   * volatile so a handle stored by one thread is seen by others, and concurrent first calls only
   * repeat the lookup.
   */
  private volatile Constructor<SelectedSpotlightInfo> constructorRef;

  public SelectedSpotlightInfoJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options selectOptions = JsonReader.Options.of("data", "flush_cache", "load_more", "page_info", "sort_order", "total");
    Intrinsics.checkNotNullExpressionValue(selectOptions, "of(\"data\", \"flush_cache\"\u2026\", \"sort_order\", \"total\")");
    this.options = selectOptions;
    JsonAdapter<SpotlightResponse> responseAdapter = moshi.adapter(SpotlightResponse.class, SetsKt.emptySet(), "spotlightList");
    Intrinsics.checkNotNullExpressionValue(responseAdapter, "moshi.adapter(SpotlightR\u2026tySet(), \"spotlightList\")");
    this.nullableSpotlightResponseAdapter = responseAdapter;
    // One Boolean adapter serves flush_cache, load_more and sort_order.
    JsonAdapter<Boolean> booleanAdapter = moshi.adapter(Boolean.class, SetsKt.emptySet(), "flushCache");
    Intrinsics.checkNotNullExpressionValue(booleanAdapter, "moshi.adapter(Boolean::c\u2026emptySet(), \"flushCache\")");
    this.nullableBooleanAdapter = booleanAdapter;
    JsonAdapter<PageInfo> pageInfoAdapter = moshi.adapter(PageInfo.class, SetsKt.emptySet(), "pageInfo");
    Intrinsics.checkNotNullExpressionValue(pageInfoAdapter, "moshi.adapter(PageInfo::\u2026  emptySet(), \"pageInfo\")");
    this.nullablePageInfoAdapter = pageInfoAdapter;
    JsonAdapter<Integer> intAdapter = moshi.adapter(Integer.class, SetsKt.emptySet(), "total");
    Intrinsics.checkNotNullExpressionValue(intAdapter, "moshi.adapter(Int::class\u2026     emptySet(), \"total\")");
    this.nullableIntAdapter = intAdapter;
  }

  @Override
  public String toString() {
    // Capacity 43 matches the length of the literal appended below.
    StringBuilder sb = new StringBuilder(43);
    sb.append("GeneratedJsonAdapter(SelectedSpotlightInfo)");
    String result = sb.toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
    return result;
  }

  @Override
  public SelectedSpotlightInfo fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Starts with all bits set; bit n is cleared when option n is read, so any bit still set
      // marks a member absent from the JSON.
      int i = -1;
      SpotlightResponse spotlightResponse = null;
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
            break;
          case 0:
            // An explicit null is stored and its bit is still cleared, so a JSON null overrides
            // the default instead of falling back to it.
            spotlightResponse = this.nullableSpotlightResponseAdapter.fromJson(reader);
            // -2 clears bit 0; the cases below clear bits 1 to 5 with -3, -5, -9, -17 and -33.
            i &= -2;
            break;
          case 1:
            flushCache = this.nullableBooleanAdapter.fromJson(reader);
            i &= -3;
            break;
          case 2:
            loadMore = this.nullableBooleanAdapter.fromJson(reader);
            i &= -5;
            break;
          case 3:
            pageInfo = this.nullablePageInfoAdapter.fromJson(reader);
            i &= -9;
            break;
          case 4:
            sortOrder = this.nullableBooleanAdapter.fromJson(reader);
            i &= -17;
            break;
          case 5:
            total = this.nullableIntAdapter.fromJson(reader);
            i &= -33;
            break;
        }
      }
      reader.endObject();
      // -64 means bits 0 to 5 are all clear, that is, all six names appeared, so no defaults are
      // needed.
      if (i == -64) {
        return new SelectedSpotlightInfo(spotlightResponse, flushCache, loadMore, pageInfo, sortOrder, total);
      }
      // For example, an object with only "data" and "total" ends with mask -1 & -2 & -33 = -34,
      // whose bits 1 to 4 are set, so flushCache, loadMore, pageInfo and sortOrder take their
      // defaults.
      Constructor<SelectedSpotlightInfo> constructor = this.constructorRef;
      if (constructor != null) {
        SelectedSpotlightInfo instance = constructor.newInstance(spotlightResponse, flushCache, loadMore, pageInfo, sortOrder, total, i, null);
        Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
        return instance;
      }
      // The parameter list is the six property types, the int mask and
      // Util.DEFAULT_CONSTRUCTOR_MARKER; it must match the class's defaults constructor, or the
      // lookup throws NoSuchMethodException.
      Constructor<SelectedSpotlightInfo> declaredConstructor = SelectedSpotlightInfo.class.getDeclaredConstructor(SpotlightResponse.class, Boolean.class, Boolean.class, PageInfo.class, Boolean.class, Integer.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
      this.constructorRef = declaredConstructor;
      Intrinsics.checkNotNullExpressionValue(declaredConstructor, "SelectedSpotlightInfo::c\u2026his.constructorRef = it }");
      // The trailing null fills the marker parameter, and the mask is boxed to fit the Object
      // varargs.
      Object created = declaredConstructor.newInstance(spotlightResponse, flushCache, loadMore, pageInfo, sortOrder, total, Integer.valueOf(i), null);
      Intrinsics.checkNotNullExpressionValue(created, "localConstructor.newInst\u2026torMarker */ null\n      )");
      return (SelectedSpotlightInfo) created;
    } catch (Throwable e) {
      // Reflection failures such as NoSuchMethodException or InvocationTargetException propagate
      // as thrown, not wrapped.
      throw rethrow(e);
    }
  }

  @Override
  public void toJson(JsonWriter writer, SelectedSpotlightInfo value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    // Whether null members actually appear in the output depends on the writer's serializeNulls
    // setting.
    writer.beginObject();
    writer.name("data");
    nullableSpotlightResponseAdapter.toJson(writer, value_.getSpotlightList());
    writer.name("flush_cache");
    nullableBooleanAdapter.toJson(writer, value_.getFlushCache());
    writer.name("load_more");
    nullableBooleanAdapter.toJson(writer, value_.getLoadMore());
    writer.name("page_info");
    nullablePageInfoAdapter.toJson(writer, value_.getPageInfo());
    writer.name("sort_order");
    nullableBooleanAdapter.toJson(writer, value_.getSortOrder());
    writer.name("total");
    nullableIntAdapter.toJson(writer, value_.getTotal());
    writer.endObject();
  }

  // Rethrows any throwable unchecked.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
