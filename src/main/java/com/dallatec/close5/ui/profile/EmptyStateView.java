/*
 * Controls the placeholder shown when a profile list has no items. The constructor looks up the
 * placeholder views inside the given layout and wires the button to the caller's listener.
 * setVisibility shows or hides the whole placeholder. setMode swaps the image, message and button
 * label for one of three lists.
 */
package com.dallatec.close5.ui.profile;

import android.view.View;
import android.widget.ImageView;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.view.customfont.CustomFontButton;
import com.dallatec.close5.view.customfont.CustomFontTextView;

public class EmptyStateView {
    private View container;
    private ImageView noItemIcon;
    private CustomFontTextView noItemText;
    private CustomFontButton noItemButton;

    public EmptyStateView(View container, View.OnClickListener callback) {
        // The field holds the inner no_items_container, not the view passed in, so setVisibility
        // affects only the placeholder.
        this.container = container.findViewById(R.id.no_items_container);
        noItemIcon = (ImageView) container.findViewById(R.id.no_items_image_view);
        noItemText = (CustomFontTextView) container.findViewById(R.id.no_item_text);
        noItemButton = (CustomFontButton) container.findViewById(R.id.no_item_button);
        noItemButton.setOnClickListener(callback);
    }

    public void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    public void setMode(String mode, boolean userAuthed) {
        // A mode other than "selling", "sold" or "favorites" leaves the previous image and texts
        // in place. A null mode throws NullPointerException from the string switch.
        switch (mode) {
            case "selling":
                noItemIcon.setImageResource(R.drawable.atom_illustration_blank_slate_nothing_for_sale);
                noItemText.setText(Close5Application.getApp().getString(R.string.nothing_for_sale_yet));
                noItemButton.setText(Close5Application.getApp().getString(R.string.sell_an_item));
                break;
            case "sold":
                noItemIcon.setImageResource(R.drawable.atom_illustration_blank_slate_no_sold);
                noItemText.setText(Close5Application.getApp().getString(R.string.nothing_sold_yet));
                noItemButton.setText(Close5Application.getApp().getString(R.string.sell_an_item));
                break;
            case "favorites":
                noItemIcon.setImageResource(R.drawable.atom_illustration_blank_slate_no_faves);
                noItemText.setText(Close5Application.getApp().getString(R.string.no_favorites_yet));
                noItemButton.setText(Close5Application.getApp().getString(R.string.page_2_heading));
                break;
        }

        // Whatever the mode, the button is hidden when userAuthed is false.
        noItemButton.setVisibility(userAuthed ? View.VISIBLE : View.GONE);
    }
}
