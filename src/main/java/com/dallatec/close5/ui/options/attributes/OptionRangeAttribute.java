/*
 * Numeric range attribute that holds the chosen min and max, the allowed minRange and maxRange, an
 * on flag and two extra parameter names. addOptions turns this state into request parameters, and
 * getMaxRange caps the top value reported to callers at 500.
 */
package com.dallatec.close5.ui.options.attributes;

import com.dallatec.close5.ui.options.OptionType;

import java.util.Map;

public class OptionRangeAttribute extends OptionAttribute {

    private int min;
    private int minRange;
    private int max;
    private int maxRange;
    private String minParam;
    private String maxParam;
    private boolean isOn;
    private String eventName;
    private int minCD;
    private int maxCD;

    public OptionRangeAttribute(String paramName, String minParam, String maxParam, String name, int min, int max, int minRange, int maxRange, boolean isOn, String eventName, int minCD, int maxCD) {
        super(paramName, name);
        this.min = min;
        this.max = max;
        this.minRange = minRange;
        this.maxRange = maxRange;
        this.isOn = isOn;
        this.minParam = minParam;
        this.maxParam = maxParam;
        this.eventName = eventName;
        this.minCD = minCD;
        this.maxCD = maxCD;
    }

    @Override
    public OptionType getType() {
        return OptionType.Range;
    }

    @Override
    public void addOptions(Map<String, String> options, boolean b) {
        // When b is true, the full allowed range is sent regardless of isOn and the chosen values.
        if (b) {
            options.put(getParamName(), "true");
            options.put(minParam, String.valueOf(minRange));
            options.put(maxParam, String.valueOf(maxRange));
        } else {
            if (isOn) {
                options.put(getParamName(), "true");
                options.put(minParam, String.valueOf(min));
                // A chosen max of exactly 500 sends maxRange instead; for example, maxRange 1000
                // with max 500 sends "1000", while max 300 sends "300".
                options.put(maxParam, String.valueOf(max == 500 ? maxRange : max));
            } else {
                // When off, only the flag is written and the min and max keys are left out of the
                // map.
                options.put(getParamName(), "false");
            }
        }
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    public int getMinRange() {
        return minRange;
    }

    public int getMaxRange() {
        // Caps the value at 500; for example, maxRange 1000 returns 500 and maxRange 200 returns
        // 200. A max taken from this value is widened back to maxRange by addOptions.
        return Math.min(maxRange, 500);
    }

    public void setMinParam(String minParam) {
        this.minParam = minParam;
    }

    public void setMaxParam(String maxParam) {
        this.maxParam = maxParam;
    }

    public void setMinRange(int minRange) {
        this.minRange = minRange;
    }

    public void setMaxRange(int maxRange) {
        this.maxRange = maxRange;
    }

    @Override
    public boolean isFilterOn() { return isOn(); }

    @Override
    public void setFilterOn(boolean isOn) { setOn(isOn); }

    public String getEventName() {
        return eventName;
    }

    /**
     * The int is boxed, so callers receive an Integer that is never null.
     */
    public Integer getMinCD() {
        return minCD;
    }

    public Integer getMaxCD() {
        return maxCD;
    }
}
