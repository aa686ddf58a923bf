/*
 * Carries six address strings between Android components as a Parcelable. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, and any field may be null.
 */
package com.dallatec.close5.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Address parts of a point, as the geocoder gives them and as the server stores them for a user or
 * an item.
 */
public class LocationInfo implements Parcelable {

    public String neighborhood;
    public String county;
    public String city;
    public String state;
    public String country;
    public String postalCode;

    public LocationInfo() {
    }

    /**
     * The order must match writeToParcel field for field. Changing or adding a field on one side
     * only would shift every later value into the wrong field.
     */
    protected LocationInfo(Parcel in) {
        neighborhood = in.readString();
        county = in.readString();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        postalCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(neighborhood);
        dest.writeString(county);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(postalCode);
    }

    /**
     * The Parcel machinery uses this creator to rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel source) {
            return new LocationInfo(source);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
}
