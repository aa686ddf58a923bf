/*
 * Event carrying a count of comments as a public mutable int.
 */
package com.dallatec.close5.model.event;

public class CommentsReceivedEvent {

    public int count;

    public CommentsReceivedEvent(int count) {
        this.count = count;
    }
}
