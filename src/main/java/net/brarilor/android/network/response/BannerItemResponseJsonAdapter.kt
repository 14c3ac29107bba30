/*
 * Reads and writes BannerItemResponse as a JSON object whose five keys match the property names,
 * all through one shared nullable String adapter. fromJson leaves any absent key or JSON null as
 * null and skips unknown keys, so it never fails for a missing field. toJson writes every key in
 * the same order as the options list.
 */
package net.brarilor.android.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerItemResponseJsonAdapter(
  moshi: Moshi,
): JsonAdapter<BannerItemResponse>() {
  /**
   * Positions 0 to 4 are the branch numbers in fromJson's when, so reordering this list needs the
   * same change there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "view", "click", "thumbnail", "size")

  /**
   * One String? adapter serves all five fields; the "id" passed in only labels error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("BannerItemResponse").append(')') }

  override fun fromJson(reader: JsonReader): BannerItemResponse {
    var id: String? = null
    var view: String? = null
    var click: String? = null
    var thumbnail: String? = null
    var size: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> view = nullableStringAdapter.fromJson(reader)
        2 -> click = nullableStringAdapter.fromJson(reader)
        3 -> thumbnail = nullableStringAdapter.fromJson(reader)
        4 -> size = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a nested object or array whole, so an unknown key cannot desync the
          // loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BannerItemResponse(
        id = id,
        view = view,
        click = click,
        thumbnail = thumbnail,
        size = size
    )
  }

  override fun toJson(writer: JsonWriter, value_: BannerItemResponse?) {
    // A null response has to be wrapped with nullSafe() by the caller, because this adapter
    // refuses it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("view")
    nullableStringAdapter.toJson(writer, value_.view)
    writer.name("click")
    nullableStringAdapter.toJson(writer, value_.click)
    writer.name("thumbnail")
    nullableStringAdapter.toJson(writer, value_.thumbnail)
    writer.name("size")
    nullableStringAdapter.toJson(writer, value_.size)
    writer.endObject()
  }
}
