/*
 * Abstract base for discovery list entries; each subclass reports an integer view type.
 */
package com.dallatec.close5.model.discovery;

public abstract class DiscoveryBaseItem {

    public abstract int getViewType();

}
