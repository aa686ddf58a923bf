/*
 * Groups an image's size-keyed URL lists, the order of its image ids and nextNum, which Jackson
 * maps from JSON and which pass between Android components as a Parcelable. Urls and each id are
 * written through their own Parcelable code, so the read order must stay urls, then the order
 * list, then nextNum.
 */
package com.dallatec.close5.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import kotlin.jvm.JvmField

@JsonInclude(JsonInclude.Include.NON_NULL)
data class ImageUrls(
        @JsonProperty("urls")
        val urls: Urls?,
        @JsonProperty("order")
        val imageOrder: List<ImageUniqueId>?,
        @JsonProperty("nextNum")
        val nextNum: Int = 0
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readParcelable<Urls>(Urls::class.java.classLoader),
            source.createTypedArrayList(ImageUniqueId.CREATOR),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(urls, 0)
        writeTypedList(imageOrder)
        writeInt(nextNum)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ImageUrls> = object : Parcelable.Creator<ImageUrls> {
            override fun createFromParcel(source: Parcel): ImageUrls = ImageUrls(source)
            override fun newArray(size: Int): Array<ImageUrls?> = arrayOfNulls(size)
        }
    }
}
