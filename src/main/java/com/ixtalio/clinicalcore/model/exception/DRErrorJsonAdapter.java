/*
 * Converts DRError objects to and from a JSON object with the keys "code", "error_msg",
 * "ignore_db_flush" and "status", passing each value to a Moshi adapter for int, String or
 * Boolean. fromJson reads keys in any order, skips unknown ones, and records in a bitmask which of
 * the three optional properties were present. When all three are present it calls the
 * four-argument constructor directly. Otherwise it finds, once, a constructor that also takes the
 * mask and a marker, and keeps it in a volatile field. "code" must be present and non-null; toJson
 * writes all four keys every time.
 */
package com.ixtalio.clinicalcore.model.exception;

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

public final class DRErrorJsonAdapter extends JsonAdapter<DRError> {
    private final JsonReader.Options options;
    private final JsonAdapter<Integer> codeAdapter;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Boolean> booleanAdapter;
    /**
     * Filled in on first use. Volatile so that a lookup made on one thread is seen by others; if
     * two threads race, each just repeats the same lookup.
     */
    private volatile Constructor<DRError> constructorRef;

    public DRErrorJsonAdapter(Moshi moshi) {
        // The position of each name here is the index that selectName returns in fromJson, so 0 is
        // code and 3 is status.
        this.options = JsonReader.Options.of("code", "error_msg", "ignore_db_flush", "status");
        this.codeAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "code");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "errorMsg");
        this.booleanAdapter = moshi.adapter(Boolean.class, SetsKt.emptySet(), "ignoreDbFlush");
    }

    @Override
    public String toString() {
        // Produces "GeneratedJsonAdapter(DRError)"; 29 is only the builder's starting capacity.
        String s = new StringBuilder(29).append("GeneratedJsonAdapter(").append("DRError").append(')').toString();
        return s;
    }

    @Override
    public DRError fromJson(JsonReader reader) {
        try {
            reader.beginObject();
            // A bit is cleared for each optional property that was read
            int mask = -1;
            Integer code = null;
            String errorMsg = null;
            Boolean ignoreDbFlush = null;
            String status = null;
            while (reader.hasNext()) {
                // Returns the matching position in options, or -1 for a key not listed there.
                int index = reader.selectName(options);
                if (index == -1) {
                    reader.skipName();
                    reader.skipValue();
                } else if (index == 0) {
                    code = codeAdapter.fromJson(reader);
                    // A JSON null for code is rejected at once, while null values for the other
                    // keys are kept as null.
                    if (code == null) {
                        JsonDataException exception = Util.unexpectedNull("code", "code", reader);
                        throw exception;
                    }
                } else if (index == 1) {
                    errorMsg = stringAdapter.fromJson(reader);
                    mask &= -3;
                } else if (index == 2) {
                    ignoreDbFlush = booleanAdapter.fromJson(reader);
                    mask &= -5;
                } else if (index == 3) {
                    status = stringAdapter.fromJson(reader);
                    mask &= -9;
                }
            }
            reader.endObject();
            // Starting from -1, clearing bits 1, 2 and 3 (-3, -5, -9) gives -15, so this holds
            // only when error_msg, ignore_db_flush and status were all read. For example, if only
            // error_msg was read, the mask is -3 and the reflective path below is taken.
            if (mask == -15) {
                if (code != null) {
                    return new DRError(code.intValue(), errorMsg, ignoreDbFlush, status);
                }
                JsonDataException exception = Util.missingProperty("code", "code", reader);
                throw exception;
            }
            Constructor<DRError> constructor = constructorRef;
            if (constructor == null) {
                // The extra int and marker parameters follow the signature of the constructor that
                // fills in absent values; the mask says which arguments were supplied.
                constructor = DRError.class.getDeclaredConstructor(Integer.TYPE, String.class, Boolean.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                constructorRef = constructor;
            }
            Object[] args = new Object[6];
            if (code != null) {
                args[0] = code;
                args[1] = errorMsg;
                args[2] = ignoreDbFlush;
                args[3] = status;
                // Passes the bits still set, for example -3 when only error_msg was read, so the
                // constructor knows ignoreDbFlush and status were absent.
                args[4] = Integer.valueOf(mask);
                args[5] = null;
                DRError newInstance = constructor.newInstance(args);
                return newInstance;
            }
            JsonDataException exception = Util.missingProperty("code", "code", reader);
            throw exception;
        } catch (Throwable thrown) {
            // Checked exceptions from the reflective lookup or call, such as
            // NoSuchMethodException, leave unchanged, even though the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, DRError value) throws IOException {
        // A null DRError is refused here, so callers that allow null must wrap the adapter with
        // nullSafe().
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("code");
        // The int code is boxed so it can go through the same Integer adapter that reads it.
        this.codeAdapter.toJson(writer, Integer.valueOf(value.getCode()));
        writer.name("error_msg");
        this.stringAdapter.toJson(writer, value.getErrorMsg());
        writer.name("ignore_db_flush");
        this.booleanAdapter.toJson(writer, value.getIgnoreDbFlush());
        writer.name("status");
        this.stringAdapter.toJson(writer, value.getStatus());
        writer.endObject();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the throwable is thrown as it is without being
        // wrapped. The RuntimeException return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
