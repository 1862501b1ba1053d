/*
 * Combines network requests and preference storage behind one object by forwarding each call to
 * one of two helpers given to the constructor. Preference getters and setters go to
 * mPreferencesHelper. The request methods pass url, tag and the request body string unchanged to
 * mHttpHelper and return its Flowable as is. The class keeps no state of its own beyond the two
 * references, so calls need no set order.
 */
package com.sc.lk.education.model;

import com.google.gson.JsonElement;
import com.sc.lk.education.model.http.HttpHelper;
import com.sc.lk.education.model.http.response.base.BaseResponse;
import com.sc.lk.education.model.prefs.PreferencesHelper;

import io.reactivex.Flowable;

public class DataManager implements HttpHelper, PreferencesHelper {

    /**
     * Package-private and not final, so code in the same package can replace either helper after
     * construction; every method below reads the field at call time.
     */
    PreferencesHelper mPreferencesHelper;
    HttpHelper mHttpHelper;

    /**
     * Stores both helpers without null checks; a null argument only shows up as a
     * NullPointerException on the first call forwarded to that helper.
     */
    public DataManager(HttpHelper mHttpHelper, PreferencesHelper mPreferencesHelper) {
        this.mHttpHelper = mHttpHelper;
        this.mPreferencesHelper = mPreferencesHelper;
    }


    /**
     * Nothing is cached here: each read goes straight to the preference store, so a value written
     * through another reference to the same store is seen on the next call.
     */
    @Override
    public boolean getVersionPoint() {
        return mPreferencesHelper.getVersionPoint();
    }

    @Override
    public void setVersionPoint(boolean versionPoint) {
        mPreferencesHelper.setVersionPoint(versionPoint);
    }

    @Override
    public boolean getLoginState() {
        return mPreferencesHelper.getLoginState();
    }

    @Override
    public void setLoginState(boolean loginState) {
        mPreferencesHelper.setLoginState(loginState);
    }

    @Override
    public String getUserId() {
        return mPreferencesHelper.getUserId();
    }

    @Override
    public void setUserId(String userId) {
        mPreferencesHelper.setUserId(userId);
    }

    @Override
    public String getNiId() {
        return mPreferencesHelper.getNiId();
    }

    @Override
    public void setNiId(String niId) {
        mPreferencesHelper.setNiId(niId);
    }

    @Override
    public String getChat_Service() {
        return mPreferencesHelper.getChat_Service();
    }

    @Override
    public void setChat_Service(String chatService) {
        mPreferencesHelper.setChat_Service(chatService);
    }

    /**
     * For System the plain method yields a raw JsonElement and the Other method a BaseResponse
     * wrapper; for User, Course, ChatRecord and Manager it is the reverse, so pick by return type
     * rather than by name.
     */
    @Override
    public Flowable<JsonElement> SystemWork(String url, String tag, String requestBodyString) {
        return mHttpHelper.SystemWork(url, tag, requestBodyString);
    }

    @Override
    public Flowable<BaseResponse<JsonElement>> SystemWorkOther(String url, String tag, String requestBodyString) {
        return mHttpHelper.SystemWorkOther(url, tag, requestBodyString);
    }

    @Override
    public Flowable<BaseResponse<JsonElement>> UserWork(String url, String tag, String requestBodyString) {
        return mHttpHelper.UserWork(url, tag, requestBodyString);
    }

    @Override
    public Flowable<JsonElement> UserWorkOther(String url, String tag, String requestBodyString) {
        return mHttpHelper.UserWorkOther(url, tag, requestBodyString);
    }

    @Override
    public Flowable<BaseResponse<JsonElement>> CourseWork(String url, String tag, String requestBodyString) {
        return mHttpHelper.CourseWork(url, tag, requestBodyString);
    }

    @Override
    public Flowable<JsonElement> CourseWorkOther(String url, String tag, String requestBodyString) {
        return mHttpHelper.CourseWorkOther(url, tag, requestBodyString);
    }

    /**
     * CloudResourceWork has no Other counterpart and only yields the BaseResponse-wrapped form.
     */
    @Override
    public Flowable<BaseResponse<JsonElement>> CloudResourceWork(String url, String tag, String requestBodyString) {
        return mHttpHelper.CloudResourceWork(url, tag, requestBodyString);
    }

    @Override
    public Flowable<BaseResponse<JsonElement>> ChatRecordWork(String url, String tag, String requestBodyString) {
        return mHttpHelper.ChatRecordWork(url, tag, requestBodyString);
    }

    @Override
    public Flowable<JsonElement> ChatRecordWorkOther(String url, String tag, String requestBodyString) {
        return mHttpHelper.ChatRecordWorkOther(url, tag, requestBodyString);
    }

    @Override
    public Flowable<BaseResponse<JsonElement>> ManagerWork(String url, String tag, String requestBodyString) {
        return mHttpHelper.ManagerWork(url, tag, requestBodyString);
    }

    @Override
    public Flowable<JsonElement> ManagerWorkOther(String url, String tag, String requestBodyString) {
        return mHttpHelper.ManagerWorkOther(url, tag, requestBodyString);
    }
}
