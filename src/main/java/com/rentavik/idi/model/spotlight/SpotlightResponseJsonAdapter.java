/*
 * Converts between JSON objects and SpotlightResponse values with Moshi. The constructor looks up
 * one delegate adapter per distinct property type, and fields of the same type share one delegate.
 * fromJson matches each incoming key against a fixed name table, decodes its value into a local,
 * and builds the response only once all twelve properties are present and non-null. toJson writes
 * the same twelve keys back in a fixed order, so the key names used for reading and writing line
 * up. The adapter keeps no mutable state after construction, so one instance can be reused for
 * every conversion.
 */
package com.rentavik.idi.model.spotlight;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import com.squareup.moshi.internal.Util;
import kotlin.jvm.internal.Intrinsics;

/**
 * Generated json adapter for spotlight
 */
public final class SpotlightResponseJsonAdapter extends JsonAdapter<SpotlightResponse> {
  /**
   * Name table built once so selectName can match keys by index; position in this table is the
   * case label used in fromJson.
   */
  private final JsonReader.Options options;

  /**
   * Shared by the id, title and publishedStatus properties, which are all strings.
   */
  private final JsonAdapter<String> stringAdapter;

  /**
   * Shared by publishedAt and lastUpdated; obtained for primitive long, so values come back boxed
   * as Long.
   */
  private final JsonAdapter<Long> longAdapter;

  private final JsonAdapter<Float> floatAdapter;

  private final JsonAdapter<References> referencesAdapter;

  /**
   * One delegate serves molecules, brands and categories, since all three are lists of Details.
   */
  private final JsonAdapter<List<Details>> listOfDetailsAdapter;

  private final JsonAdapter<List<SpotlightImageDetails>> listOfSpotlightImageDetailsAdapter;

  private final JsonAdapter<List<HtmlBody>> listOfHtmlBodyAdapter;

  /**
   * Resolves every delegate adapter from the given Moshi instance up front; a null moshi is
   * rejected by the Kotlin parameter check before any lookup happens.
   */
  public SpotlightResponseJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");

    // The order here must match the case numbers in fromJson: "_id" is 0 and "last_updated" is 11.
    // Inserting or reordering a name without renumbering the cases would send values to the wrong
    // property. The JSON keys "images" and "body_html" feed the image and html properties.
    JsonReader.Options of = JsonReader.Options.of("_id", "title", "published_at",
        "published_status", "order", "references", "molecules", "brands",
        "categories", "images", "body_html", "last_updated");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"_id\", \"title\", \"publ…dy_html\", \"last_updated\")");
    options = of;

    // The empty set means no qualifier annotations are requested; the trailing string names the
    // property when Moshi reports a failed lookup.
    JsonAdapter<String> stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "id");
    Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
    this.stringAdapter = stringAdapter;

    JsonAdapter<Long> longAdapter = moshi.adapter(long.class, SetsKt.emptySet(),
        "publishedAt");
    Intrinsics.checkNotNullExpressionValue(longAdapter, "moshi.adapter(Long::clas…t(),\n      \"publishedAt\")");
    this.longAdapter = longAdapter;

    JsonAdapter<Float> floatAdapter = moshi.adapter(float.class, SetsKt.emptySet(), "order");
    Intrinsics.checkNotNullExpressionValue(floatAdapter, "moshi.adapter(Float::cla…mptySet(),\n      \"order\")");
    this.floatAdapter = floatAdapter;

    JsonAdapter<References> referencesAdapter = moshi.adapter(References.class, SetsKt.emptySet(),
        "references");
    Intrinsics.checkNotNullExpressionValue(referencesAdapter, "moshi.adapter(References…emptySet(), \"references\")");
    this.referencesAdapter = referencesAdapter;

    // Types.newParameterizedType builds the List<Details> type so Moshi can supply a list adapter
    // that decodes each element as Details.
    JsonAdapter<List<Details>> listOfDetailsAdapter = moshi.adapter(Types.newParameterizedType(List.class, Details.class),
        SetsKt.emptySet(), "molecules");
    Intrinsics.checkNotNullExpressionValue(listOfDetailsAdapter, "moshi.adapter(Types.newP…Set(),\n      \"molecules\")");
    this.listOfDetailsAdapter = listOfDetailsAdapter;


    JsonAdapter<List<SpotlightImageDetails>> listOfSpotlightImageDetailsAdapter =
        moshi.adapter(Types.newParameterizedType(List.class, SpotlightImageDetails.class),
            SetsKt.emptySet(), "image");
    Intrinsics.checkNotNullExpressionValue(listOfSpotlightImageDetailsAdapter, "moshi.adapter(Types.newP…     emptySet(), \"image\")");
    this.listOfSpotlightImageDetailsAdapter = listOfSpotlightImageDetailsAdapter;

    JsonAdapter<List<HtmlBody>> listOfHtmlBodyAdapter = moshi.adapter(Types.newParameterizedType(List.class, HtmlBody.class),
        SetsKt.emptySet(), "html");
    Intrinsics.checkNotNullExpressionValue(listOfHtmlBodyAdapter, "moshi.adapter(Types.newP…emptySet(),\n      \"html\")");
    this.listOfHtmlBodyAdapter = listOfHtmlBodyAdapter;
  }

  @Override
  public String toString() {
    // Capacity 39 is exactly the final length: "GeneratedJsonAdapter(" has 21 characters,
    // "SpotlightResponse" 17, and ")" 1.
    StringBuilder sb = new StringBuilder(39);
            sb.append("GeneratedJsonAdapter(").append("SpotlightResponse").append(')');
            String sbStr = sb.toString();
    Intrinsics.checkNotNullExpressionValue(sbStr, "StringBuilder(capacity).…builderAction).toString()");
    return sbStr;
  }

  /**
   * Reads one JSON object in a single pass. Each key is matched by index and its value is decoded
   * straight into a local. A key that appears twice keeps its last value, because later reads
   * overwrite the local. Unknown keys are skipped. After the object closes, every property must be
   * set; otherwise a JsonDataException naming both the property and the JSON key is thrown.
   */
  @Override
  public SpotlightResponse fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    // Fails if the next token is not the start of an object, so arrays or scalars at this position
    // are rejected before any field is read.
    reader.beginObject();
    // Null in these locals means "not seen yet"; the boxed Long and Float types allow that state
    // for numeric fields too.
    String id = null;
    String title = null;
    Long publishedAt = null;
    String publishedStatus = null;
    Float order = null;
    References references = null;
    List<Details> molecules = null;
    List<Details> brands = null;
    List<Details> categories = null;
    List<SpotlightImageDetails> image = null;
    List<HtmlBody> html = null;
    Long lastUpdated = null;
    while (reader.hasNext()) {
      // selectName returns the index of the key in options, or -1 when the key is not one of the
      // twelve known names.
      switch (reader.selectName(options)) {
        case -1:
          // Both the name and its value are consumed so the reader stays aligned on the next key;
          // the value may be an object or array of any depth.
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          id = stringAdapter.fromJson(reader);
          // A key present with a JSON null value fails here, with a message naming property id and
          // key _id. This is distinct from the absent-key check after the loop.
          if (id == null) {
            JsonDataException exception = Util.unexpectedNull("id", "_id", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"id\", \"_id\", reader)");
            throw exception;
          }
          break;
        case 1:
          title = stringAdapter.fromJson(reader);
          if (title == null) {
            JsonDataException exception = Util.unexpectedNull("title", "title",
                reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"title\", …tle\",\n            reader)");
            throw exception;
          }
          break;
        // Example: for "published_at": 1700 the shared long adapter yields 1700L, which is stored
        // as publishedAt.
        case 2:
          publishedAt = longAdapter.fromJson(reader);
          if (publishedAt == null) {
            JsonDataException exception = Util.unexpectedNull("publishedAt",
                "published_at", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"publishe…  \"published_at\", reader)");
            throw exception;
          }
          break;
        case 3:
          publishedStatus = stringAdapter.fromJson(reader);
          if (publishedStatus == null) {
            JsonDataException exception = Util.unexpectedNull("publishedStatus",
                "published_status", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"publishe…ublished_status\", reader)");
            throw exception;
          }
          break;
        case 4:
          // The float adapter converts a JSON number such as 2.5 to 2.5f for order.
          order = floatAdapter.fromJson(reader);
          if (order == null) {
            JsonDataException exception = Util.unexpectedNull("order", "order",
                reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"order\", …der\",\n            reader)");
            throw exception;
          }
          break;
        case 5:
          references = referencesAdapter.fromJson(reader);
          if (references == null) {
            JsonDataException exception = Util.unexpectedNull("references",
                "references", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"references\", \"references\", reader)");
            throw exception;
          }
          break;
        case 6:
          // Cases 6 to 8 use the same list adapter; only the destination local and the reported
          // names differ.
          molecules = listOfDetailsAdapter.fromJson(reader);
          if (molecules == null) {
            JsonDataException exception = Util.unexpectedNull("molecules",
                "molecules", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"molecules\", \"molecules\", reader)");
            throw exception;
          }
          break;
        case 7:
          brands = listOfDetailsAdapter.fromJson(reader);
          if (brands == null) {
            JsonDataException exception = Util.unexpectedNull("brands",
                "brands", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"brands\",…        \"brands\", reader)");
            throw exception;
          }
          break;
        case 8:
          categories = listOfDetailsAdapter.fromJson(reader);
          if (categories == null) {
            JsonDataException exception = Util.unexpectedNull("categories",
                "categories", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"categories\", \"categories\", reader)");
            throw exception;
          }
          break;
        case 9:
          // The JSON key is "images", but errors report the property as image.
          image = listOfSpotlightImageDetailsAdapter.fromJson(reader);
          if (image == null) {
            JsonDataException exception = Util.unexpectedNull("image",
                "images", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"image\", \"images\", reader)");
            throw exception;
          }
          break;
        case 10:
          // The JSON key "body_html" becomes the html property, a list of HtmlBody.
          html = listOfHtmlBodyAdapter.fromJson(reader);
          if (html == null) {
            JsonDataException exception = Util.unexpectedNull("html",
                "body_html", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"html\",\n …     \"body_html\", reader)");
            throw exception;
          }
          break;
        case 11:
          lastUpdated = longAdapter.fromJson(reader);
          if (lastUpdated == null) {
            JsonDataException exception = Util.unexpectedNull("lastUpdated",
                "last_updated", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"lastUpda…  \"last_updated\", reader)");
            throw exception;
          }
          break;
        default:
          break;
      }
    }
    // Consumes the closing brace; only after the object is fully read are missing properties
    // checked.
    reader.endObject();
    // The checks run in constructor order, so only the first absent property is reported. Example:
    // an object holding only "_id" and "title" fails at publishedAt, naming key published_at.
    if (id == null) {
      JsonDataException exception = Util.missingProperty("id", "_id", reader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"id\", \"_id\", reader)");
      throw exception;
    }

    if (title == null) {
      JsonDataException exception = Util.missingProperty("title", "title",
          reader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"title\", \"title\", reader)");
      throw exception;
    }

    if (publishedAt == null) {
      JsonDataException exception = Util.missingProperty("publishedAt",
          "published_at", reader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"publish…_at\",\n            reader)");
      throw exception;
    }

    if (publishedStatus == null) {
      JsonDataException exception = Util.missingProperty("publishedStatus",
          "published_status", reader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"publish…ublished_status\", reader)");
      throw exception;
    }

    if (order == null) {
      JsonDataException exception = Util.missingProperty("order", "order",
          reader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"order\", \"order\", reader)");
      throw exception;
    }

    if (references == null) {
      JsonDataException exception = Util.missingProperty("references",
          "references", reader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"referen…s\", \"references\", reader)");
      throw exception;
    }

    if (molecules == null) {
      JsonDataException exception = Util.missingProperty("molecules",
          "molecules", reader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"molecules\", \"molecules\", reader)");
      throw exception;
    }

    if (brands == null) {
      JsonDataException exception = Util.missingProperty("brands","brands", reader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"brands\", \"brands\", reader)");
      throw exception;
    }

    if (categories == null) {
      JsonDataException exception = Util.missingProperty("categories",
          "categories", reader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"categor…s\", \"categories\", reader)");
      throw exception;
    }

    if (image == null) {
      JsonDataException exception = Util.missingProperty("image",
          "images", reader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"image\", \"images\", reader)");
      throw exception;
    }

    if (html == null) {
      JsonDataException exception = Util.missingProperty("html","body_html", reader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"html\", \"body_html\", reader)");
      throw exception;
    }

    if (lastUpdated == null) {
      JsonDataException exception = Util.missingProperty("lastUpdated",
          "last_updated", reader);
      Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"lastUpd…ted\",\n            reader)");
      throw exception;
    }

    // Every argument has passed a null check by this point, so the response is built only from
    // complete data.
    return new SpotlightResponse(id, title, publishedAt, publishedStatus, order, references,
        molecules, brands, categories, image, html, lastUpdated);
  }

  /**
   * Writes all twelve properties as one JSON object. Keys match the options table, so the output
   * can be read back by fromJson.
   */
  @Override
  public void toJson(JsonWriter writer, SpotlightResponse value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // Null values are refused outright; a caller needing a JSON null must wrap this adapter with
    // nullSafe(), as the message says.
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    // Keys are always emitted in this fixed order, whatever order they had in the JSON originally
    // read.
    writer.name("_id");
    stringAdapter.toJson(writer, value_.getId());
    writer.name("title");
    stringAdapter.toJson(writer, value_.getTitle());
    writer.name("published_at");
    longAdapter.toJson(writer, value_.getPublishedAt());
    writer.name("published_status");
    stringAdapter.toJson(writer, value_.getPublishedStatus());
    writer.name("order");
    floatAdapter.toJson(writer, value_.getOrder());
    writer.name("references");
    referencesAdapter.toJson(writer, value_.getReferences());
    writer.name("molecules");
    listOfDetailsAdapter.toJson(writer, value_.getMolecules());
    writer.name("brands");
    listOfDetailsAdapter.toJson(writer, value_.getBrands());
    writer.name("categories");
    listOfDetailsAdapter.toJson(writer, value_.getCategories());
    writer.name("images");
    // The image property is written under the key "images", mirroring case 9 of fromJson.
    listOfSpotlightImageDetailsAdapter.toJson(writer, value_.getImage());
    writer.name("body_html");
    listOfHtmlBodyAdapter.toJson(writer, value_.getHtml());
    writer.name("last_updated");
    // lastUpdated goes through the same long adapter used for published_at.
    longAdapter.toJson(writer, value_.getLastUpdated());
    // Closes the object; each delegate call above writes exactly one value after its name, keeping
    // names and values paired.
    writer.endObject();
  }
}
