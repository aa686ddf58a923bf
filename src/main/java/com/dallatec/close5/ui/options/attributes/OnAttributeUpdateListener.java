/*
 * Callback that reports an attribute change with an event name and integer-keyed values.
 */
package com.dallatec.close5.ui.options.attributes;

import java.util.Map;

public interface OnAttributeUpdateListener {

    void onAttributeUpdateListener(OptionAttribute attribute, String event ,Map<Integer, String> values);
}
