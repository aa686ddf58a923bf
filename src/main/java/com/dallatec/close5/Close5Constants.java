/*
 * Collects app-wide constants in one deprecated class: navigation positions, intent and bundle
 * extra keys, shared-preference keys, font file names, fragment tags, limits, and request and
 * result codes. Nothing here holds state or runs logic. Other code reads these values so that
 * writers and readers agree on the same keys and codes. The NavPosition annotation lets lint
 * restrict an int to the five navigation values.
 */
package com.dallatec.close5;

import android.support.annotation.IntDef;

@Deprecated
public class Close5Constants {

    /**
     * The navigation values are unique from 0 to 4 but not in declaration order: the message
     * center is 2 and the profile is 3. Code that maps positions to tabs must use these constants,
     * not their order here.
     */
    public static final int NAVIGATION_DISCOVER = 0;
    public static final int NAVIGATION_SEARCH = 1;
    public static final int NAVIGATION_PROFILE = 3;
    public static final int NAVIGATION_MSG_CENTER = 2;
    public static final int NAVIGATION_POST = 4;

    /**
     * The two clear flags are 1 and 3, not 0 and 1, so callers must compare against these
     * constants rather than treat the value as a boolean.
     */
    public static final int CLEAR_NO = 1;
    public static final int CLEAR_YES = 3;
    public static final String NOTIFICATION_CLEAR_KEY = "clear_notifications";
    public static final String CONTACT_TYPE_KEY = "contact_type_key";

    /**
     * 9000 does not overlap the request codes 1 and 3 near the end of the class, so one
     * onActivityResult can tell these requests apart.
     */
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static final String CLOSE5_PLAY_STORE =
            "https://play.google.com/store/apps/details?id=com.dallatec.close5";

    public static final String ACTION_UPLOAD_EVENT_PROGRESS = "com.dallatec.close5.upload.item";
    public static final String IMAGE_URL_KEY = "image_url";
    public static final String CONTENT_LENGTH_PROGRESS = "progress_key";
    public static final String TEMP_URL_KEY = "temp_url";
    public static final String ITEM_OWNER_URL_KEY = "item_owner";

    public static final String ACTION_FINALIZE_POSTING = "finalize_posting";

    public static final String REFERENCE = "ref";
    public static final String BUYER_ID = "buyerId";
    public static final String SCREEN_IS_SELLER = "is_seller";

    public static final String FONT_GLYPHISH_FILL = "ss-glyphish-filled.otf";
    public static final String FONT_GLYPHISH_OUT = "ss-glyphish-outlined.otf";
    public static final String FONT_VERGLAG_LIGHT = "Verlag-Light.otf";
    public static final String FONT_VERLAG_BOLD = "Verlag-Bold.otf";
    public static final String FONT_VERLAG_BOOK_ITALIC = "Verlag-BookItalic.otf";
    public static final String FONT_VERLAG_BOOK = "Verlag-Book.otf";

    /** For fragment tags */
    public static final String EDIT_ITEM_FRAGMENT = "EditItemFragment";
    public static final String SELLING_FRAGMENT = "SellingFragment";
    public static final String USER_GARAGE_FRAGMENT = "UserGarageFragment";
    public static final String SIGN_IN_EMAIL_FRAGMENT = "SignInEmailFragment";

    public static final String LOC_SEARCH_FRAG_TAG = "location_search_tag";
    public static final String RADIUS_FRAG_TAG = "radius_tag";

    /**
     * A key must be identical where it is written and where it is read. USER_ID_KEY has the same
     * string as KEY_USER_ID_PREF; they don't collide as long as one keys extras and the other keys
     * preferences.
     */
    public static final String FROM_EDIT_ITEM_KEY = "fromEditItem";
    public static final String ITEM_KEY = "item";
    public static final String USER_KEY = "user";
    public static final String USER_LIGHT_KEY = "light_user";
    public static final String SHOW_OPTIONS_KEY = "isShowOptions";
    public static final String NOTIFICATION_KEY = "notification";
    public static final String SHOW_SNACKBAR_KEY = "show_snackbar_key";
    public static final String BUYER_ID_KEY = "buyer_id_key";
    public static final String PUSH_DIALOG_KEY = "PUSH_DIALOG_KEY";
    public static final String DRAFT_TEMP_NAME = "draft.json";
    public static final String ITEM_ID_KEY = "itemId";
    public static final String USER_ID_KEY = "user_id";
    public static final String TEXT_PLAIN = "text/plain";

    public static final String ITEM_LOCATION_REQUEST = "itemLocationRequest";
    public static final String ITEM_LOCATION_RESULT = "itemLocationResult";

    public static final String DEEP_LINK = "deepLink";

    /**
     * These are shared-preference keys. Changing a string value leaves data saved under the old
     * key unread, so the values must stay fixed once data has been stored with them.
     */
    public static final String KEY_USER_ID_PREF = "user_id";
    public static final String KEY_GAID_PREF = "ga_id";
    public static final String KEY_DEVICE_ID_PREF = "pref_device_id";
    public static final String KEY_ENC_USERID_PREF = "enc_user_id";
    public static final String KEY_ENC_GAID_PREF = "enc_ga_id";
    public static final String KEY_ENC_EMAIL_PREF = "enc_email";
    public static final String KEY_LAST_USERNAME_PREF = "username";
    public static final String KEY_LOGIN_TYPE_PREF = "login_type";
    public static final String KEY_ASK_LOCATION_PERMISSION = "ask_location";
    public static final String KEY_ASKED_LOCATION_UPDATE = "ask_location_update";
    public static final String KEY_SHOULD_VERIFY_EMAIL = "should_verify_email";

    public static final String POST_AD_STAGE_HOMEPAGE = "PostAd_StageHomepage";
    public static final String POST_AD_STAGE_DISCOVERY = "PostAd_StageDiscovry";

    public static final int REQUEST_LIMIT = 100;
    public static final int USER_REQUEST_LIMIT = 20;

    public static final String MODE_OFFER = "MODE_OFFER";
    public static final String MODE_WATCH = "MODE_WATCH";
    public static final String MODE_COMMENT = "MODE_COMMENT";
    public static final String MODE_FOLLOW = "MODE_FOLLOW";
    public static final String MODE_LISTING = "MODE_LISTING";
    public static final String MODE_PROFILE = "MODE_PROFILE";

    /**
     * BRANCH keys
     */
    public static final String BRANCH_FEATURE_INVITE = "app invite";
    public static final String NAVIGATION_ITEM_KEY = "nav_item_key";

    /**
     * Request codes 1 and 3 share one space with PLAY_SERVICES_RESOLUTION_REQUEST. Result code 2
     * is compared against resultCode, a separate space, and stays clear of Activity.RESULT_OK (-1)
     * and RESULT_CANCELED (0).
     */
    public static final int REQUEST_UPDATE_LOCATION = 1;
    // Result code for a successful location update
    public static final int RESULT_UPDATE_LOCATION_SUCCESS = 2;
    public static final int REQUEST_UPDATE_ITEM_LOCATION = 3;


    @IntDef({NAVIGATION_DISCOVER, NAVIGATION_SEARCH, NAVIGATION_MSG_CENTER,
            NAVIGATION_PROFILE, NAVIGATION_POST})
    public @interface NavPosition {}

}
