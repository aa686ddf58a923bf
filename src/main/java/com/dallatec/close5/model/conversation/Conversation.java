/*
 * Conversation between a buyer and a seller about an item, mapped from JSON by Jackson and
 * writable to an Android Parcel. Read state is kept per side: setRead and markSeen set
 * openedBySeller when the given id equals sellerId and openedByBuyer otherwise, and
 * isReadIndicator reads back the flag for the same side. writeToParcel and the Parcel constructor
 * must handle fields in the same order; item, itemThumbnailURL and lastMessage are not parceled,
 * so an unparceled copy has them null.
 */
package com.dallatec.close5.model.conversation;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallatec.close5.model.Close5Item;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Conversation extends BaseCommunicationItem implements Parcelable {

    @JsonProperty("_id")
    public String id;

    public String itemId;

    public long createdAt;

    public String buyerId;

    public String sellerId;

    public String itemThumbnailURL;

    public Close5Item item;

    public String state;

    public boolean openedBySeller;

    public boolean openedByBuyer;

    public boolean hasOffer;

    public String avatarUrl;

    public String lastMessageText;

    public String firstName;

    public long lastMessageCreatedAt;

    public OtherUser otherUser;

    public ChatMessage lastMessage;

    /**
     * Any id other than sellerId, including one belonging to neither party, marks the buyer side;
     * sellerId must be non-null.
     */
    public void markSeen(String chatId) {
        if (sellerId.equals(chatId)) {
            openedBySeller = true;
        } else {
            openedByBuyer = true;
        }
    }
    public void setRead(String myUserId) {
        if (sellerId.equals(myUserId)) {
            this.openedBySeller = true;
        } else {
            this.openedByBuyer = true;
        }
    }
    /**
     * With sellerId "s1" and myUserId "b1", the seller check fails and the buyer's flag is
     * returned.
     */
    public boolean isReadIndicator(String myUserId) {
        if (sellerId.equals(myUserId)) {
            return this.openedBySeller;
        }
        return this.openedByBuyer;
    }


    public String getUsername() {
        return firstName;
    }

    public Conversation() {}

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.itemId);
        dest.writeLong(this.createdAt);
        dest.writeString(this.buyerId);
        dest.writeString(this.sellerId);
        dest.writeString(this.state);
        // Booleans are written as one byte each, 1 for true and 0 for false, and read back as
        // non-zero meaning true.
        dest.writeByte(this.openedBySeller ? (byte) 1 : (byte) 0);
        dest.writeByte(this.openedByBuyer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasOffer ? (byte) 1 : (byte) 0);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.lastMessageText);
        dest.writeString(this.firstName);
        dest.writeLong(this.lastMessageCreatedAt);
        // otherUser is nested as a Parcelable and read back with OtherUser's class loader so the
        // nested type can be created.
        dest.writeParcelable(this.otherUser, flags);
    }

    protected Conversation(Parcel in) {
        this.id = in.readString();
        this.itemId = in.readString();
        this.createdAt = in.readLong();
        this.buyerId = in.readString();
        this.sellerId = in.readString();
        this.state = in.readString();
        this.openedBySeller = in.readByte() != 0;
        this.openedByBuyer = in.readByte() != 0;
        this.hasOffer = in.readByte() != 0;
        this.avatarUrl = in.readString();
        this.lastMessageText = in.readString();
        this.firstName = in.readString();
        this.lastMessageCreatedAt = in.readLong();
        this.otherUser = in.readParcelable(OtherUser.class.getClassLoader());
    }

    /**
     * Used by Android to rebuild conversations from a Parcel through the protected Parcel
     * constructor.
     */
    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel source) {
            return new Conversation(source);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };
}
