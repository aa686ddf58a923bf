/*
 * Callbacks the discovery holders fire on taps of a seller, an item photo or a footer button.
 */
package com.dallatec.close5.ui.discovery.adapter;

import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.User;

public interface DiscoveryItemsAndUserListener {

    void onUserClicked(User user);

    void onItemClicked(Close5Item item, boolean bigPicture, int position);

    void onInviteUsersClicked();

    void onChangeLocationClicked();
}
