/*
 * Base row holder for the options list, plus a factory that builds the holder for each OptionType.
 * An adapter creates rows by type, binds them with setWithOptionItem and resets them with turnOff.
 */
package com.dallatec.close5.ui.options.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.ui.options.OptionType;
import com.dallatec.close5.ui.options.OptionsItem;
import com.dallatec.close5.ui.options.attributes.OnAttributeUpdateListener;

public abstract class OptionViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public OptionViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.textView);
    }

    public static RecyclerView.ViewHolder generateViewHolderForType(Context context, OnAttributeUpdateListener optionsUpdateListener, ViewGroup parent, OptionType type) {
        // Range, Switch and Multiselect rows receive the update listener and are inflated with no
        // parent. Section and Subsection rows get no listener and are inflated against parent
        // without attaching, so they take its layout params. A type not matched here returns null,
        // and a null type throws NullPointerException at the switch.
        OptionViewHolder holder = null;
        switch (type) {
            case Range:
                holder = new RangeViewHolder(optionsUpdateListener, ViewGroup.inflate(context, R.layout.option_range, null));
                break;
            case Switch:
                holder = new SwitchViewHolder(optionsUpdateListener, ViewGroup.inflate(context, R.layout.option_switch, null));
                break;
            case Multiselect:
                holder = new MultiselectViewHolder(optionsUpdateListener, ViewGroup.inflate(context, R.layout.option_multiselect, null));
                break;
            case Section:
                holder = new SectionWithActionViewHolder(LayoutInflater.from(context).inflate(R.layout.option_section, parent, false));
                break;
            case Subsection:
                holder = new SectionViewHolder(LayoutInflater.from(context).inflate(R.layout.option_subsection, parent, false));
                break;
        }

        return holder;
    }

    public abstract void setWithOptionItem(Context context, OptionsItem optionsItem);

    public abstract void turnOff();

}
