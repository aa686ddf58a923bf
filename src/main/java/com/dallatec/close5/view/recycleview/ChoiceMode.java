package com.dallatec.close5.view.recycleview;

import android.os.Bundle;

/**
 * Provides support for user-specified choice mode of the {@code RecyclerView}.
 */
public interface ChoiceMode {

    /**
     * Determines if the selection is Single or Multiple.
     *
     * @return true if the selection type is Single
     */
    boolean isSingleChoice();

    /**
     * Determines if given position is checked.
     *
     * @param position the specified position to check.
     *
     * @return true if specified position is checked. False otherwise.
     */
    boolean isChecked(int position);

    /**
     * Sets the specified position as checked or not.
     *
     * @param position  the position to set checked
     * @param isChecked the flag to set the position
     */
    void setChecked(int position, boolean isChecked);

    /**
     * First checked position.
     *
     * @return the first checked position.
     */
    int getCheckedPosition();

    /**
     * Save the checked state so that is can be restored.
     *
     * @param bundle the {@link Bundle} to contain all states.
     */
    void onSaveInstanceState(Bundle bundle);

    /**
     * Restore the checked state.
     *
     * @param bundle the {@link Bundle} with all options set.
     */
    void onRestoreInstanceState(Bundle bundle);


}
