/*
 * Common parent of the discovery holders, letting the adapter bind any of them through one cast
 * and bind call.
 */
package com.dallatec.close5.ui.discovery.adapter.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallatec.close5.model.discovery.DiscoveryBaseItem;

public abstract class BaseDiscoveryViewHolder extends RecyclerView.ViewHolder {

    public BaseDiscoveryViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(DiscoveryBaseItem item);

}
