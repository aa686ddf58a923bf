/*
 * Holds one activity entry that Jackson fills from the JSON keys named in the annotations, and
 * that Android can pass between components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, because a Parcel stores values by
 * position and not by name. Apart from serialization, the class builds an image URL for the
 * related item and shortens the username for display.
 */
package com.dallatec.close5.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallatec.close5.data.enums.ImageSize;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ActivityModel implements Parcelable {
  @JsonProperty("body")
  public String body;

  @JsonProperty("User")
  public User user;

  @JsonProperty("createdAt")
  public String createdAt;

  @JsonProperty("username")
  public String username;

  @JsonProperty("id")
  public String id;

  @JsonProperty("userId")
  public String userId;

  @JsonProperty("itemId")
  public String itemId;

  public ActivityModel() {
  }

  /**
   * Reads the fields in exactly the order writeToParcel writes them; if one order changes without
   * the other, every later field is misaligned.
   */
  protected ActivityModel(Parcel in) {
    body = in.readString();
    user = in.readParcelable(User.class.getClassLoader());
    createdAt = in.readString();
    username = in.readString();
    id = in.readString();
    userId = in.readString();
    itemId = in.readString();
  }

  /**
   * Builds the image route from itemId and puts one size in both width and height, so the
   * requested image is square; number selects which photo of the item is returned.
   */
  public String getImageUrl(int width, int number) {
    StringBuilder itemUrl = new StringBuilder();
    itemUrl.append("https://images.close5.com");
    itemUrl.append("/v1/items/");
    itemUrl.append(itemId);
    itemUrl.append("/image");

    // Widths below 10 are replaced by 100 before being passed to ImageSize, so width 5 becomes
    // getImageSize(100), while width 320 goes in as getImageSize(320).
    int newWidth = ImageSize.getImageSize(width < 10 ? 100 : width);
    itemUrl.append("?").append("width=").append(newWidth);
    itemUrl.append("&").append("height=").append(newWidth);
    itemUrl.append("&").append("number=").append(number);

    return itemUrl.toString();
  }

  /**
   * Keeps at most 14 characters and adds the ellipsis only when something was cut: a 20-character
   * name gives its first 14 characters plus "…", and a 14-character name is returned unchanged. A
   * null username throws.
   */
  public String getDisplayName() {
    return username.substring(0, Math.min(username.length(), 14)) + (username.length() > 14 ? "…" : "");
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.body);
    dest.writeParcelable(this.user, 0);
    dest.writeString(this.createdAt);
    dest.writeString(this.username);
    dest.writeString(this.id);
    dest.writeString(this.userId);
    dest.writeString(this.itemId);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ActivityModel that = (ActivityModel) o;

    // Equality uses only createdAt, id, userId and itemId and ignores body, user and username.
    // createdAt and id must be non-null here, while the userId and itemId clauses treat two nulls
    // as equal.
    return createdAt.equals(that.createdAt)
            && id.equals(that.id)
            && (userId != null ? userId.equals(that.userId) : that.userId == null)
            && !(itemId != null ? !itemId.equals(that.itemId) : that.itemId != null);

  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal objects get equal hashes; a null
    // createdAt or id throws here.
    int result = createdAt.hashCode();
    result = 31 * result + id.hashCode();
    result = 31 * result + (userId != null ? userId.hashCode() : 0);
    result = 31 * result + (itemId != null ? itemId.hashCode() : 0);
    return result;
  }

  public static final Creator<ActivityModel> CREATOR = new Creator<ActivityModel>() {
    @Override
    public ActivityModel createFromParcel(Parcel source) {
      return new ActivityModel(source);
    }

    @Override
    public ActivityModel[] newArray(int size) {
      return new ActivityModel[size];
    }
  };
}
