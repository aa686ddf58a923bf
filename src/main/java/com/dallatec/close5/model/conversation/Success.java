/*
 * Holds a single boolean ok flag.
 */
package com.dallatec.close5.model.conversation;

public class Success {

    public boolean ok;

}
