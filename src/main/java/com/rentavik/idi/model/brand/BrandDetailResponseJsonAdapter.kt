/*
 * Converts BrandDetailResponse to and from JSON through Moshi's streaming reader and writer.
 * Reading gathers each known key into a local variable, skips unknown keys, and builds the model
 * once the object closes. Writing emits all ten keys in a fixed order, using field adapters looked
 * up once from the supplied Moshi.
 */
package com.rentavik.idi.model.brand

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BrandDetailResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BrandDetailResponse>() {

    /**
     * Each name's position here is the index selectName returns, so the when branches in fromJson
     * must keep this order; for example, "best_price" at index 4 fills bestPrice.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_id", "dose", "dose_type", "pharma_brand_id", "best_price", "price_currency", "price_value",
        "published_status", "quantity", "title"
    )

    /**
     * The non-null adapter is used only for "_id"; one nullable adapter serves the other nine
     * string keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "dose")
    private val nullableBestPriceAdapter: JsonAdapter<BestPrice?> = moshi.adapter(BestPrice::class.java, emptySet(), "bestPrice")

    override fun toString(): String = "GeneratedJsonAdapter(BrandDetailResponse)"

    /**
     * Values stay null until their key is seen, and a repeated key overwrites the earlier value,
     * so its last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): BrandDetailResponse {
        reader.beginObject()
        var id: String? = null
        var dose: String? = null
        var doseType: String? = null
        var pharmaBrandId: String? = null
        var bestPrice: BestPrice? = null
        var priceCurrency: String? = null
        var priceValue: String? = null
        var publishedStatus: String? = null
        var quantity: String? = null
        var title: String? = null

        while (reader.hasNext()) {
            // selectName gives -1 for a name not in options, and that branch consumes both the
            // name and its value so the loop stays aligned on the next key.
            when (reader.selectName(options)) {
                // An explicit JSON null for "_id" raises an error naming both the property and the
                // key, whereas an absent key does not.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
                1 -> dose = nullableStringAdapter.fromJson(reader)
                2 -> doseType = nullableStringAdapter.fromJson(reader)
                3 -> pharmaBrandId = nullableStringAdapter.fromJson(reader)
                4 -> bestPrice = nullableBestPriceAdapter.fromJson(reader)
                5 -> priceCurrency = nullableStringAdapter.fromJson(reader)
                6 -> priceValue = nullableStringAdapter.fromJson(reader)
                7 -> publishedStatus = nullableStringAdapter.fromJson(reader)
                8 -> quantity = nullableStringAdapter.fromJson(reader)
                9 -> title = nullableStringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        return BrandDetailResponse(
            // a missing "_id" falls back to the constructor default
            id = id ?: "",
            dose = dose,
            doseType = doseType,
            pharmaBrandId = pharmaBrandId,
            bestPrice = bestPrice,
            priceCurrency = priceCurrency,
            priceValue = priceValue,
            publishedStatus = publishedStatus,
            quantity = quantity,
            title = title
        )
    }

    override fun toJson(writer: JsonWriter, value: BrandDetailResponse?) {
        // A null model is rejected rather than written as JSON null.
        val model = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Null properties are still handed to the writer; whether they appear as null entries
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("_id"); stringAdapter.toJson(writer, model.id)
        writer.name("dose"); nullableStringAdapter.toJson(writer, model.dose)
        writer.name("dose_type"); nullableStringAdapter.toJson(writer, model.doseType)
        writer.name("pharma_brand_id"); nullableStringAdapter.toJson(writer, model.pharmaBrandId)
        writer.name("best_price"); nullableBestPriceAdapter.toJson(writer, model.bestPrice)
        writer.name("price_currency");nullableStringAdapter.toJson(writer, model.priceCurrency)
        writer.name("price_value"); nullableStringAdapter.toJson(writer, model.priceValue)
        writer.name("published_status"); nullableStringAdapter.toJson(writer, model.publishedStatus)
        writer.name("quantity"); nullableStringAdapter.toJson(writer, model.quantity)
        writer.name("title"); nullableStringAdapter.toJson(writer, model.title)
        writer.endObject()
    }
}
