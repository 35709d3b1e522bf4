/*
 * Converts AlternateBrandsResponse objects to and from JSON with Moshi, mapping keys such as "_id"
 * and "best_price" to constructor arguments. Reading collects each known key into a local variable
 * through a per-type delegate adapter and records in a bit mask which optional properties
 * appeared. If all of them appeared, the primary constructor is called directly. Otherwise a
 * reflectively found constructor receives the mask so that unset properties take their declared
 * defaults. Writing emits all thirteen keys in a fixed order through the same delegates.
 */
package com.rentavik.idi.model.brand

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AlternateBrandsResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AlternateBrandsResponse>() {
    /**
     * selectName returns a key's index in this list, so the order here must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id",
            "best_price", "dosage_types", "ingredient", "ingredient_list",
            "ingredients", "manufacturer", "pharma_type", "most_popular",
            "sort_order", "title", "formulations", "combinationString")

    /**
     * Shared by the required "_id" and "ingredient" keys; fromJson turns a null result from it
     * into an unexpected-null error.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableBestPriceAdapter: JsonAdapter<BestPrice?> =
            moshi.adapter(BestPrice::class.java, emptySet(), "bestPrice")

    /**
     * Shared by "dosage_types" and "ingredient_list"; both are non-null properties, so fromJson
     * rejects a JSON null read through it.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "dosageTypes")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "ingredients")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "manufacturer")

    /**
     * Shared by "pharma_type" and "sort_order"; it uses the boxed Int type so that a JSON null
     * reads as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "pharmaType")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
            moshi.adapter(Float::class.javaObjectType, emptySet(), "mostPopular")

    /**
     * The constructor that applies defaults is looked up on the first read that lacks an optional
     * key and reused afterwards; concurrent first reads may each look it up and store an equal
     * result.
     */
    @Volatile
    private var constructorRef: Constructor<AlternateBrandsResponse>? = null

    override fun toString(): String = StringBuilder(45)
            .append("GeneratedJsonAdapter(").append("AlternateBrandsResponse")
            .append(')').toString()

    /**
     * Reads one JSON object. Unknown keys are skipped, and a repeated key overwrites the earlier
     * value. A missing "_id" or "ingredient" fails only after the whole object has been consumed.
     */
    override fun fromJson(reader: JsonReader): AlternateBrandsResponse {
        var id: String? = null
        var bestPrice: BestPrice? = null
        var dosageTypes: List<String>? = null
        var ingredient: String? = null
        var ingredientList: List<String>? = null
        var ingredients: Map<String, String>? = null
        var manufacturer: String? = null
        var pharmaType: Int? = null
        var mostPopular: Float? = null
        var sortOrder: Int? = null
        var title: String? = null
        var formulations: String? = null
        var combinationString: String? = null
        // Starts with every bit set, and each optional key that is read clears its own bit:
        // bestPrice is bit 1, dosageTypes bit 2, ingredientList bit 4, then bits 5 to 12 in option
        // order. Bits 0 and 3, for id and ingredient, are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 marks a key that is not in options; its name and value are then skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "_id", reader)
                1 -> {
                    // An explicit JSON null still clears the bit, so the property becomes null
                    // rather than its declared default.
                    bestPrice = nullableBestPriceAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    dosageTypes = listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("dosageTypes", "dosage_types",
                                    reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> ingredient = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ingredient",
                        "ingredient", reader)
                4 -> {
                    ingredientList = listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ingredientList", "ingredient_list"
                                    , reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    ingredients = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    manufacturer = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    pharmaType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    mostPopular = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    sortOrder = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    formulations = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    combinationString = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()
        // All optional properties were present: use the primary constructor directly
        return if (mask0 == 0xffffe009.toInt()) {

            // 0xffffe009 leaves only bit 0, bit 3 and bits 13 and above set, which is the mask
            // after all eleven optional keys were read. The casts below hold because those bits
            // clear only after a non-null assignment.
            AlternateBrandsResponse(
                    id = id ?: throw Util.missingProperty("id", "_id", reader),

                    bestPrice = bestPrice,

                    dosageTypes = dosageTypes as List<String>,

                    ingredient = ingredient ?: throw Util.missingProperty("ingredient",
                            "ingredient", reader),

                    ingredientList = ingredientList as List<String>,

                    ingredients = ingredients,

                    manufacturer = manufacturer,

                    pharmaType = pharmaType,

                    mostPopular = mostPopular,

                    sortOrder = sortOrder,

                    title = title,

                    formulations = formulations,

                    combinationString = combinationString
            )
        } else {
            // Example: an object with only "_id", "ingredient" and "dosage_types" leaves mask0 at
            // 0xfffffffb, so this branch runs. Every property whose bit is still set gets its
            // default. The signature ends with the Int mask and the default-constructor marker.
            val localConstructor: Constructor<AlternateBrandsResponse> =
                    this.constructorRef ?:
                    AlternateBrandsResponse::class.java.getDeclaredConstructor(String::class.java,
                            BestPrice::class.java, List::class.java,
                            String::class.java, List::class.java, Map::class.java,
                            String::class.java, Int::class.javaObjectType,
                            Float::class.javaObjectType,
                            Int::class.javaObjectType, String::class.java,
                            String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The arguments follow the parameter order, and the trailing null fills the marker
            // slot. A missing required value throws before the reflective call is made.
            localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "_id", reader),
                    
                    bestPrice,
                    
                    dosageTypes,
                    
                    ingredient ?: throw Util.missingProperty("ingredient", "ingredient", reader),
                    
                    ingredientList,
                    
                    ingredients,
                    
                    manufacturer,
                    
                    pharmaType,
                    
                    mostPopular,
                    
                    sortOrder,
                    
                    title,
                    
                    formulations,
                    
                    combinationString,
                    
                    mask0,
                    
                    null
            )  
        }
    }

    /**
     * Writes every key in option order, including null-valued properties; whether a null appears
     * in the output depends on the writer's serialize-nulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: AlternateBrandsResponse?) {
        // A null top-level value is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("best_price")
        nullableBestPriceAdapter.toJson(writer, value_.bestPrice)
        writer.name("dosage_types")
        listOfStringAdapter.toJson(writer, value_.dosageTypes)
        writer.name("ingredient")
        stringAdapter.toJson(writer, value_.ingredient)
        writer.name("ingredient_list")
        listOfStringAdapter.toJson(writer, value_.ingredientList)
        writer.name("ingredients")
        nullableMapOfStringStringAdapter.toJson(writer, value_.ingredients)
        writer.name("manufacturer")
        nullableStringAdapter.toJson(writer, value_.manufacturer)
        writer.name("pharma_type")
        nullableIntAdapter.toJson(writer, value_.pharmaType)
        writer.name("most_popular")
        nullableFloatAdapter.toJson(writer, value_.mostPopular)
        writer.name("sort_order")
        nullableIntAdapter.toJson(writer, value_.sortOrder)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("formulations")
        nullableStringAdapter.toJson(writer, value_.formulations)
        writer.name("combinationString")
        nullableStringAdapter.toJson(writer, value_.combinationString)
        writer.endObject()
    }
}
