/*
 * Holds the app's Optimizely live variables in static fields and gives the rest of the app their
 * current values. Each variable is registered at class load with its key and a default, which is
 * used when no experiment value applies. The text getters treat an empty string as "no value" and
 * return the caller's own text instead. Three getters return the variable itself for the caller to
 * read later, and the discovery URL can be replaced by a local override.
 */
package com.dallatec.close5.managers;

import com.dallatec.close5.activity.InviteActivity;
import com.optimizely.Optimizely;
import com.optimizely.Variable.LiveVariable;

public class ABManager {

    /**
     * Override for getDiscoveryScreenURL; while it is null, the live variable is used.
     */
    private static String mockDiscoveryURL;

    // AB/MVT test variables
    private static LiveVariable<String> inviteScreenOption = Optimizely.stringForKey ("inviteScreenOption", "A");

    /**
     * By the registration defaults, the phone field is hidden and optional unless an experiment
     * sets otherwise.
     */
    private static LiveVariable<Boolean> phoneFieldIsVisible = Optimizely.booleanForKey ("phoneFieldIsVisible", false);
    private static LiveVariable<Boolean> phoneFieldIsOptional = Optimizely.booleanForKey ("phoneFieldIsOptional", true );

    private static LiveVariable<Boolean> itemDetailShowDeliveryTextIfAvailable = Optimizely.booleanForKey("itemDetail-showDeliveryText", false);
    private static LiveVariable<String> itemDetailDeliveryBoldText = Optimizely.stringForKey ("itemDetail-deliveryBoldText", "");
    private static LiveVariable<String> itemDetailDeliveryText = Optimizely.stringForKey ("itemDetail-deliveryTextNormal", "");
    private static LiveVariable<String> itemDetailDeliveryMoreText = Optimizely.stringForKey ("itemDetail-deliveryMoreText", "");
    private static LiveVariable<Boolean> itemDetailDeliveryTextOpenBrowserOnClick = Optimizely.booleanForKey("itemDetail-openBrowserOnClick", false);
    private static LiveVariable<String> itemDetailOnClickUrl = Optimizely.stringForKey ("itemDetail-onClickUrl", "");

    private static LiveVariable<String> transactionScreenDeliveryText = Optimizely.stringForKey ("transaction-deliveryText", "");
    private static LiveVariable<Boolean> transactionScreenDeliveryTextOpenBrowserOnClick = Optimizely.booleanForKey("transaction-openBrowserOnClick", false);
    private static LiveVariable<String> transactionScreenOnClickUrl = Optimizely.stringForKey ("transaction-onClickUrl", "");

    private static LiveVariable<Boolean> SavedSearchExperimentScheduleReminder = Optimizely.booleanForKey("savedSearchExperimentScheduleReminder", false);
    private static LiveVariable<Boolean> SavedSearchExperimentDontCompare = Optimizely.booleanForKey("savedSearchExperimentDontCompare", false);
    private static LiveVariable<Integer> SavedSearchExperimentScheduleTimeInMinutes = Optimizely.integerForKey("savedSearchExperimentScheduleTimeInMinutes", 1440); //1440==1 day

    private static LiveVariable<Integer> columnsInResult = Optimizely.integerForKey("resultColumns", 2);

    private static LiveVariable<Boolean> relatedItemAbTesting = Optimizely.booleanForKey ("relatedItemAbTesting", false);

    /**
     * This default discovery configuration is used when no experiment value applies and no
     * override is set.
     */
    private static LiveVariable<String> discoveryScreenURL = Optimizely.stringForKey ("discoveryScreenURL", "http://static.appconfig.example/discovery-config/ThreeColumnV2.json");

    public static Class getInviteScreen(){

        "A".equals(inviteScreenOption.get());
        return InviteActivity.class;

    }

    public static Boolean isPhoneFieldOptional(){
        return phoneFieldIsOptional.get();
    }

    public static Boolean isPhoneFieldVisible(){

        return phoneFieldIsVisible.get();

    }

    /**
     * Returns the raw invite option, which is "A" when no experiment value applies.
     */
    public static String getGroupName(){

        return inviteScreenOption.get();

    }

    public static String getDeliveryBoldText(String normal){
        // With itemDetailDeliveryBoldText at "" and normal "Deliver", the result is "Deliver";
        // with it at "Fast", the result is "Fast".
        return !"".equals(itemDetailDeliveryBoldText.get()) ? itemDetailDeliveryBoldText.get() : normal;
    }

    public static String getDeliveryText(String normal){
        return !"".equals(itemDetailDeliveryText.get()) ? itemDetailDeliveryText.get() : normal;
    }

    public static String getDeliveryMoreText(String normal){
        return !"".equals(itemDetailDeliveryMoreText.get()) ? itemDetailDeliveryMoreText.get() : normal;
    }

    public static boolean getItemDetailShowDeliveryTextIfAvailable(){
        return itemDetailShowDeliveryTextIfAvailable.get();
    }

    public static boolean getItemDetailDeliveryTextOpenBrowserOnClick(){
        return itemDetailDeliveryTextOpenBrowserOnClick.get();
    }

    public static String getItemDetailOnClickUrl(){
        return itemDetailOnClickUrl.get();
    }

    /**
     * The transaction screen uses the same rule as the item detail texts: an empty value means the
     * caller's text is used.
     */
    public static String getTransactionScreenDeliveryText(String normal){
        return !"".equals(transactionScreenDeliveryText.get()) ? transactionScreenDeliveryText.get() : normal;
    }

    public static boolean getTransactionScreenDeliveryTextOpenBrowserOnClick(){
        return transactionScreenDeliveryTextOpenBrowserOnClick.get();
    }

    public static String getTransactionScreenDeliveryTextOnClickUrl(){
        return transactionScreenOnClickUrl.get();
    }

    public static Boolean getSavedSearchExperimentScheduleReminder() {
        return SavedSearchExperimentScheduleReminder.get();
    }

    /**
     * Returning the LiveVariable rather than its value lets the caller read the current value at
     * the time of use, not a value fixed when this is called.
     */
    public static LiveVariable<Integer> getSavedSearchExperimentScheduleTimeInMinutes() {
        return SavedSearchExperimentScheduleTimeInMinutes;
    }

    public static LiveVariable<Boolean> getSavedSearchExperimentDontCompare() {
        return SavedSearchExperimentDontCompare;
    }

    public static LiveVariable<Boolean> getRecomendItemSearch(){
        return relatedItemAbTesting;
    }

    public static String getDiscoveryScreenURL() {
        // A non-null override wins over the experiment value; setting it back to null restores the
        // live variable.
        return mockDiscoveryURL != null ? mockDiscoveryURL : discoveryScreenURL.get();
    }

    public static void setMockDiscoveryURL(String mockDiscoveryURL) {
        ABManager.mockDiscoveryURL = mockDiscoveryURL;
    }
}
