/*
 * Groups three optional, mutable string lists: formulations, manufacturers and molecules.
 */
package com.rentavik.idi.model.brand

data class BrandFilter(
    var formulations: List<String>? = null,
    var manufacturer: List<String>? = null,
    var molecules: List<String>? = null
)
