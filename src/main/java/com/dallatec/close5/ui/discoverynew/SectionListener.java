/*
 * Responds to a section's fetch result by adjusting its holder's header, list and retry frame.
 * Received items show the list and title, while an empty result collapses the header and hides the
 * list and frame. An error shows the retry frame unless its message marks the section as having no
 * items. Tapping retry hides the frame and refetches through the same adapter with this listener,
 * so the new result comes back through these callbacks.
 */
package com.dallatec.close5.ui.discoverynew;

import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.ui.discoverynew.options.OnModuleUpdateListenerInterface;

class SectionListener implements OnModuleUpdateListenerInterface {
    final RecyclerViewViewHolder holder;
    final SectionInfo section;
    final ModularRecyclerViewAdapter adapter;

    SectionListener(RecyclerViewViewHolder holder, SectionInfo section, ModularRecyclerViewAdapter adapter) {
        this.holder = holder;
        this.section = section;
        this.adapter = adapter;
    }

    @Override
    public void onItemsReceived() {
        // Every visibility is set below, so this also undoes an earlier empty or error state.
        if(section.title.equals("no title")) {
            ViewGroup.LayoutParams lp = holder.header.getLayoutParams();
            lp.height = 0;
            holder.header.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = holder.header.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.header.setLayoutParams(lp);
            holder.header.setText(section.title);
        }
        holder.header.setVisibility(View.VISIBLE);
        holder.ctaFrame.setVisibility(View.GONE);
        holder.rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEmpty() {
        // The header is collapsed to zero height rather than set to GONE, and it stays collapsed
        // until onItemsReceived restores WRAP_CONTENT.
        ViewGroup.LayoutParams lp = holder.header.getLayoutParams();
        lp.height = 0;
        holder.header.setLayoutParams(lp);
        holder.ctaFrame.setVisibility(View.GONE);
        holder.rv.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable throwable) {
        // The message "No Items Yet" hides the whole section; any other message, including null,
        // shows the retry frame and leaves the header and list as they were.
        if(!("No Items Yet".equals(throwable.getMessage()))) {
            holder.ctaFrame.setVisibility(View.VISIBLE);
            holder.ctaText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.ctaFrame.setVisibility(View.GONE);
                    adapter.fetchData(SectionListener.this);
                }
            });
        } else {
            holder.header.setVisibility(View.GONE);
            holder.ctaFrame.setVisibility(View.GONE);
            holder.rv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorWithItems(Throwable throwable) {
        // Items already shown; nothing to do.
    }
}
