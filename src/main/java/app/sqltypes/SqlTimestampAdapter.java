/*
 * Reads and writes java.sql.Timestamp by reusing whatever adapter Gson has for java.util.Date,
 * converting through epoch milliseconds.
 */
package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Adapter for SQL timestamps, delegating to the date adapter.
 */
class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
	static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
		@Override
		@SuppressWarnings("unchecked")
		public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
			if (type.getRawType() != Timestamp.class)
				return null;

			// Looked up for each Timestamp request, so a custom java.util.Date adapter registered
			// with this Gson also governs timestamps.
			final TypeAdapter<Date> dateAdaptor = gson.getAdapter(Date.class);
			return (TypeAdapter<T>)new SqlTimestampAdapter(dateAdaptor);
		}
	};

	private final TypeAdapter<Date> dateAdapter;

	private SqlTimestampAdapter(final TypeAdapter<Date> dateAdapter) {
		this.dateAdapter = dateAdapter;
	}

	@Override
	public Timestamp read(final JsonReader in) throws IOException {
		final Date date = dateAdapter.read(in);
		// Null passes through; otherwise the millisecond value is copied, so 1500 ms gives a
		// Timestamp at 1 s plus 500000000 ns.
		return date != null ? new Timestamp(date.getTime()) : null;
	}

	@Override
	public void write(final JsonWriter out, final Timestamp value) throws IOException {
		// A Timestamp is a java.util.Date, so it is written as one.
		dateAdapter.write(out, value);
	}
}
