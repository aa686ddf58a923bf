/*
 * Holds a header row that shows the item's title. It has no listener and keeps no state, so
 * turnOff has nothing to reset.
 */
package com.dallatec.close5.ui.options.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.ui.options.OptionsItem;

public class SectionViewHolder extends OptionViewHolder {
    private TextView header;

    public SectionViewHolder(View itemView) {
        super(itemView);
        header = (TextView) itemView.findViewById(R.id.header);
    }

    /**
     * Returns the header view that was looked up at construction.
     */
    public TextView getHeader() {
        return header;
    }

    @Override
    public void setWithOptionItem(Context context, OptionsItem optionsItem) {
        header.setText(optionsItem.getTitle());
    }

    @Override
    public void turnOff() {
        //nothing to do
    }
}
