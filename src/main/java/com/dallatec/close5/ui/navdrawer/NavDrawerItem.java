/*
 * Plain data for one drawer row: normal and white icon resource ids, a title, and a badge count
 * that the fragment updates in place for the messages row.
 */
package com.dallatec.close5.ui.navdrawer;

public class NavDrawerItem {

    public int iconId;
    public int iconWhiteId;
    public String title;
    public int notificationNumber;

    public NavDrawerItem(int iconId, int iconWhiteId, String title, int newMessages) {
        this.iconId = iconId;
        this.title = title;
        this.notificationNumber = newMessages;
        this.iconWhiteId = iconWhiteId;
    }

}
