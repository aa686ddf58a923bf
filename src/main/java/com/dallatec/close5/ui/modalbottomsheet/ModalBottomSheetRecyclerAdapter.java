/*
 * Adapts a list of option strings to rows inflated from bottom_sheet_option_row, each bound with
 * the same click listener. Because the listener receives the row's TextView,
 * BaseReportModalBottomSheet.clickedOption can read the chosen text straight from the clicked
 * view.
 */
package com.dallatec.close5.ui.modalbottomsheet;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.R;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class ModalBottomSheetRecyclerAdapter extends RecyclerView.Adapter<ModalBottomSheetOptionViewHolder> {
    private View.OnClickListener clickListener;
    /**
     * Starts empty, so getItemCount returns 0 until setOptions is called.
     */
    private List<String> options = new ArrayList<>();

    public ModalBottomSheetRecyclerAdapter(@NonNull View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ModalBottomSheetOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied against the RecyclerView.
        View view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_option_row, null);
        return new ModalBottomSheetOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModalBottomSheetOptionViewHolder holder, int position) {
        holder.bind(clickListener, options.get(position));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public void setOptions(@Nonnull List<String> options) {
        // Keeps the given list by reference and redraws every row; later changes to that list
        // appear only after another notify.
        this.options = options;
        notifyDataSetChanged();
    }
}
