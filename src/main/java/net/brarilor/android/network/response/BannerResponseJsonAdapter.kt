/*
 * Maps BannerResponse to a JSON object with the single key datas. Its value goes through a list
 * adapter that relies on Moshi's adapter for BannerItemResponse for each element. A missing or
 * null datas yields data = null, and any other key is skipped.
 */
package net.brarilor.android.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BannerResponseJsonAdapter(
  moshi: Moshi,
): JsonAdapter<BannerResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("datas")

  private val nullableListOfBannerItemResponseAdapter: JsonAdapter<List<BannerItemResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BannerItemResponse::class.java),
      emptySet(), "data")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BannerResponse").append(')') }

  override fun fromJson(reader: JsonReader): BannerResponse {
    var data: List<BannerItemResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableListOfBannerItemResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BannerResponse(
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value_: BannerResponse?) {
    // Callers that may pass null must wrap this adapter with nullSafe(), because a null value is
    // refused here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("datas")
    nullableListOfBannerItemResponseAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
