package com.dallatec.close5.ui.ads;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.facebook.ads.NativeAd;

import java.util.Collection;
import java.util.HashMap;

/**
 * Abstracts functions to load native ads into {@link RecyclerView}s.
 * Does not implement onCreateViewHolder, .e.g, {@link #onBindViewHolder(RecyclerView.ViewHolder, int)}.
 * */

public abstract class  AdAdapter<T>  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keys are adapter positions. Data and ads share one position space, so a key appears in at
     * most one map once filled.
     */
    private HashMap<Integer, T> dataSet;
    private HashMap<Integer, NativeAd> adRefs;
    public abstract int getAdInterval();

    public void clear() {
        adRefs.clear();
        dataSet.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> itemList) {
        // New items continue after every used position. For example, 5 items plus 1 ad start the
        // batch at 6.
        int pos = dataSet.size() + adRefs.size();
        int nextFill = pos + getAdInterval();
        // Both branches store the item at pos. Reaching nextFill only moves it on by
        // getAdInterval(): with an interval of 4 from 0, it goes 4, then 8.
        for(T item : itemList) {
            if(nextFill !=  pos) {
                appendData(item,pos);
                pos++;
            } else {
                nextFill = pos + getAdInterval();
                appendData(item,pos);
                pos++;
            }
        }
        notifyDataSetChanged();

    }




    public T getForPosition(int pos) {
        return dataSet.get(pos);
    }

    /**
     * Throws an IllegalArgumentException if the context is not an activity.
     *
     * Creates the {@link #dataSet} and {@link #adRefs} used to back the adapter.
     * @param context context of the activity
     */
    public AdAdapter(Context context) {
        super();
        // Only Activity contexts are accepted. The maps are created here, so they are never null
        // afterwards.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Context must be an activity");
        }

        dataSet = new HashMap<>();
        adRefs = new HashMap<>();
    }

    @Override
    public int getItemCount() {

        // Ads count only once the data is larger than one interval. With an interval of 10, 10
        // items give 10, while 11 items and 1 ad give 12.
        if (dataSet.size() <= getAdInterval()) {
            return dataSet.size();
        } else {
            return dataSet.size() + adRefs.size();
        }
    }

    private synchronized void appendData(Object data, int pos) {
        // An ad fills only an empty slot, and a second ad at that position is dropped. Non-ad data
        // replaces whatever data was at pos.
        if (data instanceof NativeAd && adRefs.get(pos) == null) {
            adRefs.put(pos, (NativeAd) data);
        } else if(!(data instanceof  NativeAd)) {
            dataSet.put(pos, (T) data);
        }
    }

    protected void removeItem(T item) {
        int pos = -1;
        for(Integer key: dataSet.keySet()) {
            T value = dataSet.get(key);
            // Only the first match is removed. Later keys move down by one, so the key range
            // stays without a gap.
            if(value.equals(item)) {
                pos = key;
                break;
            }
        }

        if(pos != -1) {
            dataSet.remove(pos);
            HashMap<Integer, T> shiftedData = new HashMap<>();
            for (Integer key : dataSet.keySet()) {
                shiftedData.put(key > pos ? key - 1 : key, dataSet.get(key));
            }
            dataSet = shiftedData;
            HashMap<Integer, NativeAd> shiftedAds = new HashMap<>();
            for (Integer key : adRefs.keySet()) {
                shiftedAds.put(key > pos ? key - 1 : key, adRefs.get(key));
            }
            adRefs = shiftedAds;
            notifyItemRemoved(pos);
        }
    }


}
