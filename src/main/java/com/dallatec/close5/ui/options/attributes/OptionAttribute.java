/*
 * Base filter attribute that is also its own options row: its title is its display name and
 * attribute() returns itself. Subclasses write their request parameters into a map through
 * addOptions, keyed by paramName.
 */
package com.dallatec.close5.ui.options.attributes;

import com.dallatec.close5.ui.options.OptionType;
import com.dallatec.close5.ui.options.OptionsItem;

import java.util.Map;

public abstract class OptionAttribute implements OptionsItem {

    private String name;
    private String paramName;

    /**
     * Takes paramName first and the display name second.
     */
    public OptionAttribute(String paramName, String name) {
        this.name = name;
        this.paramName = paramName;
    }

    public String getName() {
        return name;
    }

    public String getParamName() {
        return paramName;
    }

    @Override
    public String getTitle() {
        return name;
    }

    public abstract void addOptions(Map<String, String> options, boolean b);

    @Override
    public abstract OptionType getType();

    @Override
    public OptionAttribute attribute(){
        return this;
    }

    public abstract boolean isFilterOn();
    public abstract void setFilterOn(boolean isOn);

    public void analytics(String name){

    }

}
