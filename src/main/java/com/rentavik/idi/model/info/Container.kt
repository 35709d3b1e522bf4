/*
 * Wraps a list of InfoBody entries, empty unless one is given.
 */
package com.rentavik.idi.model.info

data class Container(
    val body: List<InfoBody> = emptyList(),
)
