/*
 * Moshi adapter converting ServerError to and from a JSON object with error and code fields.
 * Reading walks the object once, fills local slots by option index and skips unknown names, then
 * builds the ServerError after endObject. Writing emits both fields in the same order.
 */
package net.brarilor.android.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import net.brarilor.android.network.response.ErrorResponse

class ServerErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServerError>() {
  /**
   * Index 0 is error and 1 is code, matching the positions selectName returns.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error", "code")

  private val nullableErrorResponseAdapter: JsonAdapter<ErrorResponse?> =
      moshi.adapter(ErrorResponse::class.java, emptySet(), "error")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  override fun toString(): String = "GeneratedJsonAdapter(ServerError)"

  override fun fromJson(reader: JsonReader): ServerError {
    var error: ErrorResponse? = null
    var code: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // error may be null or absent, and either case leaves the slot null.
        0 -> error = nullableErrorResponseAdapter.fromJson(reader)
        // code must be present and non-null: a JSON null throws here, and absence throws below.
        1 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        else -> reader.skipName().also { reader.skipValue() }
      }
    }
    reader.endObject()
    return ServerError(
        error = error,
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ServerError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    nullableErrorResponseAdapter.toJson(writer, value_.error)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
