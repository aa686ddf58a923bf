/*
 * Plain data record for a delivery option, filled from JSON by Jackson through the JsonProperty
 * keys and passed between Android components as a Parcelable. The JSON key "locality" lands in
 * locationName and "deeplink" in deepLink, so renaming a field does not change its wire name.
 * writeToParcel and the Parcel constructor must handle the same six values in the same order.
 */
package com.dallatec.close5.model.delivery;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeliveryProvider implements Parcelable {

    public static final Creator<DeliveryProvider> CREATOR = new Creator<DeliveryProvider>() {
        @Override
        public DeliveryProvider createFromParcel(Parcel source) {
            return new DeliveryProvider(source);
        }

        @Override
        public DeliveryProvider[] newArray(int size) {
            return new DeliveryProvider[size];
        }
    };

    public static final String PARCEL_KEY = "deliv_prov_key";

    @JsonProperty("deeplink")
    public String deepLink;

    @JsonProperty("promoMessage")
    public String promoMessage;

    @JsonProperty("vendor")
    public String vendor;

    @JsonProperty("locality")
    public String locationName;

    @JsonProperty("active")
    public boolean active;

    @JsonProperty("promoted")
    public boolean promoted;

    /**
     * Jackson needs this no-argument constructor to create an instance before it sets the fields.
     */
    public DeliveryProvider() {
        // Empty constructor
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deepLink);
        dest.writeString(this.promoMessage);
        dest.writeString(this.vendor);
        dest.writeString(this.locationName);
        // Each flag is sent as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        dest.writeByte(this.promoted ? (byte) 1 : (byte) 0);
    }

    protected DeliveryProvider(Parcel in) {
        this.deepLink = in.readString();
        this.promoMessage = in.readString();
        this.vendor = in.readString();
        this.locationName = in.readString();
        this.active = in.readByte() != 0;
        this.promoted = in.readByte() != 0;
    }

}
