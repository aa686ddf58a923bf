/*
 * Carries an offer amount, the offering user's id and a message, mapped from JSON by Jackson and
 * passed between Android components as a Parcelable.
 */
package com.dallatec.close5.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MetaOffer implements Parcelable {

    @JsonProperty("amount")
    public int amount;
    @JsonProperty("userId")
    public String userId;
    @JsonProperty("message")
    public String message;

    public MetaOffer() {}

    /**
     * Field order must match writeToParcel: userId, then message, then amount.
     */
    protected MetaOffer(Parcel in) {
        userId = in.readString();
        message = in.readString();
        amount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(message);
        dest.writeInt(amount);
    }

    /**
     * Lets Android rebuild MetaOffer instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<MetaOffer> CREATOR = new Parcelable.Creator<MetaOffer>() {
        @Override
        public MetaOffer createFromParcel(Parcel source) {
            return new MetaOffer(source);
        }

        @Override
        public MetaOffer[] newArray(int size) {
            return new MetaOffer[size];
        }
    };
}
