/*
 * Turns an Android Message into an RxJava Observable for one signed HTTP call. The message's what
 * value picks the request, and its obj must be a RequestParams whose Bundle holds the string
 * fields. Each case copies its fields into a JSONObject, signs that object's text with
 * RequestSigner under a key chosen per route, and adds the result as sign. It then passes the JSON
 * string with a two-part route to a HttpPostService method reached through the shared Retrofit
 * singleton. A what value with no case, or a JSONException before the call, makes the method
 * return null.
 */
package com.sc.e21education.model.httproom;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.sc.e21education.params.RequestParams;
import com.sc.e21education.utils.RequestSigner;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Retrofit only to reach getInstence; every case still goes through the static singleton,
 * so all requests share one HttpPostService.
 */
public class RequestApi extends Retrofit implements HttpApiHelp {

    @Override
    public Observable getObservable(Message mge) {

        // Stays null unless a case reaches its service call, and that null is what the method
        // returns for unknown what values or failed JSON building.
        Observable ogs = null;
        // Throws ClassCastException if obj is not a RequestParams. Bundle.getString gives null for
        // an absent key, and JSONObject.put with a null value leaves the key out, so a missing
        // field is absent from the payload rather than sent as null.
        Bundle extraData = ((RequestParams) mge.obj).getBundle();
        switch (mge.what) {
            //聊天记录
            case 262150:
                String ciId1 = extraData.getString("ciId");
                String rows1 = extraData.getString("rows");
                String page = extraData.getString("page");
                try {
                    JSONObject dochat = new JSONObject();
                    dochat.put("ciId", ciId1);
                    dochat.put("rows", rows1);
                    dochat.put("page", page);
                    // The signature covers the object's text as it stands before sign is added,
                    // with keys in put order, so every field must be put before this line and
                    // reordering the puts changes the signed text. Chat routes sign with CS,
                    // course and member routes with RMS, the billing route with AAS, file routes
                    // with FMS and the code route with CDS.
                    dochat.put("sign", RequestSigner.sign(dochat.toString(), "CS"));
                    String doJson = dochat.toString();
                    // Module courseChat, action queryChatRecordByTime; the payload carries the
                    // course id plus the paging pair rows and page, all as strings.
                    ogs = getInstence().getSrevice().historyChatMsg("courseChat", "queryChatRecordByTime",doJson);
                } catch (JSONException E) {
                }
                break;
            case 262145:
                String ciId2 = extraData.getString("ciId");
                String uiId = extraData.getString("uiId");
                try {
                    JSONObject doEnter = new JSONObject();
                    doEnter.put("ciId", ciId2);
                    doEnter.put("uiId", uiId);
                    doEnter.put("sign", RequestSigner.sign(doEnter.toString(), "RMS"));
                    String doEJson = doEnter.toString();
                    // Sends only the course id and user id; unlike the list cases it carries no
                    // paging fields.
                    ogs = getInstence().getSrevice().joinRoomRequest("course", "joinClass", doEJson);
                } catch (JSONException E) {

                }
                break;
            //获取成员列表
            case 262146:
                String ciId3 = extraData.getString("ciId");
                String uiId2 = extraData.getString("uiId");
                String listFlag = extraData.getString("flag");
                String numbers = extraData.getString("rows");
                String page2 = extraData.getString("page");
                try {
                    JSONObject doGroupNum = new JSONObject();
                    doGroupNum.put("ciId", ciId3);
                    doGroupNum.put("uiId", uiId2);
                    doGroupNum.put("flag", listFlag);
                    doGroupNum.put("rows", numbers);
                    doGroupNum.put("page", page2);
                    doGroupNum.put("sign", RequestSigner.sign(doGroupNum.toString(), "RMS"));
                    String Json = doGroupNum.toString();
                    // Same route pair as the shared case below, which sends cjuUiId instead of
                    // uiId and no paging fields.
                    ogs = getInstence().getSrevice().getRoomUserListRequest("courseJoinUser", "queryUserListByCiId", Json);
                } catch (JSONException E) {
                }
                break;
            // Two what values fall through to one body, so both build an identical request and the
            // returned Observable does not tell them apart.
            case 262147:
            case 262155:
                String courseId = extraData.getString("ciId");
                String ciUserId = extraData.getString("cjuUiId");
                String flag1 = extraData.getString("flag");
                try {
                    JSONObject courseToAdd = new JSONObject();
                    courseToAdd.put("cjuUiId", ciUserId);
                    courseToAdd.put("ciId", courseId);
                    courseToAdd.put("flag", flag1);
                    courseToAdd.put("sign", RequestSigner.sign(courseToAdd.toString(), "RMS"));
                    String Json = courseToAdd.toString();
                    ogs = getInstence().getSrevice().getUserInfoToAddList("courseJoinUser", "queryUserListByCiId", Json);
                } catch (JSONException E) {
                }
                break;
            case 262151:
                String cjuId = extraData.getString("cjuId");
                String awardTotal = extraData.getString("awardTotal");
                String awardFlag = extraData.getString("flag");
                try {
                    JSONObject awardJ = new JSONObject();
                    awardJ.put("cjuId", cjuId);
                    awardJ.put("awardTotal", awardTotal);
                    awardJ.put("flag", awardFlag);
                    awardJ.put("sign", RequestSigner.sign(awardJ.toString(), "RMS"));
                    String Json = awardJ.toString();
                    // awardTrophy with courseJoinUser and saveOrUpdate is shared by this case and
                    // three others below; they differ only in the keys they put, and every one
                    // carries flag.
                    ogs = getInstence().getSrevice().awardTrophy("courseJoinUser", "saveOrUpdate", Json);
                } catch (JSONException E) {
                }
                break;
            //禁言
            case 262152:
                String delSpeakerId = extraData.getString("cjuId");
                String speakflag = extraData.getString("isShutup");
                String flag4 = extraData.getString("flag");
                try {
                    JSONObject delSpeaker = new JSONObject();
                    delSpeaker.put("cjuId", delSpeakerId);
                    delSpeaker.put("isShutup", speakflag);
                    delSpeaker.put("flag", flag4);
                    delSpeaker.put("sign", RequestSigner.sign(delSpeaker.toString(), "RMS"));
                    String Json = delSpeaker.toString();
                    // Names the member by cjuId like the award case, with isShutup in place of
                    // awardTotal.
                    ogs = getInstence().getSrevice().awardTrophy("courseJoinUser", "saveOrUpdate", Json);

                } catch (JSONException E) {

                }
                break;
            case 262158:

                String joinGAmin = extraData.getString("ciId");
                String flag5 = extraData.getString("flag");

                try {
                    JSONObject doDelSpeaker = new JSONObject();
                    // Sends only ciId and flag; no member id is included in this update.
                    doDelSpeaker.put("ciId", joinGAmin);
                    doDelSpeaker.put("flag", flag5);
                    doDelSpeaker.put("sign", RequestSigner.sign(doDelSpeaker.toString(), "RMS"));
                    String Json = doDelSpeaker.toString();
                    ogs = getInstence().getSrevice().awardTrophy("courseJoinUser", "saveOrUpdate", Json);

                } catch (JSONException E) {

                }
                break;
            case 262153:
                String blackId = extraData.getString("ciId");
                String blackuiId = extraData.getString("uiId");
                try {
                    JSONObject doDSpeaker = new JSONObject();
                    doDSpeaker.put("ciId", blackId);
                    doDSpeaker.put("uiId", blackuiId);
                    doDSpeaker.put("sign", RequestSigner.sign(doDSpeaker.toString(), "RMS"));
                    String Json = doDSpeaker.toString();
                    // Goes through awardTrophy but to the course module's saveOrUpdateCourseBlack
                    // action, with ciId and uiId rather than a cjuId.
                    ogs = getInstence().getSrevice().awardTrophy("course", "saveOrUpdateCourseBlack", Json);

                } catch (JSONException E) {

                }
                break;
            case 262154:
                String uuid = extraData.getString("uuid");
                String recallFlag = extraData.getString("flag");
                try {
                    JSONObject doRecall = new JSONObject();
                    doRecall.put("uuid", uuid);
                    doRecall.put("flag", recallFlag);
                    // Uses the CS key like the other courseChat and friendChat routes; the message
                    // is named by uuid rather than by a course id.
                    doRecall.put("sign", RequestSigner.sign(doRecall.toString(), "CS"));
                    String Json = doRecall.toString();

                    ogs = getInstence().getSrevice().revocationDeleteChatMsg("courseChat", "saveOrUpdate", Json);


                } catch (JSONException E) {

                }
                break;
            case 262156:
                String cjuId1 = extraData.getString("cjuId");
                String Type = extraData.getString("cjuType");
                String flag8 = extraData.getString("flag");
                try {
                    JSONObject doRoll = new JSONObject();
                    doRoll.put("cjuId", cjuId1);
                    doRoll.put("cjuType", Type);
                    doRoll.put("flag", flag8);
                    doRoll.put("sign", RequestSigner.sign(doRoll.toString(), "RMS"));
                    String Json = doRoll.toString();

                    // Same shared update route, carrying cjuType in place of the award or mute
                    // field.
                    ogs = getInstence().getSrevice().awardTrophy("courseJoinUser", "saveOrUpdate", Json);


                } catch (JSONException E) {

                }
                break;
            case 262157:
                String uiId1 = extraData.getString("uiId");
                String nfrId = extraData.getString("nfrId");
                String seconds = extraData.getString("seconds");
                try {
                    JSONObject doTuition = new JSONObject();
                    doTuition.put("uiId", uiId1);
                    doTuition.put("nfrId", nfrId);
                    doTuition.put("seconds", seconds);
                    // The only request signed with AAS; seconds is sent as the string from the
                    // Bundle, with no conversion or range check here.
                    doTuition.put("sign", RequestSigner.sign(doTuition.toString(), "AAS"));
                    String Json = doTuition.toString();
                    ogs= getInstence().getSrevice().demandBilling("organization", "chargingPoint", Json);


                } catch (JSONException E) {

                }
                break;
            case 262149:
                String uiId3 = extraData.getString("uiId");
                String rows = extraData.getString("rows");
                String uipage = extraData.getString("page");
                String parentId = extraData.getString("parentId");
                String courseId2 = extraData.getString("ciId");
                String type = extraData.getString("nfrType");
                String transType = extraData.getString("transfromFlag");
                try {
                    JSONObject doTuition = new JSONObject();
                    // Optional filters are added only when non-empty, so an empty string is
                    // dropped here, while other cases would send it as an empty value. For example
                    // uiId "7" with parentId "" yields uiId but no parentId.
                    if (!TextUtils.isEmpty(uiId3)) {
                        doTuition.put("uiId", uiId3);
                    }
                    if (!TextUtils.isEmpty(parentId)) {
                        doTuition.put("parentId", parentId);
                    }
                    if (!TextUtils.isEmpty(courseId2)) {
                        doTuition.put("ciId", courseId2);
                    }
                    if (!TextUtils.isEmpty(type)) {
                        doTuition.put("nfrType", type);
                    }
                    if (!TextUtils.isEmpty(transType)) {
                        doTuition.put("transfromFlag", transType);
                    }
                    // rows and page are put unconditionally: a null from the Bundle still leaves
                    // them out, but an empty string is sent.
                    doTuition.put("rows", rows);
                    doTuition.put("page", uipage);
                    doTuition.put("sign", RequestSigner.sign(doTuition.toString(), "FMS"));
                    String Json = doTuition.toString();
                    ogs = getInstence().getSrevice().getUserYunFile("fileResource", "queryCloudList", Json);

                } catch (JSONException E) {

                }
                break;
            case 262148:
                String globalId = extraData.getString("globalId");
                String type1 = extraData.getString("roomId");
                try {
                    JSONObject setCode = new JSONObject();
                    // The Bundle keys are renamed on the way out, globalId becoming phone and
                    // roomId becoming type, so callers must store them under the Bundle names.
                    setCode.put("phone", globalId);
                    setCode.put("type", type1);
                    setCode.put("sign", RequestSigner.sign(setCode.toString(), "CDS"));
                    String Json = setCode.toString();
                    ogs = getInstence().getSrevice().sysCodeputCode("sysCode", "putCode", Json);

                } catch (JSONException E) {
                }
                break;
            case 262159:
                String ciId5 = extraData.getString("ciId");
                String nfrId1 = extraData.getString("nfrId");
                String rows2 = extraData.getString("rows");
                String page3 = extraData.getString("page");
                try {
                    JSONObject transPic = new JSONObject();
                    transPic.put("ciId", ciId5);
                    transPic.put("nfrId", nfrId1);
                    transPic.put("rows", rows2);
                    transPic.put("page", page3);
                    // flag is fixed to "1" here rather than read from the Bundle.
                    transPic.put("flag", "1");
                    transPic.put("sign", RequestSigner.sign(transPic.toString(), "FMS"));
                    String Json = transPic.toString();
                    ogs = getInstence().getSrevice().yunfileToPic("transform", "queryPageData", Json);

                } catch (JSONException E) {
                }
                break;
            case 262160:
                String flag9 = extraData.getString("flag");
                String uiId6 = extraData.getString("uiId");
                String reviceUiId = extraData.getString("reviceUiId");
                String ciId2Id = extraData.getString("ciId");

                try {
                    JSONObject maxMSgiIdp = new JSONObject();
                    // a course id selects the course chat, otherwise the private chat between two users
                    if (!TextUtils.isEmpty(ciId2Id)) {
                        maxMSgiIdp.put("ciId", ciId2Id);
                    } else {
                        // Reached when ciId is null or empty; uiId and reviceUiId are then put
                        // without a check, so a null one is simply left out of the payload.
                        maxMSgiIdp.put("uiId", uiId6);
                        maxMSgiIdp.put("reviceUiId", reviceUiId);

                    }
                    // flag is put in both branches, after the id keys, so it is covered by the
                    // signature either way.
                    maxMSgiIdp.put("flag", flag9);
                    maxMSgiIdp.put("sign", RequestSigner.sign(maxMSgiIdp.toString(), "CS"));
                    String Json = maxMSgiIdp.toString();
                    ogs = getInstence().getSrevice().lastMsgId("friendChat", "queryMaxMsgId", Json);

                } catch (JSONException E) {
                }
                break;
        }


        // Returns the Observable unsubscribed; with the RxJava2 call adapter no request is sent
        // until the caller subscribes.
        return ogs;

    }
}
