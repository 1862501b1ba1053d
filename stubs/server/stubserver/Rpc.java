// Stands in for the school's backend: answers the "<module>/sys/execute" calls (form fields
// service, method, params) the app makes, from the state in Store, in the envelope the app
// checks ({app, code, msg, errcode?, body}; lists as {pageNo, pageSize, total, totalCount,
// totalPages, rows}). Any sign is accepted.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static stubserver.Store.has;
import static stubserver.Store.money;
import static stubserver.Store.now;
import static stubserver.Store.num;
import static stubserver.Store.obj;
import static stubserver.Store.s;
import static stubserver.Store.str;

public class Rpc {
    /** an error reply: errcode as the app's ErrcodeUtils knows them */
    static class Fail extends RuntimeException {
        final String errcode;

        Fail(String errcode, String msg) {
            super(msg);
            this.errcode = errcode;
        }
    }

    private final Store db;

    Rpc(Store db) {
        this.db = db;
    }

    static JsonObject ok(JsonElement body) {
        JsonObject r = obj("app", "stub", "code", 0, "msg", "成功");
        if (body != null) r.add("body", body);
        return r;
    }

    static JsonObject error(String errcode, String msg) {
        return obj("app", "stub", "code", 1, "errcode", errcode, "msg", msg);
    }

    /** one call: service, method and the params JSON text */
    public JsonObject execute(String service, String method, String params) {
        JsonObject p;
        try {
            p = params == null || params.isEmpty() ? new JsonObject() : JsonParser.parseString(params).getAsJsonObject();
        } catch (RuntimeException e) {
            return error("0x02", "参数错误");
        }
        synchronized (db) {
            try {
                JsonElement body = call(service + "." + method, p);
                return ok(body == null ? null : body.deepCopy());
            } catch (Fail f) {
                return error(f.errcode, f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                return error("0x03", "服务器内部错误");
            }
        }
    }

    private static final JsonElement DONE = str("成功");

    private static Fail fail(String code, String msg) {
        return new Fail(code, msg);
    }

    private static String need(JsonObject p, String k) {
        if (!has(p, k)) throw fail("0x02", "缺少参数" + k);
        return s(p, k);
    }

    private JsonObject user(String uiId) {
        JsonObject u = db.user(uiId);
        if (u == null) throw fail("0x07", "用户不存在");
        return u;
    }

    private JsonObject course(String ciId) {
        JsonObject c = db.course(ciId);
        if (c == null || "0".equals(s(c, "ciStatus"))) throw fail("0x0C", "课程不存在");
        return c;
    }

    static JsonObject page(List<JsonObject> rows, JsonObject p) {
        int pageNo = Math.max(1, (int) num(p, "page"));
        int size = (int) num(p, "rows");
        if (size <= 0) size = 10;
        int total = rows.size();
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(total, pageNo * size); i++) out.add(rows.get(i).deepCopy());
        int pages = (total + size - 1) / size;
        return obj("pageNo", pageNo, "pageSize", size, "total", total, "totalCount", total, "totalPages", pages,
                "rows", out);
    }

    private static Set<String> list(String csv) {
        Set<String> out = new HashSet<>();
        for (String v : csv.split(",")) if (!v.trim().isEmpty()) out.add(v.trim());
        return out;
    }

    /** copies a record and its fields named in "keys" from a second record */
    private static JsonObject merge(JsonObject a, JsonObject b, String... keys) {
        JsonObject r = Store.copy(a);
        for (String k : keys) if (b != null && b.has(k)) r.add(k, b.get(k));
        return r;
    }

    /** a user as others see it: without password and session ticket */
    private static JsonObject publicUser(JsonObject u) {
        JsonObject r = Store.copy(u);
        r.remove("userPwd");
        r.remove("ticketId");
        return r;
    }

    private boolean friends(String a, String b) {
        return db.friends(a, b);
    }

    // ------------------------------------------------------------------------------ dispatch

    private JsonElement call(String name, JsonObject p) {
        switch (name) {
            // ---------------------------------------------------------------- aas: users
            case "user.login": return login(p);
            case "user.saveOrUpdate": return saveUser(p);
            case "user.getUserInfoById": {
                JsonObject u = publicUser(user(need(p, "uiId")));
                String me = s(p, "myUiId");
                u.addProperty("isFriend", !me.isEmpty() && friends(me, s(u, "uiId")) ? "1" : "0");
                return u;
            }
            case "user.getUserInfoByPhone": {
                JsonObject u = db.userByPhone(need(p, "phone"));
                if (u == null) throw fail("0x0F", "该手机号未注册");
                return publicUser(u);
            }
            case "user.queryFriendList": return page(friendRows(need(p, "uiId")), p);
            case "user.findUserByNameOrPhone": {
                String me = s(p, "uiId"), text = s(p, "nickName");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject u : db.all("user", u -> !s(u, "uiId").equals(me) && !text.isEmpty()
                        && (s(u, "nickName").contains(text) || s(u, "phone").equals(text)))) {
                    JsonObject r = publicUser(u);
                    r.addProperty("isFriend", friends(me, s(u, "uiId")) ? "1" : "0");
                    rows.add(r);
                }
                return page(rows, p);
            }
            case "user.saveOrUpdateApply": return friendApply(p);
            case "user.batchDeleteFriend": {
                String me = need(p, "uiId");
                for (String uiId : list(need(p, "uflIds")))
                    db.table("friend").removeIf(o -> (s(o, "uiId").equals(me) && s(o, "uflUiId").equals(uiId))
                            || (s(o, "uiId").equals(uiId) && s(o, "uflUiId").equals(me)));
                return DONE;
            }
            case "user.saveOrUpdateFriend": {
                JsonObject f = db.byId("friend", "uflId", need(p, "uflId"));
                if (f == null) throw fail("0x0B", "好友不存在");
                for (String k : new String[]{"lastReadTime", "uflStatus"}) if (has(p, k)) f.addProperty(k, s(p, k));
                return Store.copy(f);
            }
            case "user.findBankByUserId": {
                user(need(p, "uiId"));
                JsonObject b = db.find("bank", o -> s(o, "uiId").equals(s(p, "uiId")) && "1".equals(s(o, "ubiStatus")));
                return b == null ? null : Store.copy(b);
            }
            case "user.saveOrUpdateBank": return saveBank(p);
            // ---------------------------------------------------------------- aas: schools, system
            case "organization.queryDetailByUiId": {
                JsonObject u = user(need(p, "uiId"));
                JsonObject n = db.byId("school", "niId", s(u, "niId"));
                JsonObject r = n == null ? new JsonObject() : Store.copy(n);
                r.addProperty("uiId", s(u, "uiId"));
                r.addProperty("blance", s(u, "blance"));
                return r;
            }
            case "organization.chargingPoint": {
                JsonObject u = user(need(p, "uiId"));
                String nfrId = need(p, "nfrId");
                JsonObject f = db.byId("cloud", "nfrId", nfrId);
                if (f == null) throw fail("0x02", "资源不存在");
                if (!db.granted(s(u, "uiId"), nfrId)) {
                    double price = num(f, "nfrPrice");
                    if (num(u, "blance") < price) throw fail("0x12", "余额不足");
                    u.addProperty("blance", money(num(u, "blance") - price));
                    db.credit(s(f, "uiId"), price);
                    db.account(s(u, "uiId"), s(f, "uiId"), price, "2", "点播" + s(f, "nfrName"), num(u, "blance"));
                }
                return obj("blance", s(u, "blance"));
            }
            case "ujnInfo.findByUiId": {
                String me = need(p, "uiId");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject j : db.all("ujn", j -> s(j, "uiId").equals(me)
                        && (!has(p, "isPatroller") || s(p, "isPatroller").equals(s(j, "isPatroller"))))) {
                    JsonObject n = db.byId("school", "niId", s(j, "niId"));
                    rows.add(merge(j, n, "niName", "niLogo"));
                }
                return page(rows, p);
            }
            case "systemTags.queryPageData":
                return page(db.all("tag", t -> !has(p, "staType") || s(p, "staType").equals(s(t, "staType"))), p);
            case "keywords.queryList":
                return page(db.all("keyword", k -> "1".equals(s(k, "skStatus"))), p);
            case "system.getContentByAes":
                return obj("content", Base64.getUrlEncoder().withoutPadding()
                        .encodeToString(need(p, "content").getBytes(StandardCharsets.UTF_8)));
            case "software.getSoftwareVersionsTop":
                return db.version;
            // ---------------------------------------------------------------- rms: courses
            case "course.joinClass": return joinClass(p);
            case "course.queryMyCourseList": return page(myCourses(p), p);
            case "course.queryByNiId": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : db.all("course", c -> "1".equals(s(c, "ciStatus"))
                        && (!has(p, "niId") || s(p, "niId").equals(s(c, "niId")))))
                    rows.add(courseRow(c, null));
                return page(rows, p);
            }
            case "course.saveOrUpdate": {
                JsonObject c = course(need(p, "ciId"));
                if (!s(c, "tiId").equals(s(p, "uiId"))) throw fail("0x18", "只有老师可以修改课程");
                for (String k : new String[]{"ciStatus", "ciName", "ciPassword", "ciDetailDesc"})
                    if (has(p, k)) c.addProperty(k, s(p, k));
                return Store.copy(c);
            }
            case "course.searchCourseList": {
                String text = s(p, "searchName"), me = s(p, "uiId");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject c : db.all("course", c -> "1".equals(s(c, "ciStatus"))
                        && (s(c, "ciName").contains(text) || s(c, "ciNumber").equalsIgnoreCase(text))))
                    rows.add(courseRow(c, db.member(s(c, "ciId"), me)));
                return page(rows, p);
            }
            case "course.findCanInRoom": {
                JsonObject c = course(need(p, "ciId"));
                if (has(p, "uiId") && db.member(s(c, "ciId"), s(p, "uiId")) == null)
                    throw fail("0x0A", "您不在该课程中");
                JsonObject n = db.byId("school", "niId", s(c, "niId"));
                if (n != null && num(n, "days") <= 0 && !"1".equals(s(n, "freeService")))
                    return obj("toast", "机构服务已到期，请购买服务");
                long inRoom = db.all("cju", m -> s(m, "ciId").equals(s(c, "ciId")) && num(m, "isEnterRoom") == 1).size();
                if (inRoom >= num(c, "ciMaxNumber")) throw fail("0x21", "人数达到上限");
                return DONE;
            }
            case "course.checkPwd": {
                JsonObject c = course(need(p, "ciId"));
                String given = s(p, "ciPassword");
                JsonObject m = db.member(s(c, "ciId"), s(p, "uiId"));
                boolean teacher = m != null && "3".equals(s(m, "cjuType"));
                if (!given.equals(s(c, "ciPassword")) && !(teacher && given.equals(s(c, "tiPassword"))))
                    throw fail("0x06", "口令错误");
                // the member's list row remembers the passcode from now on
                if (m != null) m.addProperty("rememberPwd", 1);
                return DONE;
            }
            case "course.findByCiNumber": {
                JsonObject c = db.courseByNumber(need(p, "ciNumber"));
                if (c == null) throw fail("0x0C", "课程不存在");
                JsonObject r = courseRow(c, null);
                // the teacher passcode comes back only to the one who typed it (the login screen compares them)
                if (s(p, "tiPassword").equals(s(c, "tiPassword"))) r.addProperty("tiPassword", s(c, "tiPassword"));
                return r;
            }
            case "course.findById": return courseRow(course(need(p, "ciId")), null);
            case "course.findCourseinfoById": {
                JsonObject c = course(need(p, "ciId"));
                JsonObject r = courseRow(c, null);
                JsonObject t = db.user(s(c, "tiId"));
                r.addProperty("nickName", s(t, "nickName"));
                r.addProperty("tiPhone", s(t, "phone"));
                r.addProperty("isJoin", has(p, "uiId") && db.member(s(c, "ciId"), s(p, "uiId")) != null ? "1" : "0");
                return r;
            }
            case "course.queryMyCourseAnswerList": {
                String me = need(p, "uiId");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject m : db.all("cju", m -> s(m, "uiId").equals(me))) {
                    JsonObject c = db.course(s(m, "ciId"));
                    if (c == null || !"1".equals(s(c, "ciStatus"))) continue;
                    List<JsonObject> chat = db.all("courseChat", r -> s(r, "ciId").equals(s(c, "ciId")) && !"0".equals(s(r, "ccrStatus")));
                    JsonObject r = courseRow(c, m);
                    r.addProperty("unReadNum", String.valueOf(chat.stream().filter(x -> !s(x, "uiId").equals(me)
                            && s(x, "createTime").compareTo(s(m, "lastReadTime")) > 0).count()));
                    r.addProperty("maxMsgId", chat.isEmpty() ? "0" : s(chat.get(chat.size() - 1), "ccrId"));
                    r.addProperty("updateTime", chat.isEmpty() ? s(c, "createTime") : s(chat.get(chat.size() - 1), "createTime"));
                    rows.add(r);
                }
                return page(rows, p);
            }
            case "course.quitClass": {
                JsonObject m = db.member(need(p, "ciId"), need(p, "uiId"));
                if (m != null) m.addProperty("isEnterRoom", 0);
                leaveIfLast(s(p, "ciId"));
                return DONE;
            }
            case "course.heartbeat": {
                JsonObject c = course(need(p, "ciId"));
                JsonObject m = db.member(s(c, "ciId"), need(p, "uiId"));
                if (m == null) throw fail("0x0A", "您不在该课程中");
                m.addProperty("isEnterRoom", 1);
                m.addProperty("heartbeat", now());
                return DONE;
            }
            case "course.saveOrUpdateCourseBlack": {
                JsonObject c = course(need(p, "ciId"));
                String uiId = need(p, "uiId");
                db.insert("black", "cbId", obj("ciId", s(c, "ciId"), "uiId", uiId));
                db.table("cju").removeIf(m -> s(m, "ciId").equals(s(c, "ciId")) && s(m, "uiId").equals(uiId));
                return DONE;
            }
            case "courseJoinUser.queryUserListByCiId": return page(members(p), p);
            case "courseJoinUser.saveOrUpdate": return saveMember(p);
            case "courseJoinUser.batchRemoveUser": {
                JsonObject c = course(need(p, "ciId"));
                for (String uiId : list(need(p, "uflIds"))) {
                    if ("2".equals(s(p, "flag"))) {
                        user(uiId);
                        db.join(s(c, "ciId"), uiId, "1");
                    } else {
                        db.table("cju").removeIf(m -> s(m, "ciId").equals(s(c, "ciId")) && s(m, "uiId").equals(uiId)
                                && !"3".equals(s(m, "cjuType")));
                    }
                }
                return DONE;
            }
            case "courseJoinUser.updateLastReadTime": {
                JsonObject m = db.member(need(p, "ciId"), need(p, "uiId"));
                if (m == null) throw fail("0x0A", "您不在该课程中");
                m.addProperty("lastReadTime", now());
                return DONE;
            }
            case "courseApply.saveOrUpdate": return courseApply(p);
            // ---------------------------------------------------------------- rms: evaluations
            case "courseComment.queryList": {
                List<JsonObject> rows = db.all("comment", c -> s(c, "ciId").equals(s(p, "ciId")) && "0".equals(s(c, "isInform")));
                Collections.reverse(rows);
                return page(rows, p);
            }
            case "courseComment.delByCcIds": {
                Set<String> del = list(need(p, "ccIds"));
                db.table("comment").removeIf(c -> del.contains(s(c, "ccId")));
                return DONE;
            }
            case "courseComment.queryTagsByCiId": {
                String ciId = need(p, "ciId");
                List<JsonObject> cs = db.all("comment", c -> s(c, "ciId").equals(ciId) && "0".equals(s(c, "isInform")));
                double grades = cs.stream().mapToDouble(c -> num(c, "ccGrades")).sum();
                JsonArray tags = new JsonArray();
                for (JsonObject t : db.all("tag", t -> true)) {
                    long n = cs.stream().filter(c -> list(s(c, "ccTag")).contains(s(t, "stsId"))).count();
                    if (n > 0) tags.add(obj("stsId", s(t, "stsId"), "stsName", s(t, "stsName"), "count", String.valueOf(n), "ciId", ciId));
                }
                // the rate on the five-point scale: the mean grade
                return obj("feedbackRate", cs.isEmpty() ? "0" : String.valueOf(grades / cs.size()), "CourseCommentTagsList", tags);
            }
            case "courseComment.saveOrUpdate": {
                course(need(p, "ciId"));
                JsonObject u = user(need(p, "uiId"));
                JsonObject c = obj("ciId", s(p, "ciId"), "uiId", s(u, "uiId"), "uiName", has(p, "uiName") ? s(p, "uiName") : s(u, "nickName"),
                        "headimg", s(u, "headimg"), "ccContent", s(p, "ccContent"), "ccGrades", s(p, "ccGrades"),
                        "ccTag", s(p, "ccTag"), "ccTagStr", s(p, "ccTagStr"), "isInform", has(p, "isInform") ? s(p, "isInform") : "0",
                        "informImg", s(p, "informImg"), "ccStatus", has(p, "ccStatus") ? s(p, "ccStatus") : "1");
                return Store.copy(db.insert("comment", "ccId", c));
            }
            case "courseBehavior.saveOrUpdate": {
                JsonObject b = behavior(need(p, "uiId"), s(p, "cpiId"), s(p, "ciId"));
                for (String k : p.keySet()) if (k.startsWith("evaluate") || k.startsWith("isEvaluate")) b.addProperty(k, s(p, k));
                if ("1".equals(s(p, "isEvaluateStudent"))) {
                    JsonObject m = db.member(s(p, "ciId"), s(p, "uiId"));
                    if (m != null) m.addProperty("isEvaluateStudent", "1");
                }
                return Store.copy(b);
            }
            case "courseBehavior.queryDetail": return Store.copy(behavior(need(p, "uiId"), s(p, "cpiId"), s(p, "ciId")));
            // ---------------------------------------------------------------- cds: codes, notices
            case "sysCode.putCode": {
                String phone = need(p, "phone"), type = s(p, "type");
                boolean known = db.userByPhone(phone) != null;
                if ("sendRegistered".equals(type) && known) throw fail("0x05", "该手机号已注册");
                if ("1".equals(type) && !known) throw fail("0x0F", "该手机号未注册");
                // No SMS goes out here: the code is only kept in smsCodes for checkCode and user
                // registration, queued in smsOutbox and printed to standard output.
                String code = String.format("%06d", db.random.nextInt(1000000));
                db.smsCodes.put(phone, code);
                db.smsOutbox.add(obj("phone", phone, "content", code, "type", type, "createTime", now()));
                System.out.println("[stub-server] sms code for " + phone + ": " + code);
                return DONE;
            }
            case "sysCode.checkCode": {
                String code = db.smsCodes.get(need(p, "phone"));
                if (code == null || !code.equals(s(p, "code"))) throw fail("0x10", "验证码错误");
                return DONE;
            }
            case "sysCode.sendMessage": {
                JsonObject u = user(need(p, "uiId"));
                JsonObject n = db.byId("school", "niId", s(u, "niId"));
                if (n != null) {
                    if (num(n, "balanceShortmsg") < 1) throw fail("0x12", "短信余额不足");
                    n.addProperty("balanceShortmsg", String.valueOf((int) num(n, "balanceShortmsg") - 1));
                    n.addProperty("sendShortmsg", String.valueOf((int) num(n, "sendShortmsg") + 1));
                }
                // Nothing is sent here either; after the school's SMS balance is charged, the
                // message is only recorded in smsOutbox.
                db.smsOutbox.add(obj("phone", need(p, "phone"), "content", s(p, "content"), "params", s(p, "params"),
                        "uiId", s(u, "uiId"), "createTime", now()));
                return DONE;
            }
            case "shortMsg.queryTempList":
                return page(db.all("smsTemplate", t -> !has(p, "flag") || s(p, "flag").equals(s(t, "flag"))), p);
            case "notice.findByUserId": {
                List<JsonObject> rows = db.all("notice", n -> s(n, "uiId").equals(s(p, "uiId")));
                Collections.reverse(rows);
                JsonObject r = page(rows, p);
                for (JsonObject n : rows) n.addProperty("sunIsread", "1");
                return r;
            }
            case "notice.delete": {
                String id = need(p, "sunId");
                db.table("notice").removeIf(n -> s(n, "sunId").equals(id));
                return DONE;
            }
            case "courseNotice.queryCourseNotice": {
                JsonArray out = new JsonArray();
                for (JsonObject n : db.all("courseNotice", n -> "1".equals(s(n, "status"))
                        && (("1".equals(s(n, "type")) && s(n, "ciId").equals(s(p, "ciId")))
                        || ("2".equals(s(n, "type")) && s(n, "niId").equals(s(p, "niId"))))))
                    out.add(Store.copy(n));
                if (out.size() == 0) throw fail("0x02", "暂无公告");
                return out;
            }
            // ---------------------------------------------------------------- mbs: money
            case "orders.queryList": {
                List<JsonObject> rows = db.all("order", o -> s(o, "uiId").equals(s(p, "uiId")) && "1".equals(s(o, "noStatus")));
                Collections.reverse(rows);
                return page(rows, p);
            }
            case "orders.delNetworkOrders": {
                JsonObject o = db.byId("order", "noId", need(p, "noId"));
                if (o == null) throw fail("0x02", "订单不存在");
                o.addProperty("noStatus", "0");
                return DONE;
            }
            case "orders.saveOrUpdate": return order(p, "1");
            case "orders.saveOrUpdateResource": return order(p, "2");
            case "orders.queryWithdrawList":
                return page(reversed(db.all("withdraw", w -> s(w, "uiId").equals(s(p, "uiId")) && inDates(w, p))), p);
            case "orders.queryConsumeList":
                // type 1 spending (consumerId), 2 income (earnerId); recharges have their own list
                return page(reversed(db.all("account", a -> ((has(p, "consumerId") && s(a, "consumerId").equals(s(p, "consumerId")))
                        || (has(p, "earnerId") && s(a, "earnerId").equals(s(p, "earnerId"))))
                        && !"3".equals(s(a, "type")) && inDates(a, p))), p);
            case "orders.queryRechargeList":
                return page(reversed(db.all("recharge", r -> s(r, "uiId").equals(s(p, "uiId"))
                        && (!has(p, "urhStatus") || s(p, "urhStatus").equals(s(r, "urhStatus"))) && inDates(r, p))), p);
            case "orders.addRechargeInfo": {
                JsonObject u = user(need(p, "uiId"));
                double m = num(p, "urhMoney");
                if (m <= 0) throw fail("0x02", "金额错误");
                JsonObject r = db.insert("recharge", "urhId", obj("uiId", s(u, "uiId"), "nickName", s(u, "nickName"),
                        "phone", s(u, "phone"), "urhMoney", money(m), "urhPayway", s(p, "urhPayway"), "urhStatus", "0",
                        "orderId", "R" + System.currentTimeMillis()));
                // recharge pay ways: 1 WeChat, 2 Alipay (the Alipay order string is the body itself)
                return "1".equals(s(p, "urhPayway")) ? payParams("2", s(r, "orderId"), m) : payParams("3", s(r, "orderId"), m).get("payStr");
            }
            case "income.bonusWithdraw": {
                JsonObject u = user(need(p, "uiId"));
                JsonObject in = db.find("income", i -> s(i, "uiId").equals(s(u, "uiId")));
                double m = num(p, "money");
                if (m <= 0) throw fail("0x02", "金额错误");
                if (num(in, "usableMoney") < m) throw fail("0x12", "余额不足");
                in.addProperty("usableMoney", money(num(in, "usableMoney") - m));
                in.addProperty("unsureMoney", money(num(in, "unsureMoney") + m));
                JsonObject w = db.insert("withdraw", "uihId", obj("uiId", s(u, "uiId"), "nickName", s(u, "nickName"),
                        "phone", s(u, "phone"), "money", money(m), "cashType", s(p, "cashType"), "type", s(p, "type"),
                        "auditStatus", "1", "balance", s(in, "usableMoney")));
                return Store.copy(w);
            }
            case "income.queryByIdAndType": {
                user(need(p, "uiId"));
                return Store.copy(db.find("income", i -> s(i, "uiId").equals(s(p, "uiId"))));
            }
            case "coupon.queryUserCoupon": {
                double price = num(p, "goodsPrice");
                return page(db.all("coupon", c -> s(c, "uiId").equals(s(p, "uiId")) && "1".equals(s(c, "sucStatus"))
                        && !expired(c) && num(c, "ncUseFloor") <= price), p);
            }
            case "coupon.queryUserCouponList": {
                String st = s(p, "sucStatus");
                return page(db.all("coupon", c -> s(c, "uiId").equals(s(p, "uiId")) && (st.isEmpty()
                        || ("3".equals(st) ? "1".equals(s(c, "sucStatus")) && expired(c)
                        : st.equals(s(c, "sucStatus")) && ("2".equals(st) || !expired(c))))), p);
            }
            case "coupon.getCouponsByShare": {
                String uiId = need(p, "uiId"), ciId = s(p, "ciId");
                JsonObject sc = db.find("shareCoupon", x -> s(x, "ciId").equals(ciId));
                if (sc != null && db.find("coupon", c -> s(c, "uiId").equals(uiId) && s(c, "scId").equals(s(sc, "scId"))) == null) {
                    JsonObject c = db.addCoupon(uiId, "分享券", num(sc, "sucMoney"), 0, "");
                    c.addProperty("scId", s(sc, "scId"));
                    return Store.copy(c);
                }
                return DONE;
            }
            case "giftInfo.queryGiftList": return page(db.all("gift", g -> "1".equals(s(g, "sgiStatus"))), p);
            case "giftInfo.sendGift": {
                JsonObject g = db.byId("gift", "sgiId", need(p, "sgiId"));
                if (g == null) throw fail("0x02", "礼物不存在");
                JsonObject u = user(need(p, "uiId"));
                JsonObject to = user(need(p, "receiveUid"));
                int n = Math.max(1, (int) num(p, "number"));
                double cost = num(g, "sgiPrice") * n;
                if (num(u, "blance") < cost) throw fail("0x12", "余额不足");
                u.addProperty("blance", money(num(u, "blance") - cost));
                db.credit(s(to, "uiId"), cost);
                g.addProperty("useTotal", String.valueOf((int) num(g, "useTotal") + n));
                db.account(s(u, "uiId"), s(to, "uiId"), cost, "4", "赠送" + s(g, "sgiName") + "x" + n, num(u, "blance"));
                return obj("blance", s(u, "blance"));
            }
            case "platform.findUsingInfo": {
                JsonObject n = db.byId("school", "niId", s(p, "niId"));
                if (n == null) return obj("days", "0", "balanceMemory", "0", "orderType", "3", "freeService", "1");
                return obj("days", s(n, "days"), "balanceMemory", s(n, "balanceMemory"), "orderType", s(n, "orderType"),
                        "freeService", s(n, "freeService"));
            }
            case "visitStatis.saveVisit": {
                JsonObject v = Store.copy(p);
                v.remove("sign");
                db.insert("visit", "nvhId", v);
                return DONE;
            }
            // ---------------------------------------------------------------- fms: cloud files
            case "fileResource.queryCloudList": return page(cloudRows(p), p);
            case "fileResource.queryCloudNum": {
                String uiId = need(p, "uiId");
                int n = db.all("cloud", f -> "1".equals(s(f, "nfrStatus")) && ("3".equals(s(p, "flag"))
                        ? db.granted(uiId, s(f, "nfrId")) && !s(f, "uiId").equals(uiId)
                        : s(f, "uiId").equals(uiId) && (!has(p, "nrfParentId") || s(p, "nrfParentId").equals(s(f, "nrfParentId"))))).size();
                return obj("cloudNum", String.valueOf(n));
            }
            case "fileResource.updateOperateTimes": {
                JsonObject f = db.byId("cloud", "nfrId", need(p, "nfrId"));
                if (f == null) throw fail("0x02", "资源不存在");
                String k = "1".equals(s(p, "flag")) ? "watchCount" : "downCount";
                f.addProperty(k, String.valueOf((int) num(f, k) + Math.max(1, (int) num(p, "number"))));
                return DONE;
            }
            case "fileResource.checkBalanceMemory": {
                JsonObject f = db.byId("cloud", "nfrId", need(p, "nfrId"));
                if (f == null) throw fail("0x02", "资源不存在");
                JsonObject owner = db.user(s(f, "uiId"));
                JsonObject n = owner == null ? null : db.byId("school", "niId", s(owner, "niId"));
                if (n != null && (num(n, "balanceFlow") <= 0 || (num(n, "days") <= 0 && !"1".equals(s(n, "freeService")))))
                    return obj("toast", "机构流量不足，请购买服务");
                return DONE;
            }
            case "fileResource.findDetailById": {
                JsonObject f = db.byId("cloud", "nfrId", need(p, "nfrId"));
                if (f == null) throw fail("0x02", "资源不存在");
                JsonObject r = Store.copy(f);
                JsonObject t = db.user(s(f, "uiId"));
                r.addProperty("teacherName", s(t, "nickName"));
                r.addProperty("teacherPhone", s(t, "phone"));
                r.addProperty("isGrant", has(p, "uiId") && db.granted(s(p, "uiId"), s(f, "nfrId")) ? "1" : "0");
                return r;
            }
            case "transform.queryPageData":
                return page(db.all("page", x -> s(x, "nfrId").equals(s(p, "nfrId"))), p);
            // ---------------------------------------------------------------- cs: chat records
            case "courseChat.queryChatRecordByTime": {
                List<JsonObject> rows = db.all("courseChat", r -> s(r, "ciId").equals(s(p, "ciId")) && !"0".equals(s(r, "ccrStatus"))
                        && inDates(r, p));
                Collections.reverse(rows);
                return page(rows, p);
            }
            case "courseChat.saveOrUpdate": {
                JsonObject r = db.find("courseChat", x -> s(x, "uuid").equals(s(p, "uuid")));
                if (r == null) throw fail("0x0B", "消息不存在");
                r.addProperty("ccrStatus", "0");
                return DONE;
            }
            case "friendChat.queryList": {
                String a = need(p, "uiId"), b = s(p, "reviceUiId");
                List<JsonObject> rows = db.all("friendChat", r -> !"0".equals(s(r, "ucrStatus"))
                        && ((s(r, "uiId").equals(a) && s(r, "reviceUiId").equals(b)) || (s(r, "uiId").equals(b) && s(r, "reviceUiId").equals(a)))
                        && (!has(p, "beginDate") || s(r, "createTime").compareTo(s(p, "beginDate")) >= 0));
                Collections.reverse(rows);
                return page(rows, p);
            }
            case "friendChat.saveOrUpdate": {
                JsonObject r = db.byId("friendChat", "uccId", need(p, "uccId"));
                if (r == null) r = db.find("friendChat", x -> s(x, "uuid").equals(s(p, "uccId")));
                if (r == null) throw fail("0x0B", "消息不存在");
                r.addProperty("ucrStatus", "0");
                return DONE;
            }
            case "friendChat.queryMaxMsgId": {
                List<JsonObject> rows;
                if (has(p, "ciId")) rows = db.all("courseChat", r -> s(r, "ciId").equals(s(p, "ciId")));
                else {
                    String a = s(p, "uiId"), b = s(p, "reviceUiId");
                    rows = db.all("friendChat", r -> (s(r, "uiId").equals(a) && s(r, "reviceUiId").equals(b))
                            || (s(r, "uiId").equals(b) && s(r, "reviceUiId").equals(a)));
                }
                String key = has(p, "ciId") ? "ccrId" : "uccId";
                return obj("maxMsgId", rows.isEmpty() ? "0" : s(rows.get(rows.size() - 1), key));
            }
            default:
                throw fail("0x02", "未知接口 " + name);
        }
    }

    // ------------------------------------------------------------------------------ users

    private JsonElement login(JsonObject p) {
        String name = need(p, "username"), pwd = s(p, "password");
        if ("6".equals(s(p, "flag"))) {
            JsonObject c = db.courseByNumber(name);
            if (c == null) throw fail("0x0C", "课程不存在");
            JsonObject u;
            if (!pwd.isEmpty() && pwd.equals(s(c, "tiPassword"))) {
                u = db.user(s(c, "tiId"));
            } else if (pwd.equals(s(c, "ciPassword"))) {
                String alias = s(p, "alias"), ticket = s(p, "ticketId");
                u = ticket.isEmpty() ? null : db.find("user", x -> ticket.equals(s(x, "ticketId")) && db.member(s(c, "ciId"), s(x, "uiId")) != null);
                if (u == null && alias.isEmpty()) throw fail("0x02", "请输入昵称");
                if (u == null) u = db.createUser("", alias, "", "4");
                if (!alias.isEmpty()) u.addProperty("nickName", alias);
                db.join(s(c, "ciId"), s(u, "uiId"), "2");
            } else {
                throw fail("0x06", "口令错误");
            }
            u.addProperty("ciId", s(c, "ciId"));
            if (!has(u, "niId")) u.addProperty("niId", s(c, "niId"));
            u.addProperty("ticketId", UUID.randomUUID().toString());
            JsonObject r = db.userReply(u);
            r.addProperty("niId", s(c, "niId"));
            return r;
        }
        JsonObject u = db.find("user", x -> !s(x, "phone").isEmpty() && (name.equals(s(x, "phone")) || name.equals(s(x, "nickName"))));
        if (u == null) throw fail("0x07", "用户不存在");
        if (!pwd.equals(s(u, "userPwd"))) throw fail("0x06", "用户名或密码错误");
        if ("0".equals(s(u, "status"))) throw fail("0x15", "账号已停用");
        u.addProperty("ticketId", UUID.randomUUID().toString());
        JsonObject r = db.userReply(u);
        u.addProperty("newUser", "0");
        return r;
    }

    private JsonElement saveUser(JsonObject p) {
        String flag = s(p, "flag");
        if ("1".equals(flag)) {
            String phone = need(p, "phone"), nick = need(p, "nickName");
            String code = db.smsCodes.get(phone);
            if (code == null || !code.equals(s(p, "captcha"))) throw fail("0x10", "验证码错误");
            if (db.userByPhone(phone) != null) throw fail("0x05", "该手机号已注册");
            if (db.find("user", u -> nick.equals(s(u, "nickName")) && has(u, "phone")) != null) throw fail("0x08", "昵称已存在");
            db.smsCodes.remove(phone);
            JsonObject u = db.createUser(phone, nick, need(p, "userPwd"), "2");
            u.addProperty("isManager", has(p, "isManager") ? s(p, "isManager") : "0");
            return Store.copy(u);
        }
        JsonObject u = user(need(p, "uiId"));
        if ("3".equals(flag) || "4".equals(flag)) {
            boolean bind = "3".equals(flag);
            String kind = "1".equals(s(p, "type")) ? "wechat" : "alipay";
            u.addProperty(kind + "Account", bind ? s(p, "alipayAccount") : "");
            u.addProperty(kind + "Img", bind ? s(p, "alipayImg") : "");
            return Store.copy(u);
        }
        if (has(p, "nickName") && db.find("user", x -> s(p, "nickName").equals(s(x, "nickName")) && x != u && has(x, "phone")) != null)
            throw fail("0x08", "昵称已存在");
        if (has(p, "phone") && db.find("user", x -> s(p, "phone").equals(s(x, "phone")) && x != u) != null)
            throw fail("0x05", "该手机号已注册");
        for (String k : new String[]{"headimg", "userPwd", "phone", "nickName", "sex", "birthday", "age", "homeAddr", "shortDesc", "city", "area"})
            if (p.has(k)) u.addProperty(k, s(p, k));
        u.addProperty("updateTime", now());
        return Store.copy(u);
    }

    private List<JsonObject> friendRows(String me) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : db.all("friend", f -> s(f, "uiId").equals(me))) {
            JsonObject o = db.user(s(f, "uflUiId"));
            if (o == null) continue;
            String other = s(o, "uiId");
            List<JsonObject> chat = db.all("friendChat", r -> !"0".equals(s(r, "ucrStatus"))
                    && ((s(r, "uiId").equals(me) && s(r, "reviceUiId").equals(other)) || (s(r, "uiId").equals(other) && s(r, "reviceUiId").equals(me))));
            JsonObject last = chat.isEmpty() ? null : chat.get(chat.size() - 1);
            JsonObject r = Store.copy(f);
            r.add("friendName", str(s(o, "nickName")));
            r.add("friendHeadimg", str(s(o, "headimg")));
            r.add("friendPhone", str(s(o, "phone")));
            r.add("friendSex", str(s(o, "sex")));
            r.add("friendAge", str(s(o, "age")));
            r.add("friendCity", str(s(o, "city")));
            r.add("friendArea", str(s(o, "area")));
            r.add("lastContent", str(s(last, "ucrContent")));
            r.add("lastSendTime", str(s(last, "createTime")));
            r.add("lastSendType", str(s(last, "ucrType")));
            r.add("maxMsgId", str(last == null ? "0" : s(last, "uccId")));
            r.add("noreadTotal", str(String.valueOf(chat.stream().filter(x -> s(x, "uiId").equals(other)
                    && s(x, "createTime").compareTo(s(f, "lastReadTime")) > 0).count())));
            rows.add(r);
        }
        return rows;
    }

    private JsonElement friendApply(JsonObject p) {
        if ("2".equals(s(p, "flag"))) {
            JsonObject a = db.byId("apply", "safId", need(p, "safId"));
            if (a == null) throw fail("0x02", "申请不存在");
            String st = need(p, "applyStatus");
            a.addProperty("applyStatus", st);
            a.addProperty("updateTime", now());
            for (JsonObject n : db.all("notice", n -> s(n, "safId").equals(s(a, "safId")))) n.addProperty("applyStatus", st);
            if ("2".equals(st)) {
                db.makeFriends(s(a, "applyUiId"), s(a, "safUiId"));
            }
            return Store.copy(a);
        }
        JsonObject from = user(need(p, "applyUiId")), to = user(need(p, "safUiId"));
        if (friends(s(from, "uiId"), s(to, "uiId"))) throw fail("0x02", "你们已经是好友");
        JsonObject a = db.find("apply", x -> s(x, "applyUiId").equals(s(from, "uiId")) && s(x, "safUiId").equals(s(to, "uiId")) && "1".equals(s(x, "applyStatus")));
        if (a == null) {
            a = db.insert("apply", "safId", obj("applyUiId", s(from, "uiId"), "safUiId", s(to, "uiId"), "applyStatus", "1", "sucMsg", ""));
            for (JsonObject who : new JsonObject[]{from, to})
                db.insert("notice", "sunId", obj("uiId", s(who, "uiId"), "sunType", "2", "sunName", "好友申请",
                        "sunContent", s(from, "nickName") + "申请添加" + s(to, "nickName") + "为好友", "sunIsread", "0",
                        "safId", s(a, "safId"), "applyStatus", "1", "applyUiId", s(from, "uiId"), "safUiId", s(to, "uiId")));
        }
        return Store.copy(a);
    }

    private JsonElement saveBank(JsonObject p) {
        JsonObject u = user(need(p, "uiId"));
        JsonObject b = has(p, "ubiId") ? db.byId("bank", "ubiId", s(p, "ubiId"))
                : db.find("bank", o -> s(o, "uiId").equals(s(u, "uiId")) && "1".equals(s(o, "ubiStatus")));
        if (b == null) b = db.insert("bank", "ubiId", obj("uiId", s(u, "uiId"), "ubiStatus", "1"));
        for (String k : new String[]{"realName", "bankNo", "bankName", "bankBranchName", "idcardNo", "linkPhone"})
            if (has(p, k)) b.addProperty(k, s(p, k));
        return Store.copy(b);
    }

    // ------------------------------------------------------------------------------ courses

    private JsonObject courseRow(JsonObject c, JsonObject m) {
        JsonObject r = Store.copy(c);
        JsonObject t = db.user(s(c, "tiId"));
        r.addProperty("teacherName", s(t, "nickName"));
        r.addProperty("nickName", s(t, "nickName"));
        r.addProperty("headimg", s(t, "headimg"));
        r.addProperty("studentTotal", String.valueOf(db.all("cju", x -> s(x, "ciId").equals(s(c, "ciId")) && !"3".equals(s(x, "cjuType"))).size()));
        if (m != null) {
            r.addProperty("cjuType", s(m, "cjuType"));
            r.addProperty("uiId", s(m, "uiId"));
            if (m.has("rememberPwd")) r.add("rememberPwd", m.get("rememberPwd"));
            if (!"3".equals(s(m, "cjuType"))) r.remove("tiPassword");
        } else {
            r.remove("tiPassword");
        }
        return r;
    }

    private List<JsonObject> myCourses(JsonObject p) {
        String me = need(p, "uiId");
        Set<String> types = has(p, "cjuType") ? list(s(p, "cjuType"))
                : "1".equals(s(p, "type")) ? new HashSet<>(Arrays.asList("3", "4")) : null;
        Set<String> ciTypes = has(p, "ciType") ? list(s(p, "ciType")) : null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : db.all("cju", m -> s(m, "uiId").equals(me) && (types == null || types.contains(s(m, "cjuType"))))) {
            JsonObject c = db.course(s(m, "ciId"));
            if (c == null || !"1".equals(s(c, "ciStatus")) || (ciTypes != null && !ciTypes.contains(s(c, "ciType")))) continue;
            rows.add(courseRow(c, m));
        }
        for (JsonObject a : db.all("courseApplyRec", a -> s(a, "uiId").equals(me) && "1".equals(s(a, "cajStatus"))
                && types != null && types.contains("6"))) {
            JsonObject c = db.course(s(a, "ciId"));
            if (c == null || db.member(s(c, "ciId"), me) != null) continue;
            JsonObject r = courseRow(c, null);
            r.addProperty("cjuType", "6");
            r.addProperty("cajStatus", "1");
            rows.add(r);
        }
        return rows;
    }

    private JsonElement joinClass(JsonObject p) {
        JsonObject c = course(need(p, "ciId"));
        String uiId = need(p, "uiId");
        user(uiId);
        JsonObject m = db.member(s(c, "ciId"), uiId);
        if (m == null) throw fail("0x0A", "您不在该课程中");
        m.addProperty("isEnterRoom", 1);
        String self = db.host + ":" + db.httpPort;
        JsonObject info = Store.copy(c);
        info.addProperty("teacherName", s(db.user(s(c, "tiId")), "nickName"));
        info.remove("tiPassword");
        return obj("mcu_ip_address", db.host, "mcu_port", db.mcuPort, "chat_server", db.host + ":" + db.chatPort,
                "file_server", self, "document_server", self, "video_server", self, "isShutup", (int) num(m, "isShutup"),
                "courseInfo", info);
    }

    private void leaveIfLast(String ciId) {
        JsonObject c = db.course(ciId);
        if (c == null) return;
        boolean teacherIn = db.find("cju", m -> s(m, "ciId").equals(ciId) && "3".equals(s(m, "cjuType")) && num(m, "isEnterRoom") == 1) != null;
        if (!teacherIn) c.addProperty("isInClass", "0");
    }

    private List<JsonObject> members(JsonObject p) {
        String ciId = need(p, "ciId"), me = s(p, "uiId"), only = s(p, "cjuUiId");
        String flag = s(p, "flag");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : db.all("cju", m -> s(m, "ciId").equals(ciId) && (only.isEmpty() || only.equals(s(m, "uiId")))
                && (!"1".equals(flag) || list("1,2").contains(s(m, "cjuType"))))) {
            JsonObject u = db.user(s(m, "uiId"));
            if (u == null) continue;
            JsonObject r = Store.copy(m);
            for (String k : new String[]{"nickName", "headimg", "phone", "city", "area"}) r.add(k, str(s(u, k)));
            // the classroom reads sex and age as ints
            r.addProperty("sex", (int) num(u, "sex"));
            r.addProperty("age", (int) num(u, "age"));
            if (!me.isEmpty()) r.addProperty("isFriend", friends(me, s(u, "uiId")) ? "1" : "0");
            rows.add(r);
        }
        return rows;
    }

    private JsonElement saveMember(JsonObject p) {
        List<JsonObject> targets = new ArrayList<>();
        if (has(p, "cjuId")) {
            JsonObject m = db.byId("cju", "cjuId", s(p, "cjuId"));
            if (m == null) throw fail("0x0A", "用户不在课程中");
            targets.add(m);
        } else if (has(p, "uiId")) {
            JsonObject m = db.member(need(p, "ciId"), s(p, "uiId"));
            if (m == null) throw fail("0x0A", "用户不在课程中");
            targets.add(m);
        } else {
            targets.addAll(db.all("cju", m -> s(m, "ciId").equals(need(p, "ciId")) && !"3".equals(s(m, "cjuType"))));
        }
        for (JsonObject m : targets) {
            if ("0".equals(s(p, "cjuStatus"))) {
                if ("3".equals(s(m, "cjuType"))) throw fail("0x18", "老师不能退出自己的课程");
                db.table("cju").remove(m);
                continue;
            }
            if (has(p, "awardTotal")) m.addProperty("awardTotal", (int) num(p, "awardTotal"));
            if (has(p, "isShutup")) m.addProperty("isShutup", (int) num(p, "isShutup"));
            if (has(p, "cjuType")) m.addProperty("cjuType", s(p, "cjuType"));
            if (!has(p, "awardTotal") && !has(p, "isShutup") && !has(p, "cjuType") && !has(p, "cjuStatus"))
                m.addProperty("isEnterRoom", 0);
        }
        return targets.size() == 1 ? Store.copy(targets.get(0)) : DONE;
    }

    private JsonElement courseApply(JsonObject p) {
        if ("2".equals(s(p, "flag"))) {
            JsonObject a = db.byId("courseApplyRec", "cajId", need(p, "cajId"));
            if (a == null) throw fail("0x02", "申请不存在");
            String st = need(p, "cajStatus");
            a.addProperty("cajStatus", st);
            for (JsonObject n : db.all("notice", n -> s(n, "cajId").equals(s(a, "cajId")))) n.addProperty("cajStatus", st);
            if ("2".equals(st)) db.join(s(a, "ciId"), s(a, "uiId"), "1");
            return Store.copy(a);
        }
        JsonObject c = course(need(p, "ciId"));
        JsonObject u = user(need(p, "uiId"));
        if (db.member(s(c, "ciId"), s(u, "uiId")) != null) throw fail("0x14", "您已加入该课程");
        JsonObject a = db.find("courseApplyRec", x -> s(x, "ciId").equals(s(c, "ciId")) && s(x, "uiId").equals(s(u, "uiId")) && "1".equals(s(x, "cajStatus")));
        if (a == null) {
            a = db.insert("courseApplyRec", "cajId", obj("ciId", s(c, "ciId"), "uiId", s(u, "uiId"), "cajStatus", "1"));
            for (String who : new String[]{s(u, "uiId"), s(c, "tiId")})
                db.insert("notice", "sunId", obj("uiId", who, "sunType", "3", "sunName", "课程申请",
                        "sunContent", s(u, "nickName") + "申请加入课程" + s(c, "ciName"), "sunIsread", "0",
                        "cajId", s(a, "cajId"), "cajStatus", "1", "applyCiId", s(c, "ciId"), "ciId", s(c, "ciId"),
                        "applyUiId", s(u, "uiId")));
        }
        return Store.copy(a);
    }

    private JsonObject behavior(String uiId, String cpiId, String ciId) {
        JsonObject b = db.find("behavior", x -> s(x, "uiId").equals(uiId) && s(x, "cpiId").equals(cpiId));
        if (b == null) {
            JsonObject u = user(uiId);
            b = db.insert("behavior", "cpbId", obj("uiId", uiId, "cpiId", cpiId, "ciId", ciId, "uiName", s(u, "nickName"),
                    "uiPhone", s(u, "phone"), "onlineTimeCount", "0", "talkTimeCount", "0", "impowerTimeCount", "0",
                    "isEvaluateStudent", "0", "isEvaluateTeacher", "0"));
        }
        return b;
    }

    // ------------------------------------------------------------------------------ money

    private JsonElement order(JsonObject p, String noType) {
        JsonObject u = user(need(p, "uiId"));
        JsonObject o;
        if ("2".equals(s(p, "flag"))) {
            o = db.byId("order", "noId", need(p, "noId"));
            if (o == null || !s(o, "uiId").equals(s(u, "uiId"))) throw fail("0x02", "订单不存在");
            if ("1".equals(s(o, "noPayStatus"))) throw fail("0x14", "订单已支付");
            o.addProperty("noPayType", need(p, "noPayType"));
        } else {
            String goods = need(p, "noGoodsId");
            String name, img;
            double price;
            if ("1".equals(noType)) {
                JsonObject c = course(goods);
                if (db.member(goods, s(u, "uiId")) != null && !"2".equals(s(db.member(goods, s(u, "uiId")), "cjuType")))
                    throw fail("0x14", "您已购买该课程");
                name = s(c, "ciName");
                img = s(c, "ciCoverImg");
                price = num(c, "ciPrice");
            } else {
                JsonObject f = db.byId("cloud", "nfrId", goods);
                if (f == null) throw fail("0x02", "资源不存在");
                if (db.granted(s(u, "uiId"), goods)) throw fail("0x14", "您已购买该资源");
                name = s(f, "nfrName");
                img = "";
                price = num(f, "nfrPrice");
            }
            double off = 0;
            if (has(p, "sucId")) {
                JsonObject c = db.byId("coupon", "sucId", s(p, "sucId"));
                if (c == null || !s(c, "uiId").equals(s(u, "uiId")) || !"1".equals(s(c, "sucStatus")) || expired(c)
                        || num(c, "ncUseFloor") > price) throw fail("0x02", "优惠券不可用");
                off = num(c, "sucMoney");
            }
            o = db.insert("order", "noId", obj("uiId", s(u, "uiId"), "noUsername", s(u, "nickName"), "noPhone", s(u, "phone"),
                    "noOrderid", "N" + System.currentTimeMillis() + db.random.nextInt(100), "noGoodsId", goods, "noGoodsName", name,
                    "uoOrderImg", img, "noType", noType, "noMoney", money(price), "ncMoney", money(off),
                    "payMoney", money(Math.max(0, price - off)), "sucId", s(p, "sucId"), "noPayType", need(p, "noPayType"),
                    "noPayStatus", "0", "noStatus", "1", "source", s(p, "source")));
        }
        double pay = num(o, "payMoney");
        if ("1".equals(s(o, "noPayType")) || pay <= 0) {
            if (num(u, "blance") < pay) {
                if (!"2".equals(s(p, "flag"))) db.table("order").remove(o);
                throw fail("0x12", "余额不足");
            }
            u.addProperty("blance", money(num(u, "blance") - pay));
            db.payOrder(s(o, "noId"));
            // the paid order, with the message the resource screens show from the body
            JsonObject paid = Store.copy(o);
            paid.addProperty("msg", "支付成功");
            return paid;
        }
        JsonObject r = payParams(s(o, "noPayType"), s(o, "noOrderid"), pay);
        r.addProperty("noId", s(o, "noId"));
        // resource purchases hand Alipay the body itself as the order string
        return "2".equals(s(o, "noType")) && "3".equals(s(o, "noPayType")) ? r.get("payStr") : r;
    }

    /** what the app hands to the WeChat (2) or Alipay (3) SDK; the order stays unpaid until paid through payOrder/payRecharge */
    private JsonObject payParams(String payType, String orderId, double money) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // These do not come from WeChat's unified order: prepayid is the stub's own order id and
        // sign is the nonce in upper case, so no WeChat payment can go through with them.
        if ("2".equals(payType))
            return obj("appid", "wx-stub", "partnerid", "stub", "prepayid", orderId, "noncestr", nonce,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                    "packageV", "Sign=WXPay", "sign", nonce.toUpperCase());
        // The Alipay SDK expects an order string signed for the app; this one carries no app id or
        // signature and only names the order, the amount and a nonce.
        return obj("payStr", "out_trade_no=" + orderId + "&total_amount=" + money(money) + "&nonce=" + nonce);
    }

    private static boolean expired(JsonObject c) {
        String v = s(c, "validDate");
        return !v.isEmpty() && v.compareTo(Store.today()) < 0;
    }

    private static boolean inDates(JsonObject r, JsonObject p) {
        String t = s(r, "createTime");
        return (!has(p, "beginDate") || t.compareTo(day(s(p, "beginDate"))) >= 0)
                && (!has(p, "endDate") || t.substring(0, Math.min(10, t.length())).compareTo(day(s(p, "endDate"))) <= 0);
    }

    /** "2026-3-5" (as the app writes month bounds) as "2026-03-05" */
    private static String day(String d) {
        String[] f = d.split("-");
        return f.length != 3 ? d : String.format("%s-%02d-%02d", f[0], Integer.parseInt(f[1]), Integer.parseInt(f[2].trim().split(" ")[0]));
    }

    private static List<JsonObject> reversed(List<JsonObject> l) {
        Collections.reverse(l);
        return l;
    }

    private List<JsonObject> cloudRows(JsonObject p) {
        Set<String> types = has(p, "nfrType") ? list(s(p, "nfrType")) : null;
        Set<String> owners = has(p, "uiIds") ? list(s(p, "uiIds")) : null;
        String viewer = has(p, "myUiId") ? s(p, "myUiId") : s(p, "uiId");
        String parent = has(p, "parentId") ? s(p, "parentId") : s(p, "nrfParentId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : db.all("cloud", f -> "1".equals(s(f, "nfrStatus")))) {
            if (types != null && !types.contains(s(f, "nfrType"))) continue;
            if (owners != null && !owners.contains(s(f, "uiId"))) continue;
            if (has(p, "ciId") && !s(p, "ciId").equals(s(f, "ciId"))) continue;
            // uiId picks the owner unless a folder is named (a folder holds its owner's files); isGrant "1" only
            // asks for each row's isGrant for the viewer
            if (owners == null && !has(p, "ciId") && has(p, "uiId") && parent.isEmpty() && !s(p, "uiId").equals(s(f, "uiId"))) continue;
            if (!parent.isEmpty() && !parent.equals(s(f, "nrfParentId"))) continue;
            JsonObject r = Store.copy(f);
            if (!viewer.isEmpty()) r.addProperty("isGrant", db.granted(viewer, s(f, "nfrId")) ? "1" : "0");
            // noId: the viewer's paid order for the file (the app opens a bought file as free)
            JsonObject bought = db.find("order", o -> "2".equals(s(o, "noType")) && viewer.equals(s(o, "uiId"))
                    && s(f, "nfrId").equals(s(o, "noGoodsId")) && has(o, "payTime"));
            if (bought != null) r.addProperty("noId", s(bought, "noId"));
            rows.add(r);
        }
        return rows;
    }
}
