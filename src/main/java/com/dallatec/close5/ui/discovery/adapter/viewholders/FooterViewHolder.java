/*
 * Holds the list footer, whose invite and location buttons call the shared listener; both click
 * handlers are wired once in the constructor.
 */
package com.dallatec.close5.ui.discovery.adapter.viewholders;

import android.view.View;

import com.dallatec.close5.R;
import com.dallatec.close5.model.discovery.DiscoveryBaseItem;
import com.dallatec.close5.ui.discovery.adapter.DiscoveryItemsAndUserListener;

public class FooterViewHolder extends BaseDiscoveryViewHolder {


    private final View inviteButton;

    private final View locationButton;

    public FooterViewHolder(View itemView, DiscoveryItemsAndUserListener discoveryItemsAndUserListener) {
        super(itemView);
        // Both ids must exist in the inflated footer layout, since the next lines call
        // setOnClickListener on the results.
        inviteButton = itemView.findViewById(R.id.invite_button);
        locationButton = itemView.findViewById(R.id.location_button);
        inviteButton.setOnClickListener(v -> discoveryItemsAndUserListener.onInviteUsersClicked());
        locationButton.setOnClickListener(v -> discoveryItemsAndUserListener.onChangeLocationClicked());
    }

    /**
     * Empty because the footer shows no per-item data; its buttons were already wired at
     * construction.
     */
    @Override
    public void bind(DiscoveryBaseItem item) {

    }
}
