/*
 * Represents one listing that Jackson fills from JSON, that DBFlow persists through BaseModel, and
 * that is passed between components as a Parcelable. The location arrives as the loc list
 * [latitude, longitude], and splitLocationValue copies it into lat/lon when a Parcel is read,
 * before save, and lazily from getLatLng. The state string is checked against the States
 * constants. The offers and deals lists then decide the current user's role (owner, buyer or
 * other), which drives the section names, the sold mode and the view title. Many methods iterate
 * offers, deals or watchers without a null check, so those lists must be set before those methods
 * are called.
 */
package com.dallatec.close5.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.dallatec.close5.Utils;
import com.dallatec.close5.data.enums.ImageSize;
import com.dallatec.close5.utils.ImageSizeLogic;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Item extends BaseModel implements Parcelable {

  public static final class Events {
    public static final String CHAT = "chat";
  }

  public static final class States {
    public static final String FOR_SALE = "for-sale";
    public static final String SOLD = "sold";
    public static final String REMOVED = "removed";
    public static final String EXPIRED = "expired";
    public static final String FINALIZED = "finalized";
    public static final String TOS = "tos";

  }

  public static final class SectionNames {
    public static final String FAVORITES = "FAVORITES";
    public static final String LISTINGS = "LISTINGS";
    public static final String PURCHASES = "PURCHASES";
    public static final String SALES = "SALES";
  }

  /**
   * Zero coordinates mean "not yet split" to getLatLng, and -1 is the same value writeToParcel
   * uses for a null minOffer.
   */
  public Item() {
    state = "";
    lat = 0f;
    lon = 0f;
    minOffer = -1;
  }

  @JsonProperty("id")
  public String id;

  @JsonProperty("userId")
  public String userId;

  @JsonProperty("owner")
  public LightUser owner;

  @JsonProperty("shortDescription")
  public String shortDescription;

  @JsonProperty("description")
  public String description;

  @JsonProperty("price")
  public int price;

  @JsonProperty("offers")
  public List<Offer> offers;

  @JsonProperty("deals")
  public List<Deal> deals;

  @JsonProperty("actionables")
  public List<Actionable> actionables;

  @JsonProperty("watchers")
  public List<LightUser> watchers;

  @JsonProperty("featured")
  public boolean featured;

  @JsonProperty("createdAt")
  public Date createdAt;

  @JsonProperty("updatedAt")
  public Date updatedAt;

  @JsonProperty("photoCount")
  public int photoCount;

  @JsonProperty("viewersCount")
  public Integer viewersCount;

  @JsonProperty("loc")
  public List<Double> loc;

  @JsonProperty("category")
  public List<String> categories;

  /**
   * lat and lon have no JSON key; they are only derived from loc or set through setLoc.
   */
  public double lat = 0.0;

  public double lon = 0.0;

  @JsonProperty("state")
  public String state = "";

  @JsonProperty("minOffer")
  public Integer minOffer = -1;

  // Copies loc (latitude, longitude) into lat/lon, ignoring malformed values
  public void splitLocationValue() {
    if(loc != null){
      // An empty or one-element loc throws inside the try and is ignored; with a single element,
      // lat is set and lon keeps its previous value.
      try {
        lat = loc.get(0);
        lon = loc.get(1);
      }  catch (Exception e) {}
    }
  }

  public boolean hasDescription() {
    return (description != null && ! "".equals(description) );
  }

  /**
   * Unlike ActivityModel.getImageUrl, the width goes to ImageSize without replacing small values.
   */
  public String getImageUrl(int width, int number) {
    return getImageRoute(number, ImageSize.getImageSize(width));
  }

  public String getOptimizedHalfSizeImageUrl(int width, int number) {
    return getImageRoute(number, ImageSizeLogic.halfSizeImage(width).getValue());
  }

  public String getOptimizedFullSizeImageUrl(int screenWidth, int number) {
    return getImageRoute(number, ImageSizeLogic.fullSizeImage(screenWidth).getValue());
  }

  @NonNull
  private String getImageRoute(int number, int inWidth) {
    StringBuilder itemUrl = new StringBuilder();
    itemUrl.append("https://images.close5.com");
    itemUrl.append("/v1/items/");
    itemUrl.append(id);
    itemUrl.append("/image");

    itemUrl.append("?").append("width=").append(inWidth);
    itemUrl.append("&").append("height=").append(inWidth);
    itemUrl.append("&").append("number=").append(number);

    return itemUrl.toString();
  }

  /**
   * Produces one URL per photo index from 0 to photoCount - 1, so photoCount 3 gives numbers 0, 1
   * and 2; a count of zero or less gives an empty list.
   */
  public List<String> getImageUrls(int screenWidth) {
    List<String> itemImages = new ArrayList<>();
    for (int i = 0; i < photoCount; i++) {
      itemImages.add(getImageUrl(screenWidth, i));
    }
    return itemImages;
  }

  /**
   * Only the first offer from this buyer decides the result. With an offerMode, that offer's state
   * is compared case-insensitively and later offers from the same user are not checked; with a
   * null offerMode, any offer counts.
   */
  public boolean userHasMadeOffer(String userId, String offerMode) {
    for (Offer offer : offers) {
      if (offer.buyer.userId.equals(userId)) {
        if (offerMode != null) {
          if (offer.state.equalsIgnoreCase(offerMode)) {
            return true;
          }
          return false;
        }
        else {
          return true;
        }
      }
    }
    return false;
  }

  public Offer offerForUser(String userId) {
    for (Offer offer : offers) {
      if (offer.buyer.userId.equals(userId)) {
        return offer;
      }
    }
    return null;
  }

  public int getLocationDistance(Location currentLocation) {
    Location itemLocation = new Location("item_location");
    itemLocation.setLatitude(lat);
    itemLocation.setLongitude(lon);
    // Location.distanceTo returns meters, which Utils.milesFromMeters converts for the result.
    return Utils.milesFromMeters(currentLocation.distanceTo(itemLocation));
  }

  public LatLng getLatLng() {
    // Both coordinates at exactly 0 are taken as unset, so a listing really at 0,0 re-reads loc
    // each time.
    if(lat == 0.0 && lon == 0.0) splitLocationValue();//In case values were not set
    return new LatLng(lat, lon);
  }

  public Close5Location getClose5Location() {
    return new Close5Location(lat, lon);
  }

  /**
   * Requires a non-null loc, whose contents are replaced so that loc and lat/lon stay in
   * agreement.
   */
  public void setLoc(double lat, double lon) {
    loc.clear();
    loc.add(lat);
    loc.add(lon);
    this.lat = lat;
    this.lon = lon;
  }

  public String getLink() {
    return Utils.concat("https://www.close5.com/items/", id);
  }

  public String getFacebookLinkName() {
    // A price of 0 means free and -1 means no price shown; otherwise the price is embedded, so a
    // price of 25 gives "For sale, $25 on …".
    if (price == 0) {
      return "Totally free on Close5.";
    }
    if (price == -1) {
      return "For sale on Close5.";
    }

    return Utils.concat("For sale, $", String.valueOf(price), " on Close5.");
  }

  public String getFacebookShareText() {
    if (description != null && description.length() > 0) {
      // Shares at most the first 150 characters of the description.
      return description.substring(0, Math.min(description.length(), 150));
    }
    return "Ask questions and make offers on Close5.";
  }

  public boolean isSold() {
    return States.SOLD.equals(state);
  }

  public boolean isOwner(String userId) {
    return owner != null && userId != null && userId.equals(owner.userId);
  }

  public boolean saleIsFinalized() {
    // True only when the state is sold and at least one deal is finalized; in that case deals must
    // be non-null.
    if (isSold() ) {
      for (Deal deal : deals) {
        if (deal.isFinalized()) {
          return true;
        }
      }
    }
    return false;
  }

  public boolean isSaleFinalizedForVisitor() {
    if (isSold() ) {
      for (Offer offer : offers) {
        if (offer.isInFinalizedState()) {
          return true;
        }
      }
    }
    return false;
  }

  public int getViewCount() {
    // viewersCount must be non-null, and a negative count is reported as 0.
    return viewersCount.intValue() > 0 ? viewersCount.intValue() : 0;
  }

  public Deal dealWithBuyerId(String userId) {
    for (Deal deal : deals) {
      if (deal.buyer.userId.equals(userId)) {
        return deal;
      }
    }
    return null;
  }

  public Deal getCurrentDeal() {
    // Returns the first deal in chat, sold or finalized state; unlike dealWithBuyerId, a null
    // deals list is tolerated here.
    if (deals != null) {
      for (Deal deal : deals) {
        if ("chat".equals(deal.state) || "sold".equals(deal.state) || "finalized".equals(deal.state)) {
          return deal;
        }
      }
    }
    return null;
  }

  public boolean userDidPurchase(String userId) {
    Deal deal = dealWithBuyerId(userId);
    return deal != null && deal.offerWasAccepted();
  }

  public boolean userIsInPrivateChat(String userId) {
    return isSold() && (isOwner(userId) || userDidPurchase(userId));
  }

  private Deal getAcceptedDeal(String userId) {
    Deal acceptedDeal = null;
    // The loop does not stop, so the last chat or finalized deal in the list wins, and it is
    // returned only to that deal's buyer or to the owner.
    for (Deal deal : deals) {
      if ("chat".equals(deal.state) || "finalized".equals(deal.state)) {
        acceptedDeal = deal;
      }
    }
    return acceptedDeal != null && (acceptedDeal.buyer.userId.equals(userId) || isOwner(userId)) ? acceptedDeal : null;
  }

  public String getSectionName(String currentUserId) {
    // owner must be non-null. The owner gets SALES when the item is sold and LISTINGS otherwise;
    // anyone else gets PURCHASES if their deal's offer was accepted and FAVORITES if not.
    return currentUserId.equals(owner.userId)
        ? isSold() || saleIsFinalized() ? SectionNames.SALES : SectionNames.LISTINGS
        : userDidPurchase(currentUserId) ? SectionNames.PURCHASES : SectionNames.FAVORITES;
  }

  public enum SoldMode {
    BUYING, SELLING, OTHER;
  }

  public Offer getAcceptedOffer() {
    for(Offer offer: offers) {
      // Matches the state "chat" case-sensitively, unlike the States checks below, and returns the
      // first such offer.
      if (offer.state.equals("chat")) {
        return offer;
      }
    }
    return null;
  }

  public boolean isExpired() {
    return state.equalsIgnoreCase(States.EXPIRED);
  }

  public boolean isNoLongerForSale() {
    return state.equalsIgnoreCase(States.REMOVED) || state.equalsIgnoreCase(States.TOS);
  }

  public boolean isRemoved(){
    return state.equalsIgnoreCase(States.REMOVED);
  }

  public boolean isTOS(){
    return state.equalsIgnoreCase(States.TOS);
  }

  public SoldMode soldItemMode(final String currentUserId) {
    // If the item is not sold the result is OTHER. A sold item seen by someone who is neither the
    // owner nor the accepted buyer gives BUYING. Inside the private chat, the result is SELLING
    // only for the owner once a deal is finalized, so the accepted buyer gets OTHER.
    return !isSold()
        ? SoldMode.OTHER
        : userIsInPrivateChat(currentUserId)
            ? saleIsFinalized() && isOwner(currentUserId) ? SoldMode.SELLING : SoldMode.OTHER
            : SoldMode.BUYING;
  }

  public String statusForUser(String currentUserId) {
    // Normalizes case to the constants, so "SOLD" gives "sold" and "tos" is reported as "removed";
    // any other state is returned unchanged.
    return States.FOR_SALE.equalsIgnoreCase(state)
        ? States.FOR_SALE
        : States.SOLD.equalsIgnoreCase(state)
            ? States.SOLD
            : States.REMOVED.equalsIgnoreCase(state)
                ? States.REMOVED
                : States.EXPIRED.equalsIgnoreCase(state)
                    ? States.EXPIRED
                    : States.TOS.equalsIgnoreCase(state)
                        ? States.REMOVED
                        : state;
  }

  public boolean currentUserIsWatching(String currentUserId) {
    if ( currentUserId == null || currentUserId.isEmpty() ) {
      return false;
    }
    boolean result = false;
    // Scans every watcher without stopping early and skips null entries; watchers itself must be
    // non-null.
    for (LightUser tmpUser : watchers) {
      if (tmpUser != null) {
        if (currentUserId.equals(tmpUser.userId)) {
          result = true;
        }
      }
    }
    return result;
  }

  public String buyingViewTitle(String currentUserId, LightUser currentUser) {
    getAcceptedDeal(currentUserId);
    String title;

    // The checks run in this priority: sold shows the sale date from updatedAt, the owner sees the
    // listing date from createdAt, and others see the short description or else the user's display
    // name. The needed date must be non-null on its branch.
    if (isSold()) {
      title = "Sold " + Utils.getFormattedChatTime(updatedAt.getTime(), true);
    } else if (isOwner(currentUserId)) {
      title = "Listed " + Utils.getFormattedChatTime(createdAt.getTime(), true);
    } else if (hasDescription() && shortDescription != null) {
      title = (shortDescription.length() > 15)
          ? shortDescription.substring(0, Math.min(shortDescription.length(), 15)) + "..."
          : shortDescription;
    } else {
      title = currentUser.getDisplayName(currentUserId) + "'s Listing";
    }
    return title;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Item item = (Item) o;
    // Identity is by id alone, so two copies with different states are equal; id must be non-null
    // in both equals and hashCode.
    return id.equals(item.id);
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
    // The write order must match the Parcel constructor exactly; lat and lon are not written
    // because the constructor rebuilds them from loc.
    dest.writeString(id);
    dest.writeString(userId);
    dest.writeParcelable(owner, 0);
    dest.writeString(shortDescription);
    dest.writeString(description);
    dest.writeInt(price);
    dest.writeTypedList(offers);
    dest.writeTypedList(deals);
    dest.writeTypedList(actionables);
    dest.writeTypedList(watchers);
    dest.writeByte(featured ? (byte) 1 : (byte) 0);
    dest.writeString(state);
    // createdAt travels as a string of epoch milliseconds, with "-1" standing for null, while
    // updatedAt uses a long with -1 for null.
    if (createdAt != null) {
      long createdAtDT = createdAt.getTime();
      dest.writeString(String.valueOf(createdAtDT));
    }
    else {
      dest.writeString("-1");
    }
    dest.writeLong(updatedAt != null ? updatedAt.getTime() : -1);
    dest.writeInt(photoCount);
    dest.writeValue(viewersCount);
    dest.writeList(loc);
    dest.writeList(categories);
    // A null minOffer is written as -1 so the reader's readInt always finds a value, which means
    // null reads back as -1.
    dest.writeInt(minOffer != null ? minOffer : -1);
  }

  protected Item(Parcel in) {
    super();
    id = in.readString();
    userId = in.readString();
    owner = in.readParcelable(User.class.getClassLoader());
    shortDescription = in.readString();
    description = in.readString();
    price = in.readInt();
    offers = in.createTypedArrayList(Offer.CREATOR);
    deals = in.createTypedArrayList(Deal.CREATOR);
    actionables = in.createTypedArrayList(Actionable.CREATOR);
    watchers = in.createTypedArrayList(LightUser.CREATOR);
    featured = in.readByte() != 0;
    state = in.readString();
    String createdAtDT = in.readString();
    // "-1" restores a null createdAt; any other string is parsed as epoch milliseconds.
    createdAt = createdAtDT.equals("-1") ? null : new Date(Long.valueOf(createdAtDT));
    long updatedAtDT = in.readLong();
    updatedAt = updatedAtDT == -1 ? null : new Date(updatedAtDT);
    photoCount = in.readInt();
    viewersCount = (Integer) in.readValue(Integer.class.getClassLoader());
    loc = new ArrayList<>();
    in.readList(loc, List.class.getClassLoader());
    // Rebuilds lat/lon from the freshly read loc, since those two fields are not in the Parcel.
    splitLocationValue();
    categories = new ArrayList<>();
    in.readList(categories, List.class.getClassLoader());
    minOffer = in.readInt();
  }

  public static final Creator<Item> CREATOR = new Creator<Item>() {
    public Item createFromParcel(Parcel source) {
      return new Item(source);
    }

    public Item[] newArray(int size) {
      return new Item[size];
    }
  };

  public Integer getMinOffer(){
    return this.minOffer;
  }

  public void setMinOffer(Integer minOffer){
    this.minOffer = minOffer;
  }


  public String getState() {
    return state;
  }

  @Override
  public boolean save() {
    // Splits loc first so the stored lat/lon match the loc list.
    splitLocationValue();
    return super.save();
  }

  private static SimpleDateFormat BUYING_VIEW_DATE_FORMATTER = new SimpleDateFormat("MMM d", Locale.US);

  /**
   * Appends without a duplicate check, so adding the same user twice lists them twice and raises
   * viewersCount by 2; viewersCount must be non-null.
   */
  public void addWatcher(User user){
    LightUser newWatcher = LightUser.getLightUserFrom(user);
    watchers.add(newWatcher);
    viewersCount++;
  }

  /**
   * Removes only the first watcher whose userId matches, and decrements viewersCount only when one
   * was found.
   */
  public void removeWatcher(User user){
    LightUser userToRemove = null;
    for(LightUser tmpUser: watchers) {
      if(tmpUser.userId.equals(user.userId)) {
        userToRemove = tmpUser;
        break;
      }
    }
    if(userToRemove != null) {
      watchers.remove(userToRemove);
      viewersCount--;
    }
  }
}
