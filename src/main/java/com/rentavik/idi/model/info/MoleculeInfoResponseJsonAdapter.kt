/*
 * Converts MoleculeInfoResponse objects to and from JSON with Moshi, matching each JSON key to one
 * constructor parameter. Reading stores each value in a local variable. For each parameter that
 * has a Kotlin default, it clears one bit in a mask once that key is seen. It then builds the
 * object with the plain constructor when every such key was present, or otherwise with the
 * defaults constructor, which it finds by reflection and caches in constructorRef. Writing emits
 * all sixteen keys in a fixed order, and fields of the same type share one adapter.
 */
package com.rentavik.idi.model.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MoleculeInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MoleculeInfoResponse>() {
    /**
     * The index order here must match the when branches in fromJson, because selectName returns
     * the position of the matched key, or -1 for a key that is not listed.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "_id",
            "body_v2",
            "comment_count",
            "data_type",
            "last_updated",
            "order",
            "parent_id",
            "published_status",
            "sub_title",
            "thanked_count",
            "theight",
            "thumbnail",
            "title",
            "twidth",
            "view_count",
            "web",
        )

    /**
     * Shared by every string field that may not be null; a JSON null comes back as null, and each
     * caller turns that into an error naming its own key.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "_id",
        )

    /**
     * Read from and written under "body_v2", although the constructor parameter it fills is body.
     */
    private val listOfInfoBodyAdapter: JsonAdapter<List<InfoBody>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                InfoBody::class.java,
            ),
            emptySet(),
            "body",
        )

    /**
     * The boxed Integer type lets comment_count hold a JSON null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "comment_count",
        )

    /**
     * Primitive int adapter shared by data_type, order, thanked_count and view_count.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "data_type",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "last_updated",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "sub_title",
        )

    private val nullableWebAdapter: JsonAdapter<Web?> =
        moshi.adapter(
            Web::class.java,
            emptySet(),
            "web",
        )

    @Volatile
    private var constructorRef: Constructor<MoleculeInfoResponse>? = null

    /**
     * The capacity 42 is the exact length of the result: 21 + 20 + 1 characters.
     */
    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(")
            append("MoleculeInfoResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): MoleculeInfoResponse {
        // Bit n stands for constructor parameter n; starting at -1 marks every parameter as still
        // needing its default until its key is read.
        var mask0 = -1
        reader.beginObject()
        var body: List<InfoBody>? = null
        var commentCount: Int? = null
        var dataType: Int? = null
        var lastUpdated: Long? = null
        var order: Int? = null
        var id: String? = null
        var parentId: String? = null
        var publishedStatus: String? = null
        var subTitle: String? = null
        var thankedCount: Int? = null
        var theight: String? = null
        var thumbnail: String? = null
        var title: String? = null
        var twidth: String? = null
        // Starts at 0 rather than null, so the reflective call gets a non-null value for the
        // primitive int slot; the constructor ignores it while bit 14 stays set.
        var viewCount: Int? = 0
        var web: Web? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value. An explicit JSON null for a
                // required key fails here, while an absent key fails later with missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_id", "_id", reader)
                1 -> {
                    body = listOfInfoBodyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body_v2", reader)
                    // Clears bit 1, the body parameter; 0x4, 0x100, 0x4000 and 0x8000 below clear
                    // bits 2, 8, 14 and 15 for the other defaulted parameters.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // An explicit null still clears the bit, so a JSON null overrides the default
                    // instead of falling back to it.
                    commentCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> dataType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_type", "data_type", reader)
                4 -> lastUpdated = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last_updated", "last_updated", reader)
                5 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                6 -> parentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parent_id", "parent_id", reader)
                7 -> publishedStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("published_status", "published_status", reader)
                8 -> {
                    subTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> thankedCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thanked_count", "thanked_count", reader)
                10 -> theight = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("theight", "theight", reader)
                11 -> thumbnail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnail", "thumbnail", reader)
                12 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                13 -> twidth = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("twidth", "twidth", reader)
                14 -> {
                    viewCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("view_count", "view_count", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    web = nullableWebAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                -1 -> {
                    // Unknown keys are consumed and dropped, so extra fields in the payload do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffff3ef9 is -1 with bits 1, 2, 8, 14 and 15 cleared, so it matches only when all five
        // defaulted keys were read. For example, a payload lacking only view_count leaves
        // 0xffff7ef9 and takes the reflective branch. The casts of body and viewCount hold because
        // those bits clear only after a non-null value is stored.
        if (mask0 == 0xffff3ef9.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return MoleculeInfoResponse(
                id ?: throw Util.missingProperty("_id", "_id", reader),
                body as List<InfoBody>,
                commentCount,
                dataType ?: throw Util.missingProperty("data_type", "data_type", reader),
                lastUpdated ?: throw Util.missingProperty("last_updated", "last_updated", reader),
                order ?: throw Util.missingProperty("order", "order", reader),
                parentId ?: throw Util.missingProperty("parent_id", "parent_id", reader),
                publishedStatus ?: throw Util.missingProperty("published_status", "published_status", reader),
                subTitle,
                thankedCount ?: throw Util.missingProperty("thanked_count", "thanked_count", reader),
                theight ?: throw Util.missingProperty("theight", "theight", reader),
                thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                twidth ?: throw Util.missingProperty("twidth", "twidth", reader),
                viewCount as Int,
                web,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: run {
                // The types must match MoleculeInfoResponse's parameters in order, followed by the
                // int mask and the marker that Kotlin's defaults constructor takes. Reordering or
                // retyping a property means updating this list and the mask bits together.
                val it = MoleculeInfoResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    Int::class.java,
                    Long::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Web::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = it
                it
            }
            // mask0 tells the constructor which parameters to replace with their defaults; the
            // trailing null fills the marker slot.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("_id", "_id", reader),
                body,
                commentCount,
                dataType ?: throw Util.missingProperty("data_type", "data_type", reader),
                lastUpdated ?: throw Util.missingProperty("last_updated", "last_updated", reader),
                order ?: throw Util.missingProperty("order", "order", reader),
                parentId ?: throw Util.missingProperty("parent_id", "parent_id", reader),
                publishedStatus ?: throw Util.missingProperty("published_status", "published_status", reader),
                subTitle,
                thankedCount ?: throw Util.missingProperty("thanked_count", "thanked_count", reader),
                theight ?: throw Util.missingProperty("theight", "theight", reader),
                thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                twidth ?: throw Util.missingProperty("twidth", "twidth", reader),
                viewCount,
                web,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MoleculeInfoResponse?) {
        // A null value is rejected here; wrapping this adapter with nullSafe() allows it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value._id)
        writer.name("body_v2")
        listOfInfoBodyAdapter.toJson(writer, value.body)
        writer.name("comment_count")
        // Whether a null comment_count, sub_title or web appears in the output depends on the
        // writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value.comment_count)
        writer.name("data_type")
        intAdapter.toJson(writer, value.data_type)
        writer.name("last_updated")
        longAdapter.toJson(writer, value.last_updated)
        writer.name("order")
        intAdapter.toJson(writer, value.order)
        writer.name("parent_id")
        stringAdapter.toJson(writer, value.parent_id)
        writer.name("published_status")
        stringAdapter.toJson(writer, value.published_status)
        writer.name("sub_title")
        nullableStringAdapter.toJson(writer, value.sub_title)
        writer.name("thanked_count")
        intAdapter.toJson(writer, value.thanked_count)
        writer.name("theight")
        stringAdapter.toJson(writer, value.theight)
        writer.name("thumbnail")
        stringAdapter.toJson(writer, value.thumbnail)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("twidth")
        stringAdapter.toJson(writer, value.twidth)
        writer.name("view_count")
        intAdapter.toJson(writer, value.view_count)
        writer.name("web")
        nullableWebAdapter.toJson(writer, value.web)
        writer.endObject()
    }
}
