/*
 * Model for one event in a deal's history (offer, accept, decline, cancel, finalize or chat
 * message), filled from JSON by Jackson and passed between Android components as a Parcelable.
 * getSafeMessage turns an event into one display line by testing the type string with
 * case-insensitive predicates in a fixed priority order. writeToParcel and the Parcel constructor
 * must read and write the same fields in the same order. Equality and hashing depend only on id.
 */
package com.dallatec.close5.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class DealEvent implements Parcelable, Cloneable {

    /**
     * Source retention means this annotation exists only for compile-time checks of String values
     * against the six constants below; nothing enforces it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TYPE_OFFER, TYPE_CANCEL, TYPE_DECLINE, TYPE_ACCEPT, TYPE_MESSAGE, TYPE_FINALIZE})
    public @interface DealType {}

    public static final String TYPE_OFFER = "offer";
    public static final String TYPE_CANCEL = "cancel";
    public static final String TYPE_DECLINE = "decline";
    public static final String TYPE_ACCEPT = "accept";
    public static final String TYPE_MESSAGE = "message";
    /**
     * The wire value is "finalized", not "finalize"; isFinalize compares against this exact text,
     * ignoring case.
     */
    public static final String TYPE_FINALIZE = "finalized";

    /**
     * Boxed so it can be null when the JSON has no amount; writeToParcel uses writeValue, so a
     * null survives the round trip.
     */
    @JsonProperty("amount")
    public Integer amount;
    @JsonProperty("createdAt")
    public Date createdAt;
    @JsonProperty("id")
    public long id;

    @JsonIgnore
    public String formattedDate; // not part of the JSON; holds the calculated date string

    @JsonProperty("type")
    public String type;

    @JsonProperty("userId")
    public String userId;

    @JsonProperty("message")
    public String message;

    public DealEvent() {
        // default constructor for jackson
    }

    /**
     * Picks the actor name as "You" when userId matches currentUserId ignoring case, otherwise
     * anotherUser's display name. It then builds text from type and amount. Example: type
     * "accept", amount 25, other user named "Alex" gives "Alex accepted $25". Requires non-null
     * userId and type, and a non-null anotherUser whenever the ids differ.
     */
    public String getSafeMessage(String currentUserId, LightUser anotherUser) {
        String userName = null;
        if (userId.equalsIgnoreCase(currentUserId)) {
            userName = "You";
        } else {
            userName = anotherUser.getDisplayName();
        }
        String safeMessage = "";

        // With a null or empty display name the result stays "", even for a chat event that has
        // message text.
        if (!TextUtils.isEmpty(userName)) {
            // Branch order sets priority; any type matching none of these, such as "counter",
            // falls through to the raw message, and yields "" if that is empty too.
            if (isFinalize()) {
                safeMessage = userName + " finalized this deal";
            } else if (isInitialOffer()) {
                safeMessage = userName + " offered $" + amount;
            } else if (isAcceptOffer()) {
                safeMessage = userName + " accepted $" + amount;
            } else if (isDeclineOffer()) {
                safeMessage = userName + " declined $" + amount;
            } else if (isCanceledOffer()) {
                safeMessage = userName + " canceled this deal";
            } else if (!TextUtils.isEmpty(message)) {
                safeMessage = message;
            }
        }

        return safeMessage;
    }

    private boolean isClose5Message() {
        return type.equalsIgnoreCase("close5-message");
    }

    public boolean isChatMessage() {
        return type.equalsIgnoreCase(TYPE_MESSAGE);
    }

    private boolean isChat() {
        return isChatMessage() || isClose5Message();
    }

    public boolean isInitialOffer() {
        return type.equalsIgnoreCase(TYPE_OFFER);
    }

    private boolean isCanceledOffer() {
        return type.equalsIgnoreCase(TYPE_CANCEL);
    }

    private boolean isCounterOffer() {
        return type.equalsIgnoreCase("counter");
    }

    public boolean isDeclineOffer() {
        return type.equalsIgnoreCase(TYPE_DECLINE);
    }

    public boolean isAcceptOffer() {
        return type.equalsIgnoreCase(TYPE_ACCEPT);
    }

    private boolean isFinalize() {
        return type.equalsIgnoreCase(TYPE_FINALIZE);
    }

    /**
     * True for offer, counter, accept and decline; cancel, finalize and the message types are
     * excluded.
     */
    private boolean isOffer() {
        return type.equalsIgnoreCase(TYPE_OFFER) || type.equalsIgnoreCase("counter")
                || type.equalsIgnoreCase(TYPE_ACCEPT) || type.equalsIgnoreCase(TYPE_DECLINE);
    }

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly. createdAt is sent as epoch
     * milliseconds, with -1 standing for null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeValue(this.amount);
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeString(this.type);
        dest.writeString(this.userId);
        dest.writeString(this.message);
        dest.writeString(this.formattedDate);
    }

    /**
     * Reads fields back in writeToParcel's order and turns the -1 marker back into a null
     * createdAt.
     */
    protected DealEvent(Parcel in) {
        this.id = in.readLong();
        this.amount = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        this.type = in.readString();
        this.userId = in.readString();
        this.message = in.readString();
        this.formattedDate = in.readString();
    }

    /**
     * Two events are equal when they share the exact class and the same id, whatever their type,
     * amount or message. Two unsaved events that both keep the default id 0 therefore compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                result = false;
            }
            else {
                DealEvent dealEvent = (DealEvent) o;
                result = id == dealEvent.id;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves. This matches
        // equals, since it uses only id.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same Date and String objects as
     * the original.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Android finds this static field by reflection to rebuild events from a Parcel.
     */
    public static final Parcelable.Creator<DealEvent> CREATOR
            = new Parcelable.Creator<DealEvent>() {

        @Override
        public DealEvent createFromParcel(Parcel source) {
            return new DealEvent(source);
        }

        @Override
        public DealEvent[] newArray(int size) {
            return new DealEvent[size];
        }
    };
}
