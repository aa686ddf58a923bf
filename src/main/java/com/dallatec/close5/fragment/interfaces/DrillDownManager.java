package com.dallatec.close5.fragment.interfaces;

/**
 * Implemented by a screen that toggles a drill-down fragment based on how many items are selected.
 */
public interface DrillDownManager {
    /**
     * @param numberOfSelectedItems The number of selected items we have
     */
    void toggleDrillDownFragment(int numberOfSelectedItems);


}
