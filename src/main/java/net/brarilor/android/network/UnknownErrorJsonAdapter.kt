/*
 * Moshi adapter mapping UnknownError to a JSON object with a single "error" key. The value itself
 * is read and written by whatever Throwable adapter the supplied Moshi instance resolves.
 */
package net.brarilor.android.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UnknownErrorJsonAdapter(moshi: Moshi) : JsonAdapter<UnknownError>() {

    private val options = JsonReader.Options.of("error")

    private val nullableThrowableAdapter = moshi.adapter<Throwable>(Throwable::class.java,
        emptySet(), "error")

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("UnknownError").append(')')
        }

    override fun fromJson(reader: JsonReader): UnknownError {
        var error: Throwable? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "error" and -1 for any other key. If the key appears twice,
            // the last value wins.
            when (reader.selectName(options)) {
                // A JSON null for "error" fails immediately instead of being stored.
                0 -> error = nullableThrowableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
                    "error", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching the end of the object without an "error" key throws a missing-property error.
        return UnknownError(error ?: throw Util.missingProperty("error", "error", reader))
    }

    override fun toJson(writer: JsonWriter, value: UnknownError?) {
        // The adapter is not null-safe, so callers must wrap it with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        nullableThrowableAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
