/*
 * Shows a multiselect attribute as a nested list where only the attribute's selected index shows a
 * check mark, and reports the chosen option's event name to the listener. A tap on an option's
 * text goes through selectIndex, which updates the attribute first. It then sends payload
 * notifications so the inner adapter animates just the rows that changed. The adapter reads the
 * shared attribute on every bind, so setWithAttribute must run before any tap or turnOff.
 */
package com.dallatec.close5.ui.options.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.ui.options.attributes.OnAttributeUpdateListener;
import com.dallatec.close5.ui.options.attributes.OptionAttribute;
import com.dallatec.close5.ui.options.attributes.OptionMultiselectAttribute;

import java.util.List;

public class MultiselectViewHolder extends AttributeViewHolder {
    private OptionMultiselectAttribute multiselectAttribute;
    /**
     * These payload tokens are passed with notifyItemChanged, and the payload overload of
     * onBindViewHolder picks an animation by which token is present.
     */
    private final String CHECK = "CHECK";
    private final String UNCHECK = "UNCHECK";
    private final String CHECK_AGAIN = "CHECK_AGAIN";
    private final RecyclerView recyclerView;

    public MultiselectViewHolder(OnAttributeUpdateListener listener, View itemView) {
        super(listener, itemView);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
    }

    @Override
    public void setWithAttribute(Context context, OptionAttribute options) {
        // The cast throws ClassCastException if this holder is bound to any other OptionAttribute
        // type.
        multiselectAttribute = (OptionMultiselectAttribute) options;
        recyclerView.setAdapter(new MultiselectAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void turnOff() {
        // Resets the row to the first option. If index 0 is already selected, this only replays
        // the bump animation and does not call the listener.
        selectIndex(0);
    }

    private void selectIndex(int selected) {
        int lastIndex = multiselectAttribute.getSelected();
        // Example: selected is 2 and the user taps 4. The model becomes 4, row 2 gets UNCHECK and
        // row 4 gets CHECK, and 200 ms later the listener receives getEventNames()[4], which must
        // exist for every option index.
        if (lastIndex != selected) {
            multiselectAttribute.setSelected(selected);
            recyclerView.getAdapter().notifyItemChanged(lastIndex, UNCHECK);
            recyclerView.getAdapter().notifyItemChanged(multiselectAttribute.getSelected(), CHECK);
            if (listener != null) {
                final OptionMultiselectAttribute attribute = multiselectAttribute;
                recyclerView.postDelayed(() -> {
                    // The attribute and index are captured when the call is posted.
                    listener.onAttributeUpdateListener(attribute, attribute.getEventNames()[selected], null);
                }, 200);
            }
        } else {
            // Tapping the row that is already selected sends no update, only a CHECK_AGAIN bump.
            recyclerView.getAdapter().notifyItemChanged(multiselectAttribute.getSelected(), CHECK_AGAIN);
        }
    }

    class MultiselectAdapter extends RecyclerView.Adapter<SelectionViewHolder> {

        @Override
        public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SelectionViewHolder(ViewGroup.inflate(parent.getContext(), R.layout.option_multiselect_item, null));
        }

        @Override
        public void onBindViewHolder(SelectionViewHolder holder, int position) {
            // A full bind resets the scale because a recycled row may still hold scale 0 from an
            // UNCHECK animation. Alpha alone decides whether the check is visible.
            holder.checkImage.setScaleX(1f);
            holder.checkImage.setScaleY(1f);
            holder.checkImage.setAlpha(position == multiselectAttribute.getSelected() ? 1f : 0f);
            holder.textview.setText(multiselectAttribute.getOptions()[position]);
        }

        @Override
        public int getItemCount() {
            return multiselectAttribute.getOptions().length;
        }

        @Override
        public void onBindViewHolder(SelectionViewHolder holder, int position, List payloads) {
            // RecyclerView may merge payloads into one list. UNCHECK is tested first, then CHECK,
            // then CHECK_AGAIN, and an empty or unknown list falls back to the full bind.
            if (payloads.contains(UNCHECK)) {
                holder.checkImage.animate()
                        .scaleX(0)
                        .scaleY(0)
                        .alpha(0)
                        .setInterpolator(new OvershootInterpolator())
                        .setDuration(200);
            } else if (payloads.contains(CHECK)) {
                holder.checkImage.setScaleX(0);
                holder.checkImage.setScaleY(0);
                holder.checkImage.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setInterpolator(new OvershootInterpolator())
                        .setDuration(200);
            } else if (payloads.contains(CHECK_AGAIN)) {
                // Starting slightly below full size gives a short bump to the row that stays
                // selected.
                holder.checkImage.setScaleX(0.9f);
                holder.checkImage.setScaleY(0.9f);
                holder.checkImage.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setInterpolator(new OvershootInterpolator())
                        .setDuration(200);
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }

    class SelectionViewHolder extends RecyclerView.ViewHolder {
        private TextView textview;
        private ImageView checkImage;

        public SelectionViewHolder(View itemView) {
            super(itemView);
            textview = (TextView) itemView.findViewById(R.id.textView);
            checkImage = (ImageView) itemView.findViewById(R.id.check);
            textview.setOnClickListener(view -> {
                // Taps are ignored while the row has no current adapter position.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    selectIndex(position);
                }
            });
        }
    }
}
