/*
 * Wraps a SimpleNotification together with a source tag, PUB_NUB or GCM, and can travel as a
 * Parcelable. fromGcm builds an event from a push Bundle: it picks a type key, maps it through
 * parseType and Type.typeMap, then fills message, id or linkUri depending on that type. The parcel
 * nests the SimpleNotification's own parcel, so both classes' write and read orders matter.
 */
package com.dallatec.close5.model.event;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.dallatec.close5.model.notification.SimpleNotification;
import com.dallatec.close5.model.notification.Type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NotificationEvent implements Parcelable {
    public static final String PUB_NUB = "pub_nub";
    public static final String GCM = "gcm";
    public static final String DEEP_LINK_KEY = "route";
    private static final String ITEM_ID = "itemId";
    public static final Parcelable.Creator<NotificationEvent> CREATOR = new Parcelable.Creator<NotificationEvent>() {
        @Override
        public NotificationEvent createFromParcel(Parcel source) {
            return new NotificationEvent(source);
        }

        @Override
        public NotificationEvent[] newArray(int size) {
            return new NotificationEvent[size];
        }
    };
    private static final String USER_ID = "userId";
    public SimpleNotification notification;
    public String source;

    public NotificationEvent(SimpleNotification notification,
                             @Source String source) {
        this.notification = notification;
        this.source = source;
    }

    public NotificationEvent(@Source String source) {
        notification = new SimpleNotification();
        this.source = source;
    }

    public NotificationEvent() {
        notification = new SimpleNotification();
    }

    public static NotificationEvent fromGcm(Bundle bundle) {
        NotificationEvent event = new NotificationEvent(GCM);
        String ref;
        // A non-null "k" extra overrides "ref": the literal "k" becomes the key, which typeMap
        // maps to MARKETING. Otherwise "ref" is used, and it may be null.
        if (bundle.getString("k") != null) {
            ref = "k";
        } else {
            ref = bundle.getString("ref");
        }
        event.notification.type = parseType(ref);

        // "alert" wins whenever the key exists, even if its value is null; "message" is read only
        // when the key is absent.
        event.notification.message =
            bundle.containsKey("alert") ? bundle.getString("alert") : bundle.getString("message");
        // For MESSAGE the raw "ref" is also kept as linkUri; an unmapped ref also parses to
        // MESSAGE, so it ends up here too.
        if (event.notification.type == Type.MESSAGE) {
            event.notification.linkUri = bundle.getString("ref");
        }
        // Order matters: FOLLOW with a userId takes the user id, otherwise any type with an itemId
        // takes that, so a MARKETING push reaches the route lookup only without an itemId, and
        // KAHUNA_GHOST leaves id and linkUri null.
        if (event.notification.type == Type.FOLLOW && bundle.containsKey(USER_ID)) {
            event.notification.id = bundle.getString(USER_ID);
        } else if (bundle.containsKey(ITEM_ID)) {
            event.notification.id = bundle.getString(ITEM_ID);
        } else if (event.notification.type == Type.KAHUNA_GHOST) {
            // skip
        }else if (event.notification.type == Type.MARKETING) {
            event.notification.linkUri = bundle.getString(DEEP_LINK_KEY);
        }
        return event;
    }

    /**
     * Looks ref up in Type.typeMap: null gives KAHUNA_GHOST and any unmapped non-null string gives
     * MESSAGE, so the result is never null. For example, "follow" gives FOLLOW and "abc" gives
     * MESSAGE.
     */
    @NonNull
    public static Type parseType(@Nullable String ref) {
        Type type = Type.typeMap.get(ref);
        if (type == null) {
            if(ref == null) {
                type = Type.KAHUNA_GHOST;
            } else {
                type = Type.MESSAGE;
            }
        }
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.notification, flags);
        dest.writeString(this.source);
    }

    protected NotificationEvent(Parcel in) {
        this.notification = in.readParcelable(SimpleNotification.class.getClassLoader());
        this.source = in.readString();
    }

    @StringDef({
            PUB_NUB,
            GCM
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Source {

    }
}
