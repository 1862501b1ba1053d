/*
 * Collects the string and int constants used to build and read request Messages, and formatMsg
 * builds such a Message. formatMsg takes a pooled Message with no target Handler and sets what to
 * the request type, arg2 to errorCode and obj to the RequestParams. It sets arg1 to
 * REQUEST_RESULT_FAILED, so a request counts as failed until an observer stores a success.
 * Example: formatMsg(ADD_USERINFO_TO_LIST, 0, p) yields what 1, arg1 1, arg2 0 and obj p.
 */
package com.sc.e21education.model.httproom;

import android.os.Message;

import com.sc.e21education.params.RequestParams;

/**
 * 功能：请求参数存放地
 */
public class HttpTypeSource {
    /**
     * An int request type for the what field of messages built by formatMsg.
     */
    public static final int ADD_USERINFO_TO_LIST = 1;//添加用户信息
    /**
     * Error text that HttpUtil2 stores when RequestApi gives no Observable for the message.
     */
    public static final String REQUEST_RESULT_DONT_KNOW_ERROR_MSG = "未知请求错误";
    /**
     * Bundle keys inside RequestParams. Failure text is stored as a String under the error key.
     * Results go under the success key as a Parcelable, a JSON string or a Parcelable list,
     * depending on the body.
     */
    public static final String REQUEST_RESULT_ERROR_MSG = "error_msg";
    public static final String REQUEST_RESULT_SUCCESS_MSG = "success_msg";
    /**
     * Values of Message.arg1: formatSuccessMsg sets 0, while formatErrorMsg and formatMsg set 1.
     */
    public static final int REQUEST_RESULT_SUCCESS = 0;
    public static final int REQUEST_RESULT_FAILED = 1;
    /**
     * Key names for the service, method and parameter parts of a request.
     */
    public static final String REQUSET_KEY_SERVICE = "service";  //服务名
    public static final String REQUSET_KEY_METHOD = "method";
    public static final String REQUSET_KEY_PARAMS = "params";

    /******************************************** service start  ********************************************/
    public static final String REQUEST_SERVICE_COURSE = "course";
    public static final String REQUEST_SERVICE_COURSE_JOINUSER = "courseJoinUser";
    public static final String REQUEST_SERVICE_USER = "user";
    /******************************************** service end  ********************************************/


    /******************************************** method start  ********************************************/
    public static final String REQUEST_METHOD_GET_ROOM_USER_LIST = "getRoomUserList";
    public static final String REQUEST_METHOD_CLSAA_USERLIST_CIID = "queryUserListByCiId";
    public static final String REQUEST_METHOD_CLSAA_ROOM = "joinClass";
    public static final String REQUEST_METHOD_GIFT_LIST = "queryList";


    public static final String REQUEST_METHOD_USE_GIFT = "use";//使用礼物
    public static final String REQUEST_METHOD_GETUSERINFOBYID = "getUserInfoById";

    public static final String REQUEST_TYPE_MAX_MSGID = "maxMsgId";


    public static final String REQUEST_METHOD_SEND_HEART_BEAT = "heartbeat";
    /******************************************** method end  ********************************************/

    /******************************************** 请求传参 keys start  ********************************************/
    public static final String REQUEST_KEY_ROOMID = "roomId";
    public static final String REQUEST_KEY_PAGE = "page";
    public static final String REQUEST_KEY_ROWS = "rows";
    public static final String REQUEST_KEY_CIID = "ciId";

    public static final String REQUEST_KEY_ISSHUTUP = "isShutup";//禁言标识 true/false


    public static final String REQUEST_KEY_CJUID = "cjuId";
    public static final String REQUEST_KEY_CJUTYPE = "cjuType";
    public static final String REQUEST_KEY_CJUUIID = "cjuUiId";

    public static final String REQUEST_KEY_NFRID = "nfrId";
    public static final String REQUEST_KEY_NFRTYPE = "nfrType";


    public static final String REQUEST_KEY_CCRTYPE = "ccrType";
    public static final String REQUEST_KEY_CCRCONTENT = "ccrContent";
    public static final String REQUEST_KEY_TRANSFROMFLAG = "transfromFlag";

    public static final String REQUEST_KEY_SECONDS = "seconds";

    /**
     * 奖杯数量
     */
    public static final String REQUEST_KEY_AWARDTOTAL = "awardTotal";
    public static final String REQUEST_KEY_PARENTID = "parentId";
    public static final String REQUEST_KEY_PARENTNAME = "parentName";
    public static final String REQUEST_KEY_UUID = "uuid";
    /**
     * REQUEST_KEY_UIID ("uiId") and REQUEST_KEY_UUID ("uuid") differ by one letter and hold
     * different strings, so choose the right one.
     */
    public static final String REQUEST_KEY_UIID = "uiId";
    public static final String REQUEST_KEY_PASSWORD = "passWord";
    public static final String REQUEST_KEY_USER_NAME = "userName";
    public static final String REQUEST_KEY_SIGN = "sign";
    public static final String REQUEST_KEY_JSON = "json";


    public static final String REQUEST_KEY_USER_FLAG = "flag";
    /**
     * 请求接口的全局标识
     */
    public static final String REQUEST_KEY_GLOBALID = "globalId";


    /**
     * 用于发送消息的时候表明接受者
     */
    public static final String REQUSET_KEY_REVICEUIID = "reviceUiId";
    /******************************************** 请求传参keys end  ********************************************/

    public static Message formatMsg(int what, int errorCode, RequestParams params) {
        //请求接口获取数据
        return Message.obtain(null, what, REQUEST_RESULT_FAILED, errorCode, params);
    }
}
