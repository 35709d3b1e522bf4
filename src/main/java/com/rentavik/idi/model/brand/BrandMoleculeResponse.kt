/*
 * Holds one entry of the data list in BrandInfo; only _id is required, and the list fields default
 * to empty lists rather than null.
 */
package com.rentavik.idi.model.brand

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandMoleculeResponse(
    @Json(name = "_id")
    val id: String,
    @Json(name = "best_price")
    var bestPrice: BestPrice? = null,
    @Json(name = "dosage_types")
    var dosageTypes: List<String> = listOf(),
    @Json(name = "ingredient")
    var ingredient: String? = null,
    @Json(name = "ingredient_list")
    var ingredientList: List<String> = listOf(),
    @Json(name = "ingredients")
    var ingredients: Map<String, String>? = null,
    @Json(name = "most_popular")
    var mostPopular: Float? = null,
    @Json(name = "manufacturer")
    var manufacturer: String? = null,
    @Json(name = "pharma_type")
    var pharmaType: Int? = null,
    @Json(name = "title")
    var title: String? = null,

    var formulations : String? = null,
    var combinationString : String? = null
)
