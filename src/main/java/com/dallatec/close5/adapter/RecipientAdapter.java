/*
 * Shows a sectioned, multi-select list of recipients in a RecyclerView. Headers and recipients are
 * kept in two SparseArrays keyed by adapter position. A position found in recipientArray is a
 * cell, and any other position is a header. loadDataSet fills both arrays from a map with
 * "headers" and "data" entries. toggleSelected adds or removes the recipient at a position in the
 * selected list, which onBindViewHolder uses to show the check mark.
 */
package com.dallatec.close5.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.model.Recipient;
import com.dallatec.close5.utils.image.CropCircleTransformation;
import com.dallatec.close5.view.holders.RecipientHeaderHolder;
import com.dallatec.close5.view.holders.RecipientViewHolder;

import java.util.ArrayList;
import java.util.Map;

public class RecipientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned by getItemViewType; any type other than VIEW_TYPE_CELL is inflated as a header.
     */
    public final static int VIEW_TYPE_HEADER = 1;
    public final static int VIEW_TYPE_CELL = 2;
    private Context context;
    private LayoutInflater inflater;
    private SparseArray<String> headerArray;
    private SparseArray<Recipient> recipientArray;
    private RecipientViewHolder.RecipientSelectedListener listener;
    private ArrayList<Recipient> selected;
    /**
     * 36dp converted to pixels for the current screen density, for example 72px at a density of
     * 2.0.
     */
    private int avatarDimen;

    public RecipientAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.recipientArray = new SparseArray<>();
        this.headerArray = new SparseArray<>();
        this.selected = new ArrayList<Recipient>();
        this.context = context;
        this.avatarDimen = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 36, this.context.getResources().getDisplayMetrics());
    }

    public void setListener(RecipientViewHolder.RecipientSelectedListener listener){
        this.listener = listener;
    }

    public ArrayList<Recipient> getSelected() {
        return this.selected;
    }

    /**
     * Membership uses List.contains and remove, which compare with equals. The return value is the
     * selection size after the toggle, and the row is rebound to update its check mark.
     */
    public int toggleSelected(int position) {
        Recipient recipient = recipientArray.get(position);
        if (selected.contains(recipient)) {
            selected.remove(recipient);
        } else {
            selected.add(recipient);
        }

        notifyItemChanged(position);
        return selected.size();
    }

    /**
     * Previous rows are cleared first. The map must contain both "headers" and "data"
     * SparseArrays, whose keys become adapter positions.
     */
    public void loadDataSet(Map<String, SparseArray<Object>> objects) {
        clearInformation();

        SparseArray<Object> newHeader = objects.get("headers");
        SparseArray<Object> newData = objects.get("data");

        // Keys are copied unchanged, so a header at key 3 is drawn at position 3.
        for (int i = 0; i < newHeader.size(); i++) {
            int key = newHeader.keyAt(i);
            String title = (String)newHeader.get(key);
            headerArray.put(key, title);
        }

        for (int i = 0; i < newData.size(); i++) {
            int key = newData.keyAt(i);
            Recipient recipient = (Recipient)newData.get(key);
            recipientArray.put(key, recipient);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Any view type other than a cell gets the header layout.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        RecyclerView.ViewHolder rowHolder = null;
        if(viewType == VIEW_TYPE_CELL)
            rowHolder = new RecipientViewHolder(this.inflater.inflate(R.layout.cell_recipient, parent, false));
        else
            rowHolder = new RecipientHeaderHolder(this.inflater.inflate(R.layout.cell_header_layout, parent, false));

        return rowHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        if(getItemViewType(position) == VIEW_TYPE_CELL){

            RecipientViewHolder vh = (RecipientViewHolder)holder;
            // The listener and position are copied into the holder on each bind, so a recycled
            // holder reports the row it shows now.
            vh.listener = this.listener;
            vh.position = position;
            Recipient recipient = (Recipient)recipientArray.get(position);
            vh.name.setText(recipient.name);

            if (selected.contains(recipient)) {
                vh.selected.setVisibility(View.VISIBLE);
            } else {
                vh.selected.setVisibility(View.GONE);
            }

            // String.valueOf turns a null avatarUri into the text "null", so the validity check
            // always gets a string. A valid URL loads a circle-cropped avatar; otherwise any
            // pending load is cancelled and the uppercased first letter of the name is shown.
            if (Utils.isValidURL(String.valueOf(recipient.avatarUri))) {
                Glide.with(context)
                        .load(recipient.avatarUri)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(vh.avatar);
                vh.avatarInitial.setVisibility(View.GONE);
            } else {
                Glide.clear(vh.avatar);
                vh.avatarInitial.setVisibility(View.VISIBLE);
                vh.avatarInitial.setText(recipient.name.substring(0,1).toUpperCase());
            }

        } else {
            String title = headerArray.get(position);
            RecipientHeaderHolder vh = (RecipientHeaderHolder)holder;
            vh.titleText.setText(title);
        }
    }

    @Override
    public int getItemViewType(int position){
        // A position is a cell only if recipientArray has that key; every other position is
        // treated as a header.
        return recipientArray.indexOfKey(position) >= 0 ? VIEW_TYPE_CELL : VIEW_TYPE_HEADER;
    }

    @Override
    public int getItemCount(){

        // The sum is the row count only when the two key sets together cover 0 to count - 1
        // without overlap. For example, headers at 0 and 3 with recipients at 1, 2 and 4 give 5
        // rows.
        return headerArray.size() + recipientArray.size();
    }

    /**
     * The selected list is not cleared here, so selections survive a reload.
     */
    public void clearInformation(){
        headerArray.clear();
        recipientArray.clear();
    }
}
