/*
 * Mutable notification value that can be parceled or rebuilt from a stored NotificationEntry. Its
 * type travels as an enum ordinal in both paths: as an int in the parcel, with -1 for null, and as
 * the database int read through Type.values(). The order of Type's constants therefore fixes the
 * meaning of every stored or parceled number.
 */
package com.dallatec.close5.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class is meant to collect values that might come from a notification.
 */
public class SimpleNotification implements Parcelable {

    public static final Parcelable.Creator<SimpleNotification> CREATOR = new Parcelable.Creator<SimpleNotification>() {
        @Override
        public SimpleNotification createFromParcel(Parcel source) {
            return new SimpleNotification(source);
        }

        @Override
        public SimpleNotification[] newArray(int size) {
            return new SimpleNotification[size];
        }
    };

    public String username;
    public Type type;
    public String message;
    public String linkUri;
    public String id;

    /**
     * A default-built notification has type OTHER rather than null.
     */
    public SimpleNotification() {
        type = Type.OTHER;
    }

    public SimpleNotification(Type type, String message) {
        this.type = type;
        this.message = message;
    }

    public SimpleNotification(Type type) {
        this.type = type;
    }

    // convenience method
    public static SimpleNotification fromEntry(NotificationEntry entry) {
        // Indexes Type.values() by the stored ordinal, so 1 gives FOLLOW; a value outside 0 to 6
        // throws ArrayIndexOutOfBoundsException.
        Type type = Type.values()[entry.getNotificationType()];
        SimpleNotification returnStruct = new SimpleNotification(type);

        returnStruct.message = entry.getNotificationContent();
        returnStruct.username = entry.getUsername();
        returnStruct.linkUri = entry.getLinkUri();
        returnStruct.id = entry.getAttributeId();
        return returnStruct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1 and restored as null by the Parcel constructor; the four
        // strings must be read back in this same order.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.message);
        dest.writeString(this.username);
        dest.writeString(this.linkUri);
        dest.writeString(this.id);
    }

    protected SimpleNotification(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.message = in.readString();
        this.username = in.readString();
        this.linkUri = in.readString();
        this.id = in.readString();
    }

}
