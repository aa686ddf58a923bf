/*
 * Carries one image's identifiers, which Jackson reads from JSON and writes back with null fields
 * left out, and passes them between Android components as a Parcelable. The parcel holds num, id,
 * uniqueStr and hexStr in that order. urlsOld is not written, so a copy rebuilt from a parcel has
 * it set to null.
 */
package com.dallatec.close5.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import kotlin.jvm.JvmField

@JsonInclude(JsonInclude.Include.NON_NULL)
data class ImageUniqueId(
        @JsonProperty("num")
        val num: Int = -1,
        @JsonProperty("id")
        val id: String = "",
        @JsonProperty("uniqueStr")
        val uniqueStr: String = "",
        @JsonProperty("hexStr")
        val hexStr: String = "",
        @JsonProperty("url")
        val urlsOld: UrlsOld?
) : Parcelable {

    constructor(source: Parcel) : this(
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            null
    )

    override fun describeContents() = 0

    /**
     * The write order must match the reading constructor above, or each value is read back into
     * the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(num)
        writeString(id)
        writeString(uniqueStr)
        writeString(hexStr)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ImageUniqueId> = object : Parcelable.Creator<ImageUniqueId> {
            override fun createFromParcel(source: Parcel): ImageUniqueId = ImageUniqueId(source)
            override fun newArray(size: Int): Array<ImageUniqueId?> = arrayOfNulls(size)
        }
    }
}
