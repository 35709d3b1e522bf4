/*
 * Moshi adapter for BaseDataResponse<T> that reads and writes the single "data" field and hands
 * the payload to an adapter resolved for the one type argument. While reading, fromJson keeps a
 * bit mask recording whether "data" appeared. If it did, the primary constructor is called
 * directly; if not, the adapter reflectively calls Kotlin's synthetic default-argument constructor
 * so that the declared default is applied.
 */
package com.rentavik.idi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import java.util.Objects

/* ktlint-disable annotation no-empty-class-body string-template */
public class BaseDataResponseJsonAdapter<T>(
  moshi: Moshi,
  types: Array<out Type>,
) : JsonAdapter<BaseDataResponse<T>>() {
  @Volatile
  private var constructorRef: Constructor<BaseDataResponse<T>>? = null

  init {
    // BaseDataResponse has exactly one type parameter, so exactly one Type is needed to build the
    // payload adapter from types[0].
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter<T?>(types[0],
      emptySet(), "data")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BaseDataResponse").append(')') }

  override fun fromJson(reader: JsonReader): BaseDataResponse<T> {
    var result0: T? = null

    // Bit 0 set means "data" has not been read yet; -1 has every bit set, and clearing bit 0 gives
    // 0xfffffffe, which is -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // data
            result0 = nullableTNullableAnyAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      BaseDataResponse<T>(
        data = result0
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BaseDataResponse<T>> = this.constructorRef ?: (BaseDataResponse::class.java.getDeclaredConstructor(
          Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<BaseDataResponse<T>>).also {
              this.constructorRef = it } 
      localConstructor.newInstance(
          result0, 
          mask0, 
          null)
    }
  }

  override fun toJson(writer: JsonWriter, `value`: BaseDataResponse<T>?) {
    Objects.requireNonNull(`value`) {
        "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("data")
    nullableTNullableAnyAdapter.toJson(writer, `value`!!.data)
    writer.endObject()
  }
}
