/*
 * Single-choice attribute in which selected is an index into the parallel arrays options,
 * paramValues and analyticsValues; addOptions sends the parameter value at that index.
 */
package com.dallatec.close5.ui.options.attributes;

import com.dallatec.close5.ui.options.OptionType;

import java.util.Map;

public class OptionMultiselectAttribute extends OptionAttribute {

    private int selected;
    private String[] options;
    private String[] eventNames;
    private String[] analyticsValues;
    private String[] paramValues;

    public OptionMultiselectAttribute(String paramName, String name, String[] options, String[] paramValues, int selected, String[] eventName, String[] analyticsValues) {
        super(paramName, name);
        this.selected = selected;
        this.options = options;
        this.paramValues = paramValues;
        this.eventNames= eventName;
        this.analyticsValues = analyticsValues;
    }

    @Override
    public OptionType getType() {
        return OptionType.Multiselect;
    }

    @Override
    public void addOptions(Map<String, String> options, boolean b) {
        // Flag b is ignored; for example, paramValues {"a","b"} with selected 1 writes "b". An
        // index outside the array throws ArrayIndexOutOfBoundsException.
        options.put(getParamName(),paramValues[selected]);
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedAnalyticsValue() {
        return analyticsValues[selected];
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String[] getOptions() {
        return options;
    }

    /**
     * Never reports as on, and setFilterOn below ignores its argument, so the filter-on calls do
     * not change this attribute.
     */
    @Override
    public boolean isFilterOn() {
        return false;
    }

    @Override
    public void setFilterOn(boolean isOn) { }

    public String[] getEventNames() {
        return eventNames;
    }
}
