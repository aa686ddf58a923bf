/*
 * Holds one block record: ids, a reason and a long blockedOn time.
 */
package com.dallatec.close5.network;

public class UserBlockedObject {

    public String _id;
    public String userId;
    String reason;
    long blockedOn;

}
