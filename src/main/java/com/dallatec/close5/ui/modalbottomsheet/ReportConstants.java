/*
 * String values sent as report reasons, one group for reporting a user and one for reporting an
 * item. Go by the values, not the names: the user and item offensive reasons share one value, and
 * the item constant named for spam holds "scam".
 */
package com.dallatec.close5.ui.modalbottomsheet;

public class ReportConstants {

    public static final String REPORT_USER_OFFENSIVE_REASON      = "offensive";
    public static final String REPORT_USER_UNRELIABLE_REASON     = "spam";
    public static final String REPORT_USER_SUSPICIOUS_REASON     = "suspicious";
    public static final String REPORT_USER_UNRESPONSIVE_REASON   = "unresponsive";
    public static final String REPORT_USER_NO_SHOW_REASON        = "no-show";

    public static final String REPORT_ITEM_OFFENSIVE            = "offensive";
    public static final String REPORT_ITEM_PROHIBITED           = "prohibited";
    public static final String REPORT_ITEM_SPAM                 = "scam";
    public static final String REPORT_ITEM_FAKE                 = "fake";


}
