/*
 * Moshi adapter for Success<T>, given exactly one type argument that picks the adapter used for
 * data. Reading loops over the object's names, assigns data and code by option index and skips any
 * others, and builds the Success only after the closing brace. Writing emits data, then code.
 */
package net.brarilor.android.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SuccessJsonAdapter<T : Any>(
  moshi: Moshi,
  types: Array<java.lang.reflect.Type>
) : JsonAdapter<Success<T>>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "code")

  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  /**
   * This is declared after init, so the size check runs first; with an empty types array the
   * require fails before types[0] is read.
   */
  private val nullableTAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  override fun toString(): String = "GeneratedJsonAdapter(Success)"

  override fun fromJson(reader: JsonReader): Success<T> {
    var data: T? = null
    var code: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // data accepts both JSON null and absence, and each gives null.
        0 -> data = nullableTAnyAdapter.fromJson(reader)
        1 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        else -> reader.skipName().also { reader.skipValue() }
      }
    }
    reader.endObject()
    // code has no default, so a body such as {"data":1} with no code fails here.
    return Success<T>(
        data = data,
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Success<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableTAnyAdapter.toJson(writer, value_.data)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
