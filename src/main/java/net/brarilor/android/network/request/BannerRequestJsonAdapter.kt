/*
 * Converts BannerRequest to and from a JSON object with the keys "widgets" and "token", handing
 * each value to a Moshi adapter that is resolved once at construction. Reading accepts the keys in
 * any order, skips unknown keys, and rejects null or absent values. Writing always emits both
 * keys.
 */
package net.brarilor.android.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class BannerRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BannerRequest>() {
  /**
   * The order here is what selectName returns, so 0 means widgets and 1 means token.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("widgets", "token")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "widgets")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BannerRequest").append(')') }

  public override fun fromJson(reader: JsonReader): BannerRequest {
    var widgets: List<String>? = null
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> widgets = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgets",
            "widgets", reader)
        1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        -1 -> {
          // An unknown entry, for example "extra": 5, is consumed whole so the loop continues at
          // the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both values must have appeared. An object lacking "token" throws here, after the whole
    // object has been read.
    return BannerRequest(
        widgets = widgets ?: throw Util.missingProperty("widgets", "widgets", reader),
        token = token ?: throw Util.missingProperty("token", "token", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: BannerRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgets")
    listOfStringAdapter.toJson(writer, value.widgets)
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.endObject()
  }
}
