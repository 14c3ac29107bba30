/*
 * Wraps a list of SmoothieItem values and makes it Parcelable. The list is written as a typed
 * list, and the Parcel constructor reads it back through SmoothieItem.CREATOR.
 */
package net.brarilor.android.model

import android.os.Parcel
import android.os.Parcelable

class Smoothie(
    val items: List<SmoothieItem>
) : Parcelable {
    /**
     * A null list read from the parcel becomes an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(SmoothieItem.CREATOR) ?: emptyList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Smoothie> {
        override fun createFromParcel(parcel: Parcel): Smoothie {
            return Smoothie(parcel)
        }

        override fun newArray(size: Int): Array<Smoothie?> {
            return arrayOfNulls(size)
        }
    }

}
