/*
 * Moshi adapter that reads and writes a NetworkError as an object with a single error field. The
 * exception itself is handed to an adapter obtained from the supplied Moshi instance.
 */
package net.brarilor.android.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error")

  private val exceptionAdapter: JsonAdapter<java.lang.Exception> =
      moshi.adapter(java.lang.Exception::class.java, emptySet(), "error")

  override fun toString(): String = "GeneratedJsonAdapter(NetworkError)"

  override fun fromJson(reader: JsonReader): NetworkError {
    var error: java.lang.Exception? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for error fails at once, and any other name is skipped.
        0 -> error = exceptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error", reader)
        else -> reader.skipName().also { reader.skipValue() }
      }
    }
    reader.endObject()
    return NetworkError(
        error = error ?: throw Util.missingProperty("error", "error", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The field name is written first so that the exception's JSON becomes its value.
    writer.name("error")
    exceptionAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
