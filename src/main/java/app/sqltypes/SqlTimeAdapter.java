/*
 * Converts java.sql.Time to and from JSON strings in a 12-hour hour:minute:second form with an
 * AM/PM marker. Its factory answers only for that exact type.
 */
package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;

/**
 * Adapter for SQL times.
 */
final class SqlTimeAdapter extends TypeAdapter<Time> {
	static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
		@Override
		public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
			return type.getRawType() == Time.class ? (TypeAdapter<T>)new SqlTimeAdapter() : null;
		}
	};

	/**
	 * The AM/PM marker depends on the locale. SimpleDateFormat is not thread-safe, which is why
	 * parse and format run inside synchronized blocks.
	 */
	private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

	private SqlTimeAdapter() {
	}

	@Override
	public Time read(final JsonReader in) throws IOException {
		// A JSON null is consumed before returning null so the reader moves past it.
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();
			return null;
		}

		final String s = in.nextString();
		try {
			synchronized (this) {
				// Only the time-of-day fields come from the input string.
				final Date date = format.parse(s);
				return new Time(date.getTime());
			}
		} catch (final ParseException e) {
			// Failures carry the input and its JSON path in a JsonSyntaxException.
			throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.getPath(), e);
		}
	}

	@Override
	public void write(final JsonWriter out, final Time value) throws IOException {
		if (value == null) {
			out.nullValue();
			return;
		}

		final String timeFormatAsString;
		synchronized (this) {
			timeFormatAsString = format.format(value);
		}
		out.value(timeFormatAsString);
	}
}
