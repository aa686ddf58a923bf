package com.dallatec.close5.managers;

import com.dallatec.close5.model.Close5Item;

/**
 * Time left until a bumped item may be bumped again: one bump a day.
 */
public class ItemBumpUpManager {

    public static final long BUMP_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Whole hours left, 0 when less than an hour is left or the item was never bumped.
     */
    public int getRemainingHoursUntilNextBumpUp(Close5Item item) {
        return (int) (remainingMillis(item) / (60 * 60 * 1000L));
    }

    /**
     * Whole minutes left in all, 0 when the item may be bumped now.
     */
    public int getRemainingMinutesUntilNextBumpUp(Close5Item item) {
        return (int) (remainingMillis(item) / (60 * 1000L));
    }

    private long remainingMillis(Close5Item item) {
        if (item.bumpedAt == null) {
            return 0;
        }
        return Math.max(0, item.bumpedAt.getTime() + BUMP_INTERVAL_MILLIS - System.currentTimeMillis());
    }
}
