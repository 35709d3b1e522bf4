/*
 * Converts java.sql.Date to and from JSON strings with a fixed pattern of abbreviated month, day
 * and four-digit year. Its factory hands Gson a new adapter only for that exact type.
 */
package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;

/**
 * Adapter for SQL dates.
 */
final class SqlDateAdapter extends TypeAdapter<Date> {
	/**
	 * Returning null for other types makes Gson try its next factory. Subclasses of java.sql.Date
	 * are not matched, because the raw type is compared with ==.
	 */
	static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
		@Override
		public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
			return type.getRawType() == Date.class ? (TypeAdapter<T>)new SqlDateAdapter() : null;
		}
	};

	/**
	 * Uses the default locale and time zone. SimpleDateFormat keeps parse state, so each use is
	 * locked on this adapter.
	 */
	private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

	private SqlDateAdapter() {
	}

	@Override
	public Date read(final JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();
			return null;
		}

		final String s = in.nextString();
		try {
			synchronized (this) {
				return new Date(format.parse(s).getTime());
			}
		} catch (final ParseException e) {
			throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPath(), e);
		}
	}

	@Override
	public void write(final JsonWriter out, final Date value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}

		final String dateFormatAsString;
		synchronized (this) {
			dateFormatAsString = format.format(value);
		}
		out.value(dateFormatAsString);
	}
}
