// Stands in for the school's backend: the in-memory state behind the local replacement of the
// school's servers (users, SMS codes, schools, courses and members, friends, notices, chat
// records, cloud files, orders, coupons, accounts, bank cards, evaluations, gifts), and the
// "own calls" a test or a run uses to create what the app has no screen for.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

public class Store {
    // one table per kind of record; each record is a JSON object with the field names the app reads
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** ids run on across the servers started in one JVM, so that no two runs hand out the same id */
    private static final Map<String, Integer> ids = new HashMap<>();
    /** the last SMS code handed out per phone */
    final Map<String, String> smsCodes = new HashMap<>();
    /** SMS texts sent through sysCode.sendMessage and the codes, newest last */
    final List<JsonObject> smsOutbox = new ArrayList<>();
    /** uploaded or seeded files by request path */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Random random = new Random();

    /** addresses written into the login and join-room replies, set by StubServers */
    String host = "127.0.0.1";
    int httpPort;
    int chatPort;
    /** port named as the classroom media server; no media server runs here (the native part is a stand-in) */
    String mcuPort = "9000";
    /** the newest app release, null until published through publishVersion */
    JsonObject version;

    // ---------------------------------------------------------------- helpers

    synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    static synchronized String nextId(String table) {
        int n = ids.getOrDefault(table, 0) + 1;
        ids.put(table, n);
        return String.valueOf(n);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean has(JsonObject o, String k) {
        return !s(o, k).isEmpty();
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    synchronized JsonObject insert(String table, String idKey, JsonObject row) {
        row.addProperty(idKey, nextId(table));
        if (!row.has("createTime")) row.addProperty("createTime", now());
        table(table).add(row);
        return row;
    }

    synchronized JsonObject find(String table, Predicate<JsonObject> p) {
        for (JsonObject o : table(table)) if (p.test(o)) return o;
        return null;
    }

    synchronized JsonObject byId(String table, String idKey, String id) {
        return id == null || id.isEmpty() ? null : find(table, o -> id.equals(s(o, idKey)));
    }

    synchronized List<JsonObject> all(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) if (p.test(o)) out.add(o);
        return out;
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    // ---------------------------------------------------------------- users

    JsonObject user(String uiId) {
        return byId("user", "uiId", uiId);
    }

    JsonObject userByPhone(String phone) {
        return phone.isEmpty() ? null : find("user", u -> phone.equals(s(u, "phone")));
    }

    /** the login reply: the user plus the addresses of the chat, file and fdfs servers */
    JsonObject userReply(JsonObject u) {
        JsonObject r = copy(u);
        r.addProperty("id", s(u, "uiId"));
        r.addProperty("chat_server", host + ":" + chatPort);
        r.addProperty("fdfs_server", host + ":" + httpPort);
        r.addProperty("file_server", host + ":" + httpPort);
        JsonArray coupons = new JsonArray();
        for (JsonObject c : all("coupon", c -> s(c, "uiId").equals(s(u, "uiId")) && "1".equals(s(c, "sucStatus"))))
            coupons.add(c);
        r.add("userCoupon", coupons);
        return r;
    }

    /** Own call: creates an account user (role "2"; "3" for a teacher, "4" for a course-number student). */
    public synchronized JsonObject createUser(String phone, String nickName, String password, String role) {
        JsonObject u = obj("phone", phone, "nickName", nickName, "userPwd", password, "role", role,
                "isManager", "0", "status", "1", "sex", "1", "age", "", "birthday", "", "homeAddr", "",
                "shortDesc", "", "headimg", "", "blance", "0.00", "city", "", "area", "", "newUser", "1",
                "niId", "", "ciId", "", "loginFrom", "2", "ticketId", "");
        insert("user", "uiId", u);
        insert("income", "uinId", obj("uiId", s(u, "uiId"), "totalMoney", "0.00", "usableMoney", "0.00",
                "usedMoney", "0.00", "unsureMoney", "0.00"));
        return u;
    }

    /** Own call: sets a user's balance (the account a balance payment draws from). */
    public synchronized void setBalance(String uiId, double blance) {
        user(uiId).addProperty("blance", money(blance));
    }

    /** Own call: a user's income account (what a withdrawal draws from). */
    public synchronized void setIncome(String uiId, double usable) {
        JsonObject in = find("income", i -> uiId.equals(s(i, "uiId")));
        in.addProperty("usableMoney", money(usable));
        in.addProperty("totalMoney", money(num(in, "usedMoney") + usable));
    }

    /** Own call: binds a user's WeChat payout account, as following the school's WeChat official account does. */
    public synchronized void bindWechat(String uiId, String account) {
        user(uiId).addProperty("wechatAccount", account);
        user(uiId).addProperty("wechatOpenid", "o" + uiId);
    }

    /** Own call: the code last handed out for a phone (what the SMS would have carried). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    boolean friends(String a, String b) {
        return find("friend", f -> s(f, "uiId").equals(a) && s(f, "uflUiId").equals(b)) != null;
    }

    /** Own call: makes two users friends both ways. */
    public synchronized void makeFriends(String a, String b) {
        for (String[] pair : new String[][]{{a, b}, {b, a}})
            if (!friends(pair[0], pair[1]))
                insert("friend", "uflId", obj("uiId", pair[0], "uflUiId", pair[1], "uflStatus", "1", "lastReadTime", now()));
    }

    // ---------------------------------------------------------------- schools and courses

    /** Own call: creates a school (organisation) with its service plan; the manager joins it. */
    public synchronized JsonObject createSchool(String niName, String managerUiId, int days) {
        JsonObject n = obj("niName", niName, "niLogo", "", "niStatus", "1", "niType", "1",
                "balanceFlow", "10240", "balanceMemory", "10240", "balanceShortmsg", "100",
                "sendFlow", "0", "sendMemory", "0", "sendShortmsg", "0", "days", days,
                "orderType", days > 0 ? "1" : "3", "freeService", days > 0 ? "0" : "1", "niCreateTime", now());
        insert("school", "niId", n);
        if (managerUiId != null) {
            joinSchool(managerUiId, s(n, "niId"), true);
            user(managerUiId).addProperty("isManager", "1");
        }
        return n;
    }

    /** Own call: a user joins a school (as patroller when patroller is set). */
    public synchronized JsonObject joinSchool(String uiId, String niId, boolean patroller) {
        JsonObject u = user(uiId);
        if (s(u, "niId").isEmpty()) u.addProperty("niId", niId);
        return insert("ujn", "ujnId", obj("uiId", uiId, "niId", niId, "isPatroller", patroller ? "1" : "0",
                "isManager", patroller ? "1" : "0", "ujnStatus", "1"));
    }

    /**
     * Own call: a teacher's course. The teacher becomes a member of type 3 and gets role "3".
     * ciNumber is a fresh 5-character course number; tiPassword/ciPassword are the teacher and
     * student passcodes (ciPassword "" = no passcode).
     */
    public synchronized JsonObject createCourse(String tiId, String niId, String ciName, double price,
                                                String tiPassword, String ciPassword) {
        JsonObject t = user(tiId);
        t.addProperty("role", "3");
        String number;
        do {
            number = String.valueOf(10000 + random.nextInt(90000));
        } while (courseByNumber(number) != null);
        JsonObject c = obj("ciName", ciName, "ciNumber", number, "tiPassword", tiPassword, "ciPassword", ciPassword,
                "tiId", tiId, "niId", niId == null ? "" : niId, "ciPrice", money(price), "markingPrice", money(price),
                "ciStatus", "1", "ciType", "1", "ciBeginTime", now(), "ciEndTime", "", "ciCoverImg", "",
                "ciDetailDesc", "", "ciMaxNumber", "200", "ciTags", "", "ciFrom", "2", "isInClass", "0",
                "isRealOpen", "0", "isTempOpen", "0", "isOnline", "1", "courseDoitStatus", "0", "assistId", "",
                "densityFree", ciPassword.isEmpty() ? 1 : 0, "rememberPwd", 0);
        insert("course", "ciId", c);
        join(s(c, "ciId"), tiId, "3");
        return c;
    }

    JsonObject course(String ciId) {
        return byId("course", "ciId", ciId);
    }

    JsonObject courseByNumber(String number) {
        return find("course", c -> s(c, "ciNumber").equalsIgnoreCase(number) && !"0".equals(s(c, "ciStatus")));
    }

    JsonObject member(String ciId, String uiId) {
        return find("cju", m -> s(m, "ciId").equals(ciId) && s(m, "uiId").equals(uiId));
    }

    /** Own call / used by calls: a user joins a course as cjuType (1 student, 2 temporary, 3 teacher, 4 assistant). */
    public synchronized JsonObject join(String ciId, String uiId, String cjuType) {
        JsonObject m = member(ciId, uiId);
        if (m != null) {
            if (!"3".equals(s(m, "cjuType"))) m.addProperty("cjuType", cjuType);
            return m;
        }
        return insert("cju", "cjuId", obj("ciId", ciId, "uiId", uiId, "cjuType", cjuType, "cjuStatus", "1",
                "awardTotal", 0, "isShutup", 0, "isEnterRoom", 0, "mediaType", 0, "allowMediaType", 0,
                "lastReadTime", now(), "isEvaluateStudent", "0"));
    }

    /** Own call: the scrolling notice of a course or school shown in the classroom. */
    public synchronized JsonObject addCourseNotice(String ciId, String niId, String type, String content) {
        return insert("courseNotice", "cnId", obj("ciId", ciId, "niId", niId, "type", type, "status", "1",
                "content", content, "contentSize", "14", "repeatSpace", "60"));
    }

    // ---------------------------------------------------------------- files

    /** Own call: a cloud file of a user (nfrType 5 image, 6 document, 7 video, 8 audio), its bytes served over HTTP. */
    public synchronized JsonObject addCloudFile(String uiId, String ciId, String nfrName, int nfrType, double price,
                                                byte[] data, String parentId) {
        String path = "group1/M00/" + UUID.randomUUID().toString().replace("-", "") + "_" + nfrName;
        files.put("/" + path, data);
        JsonObject f = obj("uiId", uiId, "ciId", ciId == null ? "" : ciId, "nfrName", nfrName, "nfrType", nfrType,
                "nfrPrice", money(price), "nfrSize", String.valueOf(data.length), "nfrFdfsPath", path,
                "nfrStatus", "1", "nfrDesc", "", "nfrTempPath", "", "nrfParentId", parentId == null ? "0" : parentId,
                "isGrant", "0", "watchCount", "0", "downCount", "0", "transfromFlag", "1");
        f.add("sthList", new JsonArray());
        return insert("cloud", "nfrId", f);
    }

    /** Own call: a page image of a converted document (transform.queryPageData). */
    public synchronized JsonObject addDocumentPage(String nfrId, byte[] png) {
        String path = "group1/M00/" + nfrId + "_page" + (all("page", p -> nfrId.equals(s(p, "nfrId"))).size() + 1) + ".png";
        files.put("/" + path, png);
        JsonObject p = insert("page", "sthId", obj("nfrId", nfrId, "sthPath", path, "nfrFdfsPath", path));
        JsonObject f = byId("cloud", "nfrId", nfrId);
        if (f != null) {
            // the file's conversion record (officeTransformBean: numeric ids, page count)
            JsonArray sth = f.getAsJsonArray("sthList");
            if (sth.size() == 0)
                sth.add(obj("id", Integer.parseInt(nfrId), "nfrId", Integer.parseInt(nfrId), "uiId", (int) num(f, "uiId"),
                        "transformUiId", (int) num(f, "uiId"), "ciId", (int) num(f, "ciId"), "isValid", 1, "transformCount", 0,
                        "transformStartName", s(f, "nfrName"), "transformTime", now(), "createTime", now()));
            JsonObject t = sth.get(0).getAsJsonObject();
            t.addProperty("transformCount", t.get("transformCount").getAsInt() + 1);
        }
        return p;
    }

    /** stores an uploaded file and answers its path under /uds/upload */
    synchronized String storeUpload(String name, byte[] data) {
        String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/" + today() + "/" + UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "_" + safe;
        files.put("/uds/upload" + path, data);
        return path;
    }

    // ---------------------------------------------------------------- shop

    /** Own call: a gift users can send in chat. */
    public synchronized JsonObject addGift(String name, double price) {
        return insert("gift", "sgiId", obj("sgiName", name, "sgiImg", "", "sgiPrice", money(price),
                "sgiStatus", "1", "useTotal", "0"));
    }

    /** Own call: a coupon of a user (sucStatus 1 unused). */
    public synchronized JsonObject addCoupon(String uiId, String ncName, double money, double useFloor, String validDate) {
        return insert("coupon", "sucId", obj("uiId", uiId, "ncName", ncName, "sucMoney", money(money),
                "ncUseFloor", String.valueOf((long) useFloor), "ncUseCondition", "满" + (long) useFloor + "可用", "ncType", "1",
                "ncScope", "1", "ncId", "", "sucStatus", "1", "validDate", validDate, "sucRemark", ""));
    }

    /** Own call: the coupon handed out once per user when a course is shared (coupon.getCouponsByShare). */
    public synchronized JsonObject addShareCoupon(String ciId, double money) {
        return insert("shareCoupon", "scId", obj("ciId", ciId, "sucMoney", money(money)));
    }

    /** Own call: an evaluation tag (staType as the screens ask for it). */
    public synchronized JsonObject addTag(String staType, String name) {
        return insert("tag", "stsId", obj("staType", staType, "stsName", name, "stsStatus", "1", "scoreTotal", "0"));
    }

    /** Own call: a banned word. */
    public synchronized JsonObject addKeyword(String word) {
        return insert("keyword", "skId", obj("skContent", word, "skStatus", "1"));
    }

    /** Own call: an SMS template (shortMsg.queryTempList). */
    public synchronized JsonObject addSmsTemplate(String flag, String name, String detail) {
        return insert("smsTemplate", "sstId", obj("flag", flag, "sstName", name, "sstCode", "T" + ids.getOrDefault("smsTemplate", 0),
                "sstDetail", detail, "sstParams", "", "sstType", flag));
    }

    /** Own call: the texts sent through sysCode.sendMessage and putCode, newest last. */
    public synchronized List<JsonObject> sentSms() {
        return new ArrayList<>(smsOutbox);
    }

    /** Own call: publishes an app release (software.getSoftwareVersionsTop). */
    public synchronized void publishVersion(String svVersion, String svUrl, String desc) {
        version = obj("svVersion", svVersion, "svUrl", svUrl, "svUpdateDesc", desc, "type", "2");
    }

    /** Own call: the port the join-room reply names as the media server's (mcu_port). */
    public synchronized void setMcuPort(String port) {
        mcuPort = port;
    }

    // ---------------------------------------------------------------- money

    /** records one movement of money (orders.queryConsumeList rows) */
    synchronized JsonObject account(String consumerId, String earnerId, double money, String type, String description,
                                    double balance) {
        return insert("account", "uchId", obj("consumerId", consumerId, "earnerId", earnerId, "uiId", consumerId,
                "money", money(money), "uchMoney", money(money), "balance", money(balance), "uchBlance", money(balance),
                "type", type, "uchType", type, "description", description, "uchProcess", description, "number", "1"));
    }

    /** Own call: a spending record of a user marked as sent (uchIsSend "1"), of any uchType. */
    public synchronized JsonObject addSentSpending(String uiId, double money, String type, String description) {
        JsonObject a = account(uiId, "", money, type, description, num(user(uiId), "blance"));
        a.addProperty("uchIsSend", "1");
        return a;
    }

    /** Own call: completes an order as the payment provider's notification would (used for WeChat/Alipay orders). */
    public synchronized boolean payOrder(String noId) {
        JsonObject o = byId("order", "noId", noId);
        if (o == null || "1".equals(s(o, "noPayStatus"))) return false;
        o.addProperty("noPayStatus", "1");
        o.addProperty("payTime", now());
        String seller = deliver(o);
        account(s(o, "uiId"), seller, num(o, "payMoney"), "1", "购买" + s(o, "noGoodsName"), num(user(s(o, "uiId")), "blance"));
        return true;
    }

    /** Own call: completes a recharge as the payment provider's notification would. */
    public synchronized boolean payRecharge(String urhId) {
        JsonObject r = byId("recharge", "urhId", urhId);
        if (r == null || "1".equals(s(r, "urhStatus"))) return false;
        r.addProperty("urhStatus", "1");
        JsonObject u = user(s(r, "uiId"));
        u.addProperty("blance", money(num(u, "blance") + num(r, "urhMoney")));
        account("", s(u, "uiId"), num(r, "urhMoney"), "3", "充值", num(u, "blance"));
        return true;
    }

    /** gives the buyer what a paid order bought: a course membership or the cloud file; answers the seller */
    synchronized String deliver(JsonObject o) {
        String seller = "";
        if ("1".equals(s(o, "noType"))) {
            join(s(o, "noGoodsId"), s(o, "uiId"), "1");
            JsonObject c = course(s(o, "noGoodsId"));
            if (c != null) credit(seller = s(c, "tiId"), num(o, "payMoney"));
        } else {
            insert("grant", "grId", obj("uiId", s(o, "uiId"), "nfrId", s(o, "noGoodsId")));
            JsonObject f = byId("cloud", "nfrId", s(o, "noGoodsId"));
            if (f != null) credit(seller = s(f, "uiId"), num(o, "payMoney"));
        }
        if (has(o, "sucId")) {
            JsonObject c = byId("coupon", "sucId", s(o, "sucId"));
            if (c != null) c.addProperty("sucStatus", "2");
        }
        return seller;
    }

    /** income of a seller (teacher, file owner, gift receiver) */
    synchronized void credit(String uiId, double money) {
        JsonObject in = find("income", i -> uiId.equals(s(i, "uiId")));
        if (in == null) return;
        in.addProperty("usableMoney", money(num(in, "usableMoney") + money));
        in.addProperty("totalMoney", money(num(in, "totalMoney") + money));
    }

    boolean granted(String uiId, String nfrId) {
        JsonObject f = byId("cloud", "nfrId", nfrId);
        return f != null && (uiId.equals(s(f, "uiId")) || num(f, "nfrPrice") <= 0
                || find("grant", g -> uiId.equals(s(g, "uiId")) && nfrId.equals(s(g, "nfrId"))) != null);
    }

    static JsonPrimitive str(String v) {
        return new JsonPrimitive(v);
    }
}
