/*
 * Base for option rows that are backed by an OptionAttribute. Binding an OptionsItem takes its
 * attribute and passes it to the subclass's setWithAttribute. The listener given at construction
 * is kept so subclasses can report changes through it.
 */
package com.dallatec.close5.ui.options.viewholder;

import android.content.Context;
import android.view.View;

import com.dallatec.close5.ui.options.OptionsItem;
import com.dallatec.close5.ui.options.attributes.OnAttributeUpdateListener;
import com.dallatec.close5.ui.options.attributes.OptionAttribute;

public abstract class AttributeViewHolder extends OptionViewHolder {
    protected final OnAttributeUpdateListener listener;

    public AttributeViewHolder(OnAttributeUpdateListener listener, View itemView) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void setWithOptionItem(Context context, OptionsItem options) {
        setWithAttribute(context, options.attribute());
    }

    public abstract void setWithAttribute(Context context, OptionAttribute options);
}
