/*
 * Keeps search text, selected filter and search-bar visibility, and lets them be written to and
 * rebuilt from a Parcel, so write and read order must match.
 */
package com.pelvidex.app.feature.achievements.ui

import android.os.Parcel
import android.os.Parcelable

data class FilterState(
    val searchQuery: String = "",
    val selectedFilter: String = "All",
    val isSearchVisible: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchQuery)
        parcel.writeString(selectedFilter)
        // The flag travels as an int, 1 for true and 0 for false; reading treats any nonzero value
        // as true.
        parcel.writeInt(if (isSearchVisible) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FilterState> {
        override fun createFromParcel(parcel: Parcel): FilterState {
            // Reads fields in the order writeToParcel wrote them; the !! holds because the
            // constructor never allows null strings.
            return FilterState(
                searchQuery = parcel.readString()!!,
                selectedFilter = parcel.readString()!!,
                isSearchVisible = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FilterState?> = arrayOfNulls(size)
    }
}
