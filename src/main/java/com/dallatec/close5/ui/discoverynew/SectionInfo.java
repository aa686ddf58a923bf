package com.dallatec.close5.ui.discoverynew;

/**
 * Describes a section of items and how it is displayed.
 */
public class SectionInfo {

    /**
     * Max number of items to show in this type of section.
     */
    public int maxItems = Integer.MAX_VALUE;

    /**
     * What type of model the URL of this section returns.
     */
    public String type;

    /**
     * How many columns should be displayed in the grid for this section.
     */
    public int columns = 3;

    /**
     * maxItems defaults to Integer.MAX_VALUE, which means no cap, and columns defaults to 3.
     * localType, type, url and title stay null until assigned.
     */
    public String localType;

    /**
     * URL of the section content.
     */
    public String url;

    /**
     * Whether or not the user has to be loggedin to view section items.
     */
    public boolean shouldBeLoggedIn;

    /**
     * Shall we display a border (full-bleed) around each table cell or make their borders super small (embedded).
     */
    public boolean embedded;

    /**
     * Title of the section.
     */
    public String title;


}
