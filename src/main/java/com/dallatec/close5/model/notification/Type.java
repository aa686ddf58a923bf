package com.dallatec.close5.model.notification;

import java.util.HashMap;
import java.util.Map;

/**
 * Ordinals are stored in NotificationEntry rows and in parcels, so new constants belong only at
 * the end.
 */
public enum Type {

    MESSAGE,
    FOLLOW,
    ITEM,
    FINALIZED,
    OTHER,

    /**
     * Marketing type, has to do with Kahuna, usually used in combination
     * with a deep link. IMPORTANT: add "k" to the NotificationEvent class!
     */
    MARKETING,

    /**
     * Do nothing when this kahuna push is received.
     */
    KAHUNA_GHOST;

    /**
     * Maps push ref strings to types. parseType handles keys that are missing.
     */
    static final public Map<String, Type> typeMap = new HashMap<>();
    static {
        typeMap.put("chat", Type.MESSAGE);
        typeMap.put("follow", Type.FOLLOW);
        typeMap.put("item", Type.ITEM);
        typeMap.put("k", Type.MARKETING);
        typeMap.put("finalize", Type.FINALIZED);
        typeMap.put("kahuna_ghost", Type.KAHUNA_GHOST);
    }

}
