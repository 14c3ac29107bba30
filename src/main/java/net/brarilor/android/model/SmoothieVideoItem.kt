/*
 * Describes one smoothie video by its address, length in seconds, tracking addresses and click
 * flag, and writes them to a Parcel in that order.
 */
package net.brarilor.android.model

import android.os.Parcel
import android.os.Parcelable

data class SmoothieVideoItem(
    val url: String,
    val seconds: Int,
    val tracking: SmoothieTracking,
    val clickable: Boolean
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readParcelable(SmoothieTracking::class.java.classLoader) ?: SmoothieTracking(),
        parcel.readInt() != 0
    )

    /**
     * The flag travels as 1 or 0, and any non-zero int reads back as true; an absent tracking
     * reads back as an empty one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(seconds)
        parcel.writeParcelable(tracking, flags)
        parcel.writeInt(if (clickable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SmoothieVideoItem> {
        override fun createFromParcel(parcel: Parcel): SmoothieVideoItem {
            return SmoothieVideoItem(parcel)
        }

        override fun newArray(size: Int): Array<SmoothieVideoItem?> {
            return arrayOfNulls(size)
        }
    }

}
