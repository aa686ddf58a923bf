/*
 * Full user profile that extends LightUser with account, photo, count and follow data, mapped by
 * Jackson and passed as a Parcelable. Every constructor asks the application's data component to
 * inject the DbHelper. getFollowers later uses that helper to load follower profiles from the
 * database and cache them. The Parcel constructor reads the LightUser fields first through super,
 * then its own fields in the order writeToParcel writes them, so the two must change together.
 */
package com.dallatec.close5.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.db.DbHelper;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class User extends LightUser {

    /**
     * Filled from the JSON key "vanity".
     */
    @JsonProperty("vanity")
    public String username;
    public String email;
    /**
     * Hides LightUser.photo: references through the User type, such as getPhoto and this class's
     * parcel code, use this field, while the superclass's parcel code writes its own copy.
     */
    public String photo;
    public String largePhoto;
    public String extraLargePhoto;
    public Date createdAt;
    public Date updatedAt;
    public boolean verifRequired;
    public String facebookId;
    /**
     * JSON "numberOfItems" fills itemCount, while JSON "itemCount" fills sellingCount; keep the
     * two mappings apart when editing.
     */
    @JsonProperty("numberOfItems")
    public int itemCount;
    public int commentCount;
    public int followingCount;
    public int followerCount;
    @JsonProperty("itemCount")
    public int sellingCount;
    public List<LightUser> followers;
    public List<LightUser> following;
    @JsonProperty("doesFollow")
    public boolean userDoesFollow;
    public LocationInfo locationInfo;
    public String emailVerifStatus;
    public boolean isBlocked;
    /**
     * Set by dependency injection in each constructor; getFollowers depends on it.
     */
    @Inject DbHelper helper;

    /**
     * Injection runs inside the constructor, so helper is set even on instances Jackson creates
     * through this no-argument constructor.
     */
    public User() {
        Close5Application.getApp().getDataComponents().inject(this);
    }

    public User(String userId, String lastInitial, String lastName, String mediumPhoto, String name, String photo) {
        Close5Application.getApp().getDataComponents().inject(this);
        this.userId = userId;
        this.lastInitial = lastInitial;
        this.lastName = lastName;
        this.mediumPhoto = mediumPhoto;
        this.name = name;
        this.photo = photo;
    }

    /**
     * Injection follows super(in) because Java requires the super call first; the remaining reads
     * follow writeToParcel's order.
     */
    protected User(Parcel in) {
        super(in);
        Close5Application.getApp().getDataComponents().inject(this);
        username = in.readString();
        email = in.readString();
        photo = in.readString();
        largePhoto = in.readString();
        extraLargePhoto = in.readString();
        // A value of -1 stands for a null date, matching writeToParcel.
        long tmpCreatedAt = in.readLong();
        createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        long tmpUpdatedAt = in.readLong();
        updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        facebookId = in.readString();
        // Counts are written with writeValue as boxed Integers and unboxed here.
        itemCount = (Integer) in.readValue(int.class.getClassLoader());
        commentCount = (Integer) in.readValue(int.class.getClassLoader());
        followingCount = (Integer) in.readValue(int.class.getClassLoader());
        followerCount = (Integer) in.readValue(int.class.getClassLoader());
        sellingCount = (Integer) in.readValue(int.class.getClassLoader());
        // The lists are rebuilt with LightUser.CREATOR, so their entries come back as LightUser,
        // not User.
        followers = in.createTypedArrayList(LightUser.CREATOR);
        following = in.createTypedArrayList(LightUser.CREATOR);
        this.userDoesFollow = in.readByte() != 0;
        locationInfo = in.readParcelable(LocationInfo.class.getClassLoader());
        verifRequired = in.readByte() != 0;
        emailVerifStatus = in.readString();
        isBlocked = in.readByte() != 0;
    }

    public User(String id, String name, String photo) {
        Close5Application.getApp().getDataComponents().inject(this);
        this.userId = id;
        this.name = name;
        this.photo = photo;
    }

    /**
     * Rewrites a URL that ends in the large 640x640 query to request the small size at the given
     * width and height; for w=100 and h=100 the tail becomes "type=small&width=100&height=100".
     * Any other URL is returned unchanged.
     */
    public static String cleanProfileImageUrl(String url, int w, int h) {
        String ret = url;
        if (ret.endsWith("type=large&width=640&height=640")) {
            ret = ret.replace("type=large&width=640&height=640",
                    "type=small&width=" + w + "&height=" + h);
        }

        return ret;
    }

    public String getPhoto(int width, int height) {

        return cleanProfileImageUrl(photo, width, height);
    }

    /**
     * Unlike LightUser's version, this returns the untruncated name when the id does not match.
     */
    @Override
    public String getDisplayName(String currentUserId) {

        return currentUserId != null && currentUserId.equals(userId) ? "You" : name;
    }

    /**
     * Returns false for a null or empty id or when following is null; otherwise it scans following
     * for a matching userId.
     */
    public boolean isFollowingUserId(String userId) {
        if (userId == null || userId.isEmpty() || following == null) {
            return false;
        }
        for (LightUser lightUser : following) {
            if (lightUser.userId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the id, names and photos into a freshly injected User; lastInitial and follow state
     * are not copied.
     */
    public static User fromLightUser(LightUser lightUser) {
        User user = new User();
        user.userId = lightUser.userId;
        user.lastName = lightUser.lastName;
        user.mediumPhoto = lightUser.mediumPhoto;
        user.name = lightUser.name;
        user.photo = lightUser.photo;
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first, which the Parcel constructor relies on by
        // calling super(in) before its own reads.
        super.writeToParcel(dest, flags);
        dest.writeString(username);
        dest.writeString(email);
        dest.writeString(photo);
        dest.writeString(largePhoto);
        dest.writeString(extraLargePhoto);
        dest.writeLong(createdAt != null ? createdAt.getTime() : -1);
        dest.writeLong(updatedAt != null ? updatedAt.getTime() : -1);
        dest.writeString(facebookId);
        dest.writeValue(itemCount);
        dest.writeValue(commentCount);
        dest.writeValue(followingCount);
        dest.writeValue(followerCount);
        dest.writeValue(sellingCount);
        dest.writeTypedList(followers);
        dest.writeTypedList(following);
        dest.writeByte(userDoesFollow ? (byte) 1 : (byte) 0);
        dest.writeParcelable(locationInfo, flags);
        dest.writeByte(verifRequired ? (byte) 1 : (byte) 0);
        dest.writeString(emailVerifStatus);
        dest.writeByte(isBlocked ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Cache for getFollowers; it is not written to the parcel.
     */
    private List<User> followersFullUser;

    /**
     * Queries the database through helper whenever the cache is null or empty, so an empty result
     * is fetched again on every call.
     */
    public List<User> getFollowers() {
        if (followersFullUser == null || followersFullUser.isEmpty()){
            followersFullUser = helper.user().getFollowers(userId);
        }
        return followersFullUser;
    }

}
