/*
 * On/off attribute whose single parameter is written as the text "true" or "false".
 */
package com.dallatec.close5.ui.options.attributes;

import com.dallatec.close5.ui.options.OptionType;

import java.util.Map;

public class OptionSwitchAttribute extends OptionAttribute{

    private boolean isOn;
    private String eventName;

    public OptionSwitchAttribute(String paramName, String name, boolean isOn, String eventName) {
        super(paramName, name);
        this.isOn = isOn;
        this.eventName = eventName;

    }

    @Override
    public OptionType getType() {
        return OptionType.Switch;
    }

    @Override
    public void addOptions(Map<String, String> options, boolean b) {
        // b forces "true"; otherwise the current isOn is sent, so this key is written even when
        // the switch is off.
        if (b){
            options.put(getParamName(),"true");
        }else{
            options.put(getParamName(),isOn? "true":"false");
        }
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    /**
     * The filter-on state and isOn are the same flag.
     */
    @Override
    public boolean isFilterOn() {
        return isOn();
    }

    @Override
    public void setFilterOn(boolean isOn) {
        setOn(isOn);
    }

    public String getEventName() {
        return eventName;
    }
}
