/*
 * A row of the options list: its title, its row kind and the attribute behind it.
 */
package com.dallatec.close5.ui.options;

import com.dallatec.close5.ui.options.attributes.OptionAttribute;

public interface OptionsItem {

    String getTitle();
    OptionType getType();
    OptionAttribute attribute();
}
