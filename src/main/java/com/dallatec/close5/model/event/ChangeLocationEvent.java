/*
 * Event holding a Close5Location in a package-private field set by the constructor.
 */
package com.dallatec.close5.model.event;

import com.dallatec.close5.model.Close5Location;

public class ChangeLocationEvent {

    Close5Location location;

    public ChangeLocationEvent(Close5Location locationArg) {
        location = locationArg;
    }
}
