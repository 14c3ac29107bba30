/*
 * Holds one smoothie entry's text fields and optional video, and makes it Parcelable. Each field
 * is written in a fixed order and read back in that same order.
 */
package net.brarilor.android.model

import android.os.Parcel
import android.os.Parcelable

data class SmoothieItem(
    val targetId: String,
    val ctaBackgroundColor: String,
    val ctaTextTitle: String,
    val link: String,
    val video: SmoothieVideoItem?,
    val description: String,
    val title: String,
    val logo: String,
    val website: String
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing either order
     * misaligns every later field. Null strings read back as empty strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(SmoothieVideoItem::class.java.classLoader),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(targetId)
        parcel.writeString(ctaBackgroundColor)
        parcel.writeString(ctaTextTitle)
        parcel.writeString(link)
        // The video may be null, and readParcelable then returns null to fill the nullable field.
        // A present value is rebuilt with the SmoothieVideoItem class loader.
        parcel.writeParcelable(video, flags)
        parcel.writeString(description)
        parcel.writeString(title)
        parcel.writeString(logo)
        parcel.writeString(website)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SmoothieItem> {
        override fun createFromParcel(parcel: Parcel): SmoothieItem {
            return SmoothieItem(parcel)
        }

        override fun newArray(size: Int): Array<SmoothieItem?> {
            return arrayOfNulls(size)
        }
    }

}
