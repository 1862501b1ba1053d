/*
 * Carries the title and text shown by MyNotification; getRaw supplies the broadcast's message
 * JSON.
 */
package com.sc.lk.education.aliyunpush;

import org.json.JSONObject;

public class MyNotificationData {
    public String title;
    public String text;

    public MyNotificationData(String Title, String Text) {
        title = Title;
        text = Text;
    }

    public JSONObject getRaw() {
        return new JSONObject();
    }
}
