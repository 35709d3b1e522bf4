/*
 * Converts PageInfo to and from a JSON object with the keys next, previous and result_count. All
 * three properties are nullable and optional. fromJson records the keys it saw in an int mask.
 * When all three are present it calls the public constructor. Otherwise it calls a cached,
 * reflected default-argument constructor whose set mask bits stand for the properties left at
 * their defaults. toJson always writes the three keys in option order.
 */
package com.rentavik.idi.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import com.squareup.moshi.internal.Util;

public final class PageInfoJsonAdapter extends JsonAdapter<PageInfo> {
	/**
	 * Index 0 is next, 1 is previous and 2 is result_count, matching the case labels in fromJson.
	 */
	private final JsonReader.Options options;

	private final JsonAdapter<String> nullableStringAdapter;

	private final JsonAdapter<Integer> nullableIntAdapter;

	/**
	 * Looked up lazily in fromJson, then shared by later calls.
	 */
	private volatile Constructor<PageInfo> constructorRef;

	public PageInfoJsonAdapter(Moshi moshi) {
		JsonReader.Options options = JsonReader.Options.of(
				"next", "previous", "result_count");
		this.options = options;
		JsonAdapter<String> stringAdapter =
				moshi.adapter(String.class, SetsKt.emptySet(), "next");
		this.nullableStringAdapter = stringAdapter;
		JsonAdapter<Integer> integerAdapter =
				moshi.adapter(Integer.class, SetsKt.emptySet(), "resultCount");
		this.nullableIntAdapter = integerAdapter;
	}

	@Override
	public String toString() {
		// 30 = 21 for "GeneratedJsonAdapter(" + 8 for "PageInfo" + 1 for the parenthesis.
		StringBuilder stringBuilder = new StringBuilder(30);
		stringBuilder.append("GeneratedJsonAdapter(");
		stringBuilder.append("PageInfo");
		stringBuilder.append(')');
		String stringBuilder1 = stringBuilder.toString();
		return stringBuilder1;
	}

	@Override
	public PageInfo fromJson(JsonReader reader) throws IOException {
		try {
			// Each cleared bit marks an optional property that was present in the JSON
			int i = -1;
			reader.beginObject();
			String next = null;
			String previous = null;
			Integer result_count = null;
			while (reader.hasNext()) {
				// Unknown keys come back as -1 and are skipped; no key here is required, so an
				// empty object still yields a PageInfo.
				switch (reader.selectName(this.options)) {
					default:
						break;
					case -1:
						reader.skipName();
						reader.skipValue();
						break;
					// Each case clears bit n for option n: result_count clears 0x4, previous 0x2
					// and next 0x1.
					case 2:
						result_count = this.nullableIntAdapter.fromJson(reader);
						i &= 0xFFFFFFFB;
						break;
					case 1:
						previous = this.nullableStringAdapter.fromJson(reader);
						i &= 0xFFFFFFFD;
						break;
					case 0:
						next = this.nullableStringAdapter.fromJson(reader);
						i &= 0xFFFFFFFE;
						break;
				}
			}
			reader.endObject();
			// -8 is -1 with bits 0 to 2 cleared, meaning all three keys were present, even if
			// their values were JSON null.
			if (i == -8)
				return new PageInfo(next, previous, result_count);
			Constructor<PageInfo> constructor =
					this.constructorRef;
			if (constructor == null) {
				constructor = PageInfo.class.getDeclaredConstructor(
						new Class[] {String.class, String.class, Integer.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER});
				this.constructorRef = constructor;
			}
			// Example: {"next":"a"} gives mask -1 & ~0x1 = -2, so bits 1 and 2 ask the constructor
			// to default previous and result_count.
			PageInfo pageInfo = constructor.newInstance(new Object[] {next, previous,
					result_count, Integer.valueOf(i), null});
			return pageInfo;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void toJson(JsonWriter writer, PageInfo value_) throws IOException {
		// A null PageInfo fails here; null fields inside it go to the nullable adapters.
		Objects.requireNonNull(value_,
				"value_ was null! Wrap in .nullSafe() to write nullable values.");
		writer.beginObject();
		writer.name("next");
		this.nullableStringAdapter.toJson(writer, value_.getNext());
		writer.name("previous");
		this.nullableStringAdapter.toJson(writer, value_.getPrevious());
		writer.name("result_count");
		this.nullableIntAdapter.toJson(writer, value_.getResultCount());
		writer.endObject();
	}

	// Rethrows checked reflection and I/O exceptions unwrapped
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
