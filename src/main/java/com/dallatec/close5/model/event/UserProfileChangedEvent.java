/*
 * Event carrying the User whose profile changed, in a public field.
 */
package com.dallatec.close5.model.event;

import com.dallatec.close5.model.User;

public class UserProfileChangedEvent {

    public User user;

    public UserProfileChangedEvent(User userArg) {
        user = userArg;
    }

}
