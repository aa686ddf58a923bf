/*
 * Parcelable holder for the other user's id, avatar URL and first name, so it can travel between
 * Android components. The three strings are written and read in the same order.
 */
package com.dallatec.close5.model.conversation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The other party of a conversation, as the server describes it for the signed-in user.
 */
public class OtherUser implements Parcelable {

    public String _id;
    public String avatarUrl;
    public String firstName;

    public OtherUser() {
    }

    /**
     * Reads _id, avatarUrl and firstName in the order writeToParcel writes them, so a change to
     * one method must be made to the other.
     */
    protected OtherUser(Parcel in) {
        _id = in.readString();
        avatarUrl = in.readString();
        firstName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(avatarUrl);
        dest.writeString(firstName);
    }

    public static final Parcelable.Creator<OtherUser> CREATOR = new Parcelable.Creator<OtherUser>() {
        @Override
        public OtherUser createFromParcel(Parcel source) {
            return new OtherUser(source);
        }

        @Override
        public OtherUser[] newArray(int size) {
            return new OtherUser[size];
        }
    };
}
