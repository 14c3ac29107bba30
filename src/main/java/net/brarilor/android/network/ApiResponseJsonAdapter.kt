/*
 * Moshi adapter for the base ApiResponse type, which has no properties: reading consumes and
 * discards every entry of the object and returns an empty ApiResponse, and writing emits an empty
 * object.
 */
package net.brarilor.android.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiResponseJsonAdapter<T : Any>(
  moshi: Moshi,
  types: Array<java.lang.reflect.Type>
) : JsonAdapter<ApiResponse<T>>() {
  /**
   * With no names here, selectName never matches, so every entry takes the skip branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  init {
    // Construction fails with IllegalArgumentException unless exactly one type argument, for T, is
    // passed.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiResponse)"

  override fun fromJson(reader: JsonReader): ApiResponse<T> {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        else -> reader.skipName().also { reader.skipValue() }
      }
    }
    reader.endObject()
    return ApiResponse<T>()
  }

  override fun toJson(writer: JsonWriter, value_: ApiResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
