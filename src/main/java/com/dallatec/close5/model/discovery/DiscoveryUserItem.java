/*
 * Discovery row for one user with a list of their items; the view type comes from items.size(), so
 * items must be set before it is asked for.
 */
package com.dallatec.close5.model.discovery;

import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.ui.discovery.adapter.DiscoveryViewType;

import java.util.List;

public class DiscoveryUserItem extends DiscoveryBaseItem {

    public String id;
    public String name;
    public int numberOfItems;
    public String photo;
    public List<Close5Item> items;


    public int getViewType() {
        return DiscoveryViewType.getViewType(items.size());
    }
}
