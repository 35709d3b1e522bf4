/*
 * Converts BrandMoleculeResponse to and from JSON objects with Moshi. fromJson reads each
 * recognised key through a delegate adapter for that key's type and records, in a bit mask, which
 * properties that have defaults were present. Once the object is read, it either calls the primary
 * constructor directly or, when some of those keys were absent, calls a defaults constructor found
 * by reflection and cached in constructorRef. toJson writes the twelve keys in a fixed order from
 * the instance's properties. The order of names in options must stay in step with the branch
 * numbers in fromJson.
 */
package com.rentavik.idi.model.brand

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BrandMoleculeResponseJsonAdapter(moshi: com.squareup.moshi.Moshi) :
    com.squareup.moshi.JsonAdapter<BrandMoleculeResponse>() {
  /**
   * selectName returns each name's index in this list, so "_id" is 0 and "combinationString" is
   * 11. Reordering the names means renumbering the branches in fromJson.
   */
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("_id", "best_price", "dosage_types", "ingredient",
      "ingredient_list", "ingredients", "most_popular", "manufacturer", "pharma_type", "title",
      "formulations", "combinationString")

  /**
   * Each delegate is fetched once per adapter instance, and the last argument gives Moshi a
   * property name to use in its error messages.
   */
  private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableBestPriceAdapter: com.squareup.moshi.JsonAdapter<BestPrice?> =
      moshi.adapter(BestPrice::class.java, emptySet(), "bestPrice")

  /**
   * Used by both dosageTypes and ingredientList, each of which rejects an explicit JSON null in
   * fromJson.
   */
  private val listOfStringAdapter: com.squareup.moshi.JsonAdapter<List<String>> =
      moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "dosageTypes")

  /**
   * Used by all five nullable String properties: ingredient, manufacturer, title, formulations and
   * combinationString.
   */
  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "ingredient")

  private val nullableMapOfStringStringAdapter: com.squareup.moshi.JsonAdapter<Map<String, String>?>
      = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "ingredients")

  private val nullableFloatAdapter: com.squareup.moshi.JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "mostPopular")

  private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "pharmaType")

  @Volatile
  private var constructorRef: Constructor<BrandMoleculeResponse>? =
      null

  override fun toString(): String =
      StringBuilder(43).append("GeneratedJsonAdapter(").append("BrandMoleculeResponse").append(')').toString()

  override fun fromJson(reader: com.squareup.moshi.JsonReader): BrandMoleculeResponse {
    var id: String? = null
    var bestPrice: BestPrice? = null
    var dosageTypes: List<String>? = null
    var ingredient: String? = null
    var ingredientList: List<String>? = null
    var ingredients: Map<String, String>? = null
    var mostPopular: Float? = null
    var manufacturer: String? = null
    var pharmaType: Int? = null
    var title: String? = null
    var formulations: String? = null
    var combinationString: String? = null
    // Every bit starts set, and reading the key at index n (1 to 11) clears bit n. The "_id"
    // branch never touches the mask, so bit 0 stays set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for "_id" throws here. A missing "_id" is only detected after the
        // loop, when the object is built.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "_id", reader)
        1 -> {
          bestPrice = nullableBestPriceAdapter.fromJson(reader)
          // 0xfffffffd is -1 with only bit 1 cleared. This marks bestPrice as present even when
          // its JSON value was null, so no default replaces that null.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null throws here. Leaving the key out instead keeps its bit set, so the
          // constructor's default is used.
          dosageTypes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dosageTypes",
              "dosage_types", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          ingredient = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          ingredientList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ingredientList",
              "ingredient_list", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          ingredients = nullableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          mostPopular = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          manufacturer = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          pharmaType = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          formulations = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          combinationString = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffff001 has every bit set except bits 1 through 11, meaning all eleven defaulted keys
    // were read. For example, an object with only "_id" and "title" leaves mask0 at 0xfffffdff, so
    // the reflective branch runs.
    if (mask0 == 0xfffff001.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BrandMoleculeResponse(
          id = id ?: throw Util.missingProperty("id", "_id", reader),
          bestPrice = bestPrice,
          dosageTypes = dosageTypes as List<String>,
          ingredient = ingredient,
          ingredientList = ingredientList as List<String>,
          ingredients = ingredients,
          mostPopular = mostPopular,
          manufacturer = manufacturer,
          pharmaType = pharmaType,
          title = title,
          formulations = formulations,
          combinationString = combinationString
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BrandMoleculeResponse> =
          this.constructorRef ?: BrandMoleculeResponse::class.java.getDeclaredConstructor(String::class.java, BestPrice::class.java, java.util.List::class.java, String::class.java, java.util.List::class.java, java.util.Map::class.java, Float::class.javaObjectType, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
        // The looked-up signature is the twelve property types, then an Int mask, then the marker
        // type. The lookup result is stored so later calls reuse it.
        this@BrandMoleculeResponseJsonAdapter.constructorRef = this
      }
      // Bits still set in mask0 tell the defaults constructor which arguments to replace with
      // their defaults. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "_id", reader),
          bestPrice,
          dosageTypes,
          ingredient,
          ingredientList,
          ingredients,
          mostPopular,
          manufacturer,
          pharmaType,
          title,
          formulations,
          combinationString,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value: BrandMoleculeResponse?) {
    // A null value is rejected here. Wrapping the adapter with nullSafe() writes JSON null instead
    // of throwing.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written on each call, including keys whose value is null. Whether those nulls
    // appear in the output is left to the writer.
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("best_price")
    nullableBestPriceAdapter.toJson(writer, value.bestPrice)
    writer.name("dosage_types")
    listOfStringAdapter.toJson(writer, value.dosageTypes)
    writer.name("ingredient")
    nullableStringAdapter.toJson(writer, value.ingredient)
    writer.name("ingredient_list")
    listOfStringAdapter.toJson(writer, value.ingredientList)
    writer.name("ingredients")
    nullableMapOfStringStringAdapter.toJson(writer, value.ingredients)
    writer.name("most_popular")
    nullableFloatAdapter.toJson(writer, value.mostPopular)
    writer.name("manufacturer")
    nullableStringAdapter.toJson(writer, value.manufacturer)
    writer.name("pharma_type")
    nullableIntAdapter.toJson(writer, value.pharmaType)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("formulations")
    nullableStringAdapter.toJson(writer, value.formulations)
    writer.name("combinationString")
    nullableStringAdapter.toJson(writer, value.combinationString)
    writer.endObject()
  }
}
