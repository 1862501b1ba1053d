/*
 * Stores the current user id, chat server address, a version flag and the login state in one
 * private SharedPreferences file. Each getter supplies its own default, and each setter writes one
 * key.
 */
package com.sc.e21education.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.sc.e21education.App;

import javax.inject.Inject;

public class ImplPreferencesHelper implements PreferencesHelper {

    private static final boolean DEFAULT_VERSION_POINT = false;
    /**
     * Computed when the class loads, so App.getInstance must already be set; the file name is the
     * app name plus _sp.
     */
    private static final String SHAREDPREFERENCES_NAME = App.getAppName(App.getInstance()) + "_sp";
    private final SharedPreferences mSPrefs;

    @Inject
    public ImplPreferencesHelper() {
        mSPrefs = App.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    //本用户的Id
    @Override
    public String getUserId() {
        // Returns "0" when no user id has been saved.
        return mSPrefs.getString("user_id", "0");
    }

    @Override
    public void setUserId(String userId) {
        // apply writes to disk in the background, but the new value is readable from mSPrefs at
        // once.
        mSPrefs.edit().putString("user_id", userId).apply();
    }

    @Override
    public String getChat_Service() {
        return mSPrefs.getString("chat_service", "203.0.113.10:7000");
    }

    @Override
    public void setChat_Service(String service) {
        mSPrefs.edit().putString("chat_service", service).apply();
    }

    @Override
    public boolean getVersionPoint() {
        return mSPrefs.getBoolean("version_state", DEFAULT_VERSION_POINT);
    }

    @Override
    public void setVersionPoint(boolean versionPoint) {
        mSPrefs.edit().putBoolean("version_state", versionPoint).apply();
    }

    @Override
    public boolean getLoginState() {
        return mSPrefs.getBoolean("login_state", false);
    }

    @Override
    public void setLoginState(boolean loginState) {
        mSPrefs.edit().putBoolean("login_state", loginState).apply();
    }

}
