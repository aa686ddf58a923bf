/*
 * Plain holder for one action menu entry: its click listener, title, drawable and flags.
 */
package com.dallatec.close5.model;

import android.view.MenuItem;

public class ActionMenuItem {

    public MenuItem.OnMenuItemClickListener listener;
    public String title;
    public int drawableRes;
    public boolean isButton;
    public boolean isSelected;
}
