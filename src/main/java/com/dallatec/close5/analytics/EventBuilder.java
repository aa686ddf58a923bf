/*
 * Holds a public string list and an empty nested class only.
 */
package com.dallatec.close5.analytics;

import java.util.ArrayList;

public final class EventBuilder {

    public ArrayList<String> eventBuilder;

    private static class Creator {

    }

}
