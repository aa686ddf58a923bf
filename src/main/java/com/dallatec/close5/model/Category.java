package com.dallatec.close5.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * A search category or a free-text search. A category search has category set; a term search has
 * only term. Rows of the collections endpoints are bound to it by their JSON names.
 */
public class Category implements Parcelable {

    public String id;
    public String name;
    public String term;
    public String category;
    /**
     * Image URLs by width, e.g. "240" and "360".
     */
    public Map<String, String> image;

    public Category() {
    }

    protected Category(Parcel in) {
        id = in.readString();
        name = in.readString();
        term = in.readString();
        category = in.readString();
        int size = in.readInt();
        if (size >= 0) {
            image = new HashMap<>();
            for (int i = 0; i < size; i++) {
                image.put(in.readString(), in.readString());
            }
        }
    }

    /**
     * The name shown for the category, the search term when it has none.
     */
    public String getTitle() {
        return name != null ? name : term;
    }

    public String getSubtitle() {
        return term;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(term);
        dest.writeString(category);
        dest.writeInt(image == null ? -1 : image.size());
        if (image != null) {
            for (Map.Entry<String, String> entry : image.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
