/*
 * Reads and writes SmoothieResponse as an object with one key, datas, and hands the list and each
 * SmoothieItemResponse in it to an adapter taken from the Moshi instance. Unlike video_datas, a
 * missing or null datas is accepted and leaves data null, which toSmoothie later turns into an
 * empty list.
 */
package net.brarilor.android.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class SmoothieResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SmoothieResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("datas")

    /**
     * Moshi resolves this type to a list adapter that reads each element through the
     * SmoothieItemResponse adapter.
     */
    private val nullableListOfSmoothieItemResponseAdapter:
            JsonAdapter<List<SmoothieItemResponse>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java,
                SmoothieItemResponse::class.java), emptySet(),
            "data")

    /**
     * The capacity of 38 is 21 + 16 + 1, the exact length of the text.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SmoothieResponse").append(')') }

    override fun fromJson(reader: JsonReader): SmoothieResponse {
        var data: List<SmoothieItemResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If datas appears more than once, only the last list read is kept.
                0 -> data = nullableListOfSmoothieItemResponseAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SmoothieResponse(data=data)
    }

    override fun toJson(writer: JsonWriter, value_: SmoothieResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("datas")
        nullableListOfSmoothieItemResponseAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
