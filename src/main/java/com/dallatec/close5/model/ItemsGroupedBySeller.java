/*
 * Pairs one seller with that seller's items so the group can be passed between Android components
 * as a Parcelable, and picks a list-row layout code from how many items the group holds. The
 * Parcel constructor reads the seller and then the items, in the same order writeToParcel writes
 * them.
 */
package com.dallatec.close5.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ItemsGroupedBySeller implements Parcelable {

    /**
     * Row layout codes; getViewType returns only FOOTER and the three IMAGE codes, never VIEW_AD.
     */
    public static class ViewType {
        public static final int IMAGE_1 = 1;
        public static final int IMAGE_2 = 2;
        public static final int IMAGE_3 = 3;
        public static final int FOOTER = 4;
        public static final int VIEW_AD = 5;
    }

    public User seller;
    public ArrayList<Item> items;

    public ItemsGroupedBySeller() {
        // Starts with an empty list, so getViewType works on a new group and returns FOOTER.
        items = new ArrayList<Item>();
    }

    //region Parcelable
    protected ItemsGroupedBySeller(Parcel in) {
        seller = in.readParcelable(User.class.getClassLoader());
        // createTypedArrayList builds a fresh ArrayList from the Item entries written by
        // writeTypedList.
        items = in.createTypedArrayList(Item.CREATOR);
    }
    public static final Parcelable.Creator<ItemsGroupedBySeller> CREATOR = new Parcelable.Creator<ItemsGroupedBySeller>() {
        @Override
        public ItemsGroupedBySeller createFromParcel(Parcel source) {
            return new ItemsGroupedBySeller(source);
        }

        @Override
        public ItemsGroupedBySeller[] newArray(int size) {
            return new ItemsGroupedBySeller[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(seller, flags);
        // Must mirror the constructor's read order, or the seller and item data would be read from
        // the wrong positions.
        dest.writeTypedList(items);
    }
    //endregion

    public int getViewType(){
        // The item count picks the layout: 0 gives FOOTER, 1 gives IMAGE_1, 2 gives IMAGE_2, and
        // three or more all give IMAGE_3, so five items return 3.
        if(items.size() == 0){
            return ViewType.FOOTER;
        }
        if(items.size() == 1){
            return ViewType.IMAGE_1;
        }
        if(items.size() == 2){
            return ViewType.IMAGE_2;
        }
        return ViewType.IMAGE_3;
    }

}
