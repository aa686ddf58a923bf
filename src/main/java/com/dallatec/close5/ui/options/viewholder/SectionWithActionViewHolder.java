/*
 * Adds a tappable action view to a section row: after the base class binds the row, the item is
 * cast to OptionsItemWithAction, and tapping the action view calls its action().
 */
package com.dallatec.close5.ui.options.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.ui.options.OptionsItem;
import com.dallatec.close5.ui.options.OptionsItemWithAction;

public class SectionWithActionViewHolder extends SectionViewHolder {

    private TextView action;

    public SectionWithActionViewHolder(View v) {
        super(v);
        action = (TextView) v.findViewById(R.id.action);
    }

    @Override
    public void setWithOptionItem(Context context, OptionsItem optionsItem) {
        super.setWithOptionItem(context, optionsItem);
        // The cast throws ClassCastException if this holder is bound to an item of another type.
        OptionsItemWithAction optionsItemWithAction = (OptionsItemWithAction) optionsItem;

        action.setOnClickListener(view -> optionsItemWithAction.action());
    }
}
