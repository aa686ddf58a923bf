/*
 * Tracks a list's checked row as a single int that setChecked moves and isChecked compares
 * against, and writes it to and reads it back from a Bundle under one key, so the choice can
 * travel with the owner's saved instance state.
 */
package com.dallatec.close5.view.recycleview;

import android.os.Bundle;

/**
 * At most one position is checked; -1 when none is.
 */
public class SingleChoiceMode implements ChoiceMode {

    private static final String STATE_CHECKED_POSITION = "single_choice_mode_checked_position";

    private int checkedPosition = -1;

    @Override
    public boolean isSingleChoice() {
        return true;
    }

    @Override
    public boolean isChecked(int position) {
        // The position >= 0 test keeps isChecked(-1) false even though -1 is the stored value when
        // nothing is checked.
        return position >= 0 && position == checkedPosition;
    }

    /**
     * Checking a position unchecks the previous one; unchecking clears only the checked position.
     */
    @Override
    public void setChecked(int position, boolean isChecked) {
        if (isChecked) {
            checkedPosition = position;
        } else if (position == checkedPosition) {
            checkedPosition = -1;
        }
    }

    @Override
    public int getCheckedPosition() {
        return checkedPosition;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putInt(STATE_CHECKED_POSITION, checkedPosition);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        // A bundle that lacks the key restores -1, meaning no row is checked.
        checkedPosition = bundle.getInt(STATE_CHECKED_POSITION, -1);
    }
}
