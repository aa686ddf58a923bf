/*
 * Represents an offer conversation with a buyer. Jackson fills it from JSON, and the isIn…State
 * checks compare the state string against the STATUS constants. The object moves between Android
 * components as a Parcelable, and its identity is the id alone. The Parcel constructor and
 * writeToParcel share one field order, so both must change together.
 */
package com.dallatec.close5.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class Offer implements Parcelable {

    /**
     * Server values for state; each isIn…State method compares state against one of these, and
     * STATUS_FINALIZED is reachable only through isInFinalizedState.
     */
    public static final String STATUS_OFFER = "offer";
    public static final String STATUS_DECLINED = "declined";
    public static final String STATUS_CANCELED = "canceled";
    public static final String STATUS_AUTO_DECLINED = "autodeclined";
    private static final String STATUS_FINALIZED = "finalized";
    public static final String STATUS_CHAT = "chat";

    @JsonProperty("id")
    public String id;
    @JsonProperty("lastOfferAmount")
    public Integer lastOfferAmount;
    @JsonProperty("buyer")
    public LightUser buyer;
    @JsonProperty("lastEventType")
    public String lastEventType;
    @JsonProperty("lastEventBy")
    public String lastEventBy;
    @JsonProperty("createdAt")
    public Date createdAt;
    @JsonProperty("state")
    public String state;

    public Offer() {}

    /**
     * A createdAt of -1 in the parcel means null, mirroring the value writeToParcel writes for a
     * missing date.
     */
    protected Offer(Parcel in) {
        id = in.readString();
        buyer = in.readParcelable(User.class.getClassLoader());
        long tmpCreatedAt = in.readLong();
        createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        lastEventBy = in.readString();
        lastEventType = in.readString();
        lastOfferAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        state = in.readString();
    }

    /**
     * Each check calls equals on the constant, so a null state gives false instead of throwing.
     */
    public boolean isInChatState() {
        return STATUS_CHAT.equals(state);
    }

    public boolean isInOfferState() {
        return STATUS_OFFER.equals(state);
    }

    public boolean isInDeclinedState() {
        return STATUS_DECLINED.equals(state);
    }

    public boolean isInCanceledState() {
        return STATUS_CANCELED.equals(state);
    }

    public boolean isInAutoDeclinedState() {
        return STATUS_AUTO_DECLINED.equals(state);
    }

    public boolean isInFinalizedState() {
        return STATUS_FINALIZED.equals(state);
    }

    @Override
    public boolean equals(Object o) {
        // Equality requires the exact same class and the same id.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Offer offer = (Offer) o;

        return id.equals(offer.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(buyer, flags);
        // Dates travel as epoch milliseconds, with -1 standing for null.
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeString(lastEventBy);
        dest.writeString(lastEventType);
        dest.writeValue(lastOfferAmount);
        dest.writeString(state);
    }

    public static final Parcelable.Creator<Offer> CREATOR = new Parcelable.Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel source) {
            return new Offer(source);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };

    /**
     * Source-only annotation with no members; it carries nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OfferStates {}
}
