/*
 * Converts UpdateResponse to and from a JSON object with the keys _id, description, title, type
 * and url. _id maps to the property id. id and type are required. description, title and url are
 * optional and nullable. fromJson records the optional keys it saw in an int mask and fails on a
 * missing or null required value. It then calls either the public constructor or, when some
 * optional key was absent, a cached reflected default-argument constructor that receives the mask.
 */
package com.rentavik.idi.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import com.squareup.moshi.internal.Util;

public final class UpdateResponseJsonAdapter extends JsonAdapter<UpdateResponse> {
	/**
	 * Indexes: 0 _id, 1 description, 2 title, 3 type, 4 url.
	 */
	private final JsonReader.Options options;

	/**
	 * Used only for _id, whose null is rejected in fromJson; the three optional strings share
	 * nullableStringAdapter.
	 */
	private final JsonAdapter<String> stringAdapter;

	private final JsonAdapter<String> nullableStringAdapter;

	/**
	 * Built for the primitive int type because type is stored as an int and has no default.
	 */
	private final JsonAdapter<Integer> intAdapter;

	private volatile Constructor<UpdateResponse> constructorRef;

	public UpdateResponseJsonAdapter(Moshi moshi) {
		JsonReader.Options options = JsonReader.Options.of(
				"_id", "description", "title", "type", "url");
		this.options = options;
		JsonAdapter<String> idAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
		this.stringAdapter = idAdapter;
		JsonAdapter<String> descriptionAdapter =
				moshi.adapter(String.class, SetsKt.emptySet(), "description");
		this.nullableStringAdapter = descriptionAdapter;
		JsonAdapter<Integer> typeAdapter = moshi.adapter(int.class, SetsKt.emptySet(), "type");
		this.intAdapter = typeAdapter;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder(36);
		stringBuilder.append("GeneratedJsonAdapter(");
		stringBuilder.append("UpdateResponse");
		stringBuilder.append(')');
		String stringBuilder1 = stringBuilder.toString();
		return stringBuilder1;
	}

	@Override
	public UpdateResponse fromJson(JsonReader reader) {
		try {
			// Each cleared bit marks an optional property that was present in the JSON
			int i = -1;
			reader.beginObject();
			// Held as a boxed Integer so that null can signal the type key was never read.
			Integer type = null;
			String id = null;
			String description = null;
			String title = null;
			String url = null;
			while (reader.hasNext()) {
				switch (reader.selectName(this.options)) {
					default:
						break;
					case -1:
						reader.skipName();
						reader.skipValue();
						break;
					// The optional cases clear bit n for option n: url clears 0x10, title 0x4 and
					// description 0x2. Cases 0 and 3 clear nothing because those keys are
					// required.
					case 4:
						url = this.nullableStringAdapter.fromJson(reader);
						i &= 0xFFFFFFEF;
						break;
					case 3:
						type = this.intAdapter.fromJson(reader);
						// Rejects an explicit null for type; a missing type key is reported only
						// after the loop.
						if (type == null) {
							JsonDataException exception =
									Util.unexpectedNull("type", "type",
											reader);
							throw exception;
						}
						break;
					case 2:
						title = this.nullableStringAdapter.fromJson(reader);
						i &= 0xFFFFFFFB;
						break;
					case 1:
						description = this.nullableStringAdapter.fromJson(reader);
						i &= 0xFFFFFFFD;
						break;
					case 0:
						id = this.stringAdapter.fromJson(reader);
						// The error names both the property id and the JSON key _id.
						if (id == null) {
							JsonDataException exception = Util.unexpectedNull("id", "_id",
									reader);
							throw exception;
						}
						break;
				}
			}
			reader.endObject();
			// -23 is -1 with 0x10, 0x4 and 0x2 cleared, meaning all optional keys were seen. The
			// required keys are checked separately here before the direct constructor call.
			if (i == -23) {
				if (id == null) {
					JsonDataException exception = Util.missingProperty("id", "_id", reader);
					throw exception;
				}
				if (type != null)
					return new UpdateResponse(id, description, title,
							type.intValue(), url);
				JsonDataException exception = Util.missingProperty("type", "type", reader);
				throw exception;
			}
			Constructor<UpdateResponse> constructor =
					this.constructorRef;
			if (constructor == null) {
				// Parameter order mirrors the property order. It is followed by the int mask and
				// the DefaultConstructorMarker that Kotlin appends to default-argument
				// constructors.
				Class[] arrayOfClass = new Class[7];
				arrayOfClass[0] = String.class;
				arrayOfClass[1] = String.class;
				arrayOfClass[2] = String.class;
				arrayOfClass[3] = int.class;
				arrayOfClass[4] = String.class;
				arrayOfClass[5] = int.class;
				arrayOfClass[6] = Util.DEFAULT_CONSTRUCTOR_MARKER;
				constructor = UpdateResponse.class.getDeclaredConstructor(arrayOfClass);
				this.constructorRef = constructor;
			}
			Object[] arrayOfObject = new Object[7];
			// The required values are checked on this path too, because the mask carries no bits
			// for id or type.
			if (id == null) {
				JsonDataException exception = Util.missingProperty("id", "_id", reader);
				throw exception;
			}
			arrayOfObject[0] = id;
			arrayOfObject[1] = description;
			arrayOfObject[2] = title;
			if (type != null) {
				arrayOfObject[3] = type;
				arrayOfObject[4] = url;
				// Example: {"_id":"x","type":2,"title":"t"} gives mask -1 & ~0x4 = -5. Bits 1 and
				// 4 stay set, so description and url take their defaults.
				arrayOfObject[5] = Integer.valueOf(i);
				arrayOfObject[6] = null;
				UpdateResponse updateResponse =
						constructor.newInstance((Object[])arrayOfObject);
				return updateResponse;
			}
			JsonDataException exception = Util.missingProperty("type", "type", reader);
			throw exception;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void toJson(JsonWriter writer, UpdateResponse value_) throws IOException {
		Objects.requireNonNull(value_,
				"value_ was null! Wrap in .nullSafe() to write nullable values.");
		writer.beginObject();
		writer.name("_id");
		this.stringAdapter.toJson(writer, value_.getId());
		writer.name("description");
		this.nullableStringAdapter.toJson(writer,
				value_.getDescription());
		writer.name("title");
		this.nullableStringAdapter.toJson(writer, value_.getTitle());
		writer.name("type");
		// getType returns a primitive int, which is boxed to match the adapter's Integer type.
		this.intAdapter.toJson(writer, Integer.valueOf(value_.getType()));
		writer.name("url");
		this.nullableStringAdapter.toJson(writer, value_.getUrl());
		writer.endObject();
	}

	// Rethrows checked reflection and I/O exceptions unwrapped
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
