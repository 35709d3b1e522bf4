/*
 * Reads and writes BrandsRawResponse values as JSON objects with the keys "data" and "status" for
 * Moshi. The nested "data" object goes to whatever adapter the supplied Moshi resolves for
 * BrandInfo, and "status" goes to a String adapter. Reading tracks the keys seen in a two-bit
 * mask. A full object is built with the plain constructor. Otherwise a reflectively found
 * constructor receives the mask and is cached for later calls.
 */
package com.rentavik.idi.model.brand;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import com.squareup.moshi.internal.Util;
import kotlin.jvm.internal.Intrinsics;

public final class BrandsRawResponseJsonAdapter
        extends JsonAdapter<BrandsRawResponse> {

    /**
     * selectName yields 0 for "data", 1 for "status" and -1 for anything else, following the order
     * passed to Options.of.
     */
    private final JsonReader.Options options;

    private final JsonAdapter<BrandInfo> nullableBrandInfoAdapter;

    private final JsonAdapter<String> nullableStringAdapter;

    /**
     * Looked up only when a read lacks a key, then reused; racing first reads can each look it up,
     * but they store the same constructor.
     */
    private volatile Constructor<BrandsRawResponse> constructorRef;

    public BrandsRawResponseJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        JsonReader.Options options = JsonReader.Options.of("data", "status");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"data\", \"status\")");
        this.options = options;

        JsonAdapter<BrandInfo> jsonAdapter = moshi
                .adapter(BrandInfo.class, SetsKt.emptySet(), "brandInfo");
        Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(BrandInfo:\u2026 emptySet(), \"brandInfo\")");
        this.nullableBrandInfoAdapter = jsonAdapter;

        JsonAdapter<String> stringAdapter = moshi
                .adapter(String.class, SetsKt.emptySet(), "status");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026    emptySet(), \"status\")");
        this.nullableStringAdapter = stringAdapter;
    }

    @Override
    public String toString() {
        // 39 is the exact result length: 21 characters of prefix, 17 of class name and 1 closing
        // parenthesis.
        StringBuilder sb = new StringBuilder(39);
        sb.append("GeneratedJsonAdapter(");
        sb.append("BrandsRawResponse");
        sb.append(')');
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder(capacity).\u2026builderAction).toString()");
        return string;
    }

    @Override
    public BrandsRawResponse fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // Starts with every bit set; reading "data" clears bit 0 and reading "status" clears
            // bit 1, whether or not the value is JSON null.
            int mask0 = -1;
            BrandInfo brandInfo = null;
            String status = null;
            while (reader.hasNext()) {
                int selectName = reader.selectName(this.options);
                // Unlisted keys are skipped name and value alike so reading continues at the next
                // key.
                if (selectName == -1) {
                    reader.skipName();
                    reader.skipValue();
                } else if (selectName == 0) {
                    brandInfo = this.nullableBrandInfoAdapter.fromJson(reader);
                    mask0 = mask0 & -2;
                } else if (selectName == 1) {
                    status = this.nullableStringAdapter.fromJson(reader);
                    mask0 = mask0 & -3;
                }
            }
            reader.endObject();

            // Both bits cleared gives -4, meaning both keys were present and the direct
            // constructor can be used.
            if (mask0 == -4) {
                return new BrandsRawResponse(brandInfo, status);
            }
            Constructor<BrandsRawResponse> constructor = this.constructorRef;
            if (constructor == null) {
                constructor =
                        BrandsRawResponse.class.getDeclaredConstructor(BrandInfo.class, String.class, Integer.TYPE,
                                Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "BrandsRawResponse::class\u2026his.constructorRef = it }");
            }

            // Example: {"data":{...}} alone leaves mask0 at -1 & -2 = -2, with bit 1 still set, so
            // status is passed as null together with the mask -2 and a null marker.
            BrandsRawResponse newInstance = constructor.newInstance(brandInfo, status, mask0, null);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return newInstance;
        } catch (Throwable e) {
            // Any exception, checked or not, is rethrown as is instead of being wrapped.
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public void toJson(JsonWriter writer, BrandsRawResponse value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        // Both keys are always written, with each value handed to its delegate even when null.
        writer.name("data");
        this.nullableBrandInfoAdapter.toJson(writer, value.getBrandInfo());
        writer.name("status");
        this.nullableStringAdapter.toJson(writer, value.getStatus());
        writer.endObject();
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
