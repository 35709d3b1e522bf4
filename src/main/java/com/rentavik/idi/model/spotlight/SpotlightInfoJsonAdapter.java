/*
 * Converts the spotlight listing payload between JSON and SpotlightInfo with Moshi. The payload is
 * a list of SpotlightResponse under data, three booleans, a PageInfo and an integer total. Nested
 * values go through adapters resolved once in the constructor, including a list adapter built with
 * Types.newParameterizedType. Every property is optional and nullable. fromJson tracks which keys
 * appeared in a six-bit mask. It calls the plain constructor only when all six keys appeared, and
 * otherwise a reflected defaults-applying constructor cached in constructorRef.
 */
package com.rentavik.idi.model.spotlight;

import com.rentavik.idi.model.PageInfo;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import com.squareup.moshi.internal.Util;
import kotlin.jvm.internal.Intrinsics;

public final class SpotlightInfoJsonAdapter extends JsonAdapter<SpotlightInfo> {
  private final JsonReader.Options options;

  /**
   * Adapter for List<SpotlightResponse>; it hands each element to the adapter Moshi holds for
   * SpotlightResponse.
   */
  private final JsonAdapter<List<SpotlightResponse>> nullableListOfSpotlightResponseAdapter;

  /**
   * One Boolean adapter serves flush_cache, load_more and sort_order.
   */
  private final JsonAdapter<Boolean> nullableBooleanAdapter;

  private final JsonAdapter<PageInfo> nullablePageInfoAdapter;

  /**
   * A boxed Integer adapter, so a JSON null total is read as null rather than failing.
   */
  private final JsonAdapter<Integer> nullableIntAdapter;

  /**
   * Cached on the first read that lacks a key; volatile so other threads see the stored value,
   * though concurrent first reads may repeat the lookup.
   */
  private volatile Constructor<SpotlightInfo> constructorRef;

  public SpotlightInfoJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // Each name's index is the case number in fromJson's switch, so this order and the cases must
    // change together.
    JsonReader.Options options = JsonReader.Options.of("data", "flush_cache", "load_more",
        "page_info","sort_order", "total");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"data\", \"flush_cache\"\u2026\", \"sort_order\", \"total\")");
    this.options = options;
    JsonAdapter<List<SpotlightResponse>> jsonAdapter = moshi.adapter(Types.newParameterizedType(
        List.class, SpotlightResponse.class), SetsKt.emptySet(), "spotlightList");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(Types.newP\u2026tySet(), \"spotlightList\")");
    this.nullableListOfSpotlightResponseAdapter = jsonAdapter;
    JsonAdapter<Boolean> jsonAdapter1 = moshi.adapter(Boolean.class, SetsKt.emptySet(), "flushCache");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter1, "moshi.adapter(Boolean::c\u2026emptySet(), \"flushCache\")");
    this.nullableBooleanAdapter = jsonAdapter1;
    JsonAdapter<PageInfo> jsonAdapter2 = moshi.adapter(PageInfo.class, SetsKt.emptySet(), "pageInfo");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter2, "moshi.adapter(PageInfo::\u2026  emptySet(), \"pageInfo\")");
    this.nullablePageInfoAdapter = jsonAdapter2;
    JsonAdapter<Integer> jsonAdapter3 = moshi.adapter(Integer.class, SetsKt.emptySet(), "total");
    Intrinsics.checkNotNullExpressionValue(jsonAdapter3, "moshi.adapter(Int::class\u2026     emptySet(), \"total\")");
    this.nullableIntAdapter = jsonAdapter3;
  }

  @Override
  public String toString() {
    // 21 prefix characters plus 13 for SpotlightInfo plus the closing parenthesis give the
    // capacity of 35.
    String string =
        new StringBuilder(35).append("GeneratedJsonAdapter(").append("SpotlightInfo").
        append(')').toString();
    Intrinsics.checkNotNullExpressionValue(string,
        "StringBuilder(capacity).\u2026builderAction).toString()");
    return string;
  }

  @Override
  public SpotlightInfo fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Each key owns one bit: data 1, flush_cache 2, load_more 4, page_info 8, sort_order 16,
      // total 32. A key's bit is cleared when the key is read, whatever its value.
      int mask_ = -1;
      List<SpotlightResponse> spotlightList1 = null;
      Boolean flushCache1 = null;
      Boolean loadMore1 = null;
      PageInfo pageInfo1 = null;
      Boolean sortOrder1 = null;
      Integer total1 = null;
      // Unknown keys are skipped with their values, and a repeated key keeps its last value.
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            spotlightList1 = nullableListOfSpotlightResponseAdapter.fromJson(reader);
            mask_ = mask_ & (~(1));
            break;
          case 1:
            flushCache1 = nullableBooleanAdapter.fromJson(reader);
            mask_ = mask_ & (~(2));
            break;
          case 2:
            loadMore1 = nullableBooleanAdapter.fromJson(reader);
            mask_ = mask_ & (~(4));
            break;
          case 3:
            pageInfo1 = nullablePageInfoAdapter.fromJson(reader);
            mask_ = mask_ & (~(8));
            break;
          case 4:
            sortOrder1 = nullableBooleanAdapter.fromJson(reader);
            mask_ = mask_ & (~(16));
            break;
          case 5:
            total1 = nullableIntAdapter.fromJson(reader);
            mask_ = mask_ & (~(32));
            break;
          default:
        }
      }
      reader.endObject();
      // -64 is -1 with all six low bits cleared, reached only when every key appeared. If only
      // data and total appear, the mask is -1 & ~1 & ~32 = -34, and the reflected constructor
      // supplies defaults for the other four.
      if (mask_ == -64) {
        return new SpotlightInfo(spotlightList1, flushCache1, loadMore1, pageInfo1, sortOrder1,
            total1);
      }
      // Some properties were absent: use the synthetic constructor that applies defaults.
      Constructor<SpotlightInfo> localConstructor = this.constructorRef;
      if (localConstructor == null) {
        // The lookup names the six property types, then the int mask and the marker type; a
        // missing match leaves as NoSuchMethodException through sneakyThrow.
        localConstructor = SpotlightInfo.class.getDeclaredConstructor(List.class, Boolean.class,
            Boolean.class, PageInfo.class, Boolean.class, Integer.class, Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = localConstructor;
        Intrinsics.checkNotNullExpressionValue(localConstructor,
            "SpotlightInfo::class.jav\u2026his.constructorRef = it }");
      }
      // Slots 0 to 5 follow constructor order, slot 6 holds the mask and slot 7 a null marker.
      Object[] objectArray = new Object[8];
      objectArray[0] = spotlightList1;
      objectArray[1] = flushCache1;
      objectArray[2] = loadMore1;
      objectArray[3] = pageInfo1;
      objectArray[4] = sortOrder1;
      objectArray[5] = total1;
      // Set bits choose which parameters take their defaults; a key sent as JSON null has its bit
      // cleared and stays null.
      objectArray[6] = mask_;
      objectArray[7] = null;
      SpotlightInfo newInstance = localConstructor.newInstance(objectArray);
      Intrinsics.checkNotNullExpressionValue(newInstance,
          "localConstructor.newInst\u2026torMarker */ null\n      )");
      return newInstance;
    } catch (Throwable e) {
      // Reflection and reader exceptions leave unchanged through sneakyThrow, without wrapping.
      throw sneakyThrow(e);
    }
  }

  @Override
  public void toJson(JsonWriter writer, SpotlightInfo spotlightInfo) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null object is refused; wrapping with nullSafe() writes a JSON null instead.
    if (spotlightInfo == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    // All six keys are written in fixed order. For null values, whether the name is emitted
    // depends on the writer's serializeNulls setting.
    writer.beginObject();
    writer.name("data");
    List<SpotlightResponse> spotlightList1 = spotlightInfo.getSpotlightList();
    nullableListOfSpotlightResponseAdapter.toJson(writer,spotlightList1);
    writer.name("flush_cache");
    Boolean flushCache1 = spotlightInfo.getFlushCache();
    nullableBooleanAdapter.toJson(writer,flushCache1);
    writer.name("load_more");
    Boolean loadMore1 = spotlightInfo.getLoadMore();
    nullableBooleanAdapter.toJson(writer,loadMore1);
    writer.name("page_info");
    PageInfo pageInfo1 = spotlightInfo.getPageInfo();
    nullablePageInfoAdapter.toJson(writer,pageInfo1);
    writer.name("sort_order");
    Boolean sortOrder1 = spotlightInfo.getSortOrder();
    nullableBooleanAdapter.toJson(writer,sortOrder1);
    writer.name("total");
    Integer total1 = spotlightInfo.getTotal();
    nullableIntAdapter.toJson(writer,total1);
    writer.endObject();
  }

  /** Rethrows any exception unchanged without having to declare it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
