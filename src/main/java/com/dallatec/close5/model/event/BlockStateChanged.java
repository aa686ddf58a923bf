/*
 * Immutable event pairing a user id with whether that user is now blocked, with both values set
 * once in the constructor and read through getters.
 */
package com.dallatec.close5.model.event;

public class BlockStateChanged {
    private final String userId;
    private final boolean isBlocked;

    public BlockStateChanged(String userId, boolean isBlocked) {
        this.userId = userId;
        this.isBlocked = isBlocked;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isBlocked() {
        return isBlocked;
    }
}
