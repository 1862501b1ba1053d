/*
 * Presents one object that satisfies both HttpHelper and PreferencesHelper by forwarding every
 * call, with its arguments unchanged, to one of two helpers passed to the constructor. The
 * preference accessors for user id, login state, the version point flag and the chat service value
 * go to the preferences helper. Every request method goes to the HTTP helper and returns that
 * helper's Observable as is, so the helper and the subscriber decide when the request runs, on
 * which thread, and how errors arrive. The class keeps no state besides the two references.
 */
package com.sc.e21education.model;

import com.google.gson.JsonElement;
import com.sc.e21education.model.http.HttpHelper;
import com.sc.e21education.model.http.response.base.BaseResponse;
import com.sc.e21education.model.prefs.PreferencesHelper;

import io.reactivex.Observable;

/**
 * 数据管理
 */

public class DataManager implements HttpHelper, PreferencesHelper {

    /**
     * Target of every request method below. It is not checked for null, so a null helper fails
     * only when one of those methods is first called.
     */
    HttpHelper mHttpHelper;
    PreferencesHelper mPreferencesHelper;

    /**
     * Stores both helpers without validating them. The fields are package-private, so code in the
     * same package can replace them later.
     */
    public DataManager(HttpHelper mHttpHelper, PreferencesHelper mPreferencesHelper) {
        this.mHttpHelper = mHttpHelper;
        this.mPreferencesHelper = mPreferencesHelper;
    }

    @Override
    public void setUserId(String userid) {
        mPreferencesHelper.setUserId(userid);
    }

    @Override
    public String getUserId() {
        return mPreferencesHelper.getUserId();
    }

    @Override
    public boolean getLoginState() {
        return mPreferencesHelper.getLoginState();
    }

    @Override
    public void setLoginState(boolean isLogin) {
        mPreferencesHelper.setLoginState(isLogin);
    }

    @Override
    public void setVersionPoint(boolean point) {
        mPreferencesHelper.setVersionPoint(point);
    }

    @Override
    public boolean getVersionPoint() {
        return mPreferencesHelper.getVersionPoint();
    }

    /**
     * The argument is named email but is passed on unchanged as the chat service value; no format
     * is checked here.
     */
    @Override
    public void setChat_Service(String email) {
        mPreferencesHelper.setChat_Service(email);
    }

    @Override
    public String getChat_Service() {
        return mPreferencesHelper.getChat_Service();
    }

    /**
     * UserWork, CourseWork, ManagerWork, ChatRecordWork and CloudResourceWork return a
     * BaseResponse wrapper, and the Other variants that exist return a bare JsonElement.
     * SystemWork and SystemWorkOther are the other way round.
     */
    @Override
    public Observable<BaseResponse<JsonElement>> UserWork(String Function, String path, String param) {
        return mHttpHelper.UserWork(Function, path, param);
    }

    @Override
    public Observable<JsonElement> UserWorkOther(String method, String path, String param) {
        return mHttpHelper.UserWorkOther(method, path, param);
    }

    @Override
    public Observable<BaseResponse<JsonElement>> CourseWork(String Function, String path, String param) {
        return mHttpHelper.CourseWork(Function, path, param);
    }

    /**
     * Unlike CourseWork, the second argument here is a file type and the path comes third, so
     * callers must keep this order.
     */
    @Override
    public Observable<JsonElement> CourseWorkOther(String method, String fileType, String path) {
        return mHttpHelper.CourseWorkOther(method, fileType, path);
    }

    @Override
    public Observable<JsonElement> SystemWork(String Function, String path, String param) {
        return mHttpHelper.SystemWork(Function, path, param);
    }

    @Override
    public Observable<BaseResponse<JsonElement>> SystemWorkOther(String method, String path, String param) {
        return mHttpHelper.SystemWorkOther(method, path, param);
    }

    @Override
    public Observable<BaseResponse<JsonElement>> ManagerWork(String Function, String path, String param) {
        return mHttpHelper.ManagerWork(Function, path, param);
    }

    /**
     * Takes a file type and a param but no path, the same as ChatRecordWorkOther below.
     */
    @Override
    public Observable<JsonElement> ManagerWorkOther(String method, String fileType, String param) {
        return mHttpHelper.ManagerWorkOther(method, fileType, param);
    }

    @Override
    public Observable<BaseResponse<JsonElement>> ChatRecordWork(String Function, String path, String param) {
        return mHttpHelper.ChatRecordWork(Function, path, param);
    }

    @Override
    public Observable<JsonElement> ChatRecordWorkOther(String method, String fileType, String param) {
        return mHttpHelper.ChatRecordWorkOther(method, fileType, param);
    }

    @Override
    public Observable<BaseResponse<JsonElement>> CloudResourceWork(String Function, String path, String param) {
        return mHttpHelper.CloudResourceWork(Function, path, param);
    }

}
