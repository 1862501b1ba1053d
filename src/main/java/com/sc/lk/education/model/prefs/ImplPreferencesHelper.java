/*
 * Keeps a few app settings in one private SharedPreferences file: a version-point flag, a login
 * flag, the user id, the chat service address and niId. Each getter returns the stored value or a
 * fixed default when the key is absent, and each setter writes its single key with apply().
 */
package com.sc.lk.education.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.sc.lk.education.App;

import javax.inject.Inject;

/**
 * 配置文件管理主类
 */
public class ImplPreferencesHelper implements PreferencesHelper{

    private static final boolean DEFAULT_VERSION_POINT = false;

    /** sharepreferences name */
    private static final String SHAREDPREFERENCES_NAME = App.getAppName(App.getInstance()) + App.getInstance().getVersionName() + "_sp";

    private final SharedPreferences mSPrefs;


   @Inject public ImplPreferencesHelper(){
      // The file name joins the app name, the version name and "_sp", so once the version name
      // changes a different, empty file is opened and every getter falls back to its default.
      mSPrefs = App.getInstance().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
   }


    @Override
    public boolean getVersionPoint() {
      return mSPrefs.getBoolean("version_state", DEFAULT_VERSION_POINT);
    }

    @Override
    public void setVersionPoint(boolean versionPoint) {
        // apply() changes the in-memory value at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        mSPrefs.edit().putBoolean("version_state", versionPoint).apply();
    }

    @Override
    public boolean getLoginState() {
        return mSPrefs.getBoolean("login_state",false);
    }

    @Override
    public void setLoginState(boolean loginState) {
        mSPrefs.edit().putBoolean("login_state",loginState).apply();
    }

    @Override
    public String getUserId() {
        return mSPrefs.getString("user_id","0");
    }

    @Override
    public void setUserId(String userId) {
        mSPrefs.edit().putString("user_id",userId).apply();
    }

    @Override
    public String getChat_Service() {
        return mSPrefs.getString("chat_service","203.0.113.55:7000");
    }

    @Override
    public void setChat_Service(String service) {
        mSPrefs.edit().putString("chat_service",service).apply();
    }

    @Override
    public String getNiId() {
        return mSPrefs.getString("niId","0");
    }

    @Override
    public void setNiId(String niId) {
        mSPrefs.edit().putString("niId",niId).apply();
    }


}
