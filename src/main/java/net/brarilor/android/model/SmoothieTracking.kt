/*
 * Carries six tracking addresses for a video's progress marks, each empty by default, and makes
 * them Parcelable so they can travel inside an intent.
 */
package net.brarilor.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Tracking addresses of a video's progress marks; the no-argument form has none.
 */
data class SmoothieTracking(
    val start: String = "",
    val firstQuartile: String = "",
    val midpoint: String = "",
    val thirdQuartile: String = "",
    val complete: String = "",
    val time: String = ""
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes, turning a null string into an empty one; a
     * new field must go in the same place in both.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(start)
        parcel.writeString(firstQuartile)
        parcel.writeString(midpoint)
        parcel.writeString(thirdQuartile)
        parcel.writeString(complete)
        parcel.writeString(time)
    }

    /**
     * There are no special contents such as file descriptors, so this is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SmoothieTracking> {
        override fun createFromParcel(parcel: Parcel): SmoothieTracking {
            return SmoothieTracking(parcel)
        }

        override fun newArray(size: Int): Array<SmoothieTracking?> {
            return arrayOfNulls(size)
        }
    }

}
