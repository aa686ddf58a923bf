/*
 * Binds a boolean option to a switch row. The switch shows the attribute's stored state. A toggle
 * writes the new state back into the attribute and reports it to the listener 200 ms later.
 * Tapping the label flips the switch.
 */
package com.dallatec.close5.ui.options.viewholder;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.dallatec.close5.R;
import com.dallatec.close5.ui.options.attributes.OnAttributeUpdateListener;
import com.dallatec.close5.ui.options.attributes.OptionAttribute;
import com.dallatec.close5.ui.options.attributes.OptionSwitchAttribute;

public class SwitchViewHolder extends AttributeViewHolder {
    private final SwitchCompat switchView;

    public SwitchViewHolder(OnAttributeUpdateListener listener, View v) {
        super(listener, v);
        switchView = (SwitchCompat) v.findViewById(R.id.switch_control);
    }

    @Override
    public void setWithAttribute(Context context, OptionAttribute optionAttribute) {
        final OptionSwitchAttribute optionSwitchAttribute = (OptionSwitchAttribute) optionAttribute;
        textView.setText(optionAttribute.getName() + "");
        // The old listener is removed before setChecked so that restoring the stored state on a
        // reused row does not fire a change for the attribute it showed before.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(optionSwitchAttribute.isOn());

        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener != null) {
                optionSwitchAttribute.setOn(isChecked);

                switchView.postDelayed(() -> {
                    // The event name is passed only when the switch turns on; turning it off
                    // reports null in its place.
                    listener.onAttributeUpdateListener(optionSwitchAttribute,
                        isChecked ? optionSwitchAttribute.getEventName() : null, null);
                }, 200);
            }
        });

        textView.setOnClickListener(view -> {
            switchView.setChecked(!switchView.isChecked());
        });
    }

    @Override
    public void turnOff() {
        switchView.setChecked(false);
    }
}
