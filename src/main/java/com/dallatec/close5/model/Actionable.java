/*
 * Maps a JSON record about an item (id, itemId, userId, type, url, creation time and a Meta
 * payload) and can be passed in an Android Parcel. getOverview turns the record into one line of
 * summary text, using the Meta question or offer and a watcher list to resolve names. Equality and
 * hashing use id alone, so two records with the same id are equal even when their other fields
 * differ. id must be non-null before equals or hashCode is called.
 */
package com.dallatec.close5.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collection;
import java.util.Date;

public class Actionable implements Parcelable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("createdAt")
    public Date createdAt;

    @JsonProperty("itemId")
    public String itemId;

    @JsonProperty("type")
    public String type;

    @JsonProperty("url")
    public String url;

    @JsonProperty("meta")
    public Meta meta;

    @JsonProperty("userId")
    public String userId;


    public Actionable() { }


    /**
     * A type that starts with "questions" and has a non-null meta.question returns that question.
     * A type that starts with "offers" builds "<name> offered $<amount>". If the offering user is
     * not among the watchers, the name is empty, so amount 40 gives " offered $40". Any other type
     * returns "".
     */
    public String getOverview(Collection<LightUser> watchers) {
        String overview = "";

        if(type.startsWith("questions") && meta.question != null) {
            overview = meta.question;
        } else if(type.startsWith("offers")) {
            String userId = meta.offer.userId;
            LightUser user = LightUser.filterUserById(watchers, userId);
            String displayName = user == null ? "" : user.getDisplayName();
            Integer amount = meta.offer.amount;
            overview = String.format("%s offered $%d", displayName, amount);
        }

        return overview;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Actionable actionable = (Actionable) o;

        return id.equals(actionable.id);

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them. A null createdAt is
     * written as -1. meta is not part of the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeString(this.itemId);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.userId);
    }

    protected Actionable(Parcel in) {
        this.id = in.readString();
        long tmpCreatedAt = in.readLong();
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        this.itemId = in.readString();
        this.type = in.readString();
        this.url = in.readString();
        this.userId = in.readString();
    }

    public static final Creator<Actionable> CREATOR = new Creator<Actionable>() {
        @Override
        public Actionable createFromParcel(Parcel source) {
            return new Actionable(source);
        }

        @Override
        public Actionable[] newArray(int size) {
            return new Actionable[size];
        }
    };
}
