/*
 * Binds a range attribute to a row with an on/off switch and a two-thumb seek bar, and reports
 * changes to the listener. The switch, a tap on the title, a tap on the seek bar and the start of
 * a drag all turn the attribute on. The isDraging flag is written by the seek bar callback and
 * read by the switch callback, so the switch stays silent during a drag and the drag reports once
 * when it ends. Each report carries the attribute, an event name and a map from the attribute's
 * min and max keys to the clamped values.
 */
package com.dallatec.close5.ui.options.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.dallatec.close5.R;
import com.dallatec.close5.ui.options.attributes.OnAttributeUpdateListener;
import com.dallatec.close5.ui.options.attributes.OptionAttribute;
import com.dallatec.close5.ui.options.attributes.OptionRangeAttribute;
import com.dallatec.close5.view.RangeSeekBar;

import java.util.HashMap;
import java.util.Map;

public class RangeViewHolder extends AttributeViewHolder {
    private CompoundButton.OnCheckedChangeListener onCheckClickListener;
    private SwitchCompat switchControll;
    private RangeSeekBar<Integer> seekBar;
    private boolean isDraging;

    public RangeViewHolder(OnAttributeUpdateListener listener, View itemView) {
        super(listener, itemView);
        seekBar = (RangeSeekBar) itemView.findViewById(R.id.seekbar);
        // A progress of 500 is labeled "+$500", and any other value, such as 120, becomes "$120".
        seekBar.setProgressToString((progress, min, max) -> (progress == 500 ? "+$" : "$") + progress);
        switchControll = (SwitchCompat) itemView.findViewById(R.id.switch_control);
    }

    @Override
    public void setWithAttribute(Context context, final OptionAttribute options) {

        final OptionRangeAttribute option = (OptionRangeAttribute) options;
        textView.setText(options.getName() + "");
        // The listener is removed before setChecked so that binding a recycled row does not fire
        // the previous attribute's listener.
        switchControll.setOnCheckedChangeListener(null);
        switchControll.setChecked(option.isOn());

        seekBar.setRangeValues(option.getMinRange(), option.getMaxRange());
        seekBar.setSelectedMinValue(option.getMin());
        seekBar.setSelectedMaxValue(option.getMax());
        seekBar.setOnRangeSeekBarChangeListener(getSeekBarListener(option));
        seekBar.setOnClickListener(getSeekBarOnClickListener());
        seekBar.setNotifyWhileDragging(true);
        onCheckClickListener = getOnCheckedChangeListener(option);
        switchControll.setOnCheckedChangeListener(onCheckClickListener);
        textView.setOnClickListener(view -> {
            switchControll.setChecked(!switchControll.isChecked());
        });
        // The dimmed bar marks an attribute that is off, and the switch callback animates to the
        // same alpha.
        seekBar.setAlpha(option.isOn() ? 1f : 0.5f);
    }

    @NonNull
    private CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener(final OptionRangeAttribute option) {
        return (buttonView, isChecked) -> {
            option.setOn(isChecked);
            seekBar.animate()
                    .alpha(isChecked ? 1f : 0.5f)
                    .setDuration(200);

            if (listener != null) {
                // Switch changes made during a drag are left for the drag's end to report. When
                // the switch is turned off, the event name sent is null, with the same value map.
                if (!isDraging) {
                    Map<Integer, String> cd = new HashMap<>();
                    // Values are clamped into the range. With min 0 and minRange 10 the map holds
                    // "10", and with max 900 and maxRange 500 it holds "500".
                    cd.put(option.getMinCD(), String.valueOf(Math.max(option.getMin(), option.getMinRange())));
                    cd.put(option.getMaxCD(), String.valueOf(Math.min(option.getMax(), option.getMaxRange())));
                    switchControll.postDelayed(
                            () -> listener.onAttributeUpdateListener(option, isChecked ? option.getEventName() : null, cd), 200);
                }
            }
        };
    }

    private View.OnClickListener getSeekBarOnClickListener() {
        return view -> {
            if (!switchControll.isChecked()) {
                switchControll.setChecked(true);
            }
        };
    }

    private RangeSeekBar.OnRangeSeekBarChangeListener<Integer> getSeekBarListener(OptionRangeAttribute option) {
        return (bar, minValue, maxValue, isThumbUp) -> {
            // When isThumbUp is true, the drag is treated as finished. A changed range is stored
            // and reported 200 ms later, and an unchanged one only switches the attribute on.
            if (isThumbUp) {
                isDraging = false;
                if ((minValue.intValue() != option.getMin() || maxValue.intValue() != option.getMax())) {
                    option.setMin(minValue);
                    option.setMax(maxValue);
                    if (listener != null) {
                        Map<Integer, String> cd = new HashMap<>();
                        cd.put(option.getMinCD(), String.valueOf(Math.max(option.getMin(), option.getMinRange())));
                        cd.put(option.getMaxCD(), String.valueOf(Math.min(option.getMax(), option.getMaxRange())));
                        switchControll.postDelayed(
                                () -> listener.onAttributeUpdateListener(option, option.getEventName(), cd), 200);
                    }
                } else {
                    if (!switchControll.isChecked()) {
                        switchControll.setChecked(true);
                    }
                }
            } else {
                // Any earlier callback marks a drag and turns the switch on. The switch callback
                // then calls setOn(true) but skips its report because isDraging is set.
                isDraging = true;
                if (!switchControll.isChecked()) {
                    switchControll.setChecked(true);
                }
            }
        };
    }

    @Override
    public void turnOff() {
        switchControll.setChecked(false);
    }
}
