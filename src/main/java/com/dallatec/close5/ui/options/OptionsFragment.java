/*
 * Base screen that lists filter options in a RecyclerView, with subclasses supplying the options
 * map, the update callback and the drawer wiring. The inner adapter reads the fragment's
 * currentOptions directly. setCurrentOptions swaps the list and refreshes every row, while
 * turnOffOption sends a partial update that switches one row off without a full rebind. Each row's
 * OptionType chooses which OptionViewHolder is built.
 */
package com.dallatec.close5.ui.options;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.R;
import com.dallatec.close5.ui.options.attributes.OnAttributeUpdateListener;
import com.dallatec.close5.ui.options.attributes.OptionAttribute;
import com.dallatec.close5.ui.options.viewholder.OptionViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class OptionsFragment extends Fragment implements OnAttributeUpdateListener{

    private List<OptionsItem> currentOptions;
    private OptionsAdapter optionAdapter;
    /**
     * Payload marker matched with equals in the partial bind, so the sender and the receiver must
     * use this same string.
     */
    final String TURN_OFF="TURN_OFF";
    private RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts with an empty list, so the adapter reports zero rows until setCurrentOptions is
        // called.
        currentOptions =  new ArrayList<>();

        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        optionAdapter = new OptionsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(optionAdapter);
    }


    /**
     * Must be called after onViewCreated, because recyclerView is assigned there; the list is kept
     * by reference, not copied.
     */
    public void setCurrentOptions(List<OptionsItem> currentOptions) {
        this.currentOptions = currentOptions;
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void turnOffOption(int position){
        recyclerView.getAdapter().notifyItemChanged(position,TURN_OFF);
    }

    public abstract Map<String, String> getOptions();

    @Override
    public abstract void onAttributeUpdateListener(OptionAttribute attribute,String paramName , Map<Integer, String> paramValues);


    /**
     * Keeps no data of its own; every count and bind reads the enclosing fragment's
     * currentOptions.
     */
    class OptionsAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the ordinal from getItemViewType mapped back to the enum; for example, 1
            // becomes Switch.
            return OptionViewHolder.generateViewHolderForType(getContext(), OptionsFragment.this, parent, OptionType.values()[viewType]);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OptionViewHolder viewHolder = (OptionViewHolder) holder;
            OptionsItem item = currentOptions.get(position);
            viewHolder.setWithOptionItem(getContext(), item);
        }

        @Override
        public int getItemViewType(int position) {
            OptionsItem item = currentOptions.get(position);
            return item.getType().ordinal();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            // A full bind arrives with an empty payload list and falls through to super, which
            // calls the two-argument onBindViewHolder.
            if (payloads.contains(TURN_OFF)) {
                OptionViewHolder viewHolder = (OptionViewHolder) holder;
                viewHolder.turnOff();
            }else{
                super.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public int getItemCount() {
            return currentOptions.size();
        }
    }

    public abstract void setDrawer(DrawerLayout drawer);
}
