/*
 * Stores the session in SharedPreferences: auth and refresh tokens, user id and name, login type,
 * encoded ids and email, verification flags, the GCM registration flag and the GA id. The current
 * User is kept only in memory. Sign-in methods write tokens and ids, then pass the user id to
 * AuthInterceptor and token-presence metadata to Crittercism. signOut clears the session and logs
 * out of Facebook and Kahuna. Other methods send user attributes and events to Kahuna. Most writes
 * use apply(), which is asynchronous. saveUserId and saveGCMTokenState use commit(), which writes
 * synchronously and returns whether the write succeeded.
 */
package com.dallatec.close5.provider;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.crittercism.app.Crittercism;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Utils;
import com.dallatec.close5.model.LocationInfo;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.login.SignupUserResponse;
import com.dallatec.close5.model.sessions.SessionTokens;
import com.dallatec.close5.utils.http.AuthInterceptor;
import com.facebook.login.LoginManager;
import com.fasterxml.jackson.databind.JsonNode;
import com.kahuna.sdk.EmptyCredentialsException;
import com.kahuna.sdk.EventBuilder;
import com.kahuna.sdk.IKahuna;
import com.kahuna.sdk.IKahunaUserCredentials;
import com.kahuna.sdk.Kahuna;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthProvider {

    public static final String KEY_AUTH_TOKEN_PREF = "auth_token";
    public static final String KEY_AUTH_REFRESH_TOKEN_PREF = "refresh_token";
    public static final String EMPTY_STRING = "";
    public static final String SHOULD_USER_VERIFY = "SHOULD_USER_VERIFY";
    public static final String SHOULD_BLOCK_ACTIONS = "SHOULD_BLOCK_ACTIONS";
    public static final String DID_SHOW_VERIFICATION_DIALOG = "DID_SHOW_VERIFICATION_DIALOG";


    private SharedPreferences preferences;
    /**
     * Null after construction and after signOut, and never restored from preferences.
     */
    private User currentUser;

    @Inject
    public AuthProvider(SharedPreferences preferences) {
        this.preferences = preferences;
        currentUser = null;
        // Writes the stored login type back, so the key holds "None" when nothing was saved
        // before.
        this.setLoginType(getLoginType());
    }

    public String getUserId() {
        return preferences.getString("user_id", EMPTY_STRING);
    }

    public boolean saveUserId(String userid) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_id", userid);
        return editor.commit();
    }

    /**
     * Only the auth token counts. A refresh token alone does not make the user authed.
     */
    public boolean isUserAuthed() {
        return !preferences.getString(KEY_AUTH_TOKEN_PREF, EMPTY_STRING).isEmpty();
    }

    public boolean shouldUserVerify() {
        // Defaults to true, so a user whose status was never stored is treated as needing
        // verification.
        return preferences.getBoolean(SHOULD_USER_VERIFY, true);
    }

    public boolean shouldBlockActionsTillVerified() {
        // Both flags must be true, and both default to true. Storing SHOULD_BLOCK_ACTIONS false,
        // or a verified email, makes this false.
        return preferences.getBoolean(SHOULD_BLOCK_ACTIONS, true) && shouldUserVerify();
    }

    public boolean didShowVerificationDialog() {
        return preferences.getBoolean(DID_SHOW_VERIFICATION_DIALOG, false);
    }

    public void setDidShowVerificationDialog() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(DID_SHOW_VERIFICATION_DIALOG, true);
        editor.apply();
    }

    public String getLoginType() {
        String loginType =  preferences.getString("login_type", null);
        loginType = loginType != null ? loginType : "None";
        return loginType;
    }

    public void setLoginType(String loginTypeString) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("login_type", loginTypeString);
        editor.apply();
    }

    public void setCurrentUser(User user) {
        currentUser = user;
        SharedPreferences.Editor editor = preferences.edit();
        // SHOULD_USER_VERIFY is false only when emailVerifStatus equals "verified". Null, or e.g.
        // "pending", stores true. A null user throws here after currentUser has already been
        // replaced.
        editor.putBoolean(SHOULD_USER_VERIFY, user.emailVerifStatus == null || (null != user.emailVerifStatus && !user.emailVerifStatus.equals("verified")) );
        editor.putBoolean(SHOULD_BLOCK_ACTIONS, user.verifRequired);
        editor.apply();
    }
    public User getCurrentUser(){
        return currentUser;
    }

    public String getEncEmail() {
        String encEmail = preferences.getString("enc_email", null);
        encEmail = encEmail != null ? encEmail : EMPTY_STRING;
        return encEmail;
    }

    public void setEncEmail(String encEmail) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("enc_email", encEmail);
        editor.apply();
    }

    public String getEncUserId() {
        String encUserId = preferences.getString("enc_user_id", null);
        encUserId = encUserId != null ? encUserId : EMPTY_STRING;
        return encUserId;
    }

    public void setEncUserId(String encUserId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("enc_user_id", encUserId);
        editor.apply();
    }

    public String getEncGaId() {
        String encGaId = preferences.getString("enc_ga_id", null);
        encGaId = encGaId != null ? encGaId : EMPTY_STRING;
        return encGaId;
    }

    public void setGaId(String gaId){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ga_id", gaId);
        editor.apply();
    }

    public String getGaId() {
        String gaId = preferences.getString("ga_id", EMPTY_STRING);
        gaId = gaId != null ? gaId : EMPTY_STRING;
        return gaId;
    }

    public void setEncGaId(String encGaId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("enc_ga_id", encGaId);
        editor.apply();
    }


    public boolean saveGCMTokenState(boolean currGCMTokenState) {
        // Written with commit so the flag is on disk before RegistrationIntentService sends its
        // completion broadcast.
        return preferences.edit().putBoolean("DID_REGISTER_GCM", currGCMTokenState).commit();
    }

    public boolean isGCMTokenRegistered() {
        return preferences.getBoolean("DID_REGISTER_GCM", false);
    }

    /**
     * The "Log out" event is tracked before Kahuna.logout() is called.
     */
    public void signOut(){
        clearAuthInfo();
        LoginManager.getInstance().logOut();
        trackKahunaEvent("Log out");
        Kahuna.getInstance().logout();
    }

    /**
     * Each field must be present, because JsonNode.get returns null for a missing key and asText
     * would then throw. The encoded fields and login type go through their own editors, separate
     * from this one, which is applied afterwards.
     */
    public void signItWithFacebook(JsonNode node) {
      SharedPreferences.Editor editor = preferences.edit();
      editor.putString(KEY_AUTH_TOKEN_PREF, node.get("authToken").asText());
      editor.putString(KEY_AUTH_REFRESH_TOKEN_PREF, node.get("refreshToken").asText());
      editor.putString("user_id", node.get("userId").asText());
      editor.putString("username", node.get("username").asText());
      setEncEmail(node.get("encEmail").asText());
      setEncUserId(node.get("encUserId").asText());
      setLoginType("Facebook");
      editor.apply();
      addDebugMetaData(node.get("authToken").asText(), node.get("refreshToken").asText());
      AuthInterceptor.updateUserValues(node.get("userId").asText());
    }

    /**
     * Any JSONException is only printed, and the metadata is then left as it was.
     */
    private void addDebugMetaData(String authToken, String refreshToken) {
        JSONObject meta = new JSONObject();
        try {
            // Only report whether tokens are present, never the token values themselves
            meta.put("authToken", TextUtils.isEmpty(authToken) ? EMPTY_STRING : "<redacted>");
            meta.put("refreshToken", TextUtils.isEmpty(refreshToken) ? EMPTY_STRING : "<redacted>");
            Crittercism.setMetadata(meta);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not store a user id. AuthInterceptor gets the id already saved, e.g. by
     * saveUserDetails, or "" if none has been saved.
     */
    public void signInWithEmail(SessionTokens tokens){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_AUTH_TOKEN_PREF, tokens.authToken);
        editor.putString(KEY_AUTH_REFRESH_TOKEN_PREF, tokens.refreshToken);
        setLoginType("Email");
        setEncEmail(tokens.encEmail);
        setEncUserId(tokens.encUserId);
        editor.apply();
        addDebugMetaData(tokens.authToken, tokens.refreshToken);
        AuthInterceptor.updateUserValues(getUserId());
    }

    public void saveUserDetails(SignupUserResponse userResponse) {
        saveUserDetails(userResponse.id, userResponse.name, userResponse.verifRequired);
    }

    public void saveUserDetails(String userId, String name, boolean verifRequired) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_id", userId);
        editor.putString("username", name);
        // Stores verifRequired under SHOULD_USER_VERIFY. A later setCurrentUser overwrites that
        // key from the email status.
        editor.putBoolean(SHOULD_USER_VERIFY, verifRequired);
        editor.apply();
    }

    public String getUserName() {
        return preferences.getString("username", EMPTY_STRING);
    }

    /**
     * The user id is sent as both the user_id and the username credential. Attributes are set
     * before login, and an EmptyCredentialsException is only printed.
     */
    public void saveKahunaAttribsAndCredentials(String userId, String email, String firstName){
        String appVersion = Utils.getVersionStr(Close5Application.getApp());
        IKahunaUserCredentials userCredentials = Kahuna.getInstance().createUserCredentials();
        userCredentials.add("user_id",userId);
        userCredentials.add("email",email);
        userCredentials.add("username",userId);

        Map<String, String> kahunaAttributes = new HashMap<>();
        kahunaAttributes.put("first name", firstName);
        kahunaAttributes.put("app version", appVersion);

        try {
            Kahuna.getInstance().setUserAttributes(kahunaAttributes);
            Kahuna.getInstance().login(userCredentials);
        } catch (EmptyCredentialsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing the auth token makes isUserAuthed false. Removing DID_REGISTER_GCM makes the next
     * RegistrationIntentService run contact the server again. The login type is reset through its
     * own editor.
     */
    private void clearAuthInfo(){
        currentUser = null;
        SharedPreferences.Editor editor = preferences.edit();
        setLoginType("None");
        editor.remove(KEY_AUTH_TOKEN_PREF);
        editor.remove("user_id");
        editor.remove("username");
        editor.remove("PROPERTY_USER_EMAIL");
        editor.remove("DID_REGISTER_GCM");
        editor.remove(DID_SHOW_VERIFICATION_DIALOG);
        editor.apply();
        AuthInterceptor.updateUserValues("");
        addDebugMetaData(EMPTY_STRING, EMPTY_STRING);
    }

    public void trackKahunaEvent(String eventName){
        IKahuna kahuna = Kahuna.getInstance();
        EventBuilder eventBuilder = new EventBuilder(eventName);
        kahuna.track(eventBuilder.build());
    }

    /**
     * Only non-empty county, city and state values are merged over the existing Kahuna attributes,
     * so earlier values stay for the missing fields. Any exception is only printed.
     */
    public void updateKahunaLocation(LocationInfo locationInfo) {
        Map<String, String> kahunaAttributes = new HashMap<>();

        if (null != locationInfo.county && !locationInfo.county.isEmpty()) {
            kahunaAttributes.put("user county", locationInfo.county);
        }

        if (null != locationInfo.city && !locationInfo.city.isEmpty()) {
            kahunaAttributes.put("user city", locationInfo.city);
        }

        if (null != locationInfo.state && !locationInfo.state.isEmpty()) {
            kahunaAttributes.put("user state", locationInfo.state);
        }

        try {
            Map<String, String> existingKahnAttribs = Kahuna.getInstance().getUserAttributes();
            existingKahnAttribs.putAll(kahunaAttributes);
            Kahuna.getInstance().setUserAttributes(existingKahnAttribs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces both tokens together. Unlike the sign-in methods, it invalidates AuthInterceptor's
     * token instead of updating user values.
     */
    public void saveTokens(String authToken, String refreshToken) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_AUTH_TOKEN_PREF, authToken);
        editor.putString(KEY_AUTH_REFRESH_TOKEN_PREF, refreshToken);
        editor.apply();
        AuthInterceptor.invalidateAuthToken();
    }

    public String getAuthToken() {
        return preferences.getString(KEY_AUTH_TOKEN_PREF, EMPTY_STRING);
    }

    public String getRefreshToken() {
        return preferences.getString(KEY_AUTH_REFRESH_TOKEN_PREF, EMPTY_STRING);
    }

}
