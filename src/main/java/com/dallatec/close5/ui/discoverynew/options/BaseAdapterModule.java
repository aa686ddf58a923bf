/*
 * Base for one horizontally scrolling module of a larger list: it holds the module's items,
 * reports size and view types, and builds either a shimmer placeholder or an ItemViewHolder for
 * each row. View type -1 marks a loading row, which getViewHolder builds as a ShimmerViewHolder
 * from loadingLayoutId; any other type yields an ItemViewHolder from layoutId.
 * setModuleIndexAndScreen should run before views are created, since ItemViewHolder receives
 * screen and moduleIndex.
 */
package com.dallatec.close5.ui.discoverynew.options;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.ui.discoverynew.ItemViewHolder;
import com.dallatec.close5.ui.discoverynew.LinearLayoutManagerWrapper;
import com.dallatec.close5.ui.discoverynew.ShimmerViewHolder;

import java.util.List;

public abstract class BaseAdapterModule<T> implements ModularAdapterOptionsInterface {

    protected List<T> items;
    private String screen;
    public int moduleIndex;
    public String moduleName;

    public int layoutId;
    public int loadingLayoutId;

    BaseAdapterModule(int layoudId, int loadingLayoutId) {
        this.layoutId = layoudId;
        this.loadingLayoutId = loadingLayoutId;
    }

    public abstract void fetchData(@SuppressWarnings("unused") OnFetchFinishedInterface onFetchFinishedInterface);

    public abstract void onBindViewHolder(final RecyclerView.ViewHolder holder, int position);

    @Override
    public boolean isSkippable() {
        return false;
    }

    @Override
    public int getSize() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getRealSize() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemType(int position) {
        // Null items give -1, the loading type. With 3 items, positions 0 to 3 return themselves
        // and any higher position returns 4.
        return items != null ? (position <= items.size()) ? position : items.size() + 1 : -1;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager(Context context) {
        return new LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration(Context context) {
        // Offsets are in pixels: 20 on the right and 10 above and below every child, plus 30 on
        // the left of the child at position 0 only, so the row gets a wider leading margin.
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                outRect.right = 20;
                outRect.bottom = 10;
                outRect.top = 10;

                if (position == 0) {
                    outRect.left = 30;
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate with a null root, so the parent's layout params are not applied at
        // inflation.
        if (viewType == -1) {
            return new ShimmerViewHolder(ViewGroup.inflate(parent.getContext(), getLoadingLayoutId(), null)) {
            };
        } else {
            return new ItemViewHolder(screen, moduleIndex, ViewGroup.inflate(parent.getContext(), getLayoutId(), null));
        }
    }

    @Override
    public boolean isReachedEnd() {
        return false;
    }

    @Override
    public void setModuleIndexAndScreen(int index, String screen, String moduleName) {
        moduleIndex = index;
        this.screen = screen;
        this.moduleName = moduleName;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getLoadingLayoutId() {
        return loadingLayoutId;
    }
}
