/*
 * Drives a RecyclerView from a module options object, which supplies the count, view types,
 * holders, binding and recycling. fetchData asks the module to load. On success it marks the
 * adapter loaded, refreshes the list and tells the listener whether items arrived. On failure it
 * reports an error whose kind depends on whether the module already holds items. Before the first
 * successful load, binding only starts shimmer on placeholder holders.
 */
package com.dallatec.close5.ui.discoverynew;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dallatec.close5.ui.discoverynew.options.ModularAdapterOptionsInterface;
import com.dallatec.close5.ui.discoverynew.options.OnFetchFinishedInterface;
import com.dallatec.close5.ui.discoverynew.options.OnModuleUpdateListenerInterface;

//
// RecyclerView Adapter wrapper for the client side modular API.
//
public class ModularRecyclerViewAdapter extends RecyclerView.Adapter {

    private ModularAdapterOptionsInterface options;
    /**
     * Stays false until a fetch finishes without error; a failed fetch leaves it unchanged and
     * skips notifyDataSetChanged.
     */
    private boolean isLoaded = false;

    public ModularRecyclerViewAdapter(ModularAdapterOptionsInterface options) {
        this.options = options;
    }

    public void fetchData(final OnModuleUpdateListenerInterface listener) {
        options.fetchData(new OnFetchFinishedInterface() {
            @Override
            public void onFinish(Throwable throwable) {
                if(throwable == null) {
                    isLoaded = true;
                    notifyDataSetChanged();
                    // The count comes from getSize after the refresh, so onEmpty is reached only
                    // when the module reports zero entries.
                    if(getItemCount() > 0)
                        listener.onItemsReceived();
                    else
                        listener.onEmpty();
                } else {
                    // Uses getRealSize, not getSize, so a retry that fails after items were
                    // already shown goes to onErrorWithItems.
                    if(options.getRealSize() > 0) {
                        listener.onErrorWithItems(throwable);
                    } else {
                        listener.onError(throwable);
                    }
                }
            }
        }, true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return options.getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(isLoaded) {
            options.onBindViewHolder(holder, position);
            // Paging trigger: with getSize 20, binding any position above 16 (that is 17, 18 or
            // 19) asks the module for more, as long as it is skippable and has not reached its
            // end.
            if(options.isSkippable() && !options.isReachedEnd() && position > 0.8 * options.getSize()) {
                options.fetchData(new OnFetchFinishedInterface(){
                    @Override
                    public void onFinish(Throwable throwable) {
                        // Refreshes whether or not this page fetch failed; the throwable is
                        // ignored here.
                        notifyDataSetChanged();
                    }
                });
            }
        } else if(holder instanceof ShimmerViewHolder) {
            ShimmerViewHolder shimmerViewHolder = (ShimmerViewHolder)holder;
            shimmerViewHolder.startShimmerAnimation(position);
        }
    }

    @Override
    public int getItemCount() {
        return options.getSize();
    }

    @Override
    public int getItemViewType(int position) {
        return options.getItemType(position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        options.onViewRecycled(holder);
    }
}
