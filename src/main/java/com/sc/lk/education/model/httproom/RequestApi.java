/*
 * Maps a request Message to a Retrofit Observable. msg.what selects a case, and each case reads
 * string parameters from the Bundle in msg.obj and puts them into a JSONObject. It then adds a
 * sign computed over that object's text and calls an HttpPostService method with a service name, a
 * method name and the JSON string. The second argument to getSign differs by service family.
 * Unknown types return null, and so do cases whose JSON building throws; HttpUtil2.httpHelp
 * reports both as an unknown request error. Every case uses the one static HttpPostService held by
 * Retrofit.
 */
package com.sc.lk.education.model.httproom;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.sc.lk.education.jni.EventType;
import com.sc.lk.education.parcelabledata.ParcelablePoolObject;
import com.sc.lk.education.utils.ParamCheckUtils;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestApi extends Retrofit implements HttpApiHelp {


    @Override
    public Observable getObservable(Message msg) {

        // msg.obj must be a ParcelablePoolObject. A null obj or another type throws here, before
        // any case runs, and that exception reaches the caller of getObservable.
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();

        switch (msg.what) {
            //教室加入
            case EventType.REQUEST_MSG_USER_ENTERROOM: {
                // Bundle.getString returns null for a missing key, and JSONObject.put with a null
                // value stores nothing. An absent uiId or ciId therefore yields JSON without that
                // field rather than a null field.
                String uiId = bundle.getString(HttpTypeSource.REQUEST_KEY_UIID);
                String ciId = bundle.getString(HttpTypeSource.REQUEST_KEY_CIID);

                try {
                    JSONObject obj = new JSONObject();
                    obj.put(HttpTypeSource.REQUEST_KEY_CIID, ciId);
                    obj.put(HttpTypeSource.REQUEST_KEY_UIID, uiId);
                    // source is always the literal "2" here and is put before the sign, so the
                    // sign covers it.
                    obj.put("source", "2");
                    // The sign is computed over obj.toString() before the sign field exists, so it
                    // covers exactly the fields already put. A field added after this line would
                    // be sent unsigned. For ciId "5" and uiId "7", the signed text holds ciId,
                    // uiId and source; sign is then added and the whole object becomes json.
                    obj.put(HttpTypeSource.REQUEST_KEY_SIGN, ParamCheckUtils.getSign(obj.toString(), "RMS"));
                    String json = obj.toString();

                    return getInstence().getSrevice().joinRoomRequest(
                            HttpTypeSource.REQUEST_SERVICE_COURSE,
                            HttpTypeSource.REQUEST_METHOD_CLSAA_ROOM,
                            json);
                } catch (JSONException e) {

                }
                // The catch above swallows JSONException, so control reaches this break and then
                // the final return null.
                break;
            }

            //获取当前教室用户列表
            case EventType.REQUEST_MSG_ROOM_USER_LIST: {

                // All five values are forwarded as strings, so rows and page are text, not
                // numbers. Each is left out of the JSON if the Bundle lacks it.
                String ciId = bundle.getString(HttpTypeSource.REQUEST_KEY_CIID);
                String uiId = bundle.getString(HttpTypeSource.REQUEST_KEY_UIID);
                String flag = bundle.getString(HttpTypeSource.REQUEST_KEY_USER_FLAG);
                String rows = bundle.getString(HttpTypeSource.REQUEST_KEY_ROWS);
                String page = bundle.getString(HttpTypeSource.REQUEST_KEY_PAGE);

                try {
                    JSONObject obj = new JSONObject();
                    obj.put(HttpTypeSource.REQUEST_KEY_CIID, ciId);
                    obj.put(HttpTypeSource.REQUEST_KEY_UIID, uiId);
                    obj.put(HttpTypeSource.REQUEST_KEY_USER_FLAG, flag);
                    obj.put(HttpTypeSource.REQUEST_KEY_ROWS, rows);
                    obj.put(HttpTypeSource.REQUEST_KEY_PAGE, page);
                    obj.put(HttpTypeSource.REQUEST_KEY_SIGN, ParamCheckUtils.getSign(obj.toString(), "RMS"));
                    String json = obj.toString();

                    // Sends service courseJoinUser with method queryUserListByCiId, the same pair
                    // the single user info case below sends.
                    return getInstence().getSrevice().getRoomUserListRequest(
                            HttpTypeSource.REQUEST_SERVICE_COURSE_JOINUSER,
                            HttpTypeSource.REQUEST_METHOD_CLSAA_USERLIST_CIID,
                            json);
                } catch (JSONException e) {

                }
                break;
            }

            //获取单个用户信息加入列表
            case EventType.REQUEST_MSG_GET_USER_INFO_ADD_USER_LIST:
            // Both request types share this body and produce the same request. Callers can tell
            // the results apart only by msg.what, which stays on the Message.
            case EventType.REQUEST_MSG_GET_USER_INFO_UPDATA: {
                String ciId = bundle.getString(HttpTypeSource.REQUEST_KEY_CIID);
                String cjuUiId = bundle.getString(HttpTypeSource.REQUEST_KEY_CJUUIID);
                // The value read under the flag key is held in a local named globalId and put back
                // under flag. The globalId Bundle key is not read in this case.
                String globalId = bundle.getString(HttpTypeSource.REQUEST_KEY_USER_FLAG);

                try {
                    JSONObject obj = new JSONObject();
                    obj.put(HttpTypeSource.REQUEST_KEY_CJUUIID, cjuUiId);
                    obj.put(HttpTypeSource.REQUEST_KEY_CIID, ciId);
                    obj.put(HttpTypeSource.REQUEST_KEY_USER_FLAG, globalId);
                    obj.put(HttpTypeSource.REQUEST_KEY_SIGN, ParamCheckUtils.getSign(obj.toString(), "RMS"));

                    String json = obj.toString();

                    return getInstence().getSrevice().getUserInfoToAddList(
                            HttpTypeSource.REQUEST_SERVICE_COURSE_JOINUSER,
                            HttpTypeSource.REQUEST_METHOD_CLSAA_USERLIST_CIID,
                            json);
                } catch (JSONException e) {

                }
                break;
            }

            //sysCode的putCode接口，参数为phone和type
            case EventType.REQUEST_MSG_SYSCODEPUTCODE: {
                // The value under the globalId key is sent as phone and the value under the roomId
                // key as type. Callers must therefore fill those two Bundle keys for this request.
                String globalId = bundle.getString(HttpTypeSource.REQUEST_KEY_GLOBALID);
                String type = bundle.getString(HttpTypeSource.REQUEST_KEY_ROOMID);

                try {
                    JSONObject obj = new JSONObject();
                    obj.put("phone", globalId);
                    obj.put("type", type);
                    obj.put(HttpTypeSource.REQUEST_KEY_SIGN, ParamCheckUtils.getSign(obj.toString(), "CDS"));
                    String json = obj.toString();

                    // Service and method are literals here, not HttpTypeSource constants, so
                    // renaming a constant does not affect this call.
                    return getInstence().getSrevice().sysCodeputCode("sysCode", "putCode",
                            json);
                } catch (JSONException e) {

                }
                break;
            }

            //获取云文件列表
            case EventType.REQUEST_MSG_YUNFILE_SOURCE: {

                String uiId = bundle.getString(HttpTypeSource.REQUEST_KEY_UIID);
                String rows = bundle.getString(HttpTypeSource.REQUEST_KEY_ROWS);
                String page = bundle.getString(HttpTypeSource.REQUEST_KEY_PAGE);

                try {
                    JSONObject obj = new JSONObject();
                    // uiIds is put only for a non-empty uiId, so an empty string and null both
                    // leave it out. rows and page are always put and are dropped only when null.
                    if (!TextUtils.isEmpty(uiId)) {
                        obj.put(HttpTypeSource.REQUEST_KEY_UIIDS, uiId);
                    }
                    obj.put(HttpTypeSource.REQUEST_KEY_ROWS, rows);
                    obj.put(HttpTypeSource.REQUEST_KEY_PAGE, page);
                    obj.put(HttpTypeSource.REQUEST_KEY_SIGN, ParamCheckUtils.getSign(obj.toString(), "FMS"));
                    String json = obj.toString();
                    // This logs the full request text, including the sign.
                    Log.e("ReuqestApi","service=fileResource&method=queryCloudList&params="+json);

                    return getInstence().getSrevice().getUserYunFile("fileResource", "queryCloudList",
                            json);
                } catch (JSONException e) {

                }
                break;
            }

            //云文件转成图片
            case EventType.REQUEST_MSG_YUNFILE_TOPIC: {

                String ciId = bundle.getString(HttpTypeSource.REQUEST_KEY_CIID);
                String nfrId = bundle.getString(HttpTypeSource.REQUEST_KEY_NFRID);
                String rows = bundle.getString(HttpTypeSource.REQUEST_KEY_ROWS);
                String page = bundle.getString(HttpTypeSource.REQUEST_KEY_PAGE);

                try {
                    JSONObject obj = new JSONObject();
                    obj.put(HttpTypeSource.REQUEST_KEY_CIID, ciId);
                    obj.put(HttpTypeSource.REQUEST_KEY_NFRID, nfrId);
                    obj.put(HttpTypeSource.REQUEST_KEY_ROWS, rows);
                    obj.put(HttpTypeSource.REQUEST_KEY_PAGE, page);
                    // flag is fixed at "1" for this request, not taken from the Bundle.
                    obj.put(HttpTypeSource.REQUEST_KEY_USER_FLAG, "1");
                    obj.put(HttpTypeSource.REQUEST_KEY_SIGN, ParamCheckUtils.getSign(obj.toString(), "FMS"));

                    String json = obj.toString();

                    return getInstence().getSrevice().yunfileToPic("transform", "queryPageData",
                            json);
                } catch (JSONException e) {

                }
                break;
            }

            //获取聊天记录
            case EventType.REQUEST_MSG_HISTORY_CHAT: {
                String ciId = bundle.getString(HttpTypeSource.REQUEST_KEY_CIID);
                String rows = bundle.getString(HttpTypeSource.REQUEST_KEY_ROWS);
                String page = bundle.getString(HttpTypeSource.REQUEST_KEY_PAGE);

                try {
                    JSONObject obj = new JSONObject();
                    obj.put(HttpTypeSource.REQUEST_KEY_CIID, ciId);
                    obj.put(HttpTypeSource.REQUEST_KEY_ROWS, rows);
                    obj.put(HttpTypeSource.REQUEST_KEY_PAGE, page);
                    obj.put(HttpTypeSource.REQUEST_KEY_SIGN, ParamCheckUtils.getSign(obj.toString(), "CS"));

                    String json = obj.toString();

                    // Paging comes from rows and page, and the room is selected by ciId.
                    return getInstence().getSrevice().historyChatMsg("courseChat", "queryChatRecordByTime", json);
                } catch (JSONException j) {

                }
                break;
            }

            //奖杯统计
            case EventType.REQUEST_MSG_SEND_TROPHY: {
                // The award total and flag are forwarded unchanged. This case, mute, role change
                // and the by-room update all call awardTrophy with courseJoinUser and
                // saveOrUpdate, and differ only in the JSON fields they put.
                String cjuId = bundle.getString(HttpTypeSource.REQUEST_KEY_CJUID);
                String parises = bundle.getString(HttpTypeSource.REQUEST_KEY_AWARDTOTAL);
                String flag = bundle.getString(HttpTypeSource.REQUEST_KEY_USER_FLAG);

                try {
                    JSONObject obj = new JSONObject();
                    obj.put(HttpTypeSource.REQUEST_KEY_CJUID, cjuId);
                    obj.put(HttpTypeSource.REQUEST_KEY_AWARDTOTAL, parises);
                    obj.put(HttpTypeSource.REQUEST_KEY_USER_FLAG, flag);
                    obj.put(HttpTypeSource.REQUEST_KEY_SIGN, ParamCheckUtils.getSign(obj.toString(), "RMS"));
                    String json = obj.toString();

                    return getInstence().getSrevice().awardTrophy("courseJoinUser", "saveOrUpdate",
                            json);
                } catch (JSONException j) {

                }
                break;
            }

            //课堂禁言
            case EventType.REQUEST_MSG_SEND_BANNEDTOPOST: {
                // Same service and method as the trophy case. isShutup takes the place of
                // awardTotal in the body.
                String cjuId = bundle.getString(HttpTypeSource.REQUEST_KEY_CJUID);
                String shutup = bundle.getString(HttpTypeSource.REQUEST_KEY_ISSHUTUP);
                String flag = bundle.getString(HttpTypeSource.REQUEST_KEY_USER_FLAG);


                try {
                    JSONObject obj = new JSONObject();
                    obj.put(HttpTypeSource.REQUEST_KEY_CJUID, cjuId);
                    obj.put(HttpTypeSource.REQUEST_KEY_ISSHUTUP, shutup);
                    obj.put(HttpTypeSource.REQUEST_KEY_USER_FLAG, flag);
                    obj.put(HttpTypeSource.REQUEST_KEY_SIGN, ParamCheckUtils.getSign(obj.toString(), "RMS"));

                    String json = obj.toString();

                    return getInstence().getSrevice().awardTrophy("courseJoinUser", "saveOrUpdate",
                            json);
                } catch (JSONException j) {

                }
                break;
            }

            //课堂黑名单
            case EventType.REQUEST_MSG_SEND_KICKINGUSER: {
                // The user id is read from the uiId key. The call goes through awardTrophy but
                // sends service course and method saveOrUpdateCourseBlack.
                String ciId = bundle.getString(HttpTypeSource.REQUEST_KEY_CIID);
                String black = bundle.getString(HttpTypeSource.REQUEST_KEY_UIID);

                try {
                    JSONObject obj = new JSONObject();
                    obj.put(HttpTypeSource.REQUEST_KEY_CIID, ciId);
                    obj.put(HttpTypeSource.REQUEST_KEY_UIID, black);
                    obj.put(HttpTypeSource.REQUEST_KEY_SIGN, ParamCheckUtils.getSign(obj.toString(), "RMS"));
                    String json = obj.toString();

                    return getInstence().getSrevice().awardTrophy("course", "saveOrUpdateCourseBlack",
                            json);
                } catch (JSONException e) {

                }
                break;
            }

            //撤销或删除聊天消息
            case EventType.REQUEST_MSG_CHAT_MESSAGE_REVOCATIONDELETE: {
                // Only uuid, flag and sign are sent. These use the same getSign family argument as
                // the chat history and max message id cases.
                String uuid = bundle.getString(HttpTypeSource.REQUEST_KEY_UUID);
                String flag = bundle.getString(HttpTypeSource.REQUEST_KEY_USER_FLAG);

                try {
                    JSONObject obj = new JSONObject();
                    obj.put(HttpTypeSource.REQUEST_KEY_UUID, uuid);
                    obj.put(HttpTypeSource.REQUEST_KEY_USER_FLAG, flag);
                    obj.put(HttpTypeSource.REQUEST_KEY_SIGN, ParamCheckUtils.getSign(obj.toString(), "CS"));
                    String json = obj.toString();

                    return getInstence().getSrevice().revocationDeleteChatMsg("courseChat", "saveOrUpdate",
                            json);
                } catch (JSONException e) {

                }
                break;
            }

            //权限变更
            case EventType.REQUEST_MSG_UPDOWN_MANAGE: {
                // cjuType is forwarded unchanged beside cjuId and flag, with the same service and
                // method as the trophy case.
                String cjuId = bundle.getString(HttpTypeSource.REQUEST_KEY_CJUID);
                String cutype = bundle.getString(HttpTypeSource.REQUEST_KEY_CJUTYPE);
                String flag = bundle.getString(HttpTypeSource.REQUEST_KEY_USER_FLAG);


                try {
                    JSONObject obj = new JSONObject();
                    obj.put(HttpTypeSource.REQUEST_KEY_CJUID, cjuId);
                    obj.put(HttpTypeSource.REQUEST_KEY_CJUTYPE, cutype);
                    obj.put(HttpTypeSource.REQUEST_KEY_USER_FLAG, flag);
                    obj.put(HttpTypeSource.REQUEST_KEY_SIGN, ParamCheckUtils.getSign(obj.toString(), "RMS"));

                    String json = obj.toString();

                    return getInstence().getSrevice().awardTrophy("courseJoinUser", "saveOrUpdate",
                            json);
                } catch (JSONException e) {

                }
                break;
            }


            //计费点
            case 262157: {

                // The value under the uiId key is held as openId and sent back under uiId, with
                // nfrId and seconds, all as strings.
                String openId = bundle.getString(HttpTypeSource.REQUEST_KEY_UIID);
                String nfrId = bundle.getString(HttpTypeSource.REQUEST_KEY_NFRID);
                String seconds = bundle.getString(HttpTypeSource.REQUEST_KEY_SECONDS);

                try {
                    JSONObject obj = new JSONObject();
                    obj.put(HttpTypeSource.REQUEST_KEY_UIID, openId);
                    obj.put(HttpTypeSource.REQUEST_KEY_NFRID, nfrId);
                    obj.put(HttpTypeSource.REQUEST_KEY_SECONDS, seconds);
                    obj.put(HttpTypeSource.REQUEST_KEY_SIGN, ParamCheckUtils.getSign(obj.toString(), "AAS"));
                    String json = obj.toString();


                    return getInstence().getSrevice().demandBilling("organization", "chargingPoint",
                            json);
                } catch (JSONException j) {

                }
                break;
            }

            //按教室更新课堂用户
            case EventType.REQUEST_MSG_SEND_BANNEDTOPOST_ALL: {
                // Unlike the per-user saveOrUpdate cases, no cjuId is put. The only fields besides
                // sign are ciId and flag.
                String ciId = bundle.getString(HttpTypeSource.REQUEST_KEY_CIID);
                String flag = bundle.getString(HttpTypeSource.REQUEST_KEY_USER_FLAG);

                try {
                    JSONObject obj = new JSONObject();
                    obj.put(HttpTypeSource.REQUEST_KEY_CIID, ciId);
                    obj.put(HttpTypeSource.REQUEST_KEY_USER_FLAG, flag);
                    obj.put(HttpTypeSource.REQUEST_KEY_SIGN, ParamCheckUtils.getSign(obj.toString(), "RMS"));
                    String json = obj.toString();

                    return getInstence().getSrevice().awardTrophy("courseJoinUser", "saveOrUpdate",
                            json);
                } catch (JSONException e) {

                }
                break;
            }

            //获取最大消息id，有教室id时按教室查询，否则按单聊双方查询
            case EventType.REQUEST_MSG_MAX_LAST_MSG: {

                String ciId = bundle.getString(HttpTypeSource.REQUEST_KEY_CIID);
                String flag = bundle.getString(HttpTypeSource.REQUEST_KEY_USER_FLAG);
                String uiId = bundle.getString(HttpTypeSource.REQUEST_KEY_UIID);
                String reviceUiId = bundle.getString(HttpTypeSource.REQUSET_KEY_REVICEUIID);

                try {
                    JSONObject obj = new JSONObject();
                    // A non-empty ciId wins. For example, ciId "9" sends only ciId and flag. An
                    // empty or null ciId sends uiId and reviceUiId instead. flag is put in both
                    // forms.
                    if(!TextUtils.isEmpty(ciId)){
                        obj.put(HttpTypeSource.REQUEST_KEY_CIID, ciId);
                    }else{
                        obj.put(HttpTypeSource.REQUEST_KEY_UIID, uiId);
                        obj.put(HttpTypeSource.REQUSET_KEY_REVICEUIID, reviceUiId);
                    }
                    obj.put(HttpTypeSource.REQUEST_KEY_USER_FLAG, flag);
                    obj.put(HttpTypeSource.REQUEST_KEY_SIGN, ParamCheckUtils.getSign(obj.toString(), "CS"));

                    String json = obj.toString();


                    // The same service and method serve both the room form and the one-to-one
                    // form.
                    return getInstence().getSrevice().lastMsgId("friendChat", "queryMaxMsgId",
                            json);
                } catch (JSONException j) {

                }
                break;
            }

            default: {
                // Unknown request types return null at once, the same result a case gives when its
                // JSON building throws.
                return null;
            }


        }

        // Reached only through a case's catch block and break.
        return null;
    }

}
