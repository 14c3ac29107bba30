/*
 * Reads and writes SmoothieItemResponse as a JSON object with the nine keys listed in options. One
 * nullable string adapter serves the eight text fields, and a list adapter serves video_datas.
 * fromJson stores each value in a local variable as its key appears, in any order, and builds the
 * response once the object ends; if a key occurs twice, its last value wins. toJson writes the
 * same nine keys in a fixed order.
 */
package net.brarilor.android.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SmoothieItemResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SmoothieItemResponse>() {
    /**
     * Each name's position in this list is the index that selectName returns in fromJson, so
     * reordering the names means renumbering the branches of the when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("target_id",
        "cta_bg_color", "cta_text_title", "click_link", "video_datas", "description_1",
        "title", "logo", "website")

    /**
     * A single instance reads and writes all eight nullable string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "targetId")

    private val listOfSmoothieVideoItemResponseAdapter:
            JsonAdapter<List<SmoothieVideoItemResponse>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java,
                SmoothieVideoItemResponse::class.java), emptySet(),
            "videos")

    /**
     * The capacity of 42 matches the text exactly: 21 + 20 + 1 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SmoothieItemResponse").append(')') }

    override fun fromJson(reader: JsonReader): SmoothieItemResponse {
        var targetId: String? = null
        var ctaBackgroundColor: String? = null
        var ctaTextTitle: String? = null
        var link: String? = null
        var videos: List<SmoothieVideoItemResponse>? = null
        var description: String? = null
        var title: String? = null
        var logo: String? = null
        var website: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> targetId = nullableStringAdapter.fromJson(reader)
                1 -> ctaBackgroundColor = nullableStringAdapter.fromJson(reader)
                2 -> ctaTextTitle = nullableStringAdapter.fromJson(reader)
                3 -> link = nullableStringAdapter.fromJson(reader)
                // An explicit null for video_datas fails at this point, and the error names both
                // the property and the JSON key.
                4 -> videos = listOfSmoothieVideoItemResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("videos", "video_datas", reader)
                5 -> description = nullableStringAdapter.fromJson(reader)
                6 -> title = nullableStringAdapter.fromJson(reader)
                7 -> logo = nullableStringAdapter.fromJson(reader)
                8 -> website = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Keys that aren't in options are consumed name first and then value, which
                    // leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SmoothieItemResponse(targetId=targetId, ctaBackgroundColor=ctaBackgroundColor,
            ctaTextTitle=ctaTextTitle, link=link,
            videos=videos ?: throw Util.missingProperty("videos", "video_datas", reader),
            description=description, title=title, logo=logo, website=website
        )
    }

    override fun toJson(writer: JsonWriter, value_: SmoothieItemResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null strings are handed to the same nullable adapter used for reading, so how they
        // appear in the output is left to the writer.
        writer.beginObject()
        writer.name("target_id")
        nullableStringAdapter.toJson(writer, value_.targetId)
        writer.name("cta_bg_color")
        nullableStringAdapter.toJson(writer, value_.ctaBackgroundColor)
        writer.name("cta_text_title")
        nullableStringAdapter.toJson(writer, value_.ctaTextTitle)
        writer.name("click_link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.name("video_datas")
        listOfSmoothieVideoItemResponseAdapter.toJson(writer, value_.videos)
        writer.name("description_1")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value_.website)
        writer.endObject()
    }
}
