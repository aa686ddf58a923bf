/*
 * Holds the image URL lists for four square sizes, each bound to a JSON key from 128x128 up to
 * 1080x1080, and passes them through a Parcel as string lists. Both directions use the order
 * thumbnail, small, medium, large. medium and large are var, so they can be reassigned after
 * creation.
 */
package com.dallatec.close5.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

import kotlin.jvm.JvmField

data class Urls(
        @JsonProperty("128x128")
        val thumbnail: List<String>?,
        @JsonProperty("480x480")
        val small: List<String>?,
        @JsonProperty("720x720")
        var medium: List<String>?,
        @JsonProperty("1080x1080")
        var large: List<String>?
) : Parcelable {
    constructor(source: Parcel) : this(
            source.createStringArrayList(),
            source.createStringArrayList(),
            source.createStringArrayList(),
            source.createStringArrayList()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeStringList(thumbnail)
        writeStringList(small)
        writeStringList(medium)
        writeStringList(large)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Urls> = object : Parcelable.Creator<Urls> {
            override fun createFromParcel(source: Parcel): Urls = Urls(source)
            override fun newArray(size: Int): Array<Urls?> = arrayOfNulls(size)
        }
    }
}
