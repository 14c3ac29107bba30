/*
 * Converts StickySmoothieRequest to and from a JSON object keyed widgets, token and in_sticky,
 * using Moshi adapters fetched once at construction. fromJson records in a bit mask whether the
 * defaulted in_sticky arrived. It then builds the object either directly or through a lazily
 * cached reflective constructor that applies defaults. toJson writes all three keys in a fixed
 * order.
 */
package net.brarilor.android.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StickySmoothieRequestJsonAdapter(
  moshi: Moshi,
): JsonAdapter<StickySmoothieRequest>() {
  /**
   * Index order here is what selectName returns, so the when branches 0, 1 and 2 must stay aligned
   * with widgets, token and in_sticky.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("widgets", "token", "in_sticky")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "widgets")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "inSticky")

  /**
   * Looked up on the first read that lacks in_sticky and reused afterwards; volatile so other
   * threads see the stored value.
   */
  @Volatile
  private var constructorRef: Constructor<StickySmoothieRequest>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("StickySmoothieRequest").append(')') }

  override fun fromJson(reader: JsonReader): StickySmoothieRequest {
    var widgets: List<String>? = null
    var token: String? = null
    var inSticky: Boolean = false
    // All bits start set, and bit 2 stands for inSticky. It is cleared only when in_sticky is
    // read, so a mask of 0xfffffffb means every defaulted parameter was supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for widgets or token is rejected here, while an absent key is only
        // caught after the loop by missingProperty.
        0 -> widgets = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("widgets", "widgets", reader)
        1 -> token = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("token", "token", reader)
        2 -> {
          inSticky = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("inSticky", "in_sticky", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return StickySmoothieRequest(
          widgets = widgets ?: throw Util.missingProperty("widgets", "widgets", reader),
          token = token ?: throw Util.missingProperty("token", "token", reader),
          inSticky = inSticky
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes the DefaultConstructorMarker)
      val localConstructor: Constructor<StickySmoothieRequest> = this.constructorRef ?:
          StickySmoothieRequest::class.java.getDeclaredConstructor(List::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask goes to the defaults constructor, where a set bit makes Kotlin use inSticky's
      // declared default rather than the false held locally.
      return localConstructor.newInstance(
          widgets ?: throw Util.missingProperty("widgets", "widgets", reader),
          token ?: throw Util.missingProperty("token", "token", reader),
          inSticky,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: StickySmoothieRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widgets")
    listOfStringAdapter.toJson(writer, value_.widgets)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("in_sticky")
    booleanAdapter.toJson(writer, value_.inSticky)
    writer.endObject()
  }
}
