/*
 * Footer entry of the discovery list whose view type is fixed at 0.
 */
package com.dallatec.close5.model.discovery;

public class DiscoveryFooterItem extends DiscoveryBaseItem {

    public int getViewType() {
        return 0;
    }
}
