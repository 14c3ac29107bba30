/*
 * Reads and writes SmoothieVideoItemResponse as a JSON object. It uses one adapter per field type,
 * each obtained from the Moshi instance at construction. The nested tracking object is passed to
 * whatever adapter Moshi supplies for SmoothieTrackingResponse, so its keys are parsed there and
 * not in this class. The writer emits the four keys in a fixed order.
 */
package net.brarilor.android.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SmoothieVideoItemResponseJsonAdapter(
	moshi: Moshi
): JsonAdapter<SmoothieVideoItemResponse>() {
	
	/**
	 * Indices 0 to 3 of this table are the branch numbers in fromJson, so reordering the names
	 * means reordering the branches too.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
        "url",
        "seconds",
        "tracking",
        "clickable"
    )
	
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
		String::class.java,
		setOf(),
		"url"
	)

	/**
	 * javaObjectType requests the boxed java.lang.Integer, which matches the nullable Int? field;
	 * the Boolean adapter below does the same.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
		Int::class.javaObjectType,
		setOf(),
		"seconds"
	)

	private val nullableSmoothieTrackingResponseAdapter: JsonAdapter<SmoothieTrackingResponse?> = moshi.adapter(
        SmoothieTrackingResponse::class.java,
        setOf(),
		"tracking"
	)
	
	private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
		Boolean::class.javaObjectType,
		setOf(),
		"clickable"
	)
	
	override fun fromJson(reader: JsonReader): SmoothieVideoItemResponse {
		var url: String? = null
		var seconds: Int? = null
		var tracking: SmoothieTrackingResponse? = null
		var clickable: Boolean? = null
		
		reader.beginObject()
		// An unrecognised key is skipped together with its whole value, nested or not, so extra
		// fields in the payload do not stop parsing.
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> url = nullableStringAdapter.fromJson(reader)
				1 -> seconds = nullableIntAdapter.fromJson(reader)
				2 -> tracking = nullableSmoothieTrackingResponseAdapter.fromJson(reader)
				3 -> clickable = nullableBooleanAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return SmoothieVideoItemResponse(
			url,
			seconds,
			tracking,
			clickable
		)
	}
	
	/**
	 * Passing null throws; the message points callers to nullSafe(), which wraps this adapter so
	 * that it writes JSON null instead.
	 */
	override fun toJson(writer: JsonWriter, value_: SmoothieVideoItemResponse?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("url")
		nullableStringAdapter.toJson(writer, value_.url)
		writer.name("seconds")
		nullableIntAdapter.toJson(writer, value_.seconds)
		writer.name("tracking")
		nullableSmoothieTrackingResponseAdapter.toJson(writer, value_.tracking)
		writer.name("clickable")
		nullableBooleanAdapter.toJson(writer, value_.clickable)
		writer.endObject()
	}
	
	override fun toString(): String =
		"GeneratedJsonAdapter(SmoothieVideoItemResponse)"
}
