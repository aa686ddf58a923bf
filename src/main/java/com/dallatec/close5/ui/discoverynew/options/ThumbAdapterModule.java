/*
 * Abstract base for thumbnail modules built around one layout id, which is passed for both layout
 * arguments of the base class. getViewHolder inflates that layout without a parent and wraps it in
 * an ItemViewHolder.
 */
package com.dallatec.close5.ui.discoverynew.options;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.ui.discoverynew.ItemViewHolder;

public abstract class ThumbAdapterModule extends BaseAdapterModule<Close5Item> implements ModularAdapterOptionsInterface {

    private final int layoutId;

    ThumbAdapterModule(int layoutId) {
        super(layoutId, layoutId);
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(final ViewGroup parent, final int viewType) {
        View v = ViewGroup.inflate(parent.getContext(), getLayoutId(), null);
        return new ItemViewHolder("sdfd", 3, v);
    }

    @Override public int getLayoutId() {
        return layoutId;
    }

}
