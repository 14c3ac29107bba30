/*
 * Reads and writes SmoothieTrackingResponse as a JSON object using Moshi streaming calls. fromJson
 * matches each key against a fixed name table and keeps the value in a local variable. It builds
 * the response only after the object closes. toJson writes the six keys back in a fixed order. One
 * string adapter serves every field in both directions.
 */
package net.brarilor.android.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SmoothieTrackingResponseJsonAdapter(
	moshi: Moshi
): JsonAdapter<SmoothieTrackingResponse>() {
	
	/**
	 * Order matters: selectName returns the index of the matching name in this table, and the when
	 * branches 0 to 5 in fromJson rely on that index.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
		"start",
		"firstQuartile",
		"midpoint",
		"thirdQuartile",
		"complete",
		"time"
	)
	
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "start")
	
	override fun fromJson(reader: JsonReader): SmoothieTrackingResponse {
		// A key that is absent from the input leaves its local null, and a repeated key overwrites
		// it, so the last occurrence wins.
		var start: String? = null
		var firstQuartile: String? = null
		var midpoint: String? = null
		var thirdQuartile: String? = null
		var complete: String? = null
		var time: String? = null
		
		// The reader must be positioned at an object; beginObject fails on any other token,
		// including a JSON null.
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> start = nullableStringAdapter.fromJson(reader)
				1 -> firstQuartile = nullableStringAdapter.fromJson(reader)
				2 -> midpoint = nullableStringAdapter.fromJson(reader)
				3 -> thirdQuartile = nullableStringAdapter.fromJson(reader)
				4 -> complete = nullableStringAdapter.fromJson(reader)
				5 -> time = nullableStringAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return SmoothieTrackingResponse(
			start,
			firstQuartile,
			midpoint,
			thirdQuartile,
			complete,
			time
		)
	}
	
	override fun toJson(writer: JsonWriter, value_: SmoothieTrackingResponse?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Null fields are still named here; whether they appear in the output depends on the
		// writer's serializeNulls setting.
		writer.beginObject()
		writer.name("start")
		nullableStringAdapter.toJson(writer, value_.start)
		writer.name("firstQuartile")
		nullableStringAdapter.toJson(writer, value_.firstQuartile)
		writer.name("midpoint")
		nullableStringAdapter.toJson(writer, value_.midpoint)
		writer.name("thirdQuartile")
		nullableStringAdapter.toJson(writer, value_.thirdQuartile)
		writer.name("complete")
		nullableStringAdapter.toJson(writer, value_.complete)
		writer.name("time")
		nullableStringAdapter.toJson(writer, value_.time)
		writer.endObject()
	}
	
	override fun toString(): String =
		"GeneratedJsonAdapter(SmoothieTrackingResponse)"
}
