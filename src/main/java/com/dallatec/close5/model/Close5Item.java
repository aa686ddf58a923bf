/*
 * Models a listing that Jackson maps from JSON, that DBFlow stores through BaseModel, and that
 * passes between components as a Parcel. Image URLs are resolved from a number and a size, trying
 * the new bucketed URLs or the legacy per-image URLs, then moving to larger sizes when one is
 * missing. lat and lon are derived from the loc list by splitLocationValue, which runs on parcel
 * read, on save and lazily in getLatLng. The sale queries (isSold, the deal lookups,
 * userIsInPrivateChat, soldItemMode) combine state with the deals and offers lists for a given
 * user id. They expect those lists to be non-null.
 */
package com.dallatec.close5.model;

import android.content.res.Resources;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.network.enums.ImageSize;
import com.dallatec.close5.utils.ImageSizeLogic;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@JsonIgnoreProperties("modelAdapter")
public class Close5Item extends BaseItem implements Parcelable {

    /**
     * Values that actionDescriptor may hold. isRelistable compares against RELISTABLE, and
     * getActionDescriptor reports UNKNOWN for a null or empty field.
     */
    public static final String RELISTABLE = "relistable";
    public static final String BUMPABLE = "bumpable";
    public static final String BUMPED = "bumped";
    public static final String RELISTED = "relisted";
    public static final String UNKNOWN = "unknown";

    /**
     * Values matched against state. isSold and getCurrentDeal use exact equals, while isExpired,
     * isRemoved, isTOS and isNoLongerForSale ignore case.
     */
    public static final class States {
        public static final String FOR_SALE = "for-sale";
        public static final String SOLD = "sold";
        public static final String EXPIRED = "expired";
        public static final String FINALIZED = "finalized";
        public static final String REMOVED = "removed";
        public static final String TOS = "tos";
        public static final String CLOSED = "closed";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionDescriptor {
    }

    /**
     * getItemId falls back to this only when id is null.
     */
    @JsonProperty("_id")
    public String _id;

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

    /**
     * Defaults to empty, so an instance built with the no-arg constructor answers every state
     * query with false.
     */
    @JsonProperty("state")
    public String state = "";

    @JsonProperty("actionDescriptor")
    public String actionDescriptor = "";

    @JsonProperty("createdAt")
    public Date createdAt;

    @JsonProperty("updatedAt")
    public Date updatedAt;

    @JsonProperty("bumpedAt")
    public Date bumpedAt;

    @JsonProperty("photoCount")
    public int photoCount;

    /**
     * Boxed count that addWatcher and removeWatcher adjust by one. getViewCount reports negatives
     * as 0.
     */
    @JsonProperty("viewersCount")
    public Integer viewersCount;

    /**
     * Read as latitude at index 0 and longitude at index 1 by splitLocationValue.
     */
    @JsonProperty("loc")
    public List<Double> loc;

    @JsonProperty("category")
    public List<String> categories;

    /**
     * Stays 0 until splitLocationValue runs. getLatLng treats lat and lon both being 0 as not yet
     * derived and splits again.
     */
    public double lat = 0;

    public double lon = 0;

    /**
     * -1 is the default, and a null value is also written to the parcel as -1.
     */
    @JsonProperty("minOffer")
    public Integer minOffer = -1;

    @JsonProperty("imageUrls")
    public ImageUrls imageUrls;

    public String itemThumbUri = "";

    private static SimpleDateFormat BUYING_VIEW_DATE_FORMATTER = new SimpleDateFormat("MMM d", Locale.US);

    public Close5Item() {
        super(TYPE_CLOSE5_ITEM);
    }

    /**
     * Exceptions are swallowed. A loc with one entry sets lat and leaves lon unchanged, and an
     * empty loc changes neither.
     */
    public void splitLocationValue(){
        if(loc != null) {
            try {
                lat = loc.get(0);
                lon = loc.get(1);
            }catch(Exception ignored){}
        }
    }

    public boolean hasDescription() {
        return description != null && !"".equals(description);
    }


    /**
     * The three width-based getters differ only in how the ImageSize is chosen. All of them go
     * through getImageRoute, so a missing size falls back to a larger one.
     */
    public String getImageUrl(int screenWidth, int number) {
        return getImageRoute(number, ImageSize.getImageSize(screenWidth));
    }

    public String getOptimizedHalfSizeImageUrl(int halfWidth, int number) {
        return getImageRoute(number, ImageSizeLogic.halfSizeImage(halfWidth));
    }

    public String getOptimizedFullSizeImageUrl(int screenWidth, int number) {
        return getImageRoute(number, ImageSizeLogic.fullSizeImage(screenWidth));
    }

    public String getThumbnail(int number) {
        return getImageRoute(number, ImageSize.getImageSize(128));
    }

    public int getItemType() {
        return TYPE_CLOSE5_ITEM;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to one must be
     * mirrored in the other. createdAt arrives as a decimal string, with "-1" meaning null.
     * updatedAt and bumpedAt arrive as longs, with -1 meaning null. _id, lat and lon are not in
     * the parcel, and lat and lon are rebuilt from loc.
     */
    protected Close5Item(Parcel in) {
        super(TYPE_CLOSE5_ITEM);
        this.id = in.readString();
        this.userId = in.readString();
        this.owner = in.readParcelable(User.class.getClassLoader());
        this.shortDescription = in.readString();
        this.description = in.readString();
        this.price = in.readInt();
        this.offers = in.createTypedArrayList(Offer.CREATOR);
        this.deals = in.createTypedArrayList(Deal.CREATOR);
        this.actionables = in.createTypedArrayList(Actionable.CREATOR);
        this.watchers = in.createTypedArrayList(LightUser.CREATOR);
        this.featured = in.readByte() != 0;
        this.state = in.readString();
        this.actionDescriptor = in.readString();
        String createdAtString = in.readString();
        this.createdAt = createdAtString.equals("-1") ? null : new Date(Long.valueOf(createdAtString));
        long tmpUpdatedAt = in.readLong();
        this.updatedAt = tmpUpdatedAt == -1 ? null : new Date(tmpUpdatedAt);
        long tmpBumpedAt = in.readLong();
        this.bumpedAt = tmpBumpedAt == -1 ? null : new Date(tmpBumpedAt);
        this.photoCount = in.readInt();
        this.viewersCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.loc = new ArrayList<>();
        in.readList(loc, List.class.getClassLoader());
        splitLocationValue();
        this.categories = new ArrayList<>();
        in.readList(categories, List.class.getClassLoader());
        this.minOffer = in.readInt();
        this.itemThumbUri = in.readString();
        this.imageUrls = in.readParcelable(ImageUrls.class.getClassLoader());
    }

    @NonNull
    private String getImageRoute(int number, ImageSize imageSize) {
        String url = imageSizeToString(number, imageSize);
        if (url == null) {
            url = getClosestSize(number, imageSize);
        }
        return url;
    }

    /**
     * Sizes are scanned upward from the next larger one through index 3, so HALF tries LARGE and
     * XLARGE and never smaller ones.
     */
    private String getClosestSize(int number, ImageSize imageSize) {
        ImageSize[] allImageSizes = ImageSize.values();
        int position = imageSize.ordinal();
        String url = null;
        for (int i = position + 1; i < 4; i++) {
            url = imageSizeToString(number, allImageSizes[i]);
            if (url != null) {
                break;
            }
        }
        return url;
    }

    /**
     * Uses the bucketed URLs when getUrls() is present, mapping THUMBNAIL to thumbnail, HALF to
     * small, LARGE to medium and XLARGE to large. Otherwise it uses the legacy URLs. Any
     * exception, such as a number past the end of a list, leaves url null so getClosestSize can
     * try the next size.
     */
    private String imageSizeToString(int number, ImageSize imageSize) {
        String url = null;
        if (imageUrls == null) {
            url = null;
        } else if (imageUrls.getUrls() == null) {
            url = getOldUrls(number, imageSize);
        } else {
            try {
                switch (imageSize) {
                    case THUMBNAIL:
                        url = imageUrls.getUrls().getThumbnail().get(number);
                        break;
                    case HALF:
                        url = imageUrls.getUrls().getSmall().get(number);
                        break;
                    case LARGE:
                        url = imageUrls.getUrls().getMedium().get(number);
                        break;
                    case XLARGE:
                        url = imageUrls.getUrls().getLarge().get(number);
                        break;
                    default:
                        url = null;
                }
            } catch (Exception ignored) {}

        }
        return url;
    }


    /**
     * Picks the legacy URL of image number in imageOrder: 128x128 for THUMBNAIL, 480x480 for HALF,
     * 720x720 for LARGE and 1024x1024 for XLARGE. An exception inside the switch returns null at
     * once and skips the 480x480 fallback below.
     */
    private String getOldUrls(int number, ImageSize imageSize) {
        String url = null;
        try {
            switch (imageSize) {
                case THUMBNAIL:
                    url = imageUrls.getImageOrder().get(number).getUrlsOld().getSize128x128();
                    break;
                case HALF:
                    url = imageUrls.getImageOrder().get(number).getUrlsOld().getSize480x480();
                    break;
                case LARGE:
                    url = imageUrls.getImageOrder().get(number).getUrlsOld().getSize720x720();
                    break;
                case XLARGE:
                    url = imageUrls.getImageOrder().get(number).getUrlsOld().getSize1024x1024();
                    break;
            }
        }catch (Exception e){
            return url;
        }

        // Fall back to the 480x480 image when the requested size is missing
        if (url == null || url.isEmpty()) {
            url = imageUrls.getImageOrder().get(number).getUrlsOld().getSize480x480();
        }

        return url;
    }

    public String getItemId() {
        return id == null ? _id : id;
    }

    /**
     * Builds one holder for each index from 0 to photoCount - 1. Each pairs the URL sized for
     * screenWidth with entry i of imageOrder. A photoCount of 0 gives an empty list.
     */
    public List<ImageHolder> createImageHolder(int screenWidth) {
        ArrayList<ImageHolder> itemImages = new ArrayList<>();
        for(int i = 0; i < photoCount; i++) {

            itemImages.add(new ImageHolder(getImageUrl(screenWidth, i), imageUrls.getImageOrder().get(i)));
        }
        return itemImages;
    }

    /**
     * Stops at the first offer whose buyer matches userId. With a null state, a match alone
     * returns true. Otherwise only that first offer's state is compared, ignoring case: if the
     * user's first offer is in state a and a later one is in state b, asking for b returns false.
     */
    public boolean userHasMadeOffer(String userId, String state) {
        boolean offerFound = false;

        for (Offer offer : offers) {
            if (offer.buyer.userId.equals(userId)) {
                if(state != null) {
                    offerFound = offer.state.equalsIgnoreCase(state) ? true : false;
                } else {
                    offerFound = true;
                }
                break;
            }
        }

        return offerFound;
    }

    /**
     * Location.distanceTo gives the distance in meters from location to this item's lat and lon,
     * and Utils.milesFromMeters converts it to miles.
     */
    public int getLocationDistance(Location location) {
        Location itemLocataion = new Location("item_location");
        itemLocataion.setLatitude(lat);
        itemLocataion.setLongitude(lon);
        return Utils.milesFromMeters(location.distanceTo(itemLocataion));
    }

    public LatLng getLatLng() {
        if(lat == 0 && lon == 0) {
            splitLocationValue();
        }
        return new LatLng(lat, lon);
    }

    public Close5Location getClose5Location() {
        return new Close5Location(lat, lon);
    }

    public String getLink() {
        return Utils.concat("https://www.close5.com/items/", id);
    }

    /**
     * Get link name for Facebook Share
     *
     * @return link name for facebook share
     */
    public String getFacebookLinkName() {
        String facebookLinkName;
        // 0 and -1 get fixed wording. Any other price is embedded, so 25 gives "For sale, $25 on
        // Close5.".
        if (price == 0) {
            facebookLinkName = "Totally free on Close5.";
        } else if (price == -1) {
            facebookLinkName = "For sale on Close5.";
        } else {
            facebookLinkName = Utils.concat("For sale, $", String.valueOf(price), " on Close5.");
        }
        return facebookLinkName;
    }

    /**
     * Get description or default text for Facebook Share.
     *
     * @return description for facebook share
     */
    public String getFacebookShareText() {
        String description;
        // Keeps at most the first 150 characters, so a 200-character description is cut to 150. A
        // null or empty description gets the default line.
        if (this.description != null && this.description.length() > 0) {
            description = this.description.substring(0, Math.min(this.description.length(), 150));
        } else {
            description = "Ask questions and make offers on Close5.";
        }
        return description;
    }

    public boolean isSold() {
        return States.SOLD.equals(state);
    }

    public boolean isOwner(String userId) {
        return owner != null && userId != null && userId.equals(owner.userId);
    }

    /**
     * True only when state is sold and at least one deal reports isFinalized.
     * isSaleFinalizedForVisitor asks the same question of the offers instead.
     */
    public boolean saleIsFinalized() {
        if (isSold()) {
            for (Deal deal : deals) {
                if (deal.isFinalized()) {
                    return true;
                }
            }
        }
        return false;
    }


    public boolean isSaleFinalizedForVisitor() {
        if (isSold()) {
            for (Offer offer : offers) {
                if (offer.isInFinalizedState()) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getViewCount() {
        return viewersCount > 0 ? viewersCount : 0;
    }

    /**
     * Returns the first deal whose buyer matches buyerId, or null when none does.
     */
    public Deal dealWithBuyerId(String buyerId) {
        for (Deal deal : deals) {
            if (deal.buyer.userId.equals(buyerId)) {
                return deal;
            }
        }

        return null;
    }

    /**
     * Returns the first deal in list order whose state is chat, sold or finalized. It returns null
     * when deals is null or no deal matches.
     */
    public Deal getCurrentDeal() {
        if (deals != null) {
            for (Deal deal : deals) {
                if ("chat".equals(deal.state) || States.SOLD.equals(deal.state) || States.FINALIZED.equals(deal.state)) {
                    return deal;
                }
            }
        }
        return null;
    }


    /**
     * A user counts as the purchaser only when a deal exists with them as buyer and that deal's
     * offerWasAccepted is true.
     */
    public boolean userDidPurchase(String userId) {
        Deal deal = dealWithBuyerId(userId);
        return (deal != null && deal.offerWasAccepted());
    }

    public boolean userIsInPrivateChat(String userId) {
        return States.SOLD.equals(state) && (isOwner(userId) || userDidPurchase(userId));
    }

    /**
     * The loop does not stop early, so the last chat or finalized deal in the list wins. That deal
     * is returned only when userId is its buyer or the item's owner.
     */
    private Deal getAcceptedDeal(String userId) {
        Deal acceptedDeal = null;

        for (Deal deal : deals) {
            if ("chat".equals(deal.state) || States.FINALIZED.equals(deal.state))
                acceptedDeal = deal;
        }

        if (acceptedDeal != null && (acceptedDeal.buyer.userId.equals(userId) || isOwner(userId))) {
            return acceptedDeal;
        }

        return null;
    }


    public boolean isExpired() {
        return state.equalsIgnoreCase(States.EXPIRED);
    }


    public boolean isNoLongerForSale() {
        return state.equalsIgnoreCase(States.REMOVED) || state.equalsIgnoreCase(States.TOS);
    }

    public boolean isRemoved() {
        return state.equalsIgnoreCase(States.REMOVED);
    }


    public boolean isTOS() {
        return state.equalsIgnoreCase(States.TOS);
    }

    public enum SoldMode {
        BUYING, SELLING, OTHER
    }

    /**
     * Sold, in the private chat, finalized and the user is the owner gives SELLING. Sold and in
     * the private chat otherwise gives OTHER. Sold and not in the private chat gives BUYING. Any
     * state other than sold gives OTHER.
     */
    public SoldMode soldItemMode(String userId) {
        if (States.SOLD.equals(state)) {
            if (userIsInPrivateChat(userId)) {
                if (saleIsFinalized() && isOwner(userId)) {
                    return SoldMode.SELLING;
                }
                return SoldMode.OTHER;
            } else {
                return SoldMode.BUYING;
            }
        }
        return SoldMode.OTHER;
    }

    /**
     * The result depends only on state. Known states come back in lower case, "TOS" maps to
     * "removed", and an unknown state such as "closed" passes through unchanged.
     */
    public String statusForUser(String userId) {
        String status;
        if ("for-sale".equalsIgnoreCase(state)) {
            status = "for-sale";
        } else if ("sold".equalsIgnoreCase(state)) {
            status = "sold";
        } else if ("removed".equalsIgnoreCase(state)) {
            status = "removed";
        } else if ("expired".equalsIgnoreCase(state)) {
            status = "expired";
        } else if ("tos".equalsIgnoreCase(state)) {
            status = "removed";
        } else {
            status = state;
        }
        return status;
    }

    /**
     * A null or empty userId gives false without reading watchers. Null entries in the list are
     * skipped.
     */
    public boolean currentUserIsWatching(String userId) {
        boolean res = false;

        if (userId != null && !userId.isEmpty()) {
            for (LightUser user : watchers) {
                if (user != null && userId.equals(user.userId)) {
                    res = true;
                }
            }
        }

        return res;
    }

    /**
     * An expired item shows the expired_item string instead of a date. Otherwise createdAt is
     * formatted with the "MM/dd/yy" pattern, and createdAt must be non-null.
     */
    public String ownerViewTimeStamp(Resources resources) {

        if (isExpired()) {
            return resources.getString(R.string.expired_item);
        }

        return Utils.getFormattedDate(new Date(this.createdAt.getTime()), "MM/dd/yy");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Close5Item item = (Close5Item) o;

        // This side compares id, while the other side goes through getItemId, so an item with only
        // _id set can still match.
        return id.equals(item.getItemId());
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
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeParcelable(this.owner, 0);
        dest.writeString(this.shortDescription);
        dest.writeString(this.description);
        dest.writeInt(this.price);
        dest.writeTypedList(this.offers);
        dest.writeTypedList(this.deals);
        dest.writeTypedList(this.actionables);
        dest.writeTypedList(this.watchers);
        dest.writeByte(this.featured ? (byte) 1 : (byte) 0);
        dest.writeString(this.state);
        dest.writeString(this.actionDescriptor);
        if (this.createdAt != null) {
            long time = this.createdAt.getTime();
            dest.writeString(String.valueOf(time));
        } else {
            dest.writeString("-1");
        }
        dest.writeLong(this.updatedAt != null ? this.updatedAt.getTime() : -1);
        dest.writeLong(this.bumpedAt != null ? this.bumpedAt.getTime() : -1);
        dest.writeInt(this.photoCount);
        dest.writeValue(this.viewersCount);
        dest.writeList(this.loc);
        dest.writeList(this.categories);
        dest.writeInt(this.minOffer != null ? this.minOffer : -1);
        dest.writeString(this.itemThumbUri);
        dest.writeParcelable(this.imageUrls, 0);
    }

    public Integer getMinOffer() {
        return minOffer;
    }

    public void setMinOffer(Integer minOffer) {
        this.minOffer = minOffer;
    }

    public String getState() {
        return state;
    }

    public String getActionDescriptor() {
        // A null or empty field reads as UNKNOWN. isRelistable below checks the raw field instead.
        return TextUtils.isEmpty(actionDescriptor) ? UNKNOWN : actionDescriptor;
    }

    public boolean isRelistable() {
        return RELISTABLE.equals(actionDescriptor);
    }

    public static final Creator<Close5Item> CREATOR = new Creator<Close5Item>() {
        @Override
        public Close5Item createFromParcel(Parcel source) {
            return new Close5Item(source);
        }

        @Override
        public Close5Item[] newArray(int size) {
            return new Close5Item[size];
        }
    };

    @Override
    public boolean save() {
        // Derives lat and lon from loc before super.save() persists the instance.
        splitLocationValue();
        return super.save();
    }

    /**
     * Does not check for an existing entry, so adding the same user twice adds two watchers and
     * raises viewersCount by two.
     */
    public void addWatcher(User user) {
        LightUser newWatcher = LightUser.getLightUserFrom(user);
        watchers.add(newWatcher);
        viewersCount++;
    }

    /**
     * Removes only the first watcher whose userId matches. viewersCount drops only when a match
     * was found.
     */
    public void removeWatcher(User user) {
        LightUser userToRemove = null;
        for (LightUser tmpUser : watchers) {
            if (tmpUser.userId.equals(user.userId)) {
                userToRemove = tmpUser;
                break;
            }
        }

        if (userToRemove != null) {
            watchers.remove(userToRemove);
            viewersCount--;
        }
    }
}
