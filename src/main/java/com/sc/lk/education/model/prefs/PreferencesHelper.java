/*
 * Contract for reading and writing the user id, the niId value, the chat server address, a version
 * flag and the login state.
 */
package com.sc.lk.education.model.prefs;

public interface PreferencesHelper {

    String getUserId();

    void setUserId(String userId);

    String getNiId();

    void setNiId(String niId);


    String getChat_Service();

    void setChat_Service(String server);




    boolean getVersionPoint();

    void  setVersionPoint(boolean state);


    boolean getLoginState();

    void  setLoginState(boolean state);


}
