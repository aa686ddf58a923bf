/*
 * Holds a compact user record that Jackson fills from JSON, that can be persisted through DBFlow's
 * BaseModel, and that Android passes between components as a Parcelable. The Parcel constructor
 * and writeToParcel must keep the same field order, so adding a field means changing both. Display
 * helpers shorten the name for the UI. Equality and hashing rest on userId alone, so two records
 * with the same id count as one in sets and lookups.
 */
package com.dallatec.close5.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Collection;

/**
 * Jackson skips any "modelAdapter" property when reading or writing this type.
 */
@JsonIgnoreProperties(value = { "modelAdapter" })
public class LightUser extends BaseModel implements Parcelable {

    // Maximum number of name characters getDisplayName keeps before it adds an ellipsis.
    private static final int NAME_LENGTH = 14;

    @JsonProperty("lastInitial")
    public String lastInitial;
    @JsonProperty("id")
    public String userId;
    @JsonProperty("lastName")
    public String lastName;
    @JsonProperty("mediumPhoto")
    public String mediumPhoto;
    @JsonProperty("name")
    public String name;
    @JsonProperty("photo")
    public String photo;
    @JsonProperty("doesFollow")
    public boolean doesFollow;

    public LightUser() {
    }

    // Reads fields in exactly the order writeToParcel writes them; doesFollow travels as an int,
    // with 1 meaning true.
    protected LightUser(Parcel in) {
        userId = in.readString();
        lastName = in.readString();
        mediumPhoto = in.readString();
        name = in.readString();
        photo = in.readString();
        doesFollow = in.readInt() == 1;
        lastInitial = in.readString();
    }

    // Returns the literal "You" when the given id matches this user, otherwise the shortened name;
    // a null currentUserId always falls through to the name.
    public String getDisplayName(String currentUserId) {
        return currentUserId != null && currentUserId.equals(userId) ? "You" : getDisplayName();

    }

    // Cuts name to at most 14 characters and appends an ellipsis only when something was cut: a
    // 20-character name gives its first 14 plus "…", while a 14-character name comes back whole. A
    // null name yields an empty string.
    public String getDisplayName() {
        return name != null ? name.substring(0, Math.min(name.length(), NAME_LENGTH)) + (name.length() > NAME_LENGTH ? "\u2026" : "") : "";

    }

    // Appends the upper-cased first letter of lastName and a period to the display name, so name
    // "Maria" with lastName "lopez" gives "Maria L."; with a null or empty lastName it is just the
    // display name.
    public String getFullName() {
        return lastName != null && lastName.length() > 0 ? getDisplayName() + " " + lastName.substring(0, 1).toUpperCase() + "." : getDisplayName();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(lastName);
        dest.writeString(mediumPhoto);
        dest.writeString(name);
        dest.writeString(photo);
        dest.writeInt(doesFollow ? 1 : 0);
        dest.writeString(lastInitial);
    }

    // Two LightUsers, User subclasses included, are equal when their userIds match; for any other
    // object the result comes from BaseModel's equals.
    @Override
    public boolean equals(Object o) {
        boolean isEqual = o != null && o instanceof LightUser;
        if (isEqual) {
            LightUser model = (LightUser) o;
            isEqual = userId.equals(model.userId);
        } else {
            isEqual = super.equals(o);
        }
        return isEqual;
    }

    // Kept consistent with equals, which compares userId only.
    @Override
    public int hashCode() {
        return userId.hashCode();
    }

    public static final Parcelable.Creator<LightUser> CREATOR = new Parcelable.Creator<LightUser>() {
        @Override
        public LightUser createFromParcel(Parcel source) {
            return new LightUser(source);
        }

        @Override
        public LightUser[] newArray(int size) {
            return new LightUser[size];
        }
    };

    // Copies only the id, name, lastInitial, follow flag and medium photo, so lastName and photo
    // stay null on the result.
    public static LightUser getLightUserFrom(User user) {
        LightUser newLightUser = new LightUser();
        newLightUser.userId = user.userId;
        newLightUser.name = user.name;
        newLightUser.lastInitial = user.lastInitial;
        newLightUser.doesFollow = user.doesFollow;
        newLightUser.mediumPhoto = user.mediumPhoto;
        return newLightUser;
    }

    // Linear scan that returns the first element whose userId equals the given id, or null when
    // none matches.
    public static LightUser filterUserById(Collection<LightUser> userList, String userId) {
        for (LightUser user : userList) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }
}
