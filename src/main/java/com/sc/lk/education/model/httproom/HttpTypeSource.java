/*
 * Holds the shared vocabulary of the request pipeline. It defines the result codes written to
 * Message.arg1, the Bundle keys for results and parameters, and the service and method names sent
 * to the server. RequestApi reads parameters from the request Bundle under these keys and mostly
 * writes them to the JSON body under the same names. Changing a key's value therefore changes both
 * what callers must put in the Bundle and the field name on the wire. formatMsg builds the Message
 * that the rest of the pipeline reads and then fills in.
 */
package com.sc.lk.education.model.httproom;

import android.os.Message;

import com.sc.lk.education.parcelabledata.ParcelablePoolObject;

/**
 * 这个类主要用于封装Http网络请求时候需要用到的变量数据
 */
public class HttpTypeSource {


    //0成功，1失败
    public static final int REQUEST_RESULT_SUCCESS = 0;
    /**
     * MyObservable writes these into arg1. formatMsg starts every Message at
     * REQUEST_RESULT_FAILED, so a Message that never receives a formatted result still reads as
     * failed.
     */
    public static final int REQUEST_RESULT_FAILED = 1;


    /**
     * 结果写在Message的arg1中：0成功，1失败
     * 成功的数据和错误信息放在Data中，分别对应下面的两个key
     */

    public static final String REQUEST_RESULT_SUCCESS_MSG = "success_msg";
    /**
     * The success value is stored under success_msg in one of three forms, depending on the
     * payload: a Parcelable, a Parcelable ArrayList or a JSON string. The reader must fetch it
     * with the matching getter.
     */
    public static final String REQUEST_RESULT_ERROR_MSG = "error_msg";

    //网络请求错误
    public static final String REQUEST_RESULT_DONT_KNOW_ERROR_MSG = "未知请求错误";


    //请求数据的参数
    //公共类型
    public static final String REQUEST_KEY_CJUUIID = "cjuUiId";    //用户id
    /**
     * Read from the Bundle and sent as cjuId by the trophy, mute and role-change requests.
     */
    public static final String REQUEST_KEY_CJUID = "cjuId";
    public static final String REQUEST_KEY_CIID = "ciId";     //教室id
    public static final String REQUEST_KEY_UIID = "uiId";     //用户id
    public static final String REQUEST_KEY_PAGE = "page";     //页码
    public static final String REQUEST_KEY_ROOMID = "roomId";    //登陆的教室id
    public static final String REQUEST_KEY_GLOBALID = "globalId";    //全局组织id
    public static final String REQUSET_KEY_REVICEUIID="reviceUiId";
    public static final String REQUEST_KEY_USER_NAME = "userName";    //用户的昵称
    public static final String REQUEST_KEY_PARENTNAME = "parentName";    //父类的昵称
    public static final String REQUEST_KEY_PARENTID = "parentId";
    public static final String REQUEST_KEY_UUID = "uuid";    //消息撤销
    /**
     * Its value is "flag". Several requests forward it unchanged, and the cloud-file-to-picture
     * request sends it as a fixed "1".
     */
    public static final String REQUEST_KEY_USER_FLAG = "flag";
    public static final String REQUEST_KEY_AWARDTOTAL = "awardTotal";    //奖杯控制字段
    public static final String REQUEST_KEY_ISSHUTUP = "isShutup";    //禁言控制字段
    public static final String REQUEST_KEY_CJUTYPE = "cjuType";    //权限变更的控制字段
    public static final String REQUEST_KEY_PASSWORD = "passWord";
    public static final String REQUEST_KEY_NFRID = "nfrId";
    public static final String REQUEST_KEY_SECONDS = "seconds";

    /**
     * rows and page travel as strings in both the Bundle and the JSON body.
     */
    public static final String REQUEST_KEY_ROWS = "rows";    //每页条数
    //签名
    public static final String REQUEST_KEY_SIGN = "sign";
    /**
     * Used only as the JSON field name for the cloud file list. There the value comes from the
     * uiId Bundle key and is sent only when non-empty.
     */
    public static final String REQUEST_KEY_UIIDS = "uiIds";

    //数据接口参数
    public static final String REQUEST_KEY_JSON = "json";
    public static final String REQUEST_KEY_NFRTYPE = "nfrType";
    public static final String REQUEST_KEY_TRANSFROMFLAG = "transfromFlag";
    public static final String REQUEST_KEY_CCRTYPE = "ccrType";
    public static final String REQUEST_KEY_CCRCONTENT = "ccrContent";
    /**
     * These three names describe a request split into service, method and a JSON params string,
     * the same split RequestApi passes to each HttpPostService call.
     */
    public static final String REQUSET_KEY_METHOD = "method";
    public static final String REQUSET_KEY_SERVICE = "service";
    public static final String REQUSET_KEY_PARAMS = "params";


    //请求接口的service参数
    public static final String REQUEST_SERVICE_USER = "user";
    public static final String REQUEST_SERVICE_COURSE = "course";
    /**
     * Sent as the service for the room user list and the single user info requests.
     */
    public static final String REQUEST_SERVICE_COURSE_JOINUSER = "courseJoinUser";


    //请求接口的method参数
    //公共
    public static final String REQUEST_TYPE_MAX_MSGID = "maxMsgId";    //获取最大消息的id

    public static final String REQUEST_METHOD_GETUSERINFOBYID = "getUserInfoById";    //通过id获取用户的信息
    public static final String REQUEST_METHOD_SEND_HEART_BEAT = "heartbeat";

    //course类型下
    public static final String REQUEST_METHOD_CLSAA_USERLIST_CIID = "queryUserListByCiId"; //通过教室id查询用户列表
    public static final String REQUEST_METHOD_CLSAA_ROOM = "joinClass";             //加入教室

    //courseJoinUser类型下
    public static final String REQUEST_METHOD_GET_ROOM_USER_LIST = "getRoomUserList";    //获取某个教室用户列表

    //giftList
    public static final String REQUEST_METHOD_GIFT_LIST = "queryList";    //礼物列表
    public static final String REQUEST_METHOD_USE_GIFT = "use";    //使用某个礼物




    /**
     * 组装请求用的Message
     *
     * @param ReuqestType 请求类型，对应Message的what
     * @param flag        对应Message的arg2
     * @param jsonElement 请求参数
     */
    public static Message formatMsg(int ReuqestType, int flag, ParcelablePoolObject jsonElement) {
        // Message.obtain with a null handler sets what to the request type, arg1 to failed, arg2
        // to flag and obj to the pool object. The pool object's Bundle later carries both the
        // parameters and the result.
        return Message.obtain(null, ReuqestType, REQUEST_RESULT_FAILED, flag, jsonElement);
    }



    public static final int ADD_USERINFO_TO_LIST=1;

}
