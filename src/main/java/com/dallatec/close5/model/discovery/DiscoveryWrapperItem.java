/*
 * Holds one page of discovery user rows with count, total and hasMore values.
 */
package com.dallatec.close5.model.discovery;

import java.util.List;

public class DiscoveryWrapperItem {

    public List<DiscoveryUserItem> rows;

    public int count;
    public int total;

    public boolean hasMore;
}
