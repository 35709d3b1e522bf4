/*
 * Turns model objects into JSON text and back, so lists of strings and content models can be
 * stored as strings. String maps go through Gson in static methods. Each list or References
 * conversion is an instance method that builds a fresh Moshi and adapter on every call, and is
 * reached through the INSTANCE singleton set in the static initializer. Serialize and parse
 * methods come in matching pairs, so text written by one is read back by its partner.
 */
package veldavex.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rentavik.idi.model.info.InfoBody;
import com.rentavik.idi.model.spotlight.Details;
import com.rentavik.idi.model.spotlight.HtmlBody;
import com.rentavik.idi.model.spotlight.References;
import com.rentavik.idi.model.spotlight.SpotlightImageDetails;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class JsonConverter {
    /**
     * This is the only instance. It is assigned once by the static initializer, since the
     * constructor is private.
     */
    public static final JsonConverter INSTANCE;


    private JsonConverter() {
    }

    /**
     * A null map yields the empty string rather than the text null. Any non-null map, even an
     * empty one, becomes JSON object text such as {}.
     */
    public static final String mapToJson(Map<String, String> value) {
        String data = "";
        if (value != null) {
            Gson gson = new Gson();
            data = gson.toJson(value);
        }
        return data;
    }

    public static final Map<String, String> jsonToMap(String value) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures the generic map type that erasure would
        // otherwise lose, so Gson reads values as strings. Gson returns null when the input is
        // null or empty.
        Type type = (new TypeToken<Map<String, ? extends String>>() {
        }).getType();
        Object map = gson.fromJson(value, type);
        return (Map) map;
    }

    public final String stringListToJson(List<String> list) {
        Moshi moshi = (new Moshi.Builder()).build();
        // Types.newParameterizedType supplies List<String> at runtime, because a class literal
        // cannot carry the element type. The adapter then writes a JSON array.
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, String.class));
        String json = adapter.toJson(list);
        return json;
    }

    public final String htmlBodyListToJson(List<HtmlBody> list) {
        Moshi moshi = (new Moshi.Builder()).build();
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, HtmlBody.class));
        String json = adapter.toJson(list);
        return json;
    }

    public final String infoBodyListToJson(List<InfoBody> list) {
        Moshi moshi = (new Moshi.Builder()).build();
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, InfoBody.class));
        String json = adapter.toJson(list);
        return json;
    }

    public final String detailsListToJson(List<Details> list) {
        Moshi moshi = (new Moshi.Builder()).build();
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, Details.class));
        String json = adapter.toJson(list);
        return json;
    }

    /**
     * References is a single object, so its class is passed directly instead of a parameterized
     * List type.
     */
    public final String referencesToJson(References references) {
        Moshi moshi = (new Moshi.Builder()).build();
        JsonAdapter adapter = moshi.adapter(References.class);
        String json = adapter.toJson(references);
        return json;
    }

    public final String spotlightImageListToJson(List<SpotlightImageDetails> list) {
        Moshi moshi = (new Moshi.Builder()).build();
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, SpotlightImageDetails.class));
        String json = adapter.toJson(list);
        return json;
    }

    /**
     * This is the inverse of stringListToJson. Malformed or truncated text makes fromJson throw an
     * IOException, which passes straight to the caller.
     */
    public final List<String> jsonToStringList(String value) throws IOException {
        Moshi moshi = (new Moshi.Builder()).build();
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, String.class));
        return (List) adapter.fromJson(value);
    }

    public final List<HtmlBody> jsonToHtmlBodyList(String value) throws IOException {
        Moshi moshi = (new Moshi.Builder()).build();
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, HtmlBody.class));
        return (List) adapter.fromJson(value);
    }

    public final List<InfoBody> jsonToInfoBodyList(String value) throws IOException {
        Moshi moshi = (new Moshi.Builder()).build();
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, InfoBody.class));
        return (List) adapter.fromJson(value);
    }

    public final List<Details> jsonToDetailsList(String value) throws IOException {
        Moshi moshi = (new Moshi.Builder()).build();
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, Details.class));
        return (List) adapter.fromJson(value);
    }

    /**
     * Parses one References object, the counterpart of referencesToJson. The cast is unchecked.
     */
    public final References jsonToReferences(String value) throws IOException {
        Moshi moshi = (new Moshi.Builder()).build();
        JsonAdapter adapter = moshi.adapter(References.class);
        return (References) adapter.fromJson(value);
    }

    public final List<SpotlightImageDetails> jsonToSpotlightImageList(String value) throws IOException {
        Moshi moshi = (new Moshi.Builder()).build();
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, SpotlightImageDetails.class));
        return (List) adapter.fromJson(value);
    }

    static {
        // Runs once when the class is first loaded, so INSTANCE is set before any caller can read
        // it.
        JsonConverter instance = new JsonConverter();
        INSTANCE = instance;
    }
}
