/*
 * Request body naming the id of the user to block.
 */
package com.dallatec.close5.model.api;

public class BlockUserRequest {

    public String blockeeId;

    public BlockUserRequest(String blockeeId) {
        this.blockeeId = blockeeId;
    }
}
