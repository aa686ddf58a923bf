/*
 * Feeds NavDrawerItem rows to the drawer list. Items are added through the ArrayAdapter methods,
 * selectedIndex marks one position, and getView binds each row's icon, title, colors and badge
 * from the item and that index.
 */
package com.dallatec.close5.ui.navdrawer;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatec.close5.R;

/**
 * Rows of the navigation drawer: icon, title and a badge with the row's count (when above 0).
 * The selected row is highlighted and shows the white icon.
 */
public class NavDrawerAdapter extends ArrayAdapter<NavDrawerItem> {

    private final LayoutInflater inflater;
    /**
     * Starts at the first row. setSelectedIndex only stores the index, so rows change on the next
     * getView, for example after notifyDataSetChanged.
     */
    private int selectedIndex = 0;

    public NavDrawerAdapter(Context context) {
        super(context, R.layout.nav_drawer_row);
        inflater = LayoutInflater.from(context);
    }

    public int getCurrentPosition() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view property is set on both branches below, and a row never
        // keeps another row's highlight or badge.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.nav_drawer_row, parent, false);
        ImageView icon = (ImageView) row.findViewById(R.id.nav_drawer_row_icon);
        TextView title = (TextView) row.findViewById(R.id.nav_drawer_row_title);
        TextView badge = (TextView) row.findViewById(R.id.nav_drawer_row_badge);

        NavDrawerItem item = getItem(position);
        boolean selected = position == selectedIndex;

        icon.setImageResource(selected ? item.iconWhiteId : item.iconId);
        title.setText(item.title);
        title.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.white : R.color.primaryText));
        // Color 0 is transparent, which clears the red highlight of a reused row.
        row.setBackgroundColor(selected ? ContextCompat.getColor(getContext(), R.color.c5red) : 0);

        // A count of 3 shows "3"; a count of 0 or less hides the badge without leaving space for
        // it.
        if (item.notificationNumber > 0) {
            badge.setText(String.valueOf(item.notificationNumber));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
        return row;
    }
}
