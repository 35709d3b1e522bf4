/*
 * Reads and writes BrandInfo values as JSON objects with seven known keys for Moshi. Each key goes
 * to a delegate adapter, with one Boolean adapter shared by three keys and one Integer adapter
 * shared by two. While reading, "data" must be present and non-null. The six other keys each clear
 * one bit of a mask. After the object ends, that mask selects between the seven-argument
 * constructor and a reflectively found constructor that also takes the mask and a marker. That
 * constructor is cached in a volatile field for later reads.
 */
package com.rentavik.idi.model.brand;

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
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Objects;

import com.squareup.moshi.internal.Util;
import kotlin.jvm.internal.Intrinsics;

public final class BrandInfoJsonAdapter
        extends JsonAdapter<BrandInfo> {

    private final JsonReader.Options options;

    private final JsonAdapter<List<BrandMoleculeResponse>> listOfBrandMoleculeResponseAdapter;

    private final JsonAdapter<Boolean> nullableBooleanAdapter;


    private final JsonAdapter<Integer> nullableIntAdapter;


    private final JsonAdapter<PageInfo> nullablePageInfoAdapter;

    private volatile Constructor<BrandInfo> constructorRef;

    public BrandInfoJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // The order here fixes the selectName indices used in fromJson: 0 is "data", then 1 to 6
        // follow in the listed order, and -1 means an unlisted key.
        JsonReader.Options options = JsonReader.Options.of("data",
                "flush_cache", "inpp_notification_count", "load_more",
                "page_info", "sort_order", "total");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"data\", \"flush_cache\"\u2026\", \"sort_order\", \"total\")");
        this.options = options;

        // The list element type must be built as a ParameterizedType so Moshi resolves an adapter
        // for List of BrandMoleculeResponse rather than a raw List.
        ParameterizedType listMembers = Types.newParameterizedType(List.class, BrandMoleculeResponse.class);
        JsonAdapter<List<BrandMoleculeResponse>> jsonAdapter = moshi
                .adapter(listMembers, SetsKt.emptySet(), "data");
        Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(Types.newP\u2026      emptySet(), \"data\")");
        this.listOfBrandMoleculeResponseAdapter = jsonAdapter;

        // This one adapter also serves "load_more" and "sort_order", and the Integer adapter below
        // also serves "total".
        JsonAdapter<Boolean> booleanAdapter = moshi
                .adapter(Boolean.class, SetsKt.emptySet(), "flushCache");
        Intrinsics.checkNotNullExpressionValue(booleanAdapter, "moshi.adapter(Boolean::c\u2026emptySet(), \"flushCache\")");
        this.nullableBooleanAdapter = booleanAdapter;

        JsonAdapter<Integer> intAdapter = moshi
                .adapter(Integer.class, SetsKt.emptySet(),
                        "inppNotificationCount");
        Intrinsics.checkNotNullExpressionValue(intAdapter, "moshi.adapter(Int::class\u2026 \"inppNotificationCount\")");
        this.nullableIntAdapter = intAdapter;

        JsonAdapter<PageInfo> pageInfoAdapter = moshi
                .adapter(PageInfo.class, SetsKt.emptySet(), "pageInfo");
        Intrinsics.checkNotNullExpressionValue(pageInfoAdapter, "moshi.adapter(PageInfo::\u2026  emptySet(), \"pageInfo\")");
        this.nullablePageInfoAdapter = pageInfoAdapter;
    }

    @Override
    public String toString() {
        // 31 is the exact result length: 21 characters of prefix, 9 of class name and 1 closing
        // parenthesis.
        StringBuilder sb = new StringBuilder(31);
        sb.append("GeneratedJsonAdapter(");
        sb.append("BrandInfo");
        sb.append(')');
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder(capacity).\u2026builderAction).toString()");
        return string;
    }

    @Override
    public BrandInfo fromJson(JsonReader reader) {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();

            // Bits 1 to 6 stand for flush_cache through total and are cleared when their key is
            // read, even with a JSON null value; bit 0 is never cleared because "data" is tracked
            // by its null check instead.
            int mask0 = -1;
            List<BrandMoleculeResponse> data = null;
            Boolean flushCache = null;
            Integer inppNotificationCount = null;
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
                        data = this.listOfBrandMoleculeResponseAdapter.fromJson(reader);
                        // A JSON null for "data" fails at once with unexpectedNull, while a
                        // missing "data" is only reported after the whole object is read.
                        if (data == null) {
                            JsonDataException throwable = Util.unexpectedNull("data_", "data",
                                    reader);
                            Intrinsics.checkNotNullExpressionValue(throwable, "unexpectedNull(\"data_\", \"data\", reader)");
                            throw throwable;
                        }
                        break;
                    case 1:
                        flushCache = this.nullableBooleanAdapter.fromJson(reader);
                        mask0 = mask0 & -3;
                        break;
                    case 2:
                        inppNotificationCount = this.nullableIntAdapter.fromJson(reader);
                        mask0 = mask0 & -5;
                        break;
                    case 3:
                        loadMore = this.nullableBooleanAdapter.fromJson(reader);
                        mask0 = mask0 & -9;
                        break;
                    case 4:
                        pageInfo = this.nullablePageInfoAdapter.fromJson(reader);
                        mask0 = mask0 & -17;
                        break;
                    case 5:
                        sortOrder = this.nullableBooleanAdapter.fromJson(reader);
                        mask0 = mask0 & -33;
                        break;
                    case 6:
                        total = this.nullableIntAdapter.fromJson(reader);
                        mask0 = mask0 & -65;
                        break;
                }
            }

            reader.endObject();
            // -127 is all ones with bits 1 to 6 cleared, so every optional key was seen; for
            // example, a body with all seven keys takes this branch.
            if (mask0 == -127) {
                if (data != null) {
                    return new BrandInfo(data, flushCache, inppNotificationCount,
                            loadMore,pageInfo, sortOrder, total);
                } else {
                    // This is reached only when "data" never appeared, since a null value would
                    // already have thrown inside the loop.
                    JsonDataException throwable = Util.missingProperty("data_",
                            "data", reader);
                    Intrinsics.checkNotNullExpressionValue(throwable, "missingProperty(\"data_\", \"data\", reader)");
                    throw throwable;
                }
            } else {
                // The first read that omits an optional key looks up the constructor taking the
                // seven properties, an int mask and the marker type, and stores it for later
                // reads.
                Constructor<BrandInfo> constructor = this.constructorRef;
                if (constructor == null) {
                    constructor = BrandInfo.class.getDeclaredConstructor(List.class,
                            Boolean.class, Integer.class, Boolean.class,
                            PageInfo.class, Boolean.class, Integer.class,
                            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "BrandInfo::class.java.ge\u2026his.constructorRef = it }");
                }

                // Nine slots: the seven properties, the mask, and a null for the marker parameter.
                Object[] args = new Object[9];
                if (data == null) {
                    JsonDataException throwable = Util.missingProperty("data_", "data", reader);
                    Intrinsics.checkNotNullExpressionValue(throwable, "missingProperty(\"data_\", \"data\", reader)");
                    throw throwable;
                } else {
                    args[0] = data;
                    args[1] = flushCache;
                    args[2] = inppNotificationCount;
                    args[3] = loadMore;
                    args[4] = pageInfo;
                    args[5] = sortOrder;
                    args[6] = total;
                    // Example: a body with only "data" and "total" leaves mask0 at -1 & -65 = -65,
                    // so bits 0 to 5 stay set and the constructor receives that mask with nulls
                    // for the five keys not read.
                    args[7] = mask0;
                    args[8] = null;
                    BrandInfo newInstance = constructor.newInstance(args);
                    Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
                    return newInstance;
                }
            }
        } catch (Throwable e) {
            // Reader I/O errors, JsonDataException and reflection exceptions all leave through
            // here unchanged, even though fromJson declares no checked exceptions.
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public void toJson(JsonWriter writer, BrandInfo value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        // All seven names are written in the same order as the options, each followed by the
        // delegate's output for that property.
        writer.name("data");
        this.listOfBrandMoleculeResponseAdapter.toJson(writer, value.getData());
        writer.name("flush_cache");
        this.nullableBooleanAdapter.toJson(writer, value.getFlushCache());
        writer.name("inpp_notification_count");
        this.nullableIntAdapter.toJson(writer,
                value.getInppNotificationCount());
        writer.name("load_more");
        this.nullableBooleanAdapter.toJson(writer, value.getLoadMore());
        writer.name("page_info");
        this.nullablePageInfoAdapter.toJson(writer, value.getPageInfo());
        writer.name("sort_order");
        this.nullableBooleanAdapter.toJson(writer, value.getSortOrder());
        writer.name("total");
        this.nullableIntAdapter.toJson(writer, value.getTotal());
        writer.endObject();
    }

    // Rethrows checked reflection and I/O exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
