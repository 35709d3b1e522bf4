/*
 * Converts ForgotPasswordResponseMessage to and from a JSON object with the keys data,
 * flush_cache, load_more, sort_order and total. Each value goes through an adapter taken from
 * Moshi in the constructor. fromJson gathers the five values and records in an int mask which
 * optional keys appeared. If all of them appeared, it calls the public constructor; otherwise it
 * calls a reflected constructor that takes the mask, so the absent properties get their Kotlin
 * defaults. toJson writes the same five keys in the same order.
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

public final class ForgotPasswordResponseMessageJsonAdapter
		extends JsonAdapter<ForgotPasswordResponseMessage> {
	private final JsonAdapter<ForgotPasswordMessage> forgotPasswordMessageAdapter;

	private final JsonAdapter<Boolean> nullableBooleanAdapter;

	/**
	 * Option indexes 0 to 4 follow this key order and are the case labels in fromJson, so
	 * reordering the keys means renumbering the cases.
	 */
	private final JsonReader.Options options;

	private final JsonAdapter<Integer> nullableIntAdapter;

	/**
	 * Filled the first time the defaults path runs and reused afterwards; volatile so a
	 * constructor stored by one thread is visible to others.
	 */
	private volatile Constructor<ForgotPasswordResponseMessage> constructorRef;

	public ForgotPasswordResponseMessageJsonAdapter(Moshi moshi) {
		JsonReader.Options options = JsonReader.Options.of(
				"data", "flush_cache", "load_more", "sort_order", "total");
		this.options = options;
		JsonAdapter<ForgotPasswordMessage> messageAdapter =
				moshi.adapter(ForgotPasswordMessage.class, SetsKt.emptySet(), "data");
		this.forgotPasswordMessageAdapter = messageAdapter;
		JsonAdapter<Boolean> booleanAdapter =
				moshi.adapter(Boolean.class, SetsKt.emptySet(), "flushCache");
		this.nullableBooleanAdapter = booleanAdapter;
		JsonAdapter<Integer> integerAdapter = moshi.adapter(Integer.class, SetsKt.emptySet(), "total");
		this.nullableIntAdapter = integerAdapter;
	}

	@Override
	public String toString() {
		// Capacity 51 is the exact result length: 21 for "GeneratedJsonAdapter(", 29 for the type
		// name, 1 for the closing parenthesis.
		StringBuilder stringBuilder = new StringBuilder(51);
		stringBuilder.append("GeneratedJsonAdapter(");
		stringBuilder.append("ForgotPasswordResponseMessage");
		stringBuilder.append(')');
		String stringBuilder1 = stringBuilder.toString();
		return stringBuilder1;
	}

	@Override
	public ForgotPasswordResponseMessage fromJson(JsonReader reader) {
		try {
			// Each cleared bit marks an optional property that was present in the JSON
			int i = -1;
			reader.beginObject();
			ForgotPasswordMessage forgotPasswordMessage = null;
			Boolean flushCache = null;
			Boolean load_more = null;
			Boolean sort_order = null;
			Integer total = null;
			while (reader.hasNext()) {
				// selectName returns the matched key's index in options, or -1 for a key that is
				// not listed.
				switch (reader.selectName(options)) {
					default:
						break;
					case -1:
						// An unknown key is dropped with its value, so the reader is left on the
						// next key.
						reader.skipName();
						reader.skipValue();
						break;
					// Cases 1 to 4 each clear bit n for option n: total clears 0x10, sort_order
					// 0x8, load_more 0x4 and flush_cache 0x2.
					case 4:
						total = this.nullableIntAdapter.fromJson(reader);
						i &= 0xFFFFFFEF;
						break;
					case 3:
						sort_order = this.nullableBooleanAdapter.fromJson(reader);
						i &= 0xFFFFFFF7;
						break;
					case 2:
						load_more = this.nullableBooleanAdapter.fromJson(reader);
						i &= 0xFFFFFFFB;
						break;
					case 1:
						flushCache = this.nullableBooleanAdapter.fromJson(reader);
						i &= 0xFFFFFFFD;
						break;
					case 0:
						forgotPasswordMessage = this.forgotPasswordMessageAdapter.fromJson(reader);
						// An explicit JSON null for data fails here; a missing data key is caught
						// only after the loop.
						if (forgotPasswordMessage == null) {
							JsonDataException exception =
									Util.unexpectedNull("data_", "data", reader);
							throw exception;
						}
						break;
				}
			}
			reader.endObject();
			// -31 is -1 with bits 1 to 4 cleared, meaning every optional key was seen. Bit 0 is
			// never cleared because data has no default.
			if (i == -31) {
				if (forgotPasswordMessage == null) {
					JsonDataException exception = Util.missingProperty("data_", "data", reader);
					throw exception;
				}
				return new ForgotPasswordResponseMessage(
						forgotPasswordMessage, flushCache, load_more, sort_order, total);
			}
			// Example: a body with only data and total leaves mask -1 & ~0x10 = -17. Bits 1 to 3
			// stay set, so the default-argument constructor supplies flush_cache, load_more and
			// sort_order.
			Constructor<ForgotPasswordResponseMessage> constructor =
					this.constructorRef;
			if (constructor == null) {
				constructor = ForgotPasswordResponseMessage.class.getDeclaredConstructor(
						new Class[] {ForgotPasswordMessage.class, Boolean.class, Boolean.class,
								Boolean.class, Integer.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER});
				this.constructorRef = constructor;
			}
			Object[] object = new Object[7];
			if (forgotPasswordMessage == null) {
				JsonDataException exception = Util.missingProperty("data_", "data", reader);
				throw exception;
			}
			object[0] = forgotPasswordMessage;
			object[1] = flushCache;
			object[2] = load_more;
			object[3] = sort_order;
			object[4] = total;
			object[5] = Integer.valueOf(i);
			// The final slot is the DefaultConstructorMarker parameter, passed as null.
			object[6] = null;
			ForgotPasswordResponseMessage forgotPasswordResponseMessage =
					constructor.newInstance((Object[])object);
			return forgotPasswordResponseMessage;
		} catch (Throwable thrown) {
			// Lets IOException and reflection exceptions leave fromJson even though it declares no
			// throws clause.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void toJson(JsonWriter writer, ForgotPasswordResponseMessage value_) throws IOException {
		// Only a null message object is rejected; null fields are handed to their adapters, and
		// the writer's serializeNulls setting decides whether they appear.
		Objects.requireNonNull(value_,
				"value_ was null! Wrap in .nullSafe() to write nullable values.");
		writer.beginObject();
		writer.name("data");
		this.forgotPasswordMessageAdapter.toJson(writer, value_.getData());
		writer.name("flush_cache");
		this.nullableBooleanAdapter.toJson(writer, value_.getFlushCache());
		writer.name("load_more");
		this.nullableBooleanAdapter.toJson(writer, value_.getLoadMore());
		writer.name("sort_order");
		this.nullableBooleanAdapter.toJson(writer, value_.getSortOrder());
		writer.name("total");
		this.nullableIntAdapter.toJson(writer, value_.getTotal());
		writer.endObject();
	}

	// Rethrows checked reflection and I/O exceptions unwrapped
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
