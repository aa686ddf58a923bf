/*
 * Shows categories as title-and-subtitle rows in a RecyclerView and hands the tapped Category to a
 * shared row-click listener. setupCategoryList can replace the whole list, and then every row is
 * redrawn.
 */
package com.dallatec.close5.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder> {

    private List<Category> categoryList;
    private LayoutInflater layoutInflater;
    UserListAdapter.UserRowClickListener listener;

    public CategoryListAdapter(Context context, List<Category> objects, UserListAdapter.UserRowClickListener itemResultClickListener) {
        // The constructor copies the incoming list, so later changes to the caller's list do not
        // reach the adapter.
        categoryList = new ArrayList<>(objects);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listener = itemResultClickListener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(layoutInflater.inflate(R.layout.search_category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final Category category = categoryList.get(position);
        holder.titleTextView.setText(category.getTitle());
        holder.subtitleTextView.setText(category.getSubtitle());
        // The lambda captures this row's Category, so a click reports the item that was bound.
        // Rebinding a recycled holder replaces the handler.
        holder.itemView.setOnClickListener(view -> listener.onItemClicked(category));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public void setupCategoryList(List<Category> objects) {
        // Unlike the constructor, this keeps the caller's list itself, so later changes to it show
        // up only after another notify call.
        categoryList = objects;
        notifyDataSetChanged();
    }


    class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView titleTextView;
        public TextView subtitleTextView;

        public CategoryViewHolder(View view) {
            super(view);
            titleTextView = (TextView) view.findViewById(R.id.title_text_view);
            subtitleTextView = (TextView) view.findViewById(R.id.subtitle_text_view);
        }

    }

}
