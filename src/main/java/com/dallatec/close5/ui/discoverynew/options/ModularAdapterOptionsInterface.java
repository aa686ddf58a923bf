/*
 * Contract between a host RecyclerView adapter and one content module; MainAdapterModule also uses
 * it to nest another module. A module reports row counts and view types, creates and binds
 * holders, supplies its own layout manager and decoration, and loads data asynchronously,
 * reporting through OnFetchFinishedInterface.
 */
package com.dallatec.close5.ui.discoverynew.options;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Map;

public interface ModularAdapterOptionsInterface {
    int getSize();

    int getRealSize();

    RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);
    void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    void fetchData(OnFetchFinishedInterface onFetchFinishedInterface, boolean saveListener);
    void fetchData(OnFetchFinishedInterface onFetchFinishedInterface);

    void setModuleIndexAndScreen(int moduleIndex,String screen,String sectionTitle);

    RecyclerView.LayoutManager getLayoutManager(Context context);

    RecyclerView.ItemDecoration getItemDecoration(Context context);

    boolean isSkippable();

    boolean isReachedEnd();

    void setUrlVariables(Map<String, String> urlVariables);

    /**
     * MainAdapterModule treats -1 from an embedded module as that module's own special row and
     * remaps it to -2.
     */
    int getItemType(int position);
    
    void onViewRecycled(RecyclerView.ViewHolder holder);
}
