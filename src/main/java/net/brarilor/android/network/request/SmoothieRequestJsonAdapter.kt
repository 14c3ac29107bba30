/*
 * Converts SmoothieRequest to and from JSON with the keys "widgets", "token" and "in_article",
 * using one Moshi adapter per value type. While reading, mask0 records whether "in_article"
 * appeared. If it did, the primary constructor is called directly. If not, a reflective
 * constructor that takes a bitmask lets the class apply its own default. That constructor is
 * looked up once and cached in constructorRef. Writing always emits all three keys.
 */
package net.brarilor.android.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SmoothieRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SmoothieRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("widgets", "token", "in_article")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "widgets")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "inArticle")

  /**
   * Volatile so that a constructor cached by one thread is seen by other threads. A race only
   * causes a repeated lookup, because every thread stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SmoothieRequest>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SmoothieRequest").append(')') }

  public override fun fromJson(reader: JsonReader): SmoothieRequest {
    var widgets: List<String>? = null
    var token: String? = null
    // This false is never used as a result. Either "in_article" overwrites it, or the default
    // constructor ignores it because bit 2 of mask0 is still set.
    var inArticle: Boolean? = false
    // Bit 2 is cleared once "in_article" has been read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> widgets = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgets",
            "widgets", reader)
        1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        2 -> {
          inArticle = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inArticle",
              "in_article", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All bits set except bit 2 means the only defaultable field was supplied. For example, -1 and
    // ~4 gives -5, which matches this test.
    if (mask0 == (1 shl 2).inv()) {
      return SmoothieRequest(
          widgets = widgets ?: throw Util.missingProperty("widgets", "widgets", reader),
          token = token ?: throw Util.missingProperty("token", "token", reader),
          inArticle = inArticle as Boolean
      )
    } else {
      // Absent fields take the constructor defaults through the synthetic default constructor
      val localConstructor: Constructor<SmoothieRequest> = this.constructorRef
          ?: SmoothieRequest::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter. A mask0 of -1 tells the constructor to use
      // the default of true for inArticle.
      return localConstructor.newInstance(
          widgets ?: throw Util.missingProperty("widgets", "widgets", reader),
          token ?: throw Util.missingProperty("token", "token", reader),
          inArticle,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: SmoothieRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgets")
    listOfStringAdapter.toJson(writer, value.widgets)
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("in_article")
    booleanAdapter.toJson(writer, value.inArticle)
    writer.endObject()
  }
}
