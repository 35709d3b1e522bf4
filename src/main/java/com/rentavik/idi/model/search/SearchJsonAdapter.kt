/*
 * A Moshi JsonAdapter maps Search to and from a JSON object whose keys are mostly snake_case.
 * fromJson matches each key against options, stores the value in a local variable chosen by the
 * returned index, and skips unknown keys. It then builds Search and throws when a required field
 * is absent. toJson writes all eleven keys in a fixed order. The option order and the index
 * branches in fromJson have to stay in step.
 */
package com.rentavik.idi.model.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SearchJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Search>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "content_id", "content_type", "pharma_type", "manufacturer", "sort_order", "ingredient",
        "ingredient_list", "ingredients", "title", "currentTimeStamp")

    /**
     * One adapter serves the four non-null String fields: id, contentId, contentType and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "id")

    /**
     * javaObjectType requests the boxed Integer type, so a JSON null can come back as a Kotlin
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        setOf(), "pharmaType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf(), "manufacturer")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "sortOrder")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(),
            "ingredientList")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), setOf(), "ingredients")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, setOf(),
        "currentTimeStamp")

    /**
     * The capacity 28 is the exact length of the result: "GeneratedJsonAdapter(" has 21
     * characters, "Search" 6 and ")" 1.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Search").append(')')
    }

    override fun fromJson(reader: JsonReader): Search {
        // Required fields start as null so the code can detect afterwards that they never
        // appeared. Optional fields start at Search's own defaults: an empty list, an empty map
        // and 0.
        var id: String? = null
        var contentId: String? = null
        var contentType: String? = null
        var pharmaType: Int? = null
        var manufacturer: String? = null
        var sortOrder: Int? = null
        var ingredient: String? = null
        var ingredientList: List<String>? = emptyList()
        var ingredients: Map<String, String> = emptyMap()
        var title: String? = null
        var currentTimeStamp: Long = 0L
        reader.beginObject()
        while (reader.hasNext()) {
          // selectName returns -1 for any name not in options.
          when (reader.selectName(options)) {
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                      reader)
              }
              1 -> {
                  contentId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("contentId",
                      "content_id", reader)
              }
              2 -> {
                  contentType = stringAdapter.fromJson(reader) ?: throw
                          unexpectedNull("contentType", "content_type", reader)
              }
              3 -> {
                  // An explicit null and an absent key both leave pharmaType null.
                  pharmaType = nullableIntAdapter.fromJson(reader)
              }
              4 -> {
                  manufacturer = nullableStringAdapter.fromJson(reader)
              }
              5 -> {
                  sortOrder = intAdapter.fromJson(reader) ?: throw unexpectedNull("sortOrder",
                      "sort_order", reader)
              }
              6 -> {
                  ingredient = nullableStringAdapter.fromJson(reader)
              }
              7 -> {
                  // An explicit null replaces the default with null, while an absent key keeps the
                  // empty list.
                  ingredientList = nullableListOfStringAdapter.fromJson(reader)
              }
              8 -> {
                  // Unlike ingredient_list, an explicit null here throws, and only an absent key
                  // falls back to the empty map.
                  ingredients = mapOfStringStringAdapter.fromJson(reader) ?: throw
                          unexpectedNull("ingredients", "ingredients", reader)
              }
              9 -> {
                  title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title",
                      "title", reader)
              }
              10 -> {
                  // An explicit null throws, while an absent key keeps 0.
                  currentTimeStamp = longAdapter.fromJson(reader) ?: throw unexpectedNull("currentTimeStamp",
                      "currentTimeStamp", reader)
              }
          }
        }
        reader.endObject()
        // An explicit null has already thrown unexpectedNull inside the loop, so these
        // missingProperty throws cover only absent keys. The arguments are evaluated in the order
        // written. For {"id":"a"}, the first error is therefore reported for contentId, not for
        // title.
        return Search(
            id = id ?: throw missingProperty("id", "id", reader),
            contentId = contentId ?: throw missingProperty("contentId", "content_id", reader),
            contentType = contentType ?: throw missingProperty("contentType", "content_type",
                reader),
            pharmaType = pharmaType,
            manufacturer = manufacturer,
            sortOrder = sortOrder ?: throw missingProperty("sortOrder", "sort_order", reader),
            ingredient = ingredient,
            ingredientList = ingredientList,
            ingredients = ingredients,
            title = title ?: throw missingProperty("title", "title", reader),
            currentTimeStamp = currentTimeStamp
        )
    }

    override fun toJson(writer: JsonWriter, value_: Search?) {
        // The adapter does not accept a null Search itself, and nullSafe() gives a wrapper that
        // writes a JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("content_id")
        stringAdapter.toJson(writer, value_.contentId)
        writer.name("content_type")
        stringAdapter.toJson(writer, value_.contentType)
        writer.name("pharma_type")
        nullableIntAdapter.toJson(writer, value_.pharmaType)
        writer.name("manufacturer")
        nullableStringAdapter.toJson(writer, value_.manufacturer)
        writer.name("sort_order")
        intAdapter.toJson(writer, value_.sortOrder)
        writer.name("ingredient")
        nullableStringAdapter.toJson(writer, value_.ingredient)
        writer.name("ingredient_list")
        nullableListOfStringAdapter.toJson(writer, value_.ingredientList)
        writer.name("ingredients")
        mapOfStringStringAdapter.toJson(writer, value_.ingredients)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("currentTimeStamp")
        // The timestamp is written under its camelCase key, which is the same key fromJson looks
        // for at index 10.
        longAdapter.toJson(writer, value_.currentTimeStamp)
        writer.endObject()
    }
}
