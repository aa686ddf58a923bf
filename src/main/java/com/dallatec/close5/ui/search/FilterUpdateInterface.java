/*
 * Callback that receives the current filter query map and the number of active filters.
 */
package com.dallatec.close5.ui.search;

import java.util.Map;

public interface FilterUpdateInterface {
    void onOptionsMapUpdated(Map<String,String> optionsMap, int optionsCount);
}
