/*
 * Holds the app's analytics vocabulary as public static final values: tracker names, event
 * actions, categories, screen names, labels, attribute keys, int codes in D and M groups, and a
 * nested class of Kahuna event names, plus seven source-only marker annotations and a three-value
 * tracker enum. Nothing here runs logic or keeps mutable state, so callers simply read the
 * constants. Every String and int field has a literal initializer, which makes it a compile-time
 * constant that Java copies into each class reading it when that class is compiled; changing a
 * value here reaches those classes only after they are recompiled. Values are compared as exact,
 * case-sensitive strings, and many names share one value, so the name at a call site does not make
 * the sent string unique.
 */
package com.dallatec.close5.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The class is final, so no subclass can add or shadow constants, but it declares no constructor,
 * so Java supplies a public no-argument one and an instance can still be made; since no member
 * reads instance state, such an instance carries nothing.
 */
public final class Analytics {

    @Tracker
    public static final String GOOGLE_ANALYTICS = "GA";
    @Tracker
    public static final String ADJUST = "Adjust";
    @Tracker
    public static final String APPTENTIVE = "Apptentive";
    @Tracker
    public static final String BRANCH = "Branch";
    public static final String KAHUNA = "Kahuna";
    public static final String KISS = "Kiss";
    public static final String RUMMAGE = "Rummage";

    /**
     * Login-method values. LOGIN_EMAIL shares "Email" with CHANNEL_EMAIL and
     * CD123_FIEL_FORM_EMAIL, and LOGIN_FB shares "Facebook" with LABEL_FACEBOOK, so a receiver
     * comparing strings cannot tell which constant produced them.
     */
    public static final String LOGIN_EMAIL = "Email";
    public static final String LOGIN_FB = "Facebook";
    public static final String LOGIN_NONE = "None";


    @EventName
    public static final String NOTIFICATIONS = "Notifications";
    @EventName
    public static final String EVENT_EDIT_MY_PROFILE_BEGIN = "EditMyProfileBegin";
    @EventName
    public static final String EDIT_PHOTO_CAMERA = "EditPhotoCamera";
    @EventName
    public static final String EDIT_PHOTO_CANCEL = "EditPhotoCancel";
    @EventName
    public static final String EDIT_PHOTO_DRAGG = "PhotoDrag";
    @EventName
    public static final String EDIT_PHOTO_GALLERY = "EditPhotoGallery";
    @EventName
    public static final String EDIT_PHOTO_REMOVE = "EditPhotoRemove";
    @EventName
    public static final String EDIT_PHOTO_SUCCESS = "EditPhotoSuccess";
    @EventName
    public static final String SETTINGS = "Settings";
    @EventName
    public static final String PROFILE = "Profile";
    @EventName
    public static final String APP_LAUNCH = "AppLaunch";
    @EventName
    public static final String PASSWORD_REVEALER = "PasswordRevealer";
    @EventName
    public static final String VERIFY_FB = "VerifyFb";

    @EventName
    public static final String VERIFIED_ACCOUNTS = "VerifiedAccounts";
    @EventName
    public static final String VERIFICATIRONS = "Verifications";
    /**
     * The sign-out values follow the Begin, Attempt, Fail, Success suffix pattern that many groups
     * here use; SIGN_OUT_CANCEL belongs to the same set but is declared after
     * LEGAL_PRIVACY_POLICY.
     */
    @EventName
    public static final String SIGN_OUT_BEGIN = "SignOutBegin";
    @EventName
    public static final String SIGN_OUT_ATTEMPT = "SignOutAttempt";
    @EventName
    public static final String SIGN_OUT_FAIL = "SignOutFail";
    @EventName
    public static final String SIGN_OUT_SUCCESS = "SignOutSuccess";
    /**
     * These eBay values start with lower-case "eBay", unlike most values here; matching is
     * case-sensitive, so "EBayItemShareClick" would not equal ACTIOB_EBAY_ITEM_SHARE.
     */
    @EventName
    public static final String ACTIOB_EBAY_ITEM_SHARE = "eBayItemShareClick";
    @EventName
    public static final String ACTION_EBAY_ITEM_INFO_OK = "eBayItemInfoOk";
    @EventName
    public static final String ACTION_EBAY_ITEM_CANCEL = "eBayItemCancel";
    @EventName
    public static final String MY_PROFILE = "MyProfile";
    @EventName
    public static final String EDIT_MY_PROFILE = "EditMyProfile";
    @EventName
    public static final String BLOCK_USER = "BlockUser";
    @EventName
    public static final String BLOCK_USER_ATTEMP = "BlockUserAttempt";
    @EventName
    public static final String BLOCK_USER_BEGIN = "BlockUserBegin";
    @EventName
    public static final String BLOCK_USER_CANCEL = "BlockUserCancel";
    @EventName
    public static final String BLOCK_USER_FAIL = "BlockUserFail";
    @EventName
    public static final String BLOCK_USER_SUCCESS = "BlockUserSuccess";
    /**
     * UNBLOCK_USER_HELP and HELP both hold "Help". A receiver cannot tell them apart, and one
     * switch cannot use both as case labels, because Java rejects duplicate constant labels at
     * compile time.
     */
    @EventName
    public static final String UNBLOCK_USER_HELP = "Help";
    @EventName
    public static final String UNBLOCK_USER_ATTEMP = "UnblockUserAttempt";
    @EventName
    public static final String UNBLOCK_USER_FAIL = "UnblockUserFail";
    @EventName
    public static final String UNBLOCK_USER_SUCCESS = "UnblockUserSuccess";
    @EventName
    public static final String HELP = "Help";
    @EventName
    public static final String FEEDBACK = "Feedback";
    @EventName
    public static final String LEGAL_TERMS = "LegalTermsOfUse";
    @EventName
    public static final String LEGAL_PRIVACY_POLICY = "LegalPrivacyPolicy";
    @EventName
    public static final String SIGN_OUT_CANCEL = "SignOutCancel";
    @EventName
    public static final String EVENT_VIEW_ACTIVITY = "ViewActivity";
    @EventName
    public static final String EVENT_MESSAGE_HIDE_BEGIN = "MessageHideBegin";
    @EventName
    public static final String MESSAGE_HIDE_CANCEL = "MessageHideCancel";
    @EventName
    public static final String MESSAGE_HIDE_ATTEMPT = "MessageHideAttempt";
    @EventName
    public static final String MESSAGE_HIDE_FAIL = "MessageHideFail";
    @EventName
    public static final String MESSAGE_HIDE_SUCCESS = "MessageHideSuccess";
    @EventName
    public static final String EDIT_MY_NAME = "EditMyName";
    @EventName
    public static final String EDIT_MY_PHOTO = "EditMyPhoto";
    @EventName
    public static final String EVENT_ACTION_LIKES_TAB = "LikesTab";
    @EventName
    public static final String EVENT_ACTION_SELLING_TAB = "SellingTab";
    @EventName
    public static final String EVENT_ACTION_SOLD_TAB = "SoldTab";
    @EventName
    public static final String VERIFICATION_CANCEL = "VerificationCancel";
    @EventName
    public static final String ITEM_REPORT_CONFIRM = "ItemReportConfirm";
    @EventName
    public static final String ITEM_REPORT_CANCEL = "ItemReportCancel";
    @EventName
    public static final String EVENT_ACTION_REPORT_USER = "ReportUser";
    @EventName
    public static final String EVENT_ACTION_REPORT_USER_CONFIRM = "ReportUserConfirm";
    @EventName
    public static final String EVENT_ACTION_REPORT_CANCEL = "ReportCancel";
    @EventName
    public static final String USER_REPORT = "UserReport";
    @EventName
    public static final String EDIT_MY_PROFILE_FAIL = "EditMyProfileFail";
    @EventName
    public static final String EDIT_MY_PROFILE_SUCCESS = "EditMyProfileSuccess";
    @EventName
    public static final String EVENT_ACTION_UNFOLLOW_USER_ATTEMPT = "UnfollowUserAttempt";
    /**
     * EVENT_ACTION_UNFOLLOWER_USER_ATTEMPT holds exactly the same "UnfollowUserAttempt" as
     * EVENT_ACTION_UNFOLLOW_USER_ATTEMPT, so either name sends identical data and only one can be
     * a case label in a switch.
     */
    @EventName
    public static final String EVENT_ACTION_UNFOLLOWER_USER_ATTEMPT = "UnfollowUserAttempt";
    @EventName
    public static final String EVENT_ACTION_UNFOLLOW_USER_FAIL = "UnfollowUserFail";
    @EventName
    public static final String EVENT_ACTION_UNFOLLOW_USER_SUCCESS = "UnfollowUserSuccess";
    @EventName
    public static final String EDIT_MY_PROFILE_ATTEMPT = "EditMyProfileAttempt";
    @EventName
    public static final String ACTION_VERIFICATION_BEGIN = "VerificationBegin";
    /**
     * APP_SHARE_EVENT, USER_SHARE_EVENT, ACTION_PROFILE_INVITE_CLICK, ITEM_SHARE_EVENT and
     * ITEM_VIEW_EVENT contain spaces. "Item Share" and ITEM_SHARE's "ItemShare" are different
     * strings, so anything grouping by exact value counts them as two separate events.
     */
    @EventName
    public static final String APP_SHARE_EVENT = "App Share";
    @EventName
    public static final String LAUNCH_EVENT = "Launch";
    @EventName
    public static final String USER_SHARE_EVENT = "User Share";
    @EventName
    public static final String ITEM_SHARE_CANCEL = "ItemShareCancel";
    @EventName
    public static final String ITEM_SHARE_ATTEMPT = "ItemShareAttempt";
    @EventName
    public static final String ITEM_SHARE_FAIL = "ItemShareFail";
    @EventName
    public static final String ITEM_SHARE = "ItemShare";
    @EventName
    public static final String FOLLOW_SUCCESS = "FollowSuccess";
    @EventName
    public static final String FOLLOW_ATTEMPT = "FollowAttempt";
    @EventName
    public static final String FOLLOW_USER_ATTEMPT = "FollowUserAttempt";
    @EventName
    public static final String FOLLOW_USER_DELETE_SUCCESS = "FollowUserDeleteSuccess";
    @EventName
    public static final String FOLLOW_USER_FAIL = "FollowUserFail";
    @EventName
    public static final String FOLLOW_USER_SUCCESS = "FollowUserSuccess";
    @EventName
    public static final String SETTINGS_NOTIFICATIONS = "SettingsNotifications";
    @EventName
    public static final String EVENT_NAV_MESSAGES = "NavMessages";
    @EventName
    public static final String EVENT_MESSAGES_ALL = "MessagesAll";
    @EventName
    public static final String UNFOLLOW_EVENT = "Unfollow";
    @EventName
    public static final String EVENT_MESSAGES_BUYING_TAB = "MessagesBuyingTab";
    @EventName
    public static final String EVENT_MESSAGES_SELLING_TAB = "MessagesSellingTab";
    @EventName
    public static final String FIELD_INTERACTION = "FieldInteraction";
    @EventName
    public static final String USER_REG_BEGIN = "UserRegistrationBegin";
    @EventName
    public static final String USER_REG_CANCEL = "UserRegistrationCancel";
    @EventName
    public static final String ACTION_PROFILE_INVITE_CLICK = "Profile invite tap";
    @EventName
    public static final String FOLLOW_EVENT = "Follow";
    @EventName
    public static final String ITEM_SHARE_EVENT = "Item Share";
    @EventName
    public static final String INVITE_FRIENDS = "InviteFriends";
    @EventName
    public static final String ITEM_VIEW_EVENT = "Item View";
    /**
     * EVENT_ACTION_VIEW_ITEM and ACTION_VIEW_ITEM both hold "ViewItem", and
     * EVENT_ACTION_AD_SELLER_PROFILE equals ACTION_VIEW_AD_SELLER, so each pair is interchangeable
     * at the receiver.
     */
    @EventName
    public static final String EVENT_ACTION_VIEW_ITEM = "ViewItem";
    @EventName
    public static final String EVENT_ACTION_AD_VIEW_MAP = "AdViewMap";
    @EventName
    public static final String EVENT_ACTION_AD_MY_PROFILE = "AdMyProfile";
    @EventName
    public static final String EVENT_ACTION_AD_SELLER_PROFILE = "AdSellerProfile";
    @EventName
    public static final String EVENT_ACTION_AD_PHOTO_SWIPE = "AdPhotoSwipe";
    @EventName
    public static final String EVENT_ACTION_AD_PHOTO_VIEW = "AdPhotoView";
    @EventName
    public static final String EVENT_ACTION_AD_PHOTO_ZOOM = "AdPhotoZoom";
    @EventName
    public static final String EVENT_ACTION_ITEM_HELP = "ItemHelp";
    @EventName
    public static final String EVENT_ACTION_ITEM_SHARE_MORE = "ItemShareMore";
    @EventName
    public static final String ITEM_REPORT = "ItemReport";
    @EventName
    public static final String EVENT_ACTION_VIEWER_PROFILE = "ViewProfile";
    @EventName
    public static final String EVENT_ACTION_USER_FOLLOWERS = "UserFollowers";
    @EventName
    public static final String EVENT_ACTION_USER_FOLLOWING = "UserFollowing";
    @EventName
    public static final String EVENT_ACTION_USER_SHARE = "UserShare";
    @EventName
    public static final String EVENT_ACTION_R2SEXTERNAL_BEGIN = "R2SExternalBegin";
    @EventName
    public static final String EVENT_ACTION_R2B_SEE_MESSAGES = "R2BSeeMessages";
    @EventName
    public static final String EVENT_ACTION_SIMILAR_ITEMS = "SimOrRecItems";
    @EventName
    public static final String EVENT_ACTION_SIMILAR_ITEMS_VIEWED = "SimOrRecItemsViewed";
    @EventName
    public static final String EVENT_ACTION_SI_VIP = "siVIP";
    @EventName
    public static final String EVENT_ACTION_SELECT_LOCATION = "SelectLocation";
    @EventName
    public static final String EVENT_ACTION_LOCATION_CURRENT = "LocationCurrent";
    @EventName
    public static final String EVENT_ACTION_LOCATION_SEARCH = "LocationSearch";
    @EventName
    public static final String EVENT_ACTION_MENU_CLICK = "MenuClick";
    @EventName
    public static final String EVENT_ACTION_MENU_CANCEL = "MenuCancel";
    @EventName
    public static final String EVENT_ACTION_YES = "Yes";
    @EventName
    public static final String EVENT_ACTION_NO = "No";
    @EventName
    public static final String EVENT_ACTION_TEXT = "Text";
    @EventName
    public static final String EVENT_ACTION_ACTIVE = "Active";
    @EventName
    public static final String ACTION_DELIVER_DOLLY = "GetDeliveryDolly";
    @EventName
    public static final String ACTION_CANCEL_DELIVERY = "CancelDelivery";
    @EventName
    public static final String ACTION_SCHEDULE_DELIVERY = "SchedulerDeliveryDolly";
    @EventName
    public static final String FILTER_BY_PRICE = "FilterByPrice";
    @EventName
    public static final String FILTER_BY_FREE_ITEMS = "FilterByFreeItems";
    @EventName
    public static final String FILTER_BY_NEGOTIABLE_ITEMS = "FilterByNegotiableItems";
    /**
     * SEARCH_NO_RESULTS sends "NoResultsFound", which does not begin with Search like the field
     * name, so search by the value, not by the name.
     */
    @EventName
    public static final String SEARCH_NO_RESULTS = "NoResultsFound";
    @EventName
    public static final String SEARCH_USERS = "SearchUsers";
    @EventName
    public static final String EVENT_ACTION_RESULTS_AD_CLICK = "ResultsAdClick";
    /**
     * FILTER_RESULT_RESET and FILTER_RESULT_SUCCESS pair with FILTER_RESULT_BEGIN, which is
     * declared later among the post-ad values.
     */
    @EventName
    public static final String FILTER_RESULT_RESET = "FilterResultReset";
    @EventName
    public static final String FILTER_RESULT_SUCCESS = "FilterResultSuccess";

    // R2B
    @EventName
    public static final String ACTION_RESULTS_IMPRESSIONS = "ResultsImpressions";
    /**
     * The relist and bump-up groups spell failure as Failure in the field name but Fail in the
     * value: ACTION_ITEM_RELIST_FAILURE sends "RelistFail" and ACTION_ITEM_BUMP_UP_FAILURE sends
     * "BumpUpItemFail".
     */
    @EventName
    public static final String ACTION_ITEM_RELIST_ATTEMPT = "RelistAttempt";
    @EventName
    public static final String ACTION_ITEM_RELIST_FAILURE = "RelistFail";
    @EventName
    public static final String ACTION_ITEM_RELIST_SUCCESS = "RelistSuccess";
    @EventName
    public static final String ACTION_ITEM_BUMP_UP_SUCCESS = "BumpUpItemSuccess";
    @EventName
    public static final String ACTION_ITEM_BUMP_UP_FAILURE = "BumpUpItemFail";
    @EventName
    public static final String ACTION_ITEM_BUMP_UP_ATTEMPT = "BumpUpItemAttempt";
    @EventName
    public static final String SOLD_FAIL = "SoldFail";
    /**
     * CANCELED_SALE sends "R2BBidCancel", so it appears under the R2BBid prefix, next to
     * BID_ACCEPT and BID_DECLINE, rather than under a sale name.
     */
    @EventName
    public static final String CANCELED_SALE = "R2BBidCancel";
    @EventName
    public static final String MARK_AS_SOLD = "MarkAsSold";
    @EventName
    public static final String MAKE_OFFER_ATTEMPT = "MakeOfferAttempt";
    @EventName
    public static final String MAKE_OFFER_SUCCESS = "MakeOfferSuccess";
    @EventName
    public static final String LOGIN_ATTEMPT = "LoginAttempt";
    @EventName
    public static final String FORGOT_PASSWORD_BEGIN = "ForgotPasswordBegin";
    @EventName
    public static final String LOGIN_BEGIN = "LoginBegin";
    @EventName
    public static final String LOGIN_CANCEL = "LoginCancel";
    @EventName
    public static final String EVENT_TWITTER_INVITE = "InviteViaTwitter";
    @EventName
    public static final String EVENT_OTHER_INVITE = "InviteViaOther";
    @EventName
    public static final String EVENT_FB_INVITE = "InviteViaFb";
    @EventName
    public static final String EVENT_WHATSAPP_INVITE = "InviteViaWhatsApp";
    /**
     * EVENT_MANAGE and EVENT_R2BBegin both hold "R2BBegin"; they are indistinguishable at the
     * receiver, and a switch can use only one of them as a case label.
     */
    @EventName
    public static final String EVENT_MANAGE = "R2BBegin";
    @EventName
    public static final String EVENT_R2BBegin = "R2BBegin";
    @EventName
    public static final String ACTION_SCREEN_EMAIL = "InviteViaEmail";
    @EventName
    public static final String ACTION_SCREEN_SMS = "InviteViaSMS";
    @EventName
    public static final String ACTION_VIEW_ITEM = "ViewItem";
    @EventName
    public static final String ACTION_VIEW_EBAY_ITEM = "eBaySimilarItemModule";
    @EventName
    public static final String ACTION_VIEW_AD_SELLER = "AdSellerProfile";
    /**
     * ACTION_CANCEL holds "VerificationCancel", the same value as VERIFICATION_CANCEL;
     * ACTION_EMAIL_CHANGE and ACTION_RESEND likewise equal ACTION_LOCATION_EMAIL_CHANGE and
     * ACTION_LOCATION_RESEND.
     */
    @EventName
    public static final String ACTION_CANCEL = "VerificationCancel";
    @EventName
    public static final String ACTION_EMAIL_CHANGE = "EmailChange";
    @EventName
    public static final String ACTION_RESEND = "EmailVerificationResend";
    @EventName
    public static final String ACTION_EMAIL_CHANGE_SUCCESS = "EditMyEmailSuccess";
    @EventName
    public static final String ACTION_DRAWER_INVITE_CLICK = "InviteDrawerClick";

    @EventName
    public static final String POST_BEGIN = "PostAdPhotoBegin";
    @EventName
    public static final String ACTION_POST_AD_PRICE = "PostAdPrice";
    @EventName
    public static final String ACTION_POST_AD_PRICE_CANCEL = "PostAdPriceCancel";
    @EventName
    public static final String ACTION_POST_AD = "PostAd";
    /**
     * POST_ATTEMPT, POST_SUCCESS and POST_FAIL carry "Free" in their values, for example
     * "PostAdFreeAttempt", though their names do not, while POST_BEGIN sends "PostAdPhotoBegin";
     * match on the values.
     */
    @EventName
    public static final String POST_ATTEMPT = "PostAdFreeAttempt";
    @EventName
    public static final String POST_CANCEL = "PostAdCancel";
    @EventName
    public static final String POST_SUCCESS = "PostAdFreeSuccess";
    @EventName
    public static final String POST_FAIL = "PostAdFreeFail";
    /**
     * The camera-modal values join the modal name and the choice with an underscore,
     * "PostAdCameraModal_Allow"; the same form appears in LOCATION_MODAL_ALLOW, and the prefix
     * equals CAT_POST_AD_CAMERA_MODAL.
     */
    @EventName
    public static final String ACTION_POST_AD_CAMERA_MODAL_ALLOW = "PostAdCameraModal_Allow";
    @EventName
    public static final String ACTION_POST_AD_CAMERA_MODAL_DONT_ALLOW = "PostAdCameraModal_DontAllow";
    @EventName
    public static final String ACTION_POST_AD_LOCATION = "PostAdLocation";
    @EventName
    public static final String ACTION_POST_AD_DESCRIPTION = "PostAdDescription";
    @EventName
    public static final String FILTER_RESULT_BEGIN = "FilterResultBegin";
    @EventName
    public static final String AD_EDIT_REMOVE = "AdEditRemove";
    @EventName
    public static final String AD_EDIT_PRICE = "AdEditPrice";
    @EventName
    public static final String AD_EDIT_LOCATION = "AdEditLocation";
    @EventName
    public static final String AD_EDIT_CANCEL = "AdEditCancel";
    @EventName
    public static final String AD_EDIT_DETAIL = "AdEditDetail";
    @EventName
    public static final String AD_EDIT_BEGIN = "AdEditBegin";
    @EventName
    public static final String AD_EDIT_SUCCESS = "AdEditSuccess";
    @EventName
    public static final String AD_REMOVE_CANCEL = "AdRemoveCancel";
    @EventName
    public static final String AD_REMOVE_FAIL = "AdRemoveFail";
    //DSCVR
    public static final String ACTION_NAV_SEARCH = "NavSearch";
    public static final String ACTION_CURRENT_LOCATION = "CurrentLocation";
    public static final String ACTION_SET_MANUALLY = "SetManually";
    public static final String ACTION_LOCATION_CANCEL = "LocationCancel";
    public static final String ACTION_LOCATION_RADIUS = "LocationRadius";
    public static final String ACTION_LOCATION_SAVE = "LocationSave";
    public static final String ACTION_LOCATION_SET = "LocationSet";
    public static final String ACTION_LOCATION_DISTANCE = "LocationDistance";
    public static final String ACTION_LOCATION_PAN = "LocationPan";
    /**
     * The ACTION_LOCATION_EMAIL_* and ACTION_LOCATION_RESEND values are email-verification
     * strings, for example "EmailVerificationSuccess"; go by the value, and note
     * ACTION_LOCATION_EMAIL_FAIL sends "VerificationFail" with no Email prefix.
     */
    public static final String ACTION_LOCATION_EMAIL_CHANGE = "EmailChange";
    public static final String ACTION_LOCATION_RESEND = "EmailVerificationResend";
    public static final String ACTION_LOCATION_EMAIL_SUCCESS = "EmailVerificationSuccess";
    public static final String ACTION_LOCATION_EMAIL_FAIL = "VerificationFail";
    public static final String ACTION_SEARCH_FILTER = "SearchFilter";
    public static final String FREE = "Free";
    public static final String POST_AD_BEGIN = "PostAdBegin";
    //R2S
    public static final String R2S_BID_BEGIN = "R2SBidBegin";
    /**
     * The Discover invite values are phrases in lower case with spaces, such as "Discover header
     * invite tap", unlike the CamelCase values around them, and must be copied character for
     * character.
     */
    public static final String ACTION_DSCVR_HEADER_CLICKED = "Discover header invite tap";
    public static final String ACTION_DSCVR_HEADER_DISMISSED = "Discover header dismissed";
    public static final String ACTION_DSCVR_FOOTER_CLICKED = "Discover placeholder invite tap";
    public static final String ACTION_DSCVR_NAVIGATION_INVITE_CLICK = "Discover navigation invite tap";
    public static final String R2S_BID_FAIL = "R2SBidFail";
    public static final String R2S_BID_CANCEL = "R2SBidCancel";
    public static final String R2S_BID_ATTEMPT = "R2SBidAttempt";
    public static final String R2S_BID_SUCCESS = "R2SBidSuccess";
    public static final String R2S_CHAT_ATTEMPT = "R2SChatAttempt";
    public static final String R2S_CHAT_FAIL = "R2SChatFail";
    public static final String R2S_CHAT_SUCCESS = "R2SChatSuccess";
    public static final String R2S_COMMENT_SUCCESS = "R2SPublicCommentSuccess";
    public static final String R2S_COMMENT_FAIL = "R2SPublicCommentFail";
    public static final String R2S_COMMENT_BEGIN = "R2SPublicCommentBegin";
    public static final String R2S_COMMENT_CANCEL = "R2SPublicCommentFail";
    public static final String R2S_BID_LOWBALL = "R2SBidLowball";
    public static final String R2S_COMMENT_SEND = "R2SPublicCommentAttempt";
    /**
     * R2SCHAT_ATTEMPT and R2SCHAT_FAIL repeat the values of R2S_CHAT_ATTEMPT and R2S_CHAT_FAIL,
     * while R2SCHAT_BEGIN and R2SCHAT_CANCEL exist only in this spelling, so the chat set is split
     * across two naming styles.
     */
    public static final String R2SCHAT_BEGIN = "R2SChatBegin";
    public static final String R2SCHAT_ATTEMPT = "R2SChatAttempt";
    public static final String R2SCHAT_CANCEL = "R2SChatCancel";
    public static final String R2SCHAT_FAIL = "R2SChatFail";
    public static final String ACTION_POST_AD_SET_PRICE = "PostAdSetPrice";
    public static final String ACTION_POST_AD_SET_MIN_PRICE = "PostAdSetMinPrice";
    /**
     * MIN_OFFER, NO_MIN and BEST_OFFER use underscores, "Best_Offer", while LABEL_BEST_OFFER is
     * "BestOffer"; comparisons are exact, so these two never match each other.
     */
    public static final String MIN_OFFER = "Min_Offer";
    public static final String SORT_BY_DATE = "SortByDate";
    public static final String SORT_BY_DISTANCE = "SortByDistance";
    public static final String SORT_BY_PRICE = "SortByPrice";
    public static final String NO_MIN = "No_Min";
    public static final String BEST_OFFER = "Best_Offer";
    public static final String LABEL_SOLD = "Sold";
    public static final String LABEL_NOT_SOLD = "NotSold";
    public static final String LABEL_COULDNT_SELL = "CouldntSell";
    public static final String LABEL_SOLD_ON_CLOSE5 = "SoldOnClose5";
    public static final String LABEL_SOLD_ELSEWHERE = "SoldElsewhere";
    public static final String R2B_CHAT_ATTEMPT = "R2BChatAttempt";
    public static final String R2B_CHAT_CANCEL = "R2BChatCancel";
    public static final String R2B_CHAT_SUCCESS = "R2BChatSuccess";
    public static final String R2B_CHAT_FAIL = "R2BChatFail";
    public static final String R2BCHAT_BEGIN = "R2BChatBegin";
    public static final String R2BCHAT = "R2BChat";

    //D
    public static final int D_PAGE_TYPE = 1;
    /**
     * The D codes are plain ints, distinct within the group but neither contiguous nor ordered (1,
     * 2 to 5, 10 and on up to 171), so no loop over a range covers them. Some equal M codes:
     * D_PAGE_TYPE and M_POST_BEGIN are both 1, and D_REGISTER_FORM and M_POST_AD_PHOTO_BEGIN are
     * both 122.
     */
    public static final int D_LOGIN_TYPE = 19;
    public static final int D_USERID = 20;
    public static final int D_EMAIL = 21;
    public static final int D_ISLOGGEDIN = 23;
    public static final int D_CATEGORY_TWO = 2;
    public static final int D_CATEGORY_THREE = 3;
    public static final int D_CATEGORY_FOUR = 4;
    public static final int D_CATEGORY_FIVE = 5;
    public static final int D_CATEGORY_TEN = 10;
    public static final int D_CATEGORY_NAME = 11;
    public static final int D_SELECTED_LOC_NAME = 13;
    public static final int D_ITEMID = 30;
    public static final int D_PRICE = 31;
    public static final int D_PRICETYPE = 32;
    public static final int D_NUMIMAGES = 33;
    public static final int D_PUBDATE = 35;
    public static final int D_CREATEDATE = 36;
    public static final int D_DESCRIPTION = 38;
    public static final int D_SEARCH_STRING = 40;
    public static final int D_SEARCH_RESULTS_PAGE_NUMBER = 41;
    public static final int D_SEARCH_RESULTS_PAGE_SIZE = 42;
    public static final int D_NUM_RESULTS = 43;
    public static final int D_ONSITE_SEARCH_DISTANCE = 44;
    public static final int D_POSTAL_CODE = 45;
    /**
     * The min and max price codes jump to 100 and 101, and the sort type after them goes back to
     * 47; each code is fixed by its value, not by its place in the list.
     */
    public static final int D_ONSITE_SEARCH_MIN_PRICE = 100;
    public static final int D_ONSITE_SEARCH_MAX_PRICE = 101;
    public static final int D_ONSITE_SEARCH_SORT_TYPE = 47;
    public static final int D_FIELD_NAME = 123;
    //R2S
    public static final int D_LOCATION = 46;
    /**
     * D_LOCATION is 46, filling the gap between D_POSTAL_CODE 45 and D_ONSITE_SEARCH_SORT_TYPE 47;
     * D_MESSAGE_CONVERSATION_ID 144 equals M_POST_AD_LOCATION.
     */
    public static final int D_MESSAGE_CONVERSATION_ID = 144;
    //DSCVR
    public static final int D_UID = 75;
    public static final int D_POS_IN_RESULTS = 126;
    public static final int D_DISCOVERY_MODULE = 171;
    public static final int D_REGISTER_FORM = 122;

    /**
     * The 32 in this name matches D_PRICETYPE's value, just as the CD1_, CD122_, CD123_ and CD150_
     * prefixes match D_PAGE_TYPE 1, D_REGISTER_FORM 122, D_FIELD_NAME 123 and M_FIRST_LAUNCH 150.
     * The slash is part of the value.
     */
    public static final String CD32_FIXED_NEGOTIABLE = "Fixed/Negotiable";

    // R2S
    public static final String CAT_BID_REVIEW = "R2BBidReview";
    /**
     * CAT_BID_REVIEW equals SCREEN_REVIEW_OFFER, both "R2BBidReview", and SCREEN_BID_SUCCESS
     * equals R2S_BID_SUCCESS, so the string alone does not show whether a category, a screen or an
     * action was meant.
     */
    public static final String CAT_OFFER_PLACED = "OfferPlaced";
    public static final String SCREEN_BID_SUCCESS = "R2SBidSuccess";
    public static final String R2SCHAT = "R2SChat";


    /**
     * CAT_R2SCHAT and R2SCHAT both hold "R2SChat", and CAT_R2BCHAT equals R2BCHAT.
     */
    public static final String CAT_R2SBID = "R2SBid";
    public static final String CAT_R2SCHAT = "R2SChat";
    public static final String CAT_R2BCHAT = "R2BChat";

    /**
     * SCREEN_HOMEPAGE equals CD1_HOMEPAGE, and CAT_ITEM_DETAILS equals SCREEN_ITEM_SCREEN and
     * CD1_VIP, all "VIP".
     */
    public static final String SCREEN_HOMEPAGE = "Homepage";
    public static final String CAT_LOGIN = "Login";
    public static final String SCREEN_USER_SELLING = "MyAdsMain";
    /**
     * CATEGORY_NEW_LISTING and CAT_POST_FLOW are two names for the same "PostFlow".
     */
    public static final String CATEGORY_NEW_LISTING = "PostFlow";
    public static final String CAT_POST_FLOW = "PostFlow";
    public static final String CAT_ITEM_DETAILS = "VIP";
    public static final String CAT_P_VIP = "pVIP";
    public static final String CAT_PERMISSION = "Permission";
    public static final String EVENT_PERMISSION_CONTACTS = "Contacts";
    public static final String EVENT_PERMISSION_LOCATION = "Location";
    public static final String MANUAL = "Manual";
    public static final String SCREEN_SETTINGS = "Settings";
    public static final String CAT_REPORT = "Report";
    public static final String CAT_USER_REGISTER_FORM = "UserRegistrationForm";
    public static final String SCREEN_SELLER_PROFILE = "SellerProfile";

    public static final String CAT_AD_COMMENTS = "AdComments";
    public static final String CAT_PUBLIC_COMMENTS = "PublicComments";
    public static final String SCREEN_PRIVATE_CHAT = "AdConversation";
    public static final String SCREEN_OFFER = "R2BBid";
    public static final String SCREEN_ACCEPTED_OFFER = "R2SBidAccepted";
    public static final String CAT_SHARE = "Share";
    public static final String CAT_REGISTER = "Register";
    public static final String CAT_FOLLOW_USERS = "FollowUsers";
    public static final String CAT_SAVED_SEARCH = "SavedSearch";
    public static final String CAT_SEARCH_FILTER = "SearchFilter";
    public static final String CAT_ITEM_SHARE = "ItemShare";
    public static final String SCREEN_REGISTER = "Register";

    /**
     * CD150_FIRST_LAUNCH and CD1_ONBOARDING both hold "FirstLaunch".
     */
    public static final String CD150_FIRST_LAUNCH = "FirstLaunch";
    public static final String CD122_REGISTER_FORM_NAME = "RegisterForm";
    public static final String CD122_LOGIN_FORM_NAME = "LoginForm";
    public static final String CD122_EBAY_APP_LAUNCH = "eBayApp";
    /**
     * These form-field values belong with CD123_FIEL_FORM_PASWORD, which is declared apart under
     * the login fields comment; CD123_FIEL_FORM_EMAIL's "Email" is the same as LOGIN_EMAIL.
     */
    public static final String CD123_FIEL_FORM_EMAIL = "Email";
    public static final String CD123_FIEL_FORM_FIRST_NAME = "FirstName";
    public static final String CD123_FIEL_FORM_LAST_NAME = "LastName";

    public static final String CHAT_PAGE = "ChatPage";
    public static final String CAT_LAUNCH = "Launch";
    public static final String CAT_DELIVERY = "Delivery";

    public static final String EMPTY = "";

    // EVENT ATTRIBUTE KEY
    @EventAttributeType
    public static final String ATTR_CATEGORY = "cat";
    /**
     * Two key sets exist: cat, action, lab and val, and the shorter ec, ea and el, which has no
     * value key. A map filled under one set is not found through the other; for a HashMap filled
     * under "cat", get("ec") returns null.
     */
    @EventAttributeType
    public static final String ATTR_ACTION = "action";
    @EventAttributeType
    public static final String ATTR_LABEL = "lab";
    @EventAttributeType
    public static final String ATTR_VALUE = "val";

    @EventAttributeType
    public static final String ATTR_CK_CATEGORY = "ec";
    @EventAttributeType
    public static final String ATTR_CK_ACTION = "ea";
    @EventAttributeType
    public static final String ATTR_CK_LABEL = "el";

    public static final String V_PAGE_TYPE = "PageType";

    public static final String DISMISS = "Dismiss";

    /**
     * V_INCREMENT is a boxed Integer, not an int, so unlike the other fields it is not a
     * compile-time constant: it is not copied into readers at compile time and cannot be a switch
     * case label. Comparing it with == to another boxed 1 works only because Integer.valueOf
     * caches small values.
     */
    public static final Integer V_INCREMENT = 1;

    public static final String JOIN_LATER = "JoinLater";
    public static final String FROM_SITE_SIGN_UP = "FromSiteSignUp";
    public static final String FROM_SITE_NEW_USER = "FromSiteNewUser";

    public static final String CHAT_MENU = "ChatMenu";
    public static final String SEARCH = "Search";
    public static final String FROM_SITE_EXISTING_USER = "FromSiteExistingUser";
    @EventAttributeType
    public static final String INVITE_STAGE_PROFILE = "ProfileInvite";

    /**
     * LABEL_FREE equals FREE, both "Free", and LABEL_FACEBOOK equals LOGIN_FB.
     */
    public static final String LABEL_EDIT_PAGE = "EditPage";
    public static final String LABEL_BEST_OFFER = "BestOffer";
    public static final String LABEL_FREE = "Free";
    public static final String LABEL_TAKE_PHOTO = "TakePhoto";
    public static final String LABEL_IMAGE_GALLERY = "ImageGallery";
    public static final String LABEL_PRICE = "Price";
    public static final String LABEL_POST_AD_FLOW = "PostAdFlow";
    public static final String LABEL_MESSAGE_PAGE = "MessagePage";
    public static final String LABEL_PROFILE_PAGE = "ProfilePage";
    public static final String LABEL_FACEBOOK = "Facebook";
    public static final String LABEL_FIRST_LAUNCH_FLOW = "FirstLaunchFlow";


    // Update Location prompt screen
    public static final String LOCATION_MODAL_ALLOW = "LocationModal_Allow";
    public static final String LOCATION_MODAL_DONT_ALLOW = "LocationModal_DontAllow";
    public static final String SCREEN_UPDATE_LOCATION = "LocationMain";

    // POST AD Modal
    public static final String CAT_POST_AD_CAMERA_MODAL = "PostAdCameraModal";

    // Facebook toggle
    public static final String FACEBOOK_SWITCH_STATE_ON = "FbToggleOn";
    /**
     * These toggle values are Facebook-specific, "FbToggleOn"; TOGGLE_ON and TOGGLE_OFF hold the
     * generic "ToggleOn" and "ToggleOff".
     */
    public static final String FACEBOOK_SWITCH_STATE_OFF = "FbToggleOff";

    /**
     * The Facebook post-ad values follow Attempt, Fail, Success and Cancel with "Fb" in each
     * value, parallel to the "PostAdFree" values of POST_ATTEMPT and its group.
     */
    public static final String FACEBOOK_POST_AD_ATTEMPT = "PostAdFbAttempt";
    public static final String FACEBOOK_POST_AD_FAIL = "PostAdFbFail";
    public static final String FACEBOOK_POST_AD_SUCCESS = "PostAdFbSuccess";
    public static final String FACEBOOK_POST_AD_CANCEL = "PostAdFbCancel";
    /**
     * SCREEN_USER_BUYING holds "Watchlist", the same as CD1_WATCHLIST.
     */
    public static final String SCREEN_USER_BUYING = "Watchlist";

    public static final String REPORT_ITEM_SUCCESS = "MessageFlagSuccess";

    public static final String ACTION_BACK = "Back";

    public static final String CAT_MANAGE_AD = "ManageAd";
    public static final String CAT_MANAGE_CHAT = "ManageChat";

    /**
     * BID_ACCEPT's "R2BBidAccept" is also the value of Kahuna.ACCEPTED_OFFER in the nested class.
     */
    public static final String BID_ACCEPT = "R2BBidAccept";
    public static final String BID_DECLINE = "R2BBidDecline";

    //LOGIN REGISTRATION FIELDS NAME
    public static final String CD123_FIEL_FORM_PASWORD = "Password";

    public static final String PAGE_TYPE_FOLLOWING = "Following";
    public static final String PAGE_TYPE_FOLLOWERS = "Followers";


    public static final String ITEM_SHARE_BEGIN = "ItemShareBegin";
    public static final String ITEM_SHARE_SUCCESS = "ItemShareSuccess";
    public static final String EVENT_PROFILE_MENU = "ProfileMenu";
    /**
     * CAT_INVITE_FRIENDS, SCREEN_INVITE_FRIENDS and INVITE_FRIENDS all hold "InviteFriends".
     */
    public static final String CAT_INVITE_FRIENDS = "InviteFriends";
    public static final String SCREEN_INVITE_FRIENDS = "InviteFriends";

    /**
     * ONBOARD is in lower case, "onboard", unlike the CamelCase values around it.
     */
    public static final String ONBOARD = "onboard";
    public static final String INVITE_STAGE_BANNER = "InviteBanner";

    public static final String WATCH_ITEM_SUCCESS = "WatchItemSuccess";
    public static final String WATCHLIST_REMOVE = "WatchlistRemove";

    public static final String AD_EDIT_PHOTO = "AdEditPhoto";

    /**
     * Each channel appears here under a third spelling: Twitter is "TwitterButtonClick" here,
     * "Twitter" in CHANNEL_TWITTER and "InviteViaTwitter" in EVENT_TWITTER_INVITE.
     */
    public static final String INVITE_CLICK_FB = "FbButtonClick";
    public static final String INVITE_CLICK_TW = "TwitterButtonClick";
    public static final String INVITE_CLICK_EMAIL = "EmailButtonClick";
    public static final String INVITE_CLICK_SMS = "SMSButtonClick";
    public static final String INVITE_CLICK_WA = "WhatsAppButtonClick";
    public static final String INVITE_CLICK_OTHER = "OtherButtonClick";

    /**
     * These complete the UserRegistration set that USER_REG_BEGIN and USER_REG_CANCEL start in the
     * tagged block.
     */
    public static final String USER_REG_ATTEMPT = "UserRegistrationAttempt";
    public static final String USER_REG_FAIL = "UserRegistrationFail";
    public static final String USER_REG_SUCCESS = "UserRegistrationSuccess";

    /**
     * The M codes are distinct within the group but unordered: M_POST_FREE_SUCCESS is 3 while
     * M_POST_FREE_FAIL is 159, so codes of one flow are not neighbours and only the named field
     * gives the right one.
     */
    public static final int M_POST_BEGIN = 1;
    public static final int M_POST_FREE_SUCCESS = 3;
    public static final int M_POST_FREE_FAIL = 159;

    public static final int M_FIRST_LAUNCH = 150;
    public static final int M_REGISTER_FACEBOOK_BEGIN = 151;
    public static final int M_REGISTER_DETAILS = 152;
    public static final int M_FORM_INTERACTION = 145;
    public static final int M_POST_AD_ATTEMPT = 157;
    public static final int M_MESSAGE_SENT = 158;
    public static final int M_REGISTER_EMAIL_ATTEMPT = 163;
    public static final int M_LOGIN = 156;
    public static final int M_POST_AD_DESCRIPTION = 143;
    public static final int M_POST_AD_LOCATION = 144;
    public static final int M_POST_AD_PHOTO_BEGIN = 122;
    public static final int M_POST_AD_PHOTO_SUCCESS = 123;
    public static final int M_SEACH_BY_RECENT = 162;
    /**
     * The eBay label ends with "partneradid=" and no value, so it reads as complete key=value
     * pairs only once an id is appended: appending 42 gives "partner=ebay;partneradid=42", with
     * the semicolon separating the pairs. The organic label is a bare word.
     */
    public static final String CLOSE_BAY_EBAY_AD_CLICK_LABEL = "partner=ebay;partneradid=";
    public static final String CLOSE_BAY_ORGANIC_AD_CLICK_LABEL = "organic";
    public static final String CLOSE_BAY_EBAY_PARTNER_PROMOTION_NAME = "partner_ebay";
    public static final String POST_AD_IMAGE_EDIT = "PostAdImageEdit";
    public static final String ACTION_POST_AD_PHOTO_SUCCESS = "PostAdPhotoSuccess";
    public static final String ACTION_POST_AD_PHOTO_CROP = "PostAdPhotoCrop";
    public static final String ACTION_POST_AD_PHOTO_EDIT = "PostAdPhotoEdit";
    public static final String SIGN_UP_MANDATORY_WITH_PHONE = "MandatoryWithPhone";
    public static final String SIGN_UP_NO_PHONE = "Nophone";
    public static final String SIGN_UP_OPTIONAL_WITH_PHONE = "OptionalWithPhone";
    public static final String SIGN_UP_OPTIONAL_NO_PHONE = "OptionalWithNoPhone";
    /**
     * The screen names use a hyphen, "SignUp-PhoneOptional", while the variant values above them
     * are plain CamelCase words.
     */
    public static final String SCREEN_SIGN_UP_PHONE_MANDATORY = "SignUp-PhoneMandatory";
    public static final String SCREEN_SIGN_UP_PHONE_OPTIONAL = "SignUp-PhoneOptional";
    public static final String SCREEN_SIGN_UP_NO_PHONE = "SignUp-NoPhone";
    public static final String SCREEN_EMAIL_VERIFICATION = "EmailVerification";
    /**
     * Several CD1_ values equal older constants: CD1_LOGIN and CAT_LOGIN are both "Login", and
     * CD1_MY_ACCOUNT and MY_PROFILE are both "MyProfile".
     */
    public static final String CD1_HOMEPAGE = "Homepage";
    public static final String CD1_ONBOARDING = "FirstLaunch";
    public static final String CD1_REGISTER_DETAILS = "RegisterDetails";
    public static final String CD1_EMAIL_VERIFICATION = "EmailVerification";
    public static final String CD1_LOGIN = "Login";
    public static final String CD1_MY_ADS = "MyAds";
    public static final String CD1_CONVERSATION = "Conversation";
    public static final String CD1_MY_ACCOUNT = "MyProfile";
    public static final String CD1_WATCHLIST = "Watchlist";
    /**
     * The square brackets are literal characters of these values, so "PostAd[Homepage]" matches
     * only with brackets included.
     */
    public static final String CD1_EDIT_AD_STAGE_VIP = "EditAd[VIP]";
    public static final String CD1_POST_AD_STAGE_MY_ADS = "PostAd[MyAds]";

    public static final String CD1_POST_AD_STAGE_HOMEPAGE = "PostAd[Homepage]";

    public static final String CD1_VIP = "VIP";
    public static final String CD1_RESULTS_BROWSE = "ResultsBrowse";
    public static final String CD1_RESULTS_BROWSE_GRID = "ResultsBrowseGrid";
    public static final String CD1_RESULTS_SEARCH = "ResultsSearch";
    public static final String CD1_RESULTS_SEARCH_GRID = "ResultsSearchGrid";
    public static final String CD1_RESULTS_SELLER = "ResultsSeller";
    public static final String CD1_SVIP = "sVIP";
    public static final String CD1_SELLER_PROFILE = "SellerProfile";
    public static final String CD1_LOCATION_MODAL = "EnableLocationModal";

    public static final String CURRENT = "Current";

    public static final String EDIT_REMOVE_BEGIN = "EditRemoveBegin";


    public static final String RECENT_SEARCH_DELETE = "RecentSearchDelete";
    /**
     * SCREEN_ITEM_SEARCH equals CD1_RESULTS_SEARCH, SCREEN_ITEM_COMMENTS equals CAT_AD_COMMENTS,
     * and SCREEN_NEW_LISTING_DETAILS is lower case with spaces.
     */
    public static final String SCREEN_ITEM_SEARCH = "ResultsSearch";
    public static final String SCREEN_MESSAGES = "Messages";
    public static final String SCREEN_ITEM_SCREEN = "VIP";
    public static final String SCREEN_ITEM_COMMENTS = "AdComments";
    public static final String SCREEN_ITEM_MAP = "ViewMap";
    public static final String SCREEN_NEW_LISTING_DETAILS = "new listing details";

    public static final String R2B_BID_SOLD = "R2BBidSold";
    public static final String R2B_BID_DISMISS = "R2BBidDismiss";
    public static final String SCREEN_OTHER = "Other";
    public static final String SCREEN_DELIVERY = "DeliveryWithDolly";
    public static final String SEARCH_RESULT_CATEGORY = "SearchResults";
    public static final String SCREEN_EDIT_PROFILE = "EditProfile";
    public static final String SCREEN_NEW_ITEM_IMAGE = "PostAdImage";
    public static final String SCREEN_NEW_ITEM_IMAGE_DETAILS = "PostAdDetails";
    public static final String SCREEN_REVIEW_OFFER = "R2BBidReview";
    public static final String SCREEN_BROWSE_GRID = "ResultsBrowse";

    public static final String SCREEN_POST_AD_PRICE_MODAL = "PostAdPriceModal";
    public static final String EVENT_CATEGORY_RESULTS_LOCATION = "ResultsLocation";

    public static final String LABEL_SEARCH = "SearchByFreeText";
    public static final String LABEL_SEARCH_BY_CAT = "SearchByCategory";

    public static final String SEARCH_BY_RECENT = "SearchByRecent";

    //App share
    public static final String CHANNEL_FACEBOOK = "Fb";
    /**
     * CHANNEL_FACEBOOK is "Fb", not "Facebook" as in LABEL_FACEBOOK and LOGIN_FB.
     */
    public static final String CHANNEL_EMAIL = "Email";
    public static final String CHANNEL_SMS = "SMS";
    public static final String CHANNEL_WHATSAPP = "WhatsApp";
    public static final String CHANNEL_TWITTER = "Twitter";
    public static final String CHANNEL_OTHER = "Other";

    public static final String TOGGLE_ON = "ToggleOn";
    public static final String TOGGLE_OFF = "ToggleOff";


    /**
     * These sort values, "Date_Sort", differ from SORT_BY_DATE's "SortByDate" for the same three
     * choices, so the two sets cannot be swapped.
     */
    public static final String SORT_BY_DATE_CD = "Date_Sort";
    public static final String SORT_BY_DISTANCE_CD = "Distance_Sort";
    public static final String SORT_BY_PRICE_CD = "Price_Sort";

    /**
     * INVITE_STAGE_PROFILE and INVITE_STAGE_BANNER belong to this set but are declared elsewhere;
     * EVENT_CATEGORY's "Invite" equals Kahuna.INVITE.
     */
    public static final String INVITE_STAGE_NAVIGATE = "NavigationInvite";
    public static final String INVITE_STAGE_DISCOVER_PLACEHOLDER = "DiscoverPlaceholder";
    public static final String INVITE_STAGE_INVITE_DRAWER = "InviteDrawer";
    public static final String EVENT_CATEGORY = "Invite";


    /**
     * These complete the login set with LOGIN_BEGIN, LOGIN_ATTEMPT and LOGIN_CANCEL from the
     * tagged block.
     */
    public static final String LOGIN_SUCCESS = "LoginSuccess";
    public static final String LOGIN_FAIL = "LoginFail";
    public static final String CLICK_OVER_FLOW_ICON = "ClickOverFlowIcon";


    /**
     * public final static means the same as public static final; Java ignores modifier order.
     */
    public final static String QUICK_REPLY_SHOW = "QuickReplyShow";
    public final static String QUICK_REPLY_HIDE = "QuickReplyHide";


    public static final String ACTIVITY = "Activity";


    //R2B
    public static final String R2B_QUICK_REPLY_BEGIN = "R2BQuickReplyBegin";
    /**
     * The R2B and R2S quick-reply groups match value for value apart from the prefix, such as
     * "R2BQuickReplyFail" and "R2SQuickReplyFail".
     */
    public static final String R2B_QUICK_REPLY_ATTEMPT = "R2BQuickReplyAttempt";
    public static final String R2B_QUICK_REPLY_SUCCESS = "R2BQuickReplySuccess";
    public static final String R2B_QUICK_REPLY_FAIL = "R2BQuickReplyFail";


    //R2S
    public static final String R2S_QUICK_REPLY_BEGIN = "R2SQuickReplyBegin";
    public static final String R2S_QUICK_REPLY_ATTEMPT = "R2SQuickReplyAttempt";
    public static final String R2S_QUICK_REPLY_SUCCESS = "R2SQuickReplySuccess";
    public static final String R2S_QUICK_REPLY_FAIL = "R2SQuickReplyFail";

    //DSCVR
    public static final String EVENT_DISCOVER_ITEMS = "DiscoverItems";
    public static final String RECOMMEND_ITEM_VIEW = "RecommendItemView";
    public static final String RECOMMEND_SHOWN = "RecommendShown";
    public static final String RECOMMEND_PAGE = "RecommendPage";
    public static final String RECOMMEND_AVAILABLE = "RecommendAvailable";
    //  Saved Search
    public static final String SAVED_SEARCHED_NOTIFICATION_FIRED = "SavedSearchNotificationFired";
    public static final String SAVED_SEARCHED_NOTIFICATION_OPENED = "SavedSearchNotificationOpened";
    public static final String SAVED_SEARCHED_ITEM_INTERACTION = "SavedSearchItemInteraction";
    public static final String SAVED_SEARCHED_ITEM_VIEW = "SavedSearchItemViewed";

    /**
     * Kahuna is an inner class, not static, but its fields are constant variables, which Java
     * allows there and which read as Analytics.Kahuna.NEW_LISTING with no instance. Its values mix
     * case and spacing, "Log in" beside "Signup", so copy them exactly.
     */
    public class Kahuna {
        public static final String NEW_LISTING = "New listing";
        public static final String INVITE = "Invite";
        public static final String SIGN_UP = "Signup";
        public static final String LOG_IN = "Log in";
        public static final String LOG_OUT = "Log out";
        public static final String FAVORITE_ITEM = "Added Favorite";
        public static final String SEARCH_ITEM = "Searched Item";
        public static final String ACCEPTED_OFFER = "R2BBidAccept";
        public static final String VIEW_ITEM = "View Item";
        public static final String BROWSE_CATEGORY = "Browse Category";
        public static final String MARK_AS_SOLD = "finalize sale";
        public static final String CAMERA_LAUNCH = "Camera Launch";
        public static final String GET_MESSAGES = "get InAppMessages";
        public static final String MAKE_AN_OFFER = "Make an offer";
        public static final String ASK_QUESTION = "ask a question";
        public static final String EDIT_PROFILE = "Profile Picture";
        public static final String JUST_REGISTERED = "Register Without Picture";
        public static final String SALE_FINALIZED = "R2BBidFinalized";
    }

    // Analytics metrics
    @Retention(RetentionPolicy.SOURCE)
    public @interface Metric {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Dimension {
    }

    // Analytic event names
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventName {
    }

    // Analytics screen names
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenName {
    }

    // Analytic trackers
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tracker {
    }

    /**
     * Marks the ATTR_ keys and INVITE_STAGE_PROFILE; like the other markers it is source-only.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventAttributeType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginType {
    }

    /**
     * The ordinals 0, 1 and 2 follow declaration order, so inserting a constant before Adjust
     * changes its ordinal and anything stored by ordinal. name() of Adjust equals ADJUST, but
     * GoogleAnalytics and AppTentative differ from "GA" and "Apptentive", so valueOf("GA") throws
     * IllegalArgumentException.
     */
    public enum EventTrackers {
        GoogleAnalytics,
        Adjust,
        AppTentative
    }
}
