/*
 * Heading or link row that is not an attribute itself but points at one. Its title and row kind
 * are stored apart from the attribute and can be changed through setters, and subclasses supply
 * action().
 */
package com.dallatec.close5.ui.options.attributes;

import com.dallatec.close5.ui.options.OptionType;
import com.dallatec.close5.ui.options.OptionsItemWithAction;

public abstract class SectionOption implements OptionsItemWithAction {

    OptionAttribute attribute;
    String title;
    OptionType type;

    public SectionOption(String title, OptionAttribute attribute, OptionType type) {
        this.type = type;
        this.attribute = attribute;
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public OptionAttribute attribute() {
        return attribute;
    }

    @Override
    public OptionType getType() {
        return type;
    }

    public void setAttribute(OptionAttribute attribute) {
        this.attribute = attribute;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(OptionType type) {
        this.type = type;
    }
}
