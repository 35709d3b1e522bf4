/*
 * Probes once at class load whether java.sql.Date can be loaded, and publishes Gson date helpers
 * for SQL types only in that case. Otherwise every helper field is null.
 */
package app.sqltypes;

import com.google.gson.TypeAdapterFactory;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;

/**
 * SQL type adapters, set only when java.sql.Date is available.
 */
public final class SqlTypes {
	/**
	 * Callers test this before using the fields below, which are null when it is false.
	 */
	public static final boolean HAS_SQL_TYPES;
	public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> dateTypeFactory;
	public static DefaultDateTypeAdapter.DateType<? extends java.util.Date> timestampTypeFactory;
	public static TypeAdapterFactory sqlDateAdapterFactory;
	public static TypeAdapterFactory sqlTimeAdapterFactory;
	public static TypeAdapterFactory sqlTimestampAdapterFactory;

	static {
		boolean hasSqlTypes = false;
		try {
			// A ClassNotFoundException means the java.sql classes are absent, so the flag stays
			// false.
			Class.forName("java.sql.Date");
			hasSqlTypes = true;
		} catch (final ClassNotFoundException ignored) {
		}
		HAS_SQL_TYPES = hasSqlTypes;
		if (HAS_SQL_TYPES) {
			// Converts the java.util.Date parsed by the default date adapter into a java.sql.Date
			// with the same epoch milliseconds.
			dateTypeFactory = new DefaultDateTypeAdapter.DateType<java.sql.Date>(java.sql.Date.class) {
				@Override
				protected java.sql.Date deserialize(final java.util.Date value) {
					return new java.sql.Date(value.getTime());
				}
			};
			// Same conversion, producing a Timestamp.
			timestampTypeFactory = new DefaultDateTypeAdapter.DateType<java.sql.Timestamp>(java.sql.Timestamp.class) {
				@Override
				protected java.sql.Timestamp deserialize(final java.util.Date value) {
					return new java.sql.Timestamp(value.getTime());
				}
			};

			// The three adapter classes are package-private, so code outside this package reaches
			// their factories only through these fields.
			sqlDateAdapterFactory = SqlDateAdapter.FACTORY;
			sqlTimeAdapterFactory = SqlTimeAdapter.FACTORY;
			sqlTimestampAdapterFactory = SqlTimestampAdapter.FACTORY;
		} else {
			dateTypeFactory = null;
			timestampTypeFactory = null;
			sqlDateAdapterFactory = null;
			sqlTimeAdapterFactory = null;
			sqlTimestampAdapterFactory = null;
		}
	}
}
