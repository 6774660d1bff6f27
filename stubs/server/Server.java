// Stands in for the courier app's server: answers ApiService's calls from in-memory state seeded by a JSON file.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * POST /{call} with a JSON body and the session in the "token" header; every reply is
 * {"code", "msg", "data"}, code "0" for success. Each public method taking the body is one call.
 * GET /files/{name} serves uploaded images and the files of a folder "files" beside the data file, if there is
 * one; the data file names these without a host ("files/ad1.png") and replies give them the server's own address.
 * SMS codes are random; they are printed and readable through {@link #smsCode}. Times in the data file are
 * hours relative to the start.
 */
public class Server {

    private static final Gson GSON = new Gson();
    private static final long HOUR = 3600_000L, DAY = 24 * HOUR, WEEK = 7 * DAY;
    private static final String[] TIMES = {"postTime", "takeTime", "returnTime", "deadline", "createTime", "time", "rankStart"};
    private static final String[] WEEKS = {"one", "two", "three", "four"};
    /** A parcel's kind and state, then its waybill status id and name. */
    private static final String[] STATES = {"post/wait", "2", "待取件", "post/taken", "3", "已取件",
            "receive/wait", "1003", "待收件", "receive/taken", "1002", "已收件", "receive/returned", "1001", "已退回"};

    private final JsonObject db;
    private final HttpServer http;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> intents = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int seq = 10000;
    /** The caller of the request being answered, its token and the message of a successful reply. */
    private JsonObject me;
    private String token, msg;

    /** A business failure: the reply carries its code and message. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private Server(JsonObject db, int port, Path dir) throws IOException {
        this.db = db;
        if (Files.isDirectory(dir)) {
            try (DirectoryStream<Path> list = Files.newDirectoryStream(dir)) {
                for (Path f : list) {
                    files.put(f.getFileName().toString(), Files.readAllBytes(f));
                }
            }
        }
        long now = System.currentTimeMillis();
        repeat(db.getAsJsonArray("parcels"));
        shiftTimes(db, now);
        for (JsonObject p : all("parcels", p -> true)) {
            JsonObject b = locker(p);
            int st = java.util.Arrays.asList(STATES).indexOf(s(p, "kind") + "/" + s(p, "state"));
            merge(p, obj("edCode", s(b, "edCode"), "throwBuildingLocation", s(b, "throwBuildingLocation"),
                    "statusId", STATES[st + 1], "status", STATES[st + 2]));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port (0 = any free one) with the data file's state. */
    public static Server start(int port, String dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            return new Server(GSON.fromJson(r, JsonObject.class), port, Paths.get(dataFile).resolveSibling("files"));
        }
    }

    public static void main(String[] args) throws IOException {
        Server s = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("server listening on http://127.0.0.1:" + s.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to the account for the type, or null. */
    public synchronized String smsCode(String account, String type) {
        return codes.get(account + "/" + type);
    }

    /** A parcel with "repeat": n stands for n of them: the id and express number get a number, each an hour older. */
    private static void repeat(JsonArray parcels) {
        for (int i = parcels.size() - 1; i >= 0; i--) {
            JsonObject p = parcels.get(i).getAsJsonObject();
            if (p.has("repeat")) {
                parcels.remove(i);
                for (int n = p.remove("repeat").getAsInt(), k = 0; k < n; k++) {
                    JsonObject c = p.deepCopy();
                    c.addProperty("id", s(p, "id") + "-" + k);
                    c.addProperty("expressID", s(p, "expressID") + String.format("%02d", k));
                    for (String t : TIMES) {
                        if (p.has(t)) {
                            c.addProperty(t, d(p, t) - k);
                        }
                    }
                    parcels.add(c);
                }
            }
        }
    }

    /** Turns the data file's relative hours into epoch milliseconds, at any depth. */
    private static void shiftTimes(JsonElement e, long now) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> shiftTimes(x, now));
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : TIMES) {
                if (o.has(k) && o.get(k).isJsonPrimitive()) {
                    o.addProperty(k, now + (long) (o.get(k).getAsDouble() * HOUR));
                }
            }
            o.entrySet().forEach(x -> shiftTimes(x.getValue(), now));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        if (path.startsWith("/files/")) {
            synchronized (this) {
                out = files.get(path.substring(7));
            }
            ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        } else {
            JsonObject reply = answer(path.substring(1), ex.getRequestHeaders().getFirst("token"), read(ex.getRequestBody()));
            out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
        }
        try (OutputStream os = ex.getResponseBody()) {
            if (out != null) {
                os.write(out);
            }
        }
    }

    private static JsonObject read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        JsonObject o = GSON.fromJson(new String(buf.toByteArray(), StandardCharsets.UTF_8), JsonObject.class);
        return o == null ? new JsonObject() : o;
    }

    /** Runs the call of that name: a public method taking the body. Every call but the open ones needs a session. */
    synchronized JsonObject answer(String call, String token, JsonObject q) {
        this.token = token;
        me = token == null ? null : find("users", u -> s(u, "edmUserId").equals(tokens.get(token)));
        msg = "成功";
        JsonObject reply = new JsonObject();
        try {
            Method m = getClass().getMethod(call, JsonObject.class);
            if (me == null && !m.isAnnotationPresent(Open.class)) {
                throw new Fail("-100", "请先登录");
            }
            reviewIds();
            expireOrders();
            reply.add("data", GSON.toJsonTree(m.invoke(this, q)));
            reply.addProperty("code", "0");
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            reply.addProperty("code", c instanceof Fail ? ((Fail) c).code : "500");
            msg = c.getMessage();
            if (!(c instanceof Fail)) {
                c.printStackTrace();
            }
        } catch (Fail e) {
            reply.addProperty("code", e.code);
            msg = e.getMessage();
        } catch (NoSuchMethodException e) {
            reply.addProperty("code", "404");
            msg = "未知接口: " + call;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        reply.addProperty("msg", msg);
        return reply;
    }

    /** Marks a call that needs no session. */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
    @interface Open {
    }

    // Helpers

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double d(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static long l(JsonObject o, String k) {
        return (long) d(o, k);
    }

    private static boolean has(JsonObject o, String k) {
        return !s(o, k).isEmpty();
    }

    private static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String time(long ms, String pattern) {
        return ms == 0 ? "" : new SimpleDateFormat(pattern).format(new Date(ms));
    }

    private static String time(long ms) {
        return time(ms, "yyyy-MM-dd HH:mm:ss");
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    /** Copies keys; "to=from" renames one, and times are formatted. */
    private static JsonObject pick(JsonObject src, String keys) {
        JsonObject o = new JsonObject();
        for (String k : keys.split(",")) {
            String[] p = k.split("=");
            JsonElement v = src.get(p[p.length - 1]);
            if (v != null && java.util.Arrays.asList(TIMES).contains(p[p.length - 1])) {
                v = new JsonPrimitive(time(v.getAsLong()));
            }
            if (v != null) {
                o.add(p[0], v);
            }
        }
        return o;
    }

    private List<JsonObject> all(String list, Predicate<JsonObject> filter) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(list)) {
            if (filter.test(e.getAsJsonObject())) {
                r.add(e.getAsJsonObject());
            }
        }
        return r;
    }

    private JsonObject find(String list, Predicate<JsonObject> filter) {
        List<JsonObject> r = all(list, filter);
        return r.isEmpty() ? null : r.get(0);
    }

    private JsonObject need(JsonObject o, String why) {
        if (o == null) {
            throw new Fail("1", why);
        }
        return o;
    }

    private String next(String prefix) {
        return prefix + ++seq;
    }

    private static int page(JsonObject q, String k, int dflt) {
        String v = s(q, k);
        return v.isEmpty() ? dflt : Math.max(1, Integer.parseInt(v));
    }

    /** The q's page of the list, with the paging numbers put on target (as strings when asked). */
    private static <T> List<T> page(List<T> list, JsonObject q, int size, JsonObject target, boolean strings) {
        int no = page(q, "pageNo", 1), sz = page(q, "pageSize", size);
        int total = list.size(), pages = (total + sz - 1) / sz;
        Object[] nums = {no, sz, total, pages};
        String[] keys = {"pageNo", "pageSize", "totalSize", "totalPage"};
        for (int i = 0; i < 4; i++) {
            target.add(keys[i], strings ? new JsonPrimitive("" + nums[i]) : new JsonPrimitive((Number) nums[i]));
        }
        return list.subList(Math.min(total, (no - 1) * sz), Math.min(total, no * sz));
    }

    private JsonArray array(JsonObject o, String k) {
        if (!o.has(k)) {
            o.add(k, new JsonArray());
        }
        return o.getAsJsonArray(k);
    }

    private void sms(String account, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account + "/" + type, code);
        System.out.println("SMS code for " + account + " (type " + type + "): " + code);
    }

    /** Uses up the code sent for the type, to the account when one is named. */
    private void checkCode(String account, String type, String code) {
        if (!codes.entrySet().removeIf(e -> e.getValue().equals(code)
                && (account == null ? e.getKey().endsWith("/" + type) : e.getKey().equals(account + "/" + type)))) {
            throw new Fail("1", "验证码错误");
        }
    }

    private JsonObject user(String mobile) {
        return find("users", u -> s(u, "edmUserMobile").equals(mobile));
    }

    private String save(String name, String base64) {
        if (base64 == null || base64.isEmpty()) {
            throw new Fail("1", "图片上传失败");
        }
        files.put(name, Base64.getDecoder().decode(base64));
        return url("files/" + name);
    }

    /** The path with this server's own address. */
    private String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    private void addTransaction(JsonObject user, String group, double amount, String source, String bizId, JsonObject detail) {
        String id = next("T");
        JsonObject t = obj("transID", id, "transSourceId", group, "transGroup", group, "amountStr", money(amount),
                "transSource", source, "transStatus", "已到账", "transStatusId", "1", "userId", s(user, "edmUserId"),
                "time", System.currentTimeMillis(), "transBizId", bizId);
        for (Map.Entry<String, JsonElement> e : detail.entrySet()) {
            t.add(e.getKey(), e.getValue());
        }
        db.getAsJsonArray("transactions").add(t);
    }

    private static boolean isExpense(JsonObject t) {
        return "4".equals(s(t, "transGroup")) || "5".equals(s(t, "transGroup"));
    }

    // Accounts

    @Open
    public Object sendVerifyCode(JsonObject q) {
        String account = s(q, "account"), type = s(q, "type");
        boolean known = user(account) != null;
        if ("1".equals(type) && known) {
            throw new Fail("1", "该手机号已注册");
        }
        if (("2".equals(type) || "3".equals(type)) && !known) {
            throw new Fail("1", "该手机号未注册");
        }
        sms(account, type);
        msg = "验证码已发送";
        return null;
    }

    public Object checkVerifyCode(JsonObject q) {
        checkCode(null, s(q, "type"), s(q, "code"));
        return null;
    }

    @Open
    public Object register(JsonObject q) {
        String phone = s(q, "phone");
        if (user(phone) != null) {
            throw new Fail("1", "该手机号已注册");
        }
        checkCode(phone, "1", s(q, "vcode"));
        String id = next("U");
        db.getAsJsonArray("users").add(obj("edmUserId", id, "edmUserNewId", seq, "edmUserMobile", phone, "edmUserName", "",
                "edmUserAvatar", "", "edmUserType", "0", "authenticateStatus", "1", "companyId", "", "companyName", "",
                "password", s(q, "password"), "createTime", System.currentTimeMillis(), "activeAmount", 0, "lockAmount", 0));
        msg = "注册成功";
        return obj("token", openSession(id));
    }

    @Open
    public Object login(JsonObject q) {
        JsonObject u = user(s(q, "mobile"));
        if (u == null || !s(u, "password").equals(s(q, "password"))) {
            throw new Fail("1", "账号或密码错误");
        }
        String t = openSession(s(u, "edmUserId"));
        JsonObject login = pick(u, "edmUserId,edmUserNewId,edmUserMobile,edmUserName,edmUserAvatar,companyId,companyName");
        login.addProperty("createTime", l(u, "createTime"));
        login.addProperty("token", t);
        return login;
    }

    /** A new session for the user: the token that the following calls carry. */
    private String openSession(String userId) {
        String t = UUID.randomUUID().toString();
        tokens.put(t, userId);
        return t;
    }

    @Open
    public Object resetPassword(JsonObject q) {
        JsonObject u = need(user(s(q, "phone")), "该手机号未注册");
        checkCode(s(q, "phone"), "2", s(q, "vcode"));
        u.addProperty("password", s(q, "password"));
        return null;
    }

    public Object modifyPassword(JsonObject q) {
        checkCode(s(me, "edmUserMobile"), "3", s(q, "vcode"));
        me.addProperty("password", s(q, "password"));
        return null;
    }

    @Open
    public Object logout(JsonObject q) {
        tokens.remove(token);
        return null;
    }

    /** Signs the user in on the locker whose code the scanned address ends with. */
    public Object loginByScan(JsonObject q) {
        String url = s(q, "url");
        JsonObject locker = need(find("lockers", b -> url.endsWith("/" + s(b, "edCode")) || url.endsWith("=" + s(b, "edCode"))), "无效的二维码");
        locker.addProperty("scanUser", s(me, "edmUserId"));
        return null;
    }

    public Object registerPush(JsonObject q) {
        me.addProperty("registrationId", s(q, "registrationId"));
        return null;
    }

    // Person centre and home

    public Object queryPersonalCenter(JsonObject q) {
        return pick(me, "edmUserId,edmUserType,edmUserMobile,authenticateStatus,edmUserName,edmUserAvatar,companyId,companyName,userIdCard,authenticateRemark");
    }

    private List<JsonObject> parcels(String kind, String state) {
        return all("parcels", p -> s(p, "kind").equals(kind) && s(p, "userId").equals(s(me, "edmUserId"))
                && (state == null || s(p, "state").equals(state)));
    }

    public Object getPostTotal(JsonObject q) {
        List<JsonObject> wait = parcels("post", "wait");
        long stranded = wait.stream().filter(p -> l(p, "postTime") < System.currentTimeMillis() - DAY).count();
        return obj("postNum", "" + parcels("post", "taken").size(), "strandedNum", "" + stranded, "waitGetNum", "" + wait.size());
    }

    public Object getCompanyStatus(JsonObject q) {
        return obj("count", "" + parcels("receive", "wait").size());
    }

    /** The newcomer reward: claimable once enough posted parcels were taken. */
    private JsonObject reward() {
        JsonObject r = db.getAsJsonObject("reward");
        int lack = Math.max(0, r.get("needCount").getAsInt() - parcels("post", "taken").size());
        String status = me.has("rewardClaimed") ? "3" : lack > 0 ? "1" : "2";
        return obj("activityId", "1", "activityStatus", status, "activityObj",
                obj("day", s(r, "day"), "needCount", s(r, "needCount"), "lackCount", "" + lack, "money", s(r, "money")));
    }

    public Object getNewerReward(JsonObject q) {
        JsonArray list = new JsonArray();
        if ("1".equals(s(q, "activityId"))) {
            list.add(reward());
        }
        return obj("activityList", list, "timestamp", "" + System.currentTimeMillis());
    }

    /** Claims the newcomer reward into the wallet. */
    public Object getScanStatus(JsonObject q) {
        if (!"2".equals(s(reward(), "activityStatus"))) {
            throw new Fail("1", "未满足领取条件");
        }
        double money = d(db.getAsJsonObject("reward"), "money");
        me.addProperty("rewardClaimed", true);
        me.addProperty("activeAmount", d(me, "activeAmount") + money);
        addTransaction(me, "2", money, "新人奖励", "", obj("rewardName", "新人奖励"));
        msg = "领取成功";
        return null;
    }

    @Open
    public Object getAdverts(JsonObject q) {
        return all("adverts", a -> s(a, "adsPageSeat").equals(s(q, "seat"))).stream()
                .map(a -> merge(a.deepCopy(), obj("adsPicSeat", url(s(a, "adsPicSeat"))))).collect(Collectors.toList());
    }

    public Object uploadHeadImage(JsonObject q) {
        me.addProperty("edmUserAvatar", save("avatar_" + s(me, "edmUserId") + "_" + ++seq + ".jpg", s(q, "image")));
        return pick(me, "edmUserAvatar");
    }

    @Open
    public Object getLatestVersion(JsonObject q) {
        JsonObject v = db.getAsJsonObject("version").deepCopy();
        v.addProperty("downloadAddress", url(s(v, "downloadAddress")));
        return v;
    }

    // Parcels

    /** Groups parcels per locker, in first-seen order. */
    private List<JsonObject> groups(List<JsonObject> list, String idKey, String countKey) {
        Map<String, JsonObject> g = new LinkedHashMap<>();
        for (JsonObject p : list) {
            JsonObject row = g.computeIfAbsent(s(p, "edId"), k -> obj(idKey, k, "edCode", s(p, "edCode"),
                    "throwBuildingLocation", s(p, "throwBuildingLocation"), countKey, 0));
            row.addProperty(countKey, row.get(countKey).getAsInt() + 1);
        }
        return new ArrayList<>(g.values());
    }

    public Object getPostNoTake(JsonObject q) {
        JsonObject r = new JsonObject();
        r.add("result", GSON.toJsonTree(page(groups(parcels("post", "wait"), "edId", "total"), q, 60, r, true)));
        return r;
    }

    public Object getPostNoTakeDetail(JsonObject q) {
        List<JsonObject> list = parcels("post", "wait").stream().filter(p -> s(p, "edId").equals(s(q, "edId"))).collect(Collectors.toList());
        JsonObject r = obj("throwBuildingLocation", list.isEmpty() ? "" : s(list.get(0), "throwBuildingLocation"));
        r.add("result", GSON.toJsonTree(page(list, q, 10, r, true).stream()
                .map(p -> pick(p, "id,expressId=expressID,postTime,takeException,preDelivery,mobile,payStatus,money")).collect(Collectors.toList())));
        return r;
    }

    private JsonObject parcel(JsonObject q) {
        String id = s(q, "id"), no = s(q, "expressId") + s(q, "expressNo");
        return need(find("parcels", p -> s(p, "userId").equals(s(me, "edmUserId"))
                && (id.isEmpty() ? s(p, "expressID").equals(no) : s(p, "id").equals(id))), "运单不存在");
    }

    private void record(JsonObject p, String status, String statusMsg) {
        array(p, "records").add(obj("status", status, "statusMsg", statusMsg, "time", System.currentTimeMillis()));
    }

    public Object resendTakeCode(JsonObject q) {
        JsonObject p = parcel(q);
        if (!"wait".equals(s(p, "state"))) {
            throw new Fail("1", "该快件已取出");
        }
        record(p, "重发取件码", "取件码已重新发送至" + s(p, "mobile"));
        msg = "取件码已重新发送";
        return null;
    }

    /** The parcel's history: its posting, taking or return, then what happened to it since. */
    public Object getPostRecords(JsonObject q) {
        JsonObject p = parcel(q);
        JsonArray records = new JsonArray();
        String[][] steps = {{"postTime", "已投递", "快件已投递至"}, {"takeTime", "已取件", "快件已从柜中取出："}, {"returnTime", "已退回", "快件已退回："}};
        for (String[] st : steps) {
            if (has(p, st[0])) {
                records.add(obj("boxId", s(p, "boxID"), "edAddress", s(p, "throwBuildingLocation"), "edCode", s(p, "edCode"),
                        "staffMobile", s(me, "edmUserMobile"), "pickerPhone", s(p, "mobile"), "status", st[1],
                        "statusMsg", st[2] + s(p, "throwBuildingLocation"), "time", time(l(p, st[0]))));
            }
        }
        array(p, "records").forEach(r -> records.add(pick(r.getAsJsonObject(), "status,statusMsg,time")));
        return obj("records", records);
    }

    public Object getTimePeriod(JsonObject q) {
        return obj("periodList", db.get("periods"));
    }

    /** The start of a period such as "7D" or "3M" counted back from now. */
    private static long since(String period) {
        Calendar c = Calendar.getInstance();
        if (period.length() > 1) {
            int n = Integer.parseInt(period.substring(0, period.length() - 1));
            char unit = period.charAt(period.length() - 1);
            c.add(unit == 'M' ? Calendar.MONTH : unit == 'Y' ? Calendar.YEAR : Calendar.DATE, -n);
        }
        return c.getTimeInMillis();
    }

    private JsonObject listOf(List<JsonObject> list, String timeKey, long from, JsonObject q) {
        list = list.stream().filter(p -> l(p, timeKey) >= from)
                .sorted(Comparator.comparingLong(p -> -l(p, timeKey))).collect(Collectors.toList());
        JsonObject r = obj("count", list.size());
        r.add("result", GSON.toJsonTree(page(list, q, 30, new JsonObject(), false).stream()
                .map(p -> pick(p, "id,expressID,money,modifyExpressIdFlag,settleType,settleMoney")).collect(Collectors.toList())));
        r.addProperty("pageNo", page(q, "pageNo", 1));
        r.addProperty("pageSize", page(q, "pageSize", 30));
        return r;
    }

    public Object getPostList(JsonObject q) {
        return listOf(parcels("post", "taken"), "takeTime", since(s(q, "period")), q);
    }

    public Object getReceiveCount(JsonObject q) {
        return obj("preTakeCount", "" + parcels("receive", "wait").size(), "takedCount", "" + parcels("receive", "taken").size(),
                "returnCount", "" + parcels("receive", "returned").size());
    }

    public Object getReceiveGoingList(JsonObject q) {
        JsonObject r = new JsonObject();
        r.add("result", GSON.toJsonTree(page(groups(parcels("receive", "wait"), "edID", "count"), q, 60, r, false)));
        return r;
    }

    public Object getReceiveGoingDetailList(JsonObject q) {
        List<JsonObject> list = parcels("receive", "wait").stream().filter(p -> s(p, "edId").equals(s(q, "edID"))).collect(Collectors.toList());
        JsonObject r = obj("throwBuildingLocation", list.isEmpty() ? "" : s(list.get(0), "throwBuildingLocation"));
        r.add("result", GSON.toJsonTree(page(list, q, 10, r, false).stream().map(p -> {
            JsonObject o = pick(p, "boxID,boxType,edCode,expressID,id,mobile,money,origMoney,postTime,status,statusId,urgeFlag,takeException,urgeNum");
            o.addProperty("remainTime", (l(p, "deadline") - System.currentTimeMillis()) / 1000);
            return o;
        }).collect(Collectors.toList())));
        return r;
    }

    /** Received parcels taken inside the first period. */
    public Object queryOrders(JsonObject q) {
        JsonArray periods = q.getAsJsonArray("periods");
        return listOf(parcels("receive", "taken"), "takeTime", since(periods == null || periods.size() == 0 ? "" : periods.get(0).getAsString()), q);
    }

    /** Returned parcels. */
    public Object getPostOrReceiveList(JsonObject q) {
        return listOf(parcels("receive", "returned"), "returnTime", 0, q);
    }

    private static JsonObject expressInfo(JsonObject p) {
        JsonObject o = pick(p, "id,expressID,expressCompany,status,statusId,money,origMoney,payStatus,boxID,boxType,edCode,"
                + "throwBuildingLocation,mobile,receiverMobile=mobile,postTime,takeTime,returnTime,modifyExpressIdFlag,settleType,"
                + "settleMoney,itemName,deliver,receiver");
        o.addProperty("receiverName", s(p.getAsJsonObject("receiver"), "userName"));
        o.addProperty("receiverAddress", s(p.getAsJsonObject("receiver"), "address"));
        o.addProperty("deliverName", s(p.getAsJsonObject("deliver"), "userName"));
        o.addProperty("deliverAddress", s(p.getAsJsonObject("deliver"), "address"));
        return o;
    }

    public Object getReceiveRecords(JsonObject q) {
        return expressInfo(parcel(q));
    }

    public Object getExpressInfo(JsonObject q) {
        return expressInfo(parcel(q));
    }

    public Object changeExpress(JsonObject q) {
        JsonObject p = parcel(q);
        String no = s(q, "expressNo");
        if (!"true".equals(s(p, "modifyExpressIdFlag"))) {
            throw new Fail("1", "该运单号不可修改");
        }
        if (no.isEmpty() || find("parcels", x -> s(x, "expressID").equals(no)) != null) {
            throw new Fail("1", "运单号已存在");
        }
        record(p, "修改运单号", s(p, "expressID") + " 改为 " + no);
        p.addProperty("expressID", no);
        p.addProperty("expressCompany", s(q, "expressCompany"));
        p.addProperty("modifyExpressIdFlag", "false");
        return null;
    }

    // Express search

    public Object queryExpress(JsonObject q) {
        String no = s(q, "waybillNo");
        JsonObject p = find("parcels", x -> s(x, "expressID").equals(no));
        JsonObject r = obj("waybillNo", no, "result", new JsonArray());
        if (p != null) {
            r.addProperty("postedByMe", "" + ("post".equals(s(p, "kind")) && s(p, "userId").equals(s(me, "edmUserId"))));
            r.addProperty("throwBuildingLocation", s(p, "throwBuildingLocation"));
            r.addProperty("waybillStatus", s(p, "statusId"));
            JsonObject res = pick(p, "expressId=expressID,id,mobile,money,origMoney,payStatus,postTime,returnTime,status,takeTime,statusId,statusName=status,edCode");
            r.getAsJsonArray("result").add(res);
        }
        return r;
    }

    /** The user's parcels whose number contains the text, posted ones (type 1) then received ones (type 2). */
    public Object searchByPhone(JsonObject q) {
        JsonArray groups = new JsonArray();
        String[] kinds = {"post", "receive"};
        for (int i = 0; i < 2; i++) {
            List<JsonObject> data = parcels(kinds[i], null).stream().filter(p -> s(p, "expressID").contains(s(q, "text")))
                    .map(p -> {
                        JsonObject o = pick(p, "expressId=expressID,mobile,money,payStatus,postTime,status,takeTime");
                        o.addProperty("expressType", 1);
                        return o;
                    }).collect(Collectors.toList());
            if (!data.isEmpty()) {
                groups.add(obj("type", "" + (i + 1), "data", data));
            }
        }
        return obj("postRecords", groups);
    }

    @Open
    public Object getCompanies(JsonObject q) {
        return obj("companyList", db.get("companies"));
    }

    // Lockers and reservations

    private JsonObject locker(JsonObject parcel) {
        return find("lockers", b -> s(b, "edId").equals(s(parcel, "edId")));
    }

    private JsonObject locker(String edCode) {
        return need(find("lockers", b -> s(b, "edCode").equals(edCode)), "快递柜不存在");
    }

    /** Lockers matching the keyword, nearest first when a position is given, ten a page. */
    public Object queryAvailableBoxes(JsonObject q) {
        String kw = s(q, "keyword");
        List<JsonObject> list = all("lockers", b -> kw.isEmpty() || s(b, "throwBuildingLocation").contains(kw) || s(b, "edCode").contains(kw));
        if (has(q, "lng") && has(q, "lat")) {
            double x = d(q, "lng"), y = d(q, "lat");
            list.sort(Comparator.comparingDouble(b -> Math.hypot(d(b, "lng") - x, d(b, "lat") - y)));
        }
        JsonArray follows = array(me, "follows");
        return obj("edinfoList", page(list, q, 10, new JsonObject(), false).stream().map(b -> {
            JsonObject o = pick(b, "edId,edCode,throwBuildingLocation,bigCount,middleCount,smallCount");
            o.addProperty("isAttention", follows.contains(b.get("edId")) ? "1" : "0");
            o.addProperty("canRent", l(b, "bigCount") + l(b, "middleCount") + l(b, "smallCount") > 0);
            return o;
        }).collect(Collectors.toList()));
    }

    /** Type "1" follows the locker, "2" unfollows it. */
    public Object updateAttention(JsonObject q) {
        JsonElement id = locker(s(q, "edCode")).get("edId");
        JsonArray follows = array(me, "follows");
        follows.remove(id);
        if ("1".equals(s(q, "type"))) {
            follows.add(id);
        }
        return null;
    }

    private List<JsonObject> orders() {
        return all("orders", o -> s(o, "userid").equals(s(me, "edmUserId")));
    }

    public Object queryNoPayOrder(JsonObject q) {
        if (orders().stream().anyMatch(o -> l(o, "orderStatus") == 1)) {
            throw new Fail("1", "您有未支付的订单");
        }
        return null;
    }

    /** The four rental cycles (1 to 4 weeks) starting today, priced with the locker's week discounts. */
    private static List<JsonObject> cycles(JsonObject config) {
        List<JsonObject> r = new ArrayList<>();
        long start = since("");
        for (int n = 1; n <= 4; n++) {
            long end = start + n * WEEK - DAY;
            r.add(obj("cycle", n + "周", "realCycle", n, "weekDiscount", d(config, WEEKS[n - 1] + "WeekDiscount"),
                    "startTime", time(start, "MM月dd日"), "endTime", time(end, "MM月dd日"),
                    "startTimeStr", time(start, "yyyy-MM-dd"), "endTimeStr", time(end, "yyyy-MM-dd")));
        }
        return r;
    }

    public Object getBoxPrice(JsonObject q) {
        JsonObject config = locker(s(q, "edcode")).getAsJsonObject("config");
        return obj("melvitroRentBoxConfigDto", config, "AppCycleDateDto", cycles(config));
    }

    /** Books boxes: the cycle must still be current, the boxes free and within the per-person limits. */
    public Object createBoxOrder(JsonObject q) {
        JsonObject b = locker(s(q, "boxCellIds")), config = b.getAsJsonObject("config");
        JsonObject cycle = cycles(config).stream().filter(c -> s(c, "cycle").equals(s(q, "cycle"))
                && s(c, "startTimeStr").equals(s(q, "startTime")) && s(c, "endTimeStr").equals(s(q, "endTime"))).findFirst()
                .orElseThrow(() -> new Fail("111002", "下单时间已变更，请重新选择"));
        queryNoPayOrder(q);
        String[][] sizes = {{"bigCount", "bigCount", "big", "rentLargeBox"}, {"midCount", "middleCount", "middle", "rentMiddleBox"},
                {"smallCount", "smallCount", "small", "rentSmallBox"}};
        int realCycle = cycle.get("realCycle").getAsInt(), boxes = 0;
        BigDecimal sum = BigDecimal.ZERO;
        JsonObject order = new JsonObject();
        for (String[] sz : sizes) {
            int n = (int) d(q, sz[0]);
            String limit = "person" + Character.toUpperCase(sz[2].charAt(0)) + sz[2].substring(1) + "BoxLimit";
            if (n < 0 || n > l(b, sz[1]) || n > l(config, limit)) {
                throw new Fail("111001", "格口数量不足");
            }
            boxes += n;
            sum = sum.add(BigDecimal.valueOf(d(config, sz[2] + "BoxRentMoney")).multiply(BigDecimal.valueOf(realCycle))
                    .multiply(BigDecimal.valueOf(d(cycle, "weekDiscount"))).setScale(2, RoundingMode.HALF_DOWN).multiply(BigDecimal.valueOf(n)));
            order.addProperty(sz[3], n);
        }
        if (boxes == 0) {
            throw new Fail("111001", "请选择格口数量");
        }
        for (String[] sz : sizes) {
            b.addProperty(sz[1], l(b, sz[1]) - l(order, sz[3]));
        }
        long now = System.currentTimeMillis();
        String id = next("R");
        double money = sum.doubleValue();
        order = merge(order, obj("id", id, "orderid", id, "userid", s(me, "edmUserId"), "usermobile", s(me, "edmUserMobile"),
                "edcode", s(b, "edCode"), "edlocation", s(b, "throwBuildingLocation"), "money", money, "boxMoney", money,
                "rentCycle", realCycle, "rentCycleName", s(cycle, "cycle"), "rentStartDateStr", s(cycle, "startTimeStr"),
                "rentEndDateStr", s(cycle, "endTimeStr"), "rentStartDate", s(cycle, "startTime"), "rentEndDate", s(cycle, "endTime"),
                "orderTm", now, "orderTmStr", time(now), "orderStatus", 1, "payStatus", 0, "deadline", now + 900_000));
        db.getAsJsonArray("orders").add(order);
        return obj("orderid", id, "orderTm", "" + now, "money", money, "paySurplusTime", 900);
    }

    private static JsonObject merge(JsonObject a, JsonObject b) {
        b.entrySet().forEach(e -> a.add(e.getKey(), e.getValue()));
        return a;
    }

    /** Frees the boxes of an order that ends unpaid, with its status. */
    private void endUnpaid(JsonObject o, int status, String reason) {
        JsonObject b = locker(s(o, "edcode"));
        String[][] sizes = {{"bigCount", "rentLargeBox"}, {"middleCount", "rentMiddleBox"}, {"smallCount", "rentSmallBox"}};
        for (String[] sz : sizes) {
            b.addProperty(sz[0], l(b, sz[0]) + l(o, sz[1]));
        }
        o.addProperty("orderStatus", status);
        o.addProperty("payStatus", 2);
        o.addProperty("failReason", reason);
        o.addProperty("cancelTmStr", time(System.currentTimeMillis()));
    }

    private void expireOrders() {
        for (JsonObject o : all("orders", o -> l(o, "orderStatus") == 1 && l(o, "deadline") < System.currentTimeMillis())) {
            endUnpaid(o, 3, "超时未支付");
        }
    }

    private static long surplus(JsonObject o) {
        return l(o, "orderStatus") == 1 ? Math.max(0, (l(o, "deadline") - System.currentTimeMillis()) / 1000) : 0;
    }

    private static JsonObject orderView(JsonObject o) {
        JsonObject v = merge(new JsonObject(), o);
        v.remove("deadline");
        v.addProperty("paySurplusTime", surplus(o));
        return v;
    }

    public Object getReserverBoxList(JsonObject q) {
        List<JsonObject> list = orders();
        list.sort(Comparator.comparingLong(o -> -l(o, "orderTm")));
        JsonObject r = new JsonObject();
        List<JsonObject> rows = page(list, q, 30, r, false);
        r.add("result", GSON.toJsonTree(rows.stream().map(Server::orderView).collect(Collectors.toList())));
        r.addProperty("total", list.size());
        r.addProperty("count", rows.size());
        return r;
    }

    private JsonObject order(JsonObject q) {
        return need(find("orders", o -> s(o, "orderid").equals(s(q, "orderId")) && s(o, "userid").equals(s(me, "edmUserId"))), "订单不存在");
    }

    public Object getReserveOrderDetail(JsonObject q) {
        return orderView(order(q));
    }

    public Object cancelReserveOrder(JsonObject q) {
        JsonObject o = order(q);
        if (l(o, "orderStatus") != 1) {
            throw new Fail("1", "订单不可取消");
        }
        endUnpaid(o, 4, "用户取消");
        msg = "订单取消成功";
        return null;
    }

    // Payment

    public Object queryOrderMoney(JsonObject q) {
        JsonObject o = order(q);
        return obj("money", d(o, "money"), "orderTm", l(o, "orderTm"), "orderid", s(o, "orderid"),
                "paySurplusTime", surplus(o), "remainDay", 7 * l(o, "rentCycle"));
    }

    public Object getAccountInfo(JsonObject q) {
        return pick(me, "activeAmount,lockAmount");
    }

    /** The order to pay: unpaid, in time, and for its amount. */
    private JsonObject payable(JsonObject q) {
        JsonObject o = order(q);
        if (l(o, "orderStatus") != 1) {
            throw new Fail("1", "订单已超时或已支付");
        }
        if (has(q, "money") && Math.abs(d(q, "money") - d(o, "money")) > 0.001) {
            throw new Fail("1", "支付金额有误");
        }
        return o;
    }

    private String intent(String orderId, String kind, double amount, int channel) {
        intents.put(orderId, obj("kind", kind, "amount", amount, "channel", channel));
        // Alipay's SDK takes a signed order string (app_id, biz_content, sign and more); this one
        // holds only the order id, amount and channel with no signature, and the intent stored
        // above is what settle later reads.
        return "orderId=" + orderId + "&amount=" + money(amount) + "&channel=" + channel;
    }

    private JsonObject wxParams(String orderId, String kind, double amount) {
        intent(orderId, kind, amount, 3);
        long ts = System.currentTimeMillis() / 1000;
        return obj("orderId", orderId, "appid", "wx-standin", "partnerid", "standin", "prepayid", orderId, "packageValue", "Sign=WXPay",
                "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", "" + ts,
                "sign", Integer.toHexString((orderId + ts).hashCode()));
    }

    public Object reservePay(JsonObject q) {
        JsonObject o = payable(q);
        return obj("payParamStr", intent(s(o, "orderid"), "rent", d(o, "money"), 2));
    }

    public Object requestAliPayOrder(JsonObject q) {
        return reservePay(q);
    }

    public Object requestWxPayOrder(JsonObject q) {
        JsonObject o = payable(q);
        return wxParams(s(o, "orderid"), "rent", d(o, "money"));
    }

    /** Applies a reported payment once: a paid reservation becomes rented; a paid recharge raises the balance. */
    private void settle(String orderId, boolean paid) {
        JsonObject in = paid ? intents.remove(orderId) : null;
        if (in == null) {
            return;
        }
        if ("rent".equals(s(in, "kind"))) {
            JsonObject o = find("orders", x -> s(x, "orderid").equals(orderId));
            if (o != null && l(o, "orderStatus") == 1) {
                paidOrder(o, (int) l(in, "channel"));
            }
        } else {
            me.addProperty("activeAmount", d(me, "activeAmount") + d(in, "amount"));
            addTransaction(me, "3", d(in, "amount"), "钱包充值", orderId, new JsonObject());
        }
    }

    private void paidOrder(JsonObject o, int payType) {
        o.addProperty("orderStatus", 5);
        o.addProperty("payStatus", 1);
        o.addProperty("payType", payType);
        o.addProperty("payTmStr", time(System.currentTimeMillis()));
        o.addProperty("realReserveMoney", d(o, "money"));
        addTransaction(me, "4", d(o, "money"), "格口租用", s(o, "orderid"),
                obj("edAddress", s(o, "edlocation"), "reserveBox", s(o, "rentStartDateStr") + " 至 " + s(o, "rentEndDateStr")));
    }

    public Object payResult(JsonObject q) {
        settle(s(q, "orderId"), "true".equalsIgnoreCase(s(q, "result")));
        return null;
    }

    public Object reportPayResult(JsonObject q) {
        settle(s(q, "orderId"), "true".equalsIgnoreCase(s(q, "payStatus")));
        return null;
    }

    /** Pays an order from the balance after the SMS code of type 7. */
    public Object walletPay(JsonObject q) {
        JsonObject o = payable(q);
        checkCode(s(me, "edmUserMobile"), "7", s(q, "verifyCode"));
        if (d(me, "activeAmount") + 0.001 < d(o, "money")) {
            throw new Fail("1", "余额不足");
        }
        me.addProperty("activeAmount", BigDecimal.valueOf(d(me, "activeAmount")).subtract(BigDecimal.valueOf(d(o, "money"))).doubleValue());
        paidOrder(o, 1);
        msg = "支付成功";
        return null;
    }

    private double amount(JsonObject q) {
        double a = d(q, "amount");
        if (a <= 0) {
            throw new Fail("1", "请输入正确的充值金额");
        }
        return a;
    }

    public Object wxRecharge(JsonObject q) {
        return wxParams(next("C"), "recharge", amount(q));
    }

    public Object aliRecharge(JsonObject q) {
        String id = next("C");
        return obj("orderId", id, "payParamStr", intent(id, "recharge", amount(q), 2));
    }

    // Wallet

    private List<JsonObject> transactions() {
        List<JsonObject> list = all("transactions", t -> s(t, "userId").equals(s(me, "edmUserId")));
        list.sort(Comparator.comparingLong(t -> -l(t, "time")));
        return list;
    }

    /** The months with transactions, newest first; the current month when there are none. */
    public Object getRecordPeriods(JsonObject q) {
        Map<String, JsonObject> months = new LinkedHashMap<>();
        List<Long> times = transactions().stream().map(t -> l(t, "time")).collect(Collectors.toList());
        if (times.isEmpty()) {
            times.add(System.currentTimeMillis());
        }
        for (long t : times) {
            months.putIfAbsent(time(t, "yyyyMM"), obj("periodID", time(t, "yyyyMM"), "periodTitle", time(t, "yyyy年M月"), "periodDes", ""));
        }
        return obj("periodList", new ArrayList<>(months.values()));
    }

    /** A page of one month's transactions: type "1" income, "2" expense, else all. */
    public Object getTransactionList(JsonObject q) {
        String type = s(q, "type");
        List<JsonObject> list = transactions().stream().filter(t -> time(l(t, "time"), "yyyyMM").equals(s(q, "periodId"))
                && ("1".equals(type) ? !isExpense(t) : !"2".equals(type) || isExpense(t))).collect(Collectors.toList());
        return obj("accountTransactionList", page(list, q, 20, new JsonObject(), false).stream()
                .map(t -> pick(t, "amountStr,transGroup,transID,transSource,transSourceId,transStatus,transStatusId,transTimeStr=time"))
                .collect(Collectors.toList()));
    }

    public Object getTransactionDetail(JsonObject q) {
        JsonObject t = need(transactions().stream().filter(x -> s(x, "transID").equals(s(q, "transId"))).findFirst().orElse(null), "交易不存在");
        JsonObject r = pick(t, "totalFee,settleFee=amountStr,serviceFee,postType,postTypeName,expressId,onAccoutTm=time,tradeName=transSource,edAddress,rewardName,reserveBox,transBizId");
        r.addProperty("transType", isExpense(t) ? "2" : "1");
        return r;
    }

    /** Withdrawals grouped by month, newest first. */
    public Object queryWithdrawList(JsonObject q) {
        Map<String, JsonArray> months = new LinkedHashMap<>();
        all("withdrawals", w -> s(w, "userId").equals(s(me, "edmUserId"))).stream().sorted(Comparator.comparingLong(w -> -l(w, "time")))
                .forEach(w -> {
                    JsonObject row = pick(w, "amount,transDesc,transSource,transSourceId,transStatus,transStatusId,transTime=time");
                    row.addProperty("month", time(l(w, "time"), "yyyy年M"));
                    months.computeIfAbsent(s(row, "month"), k -> new JsonArray()).add(row);
                });
        JsonArray list = new JsonArray();
        months.forEach((m, rows) -> list.add(obj("month", m, "list", rows)));
        return obj("accountWithdrawList", list);
    }

    public Object bindAccount(JsonObject q) {
        array(me, "accountList").add(obj("bindId", ++seq, "accountNo", s(q, "account"), "accountType", (int) d(q, "accountType"),
                "bindStatus", 1, "realName", s(q, "name")));
        return null;
    }

    /** bindStatus 1: the account holder is the user's real name; 2: they differ. */
    public Object getBindAccount(JsonObject q) {
        array(me, "accountList").forEach(a -> a.getAsJsonObject().addProperty("bindStatus",
                s(a.getAsJsonObject(), "realName").equals(s(me, "edmUserName")) ? 1 : 2));
        return obj("accountList", array(me, "accountList"));
    }

    /** Withdraws to a bound account: the balance goes down and a pending record is kept. */
    public Object applyWithdraw(JsonObject q) {
        double a = d(q, "amount");
        boundAccount(q);
        if (a <= 0 || d(me, "activeAmount") + 0.001 < a) {
            throw new Fail("1", "提现金额有误");
        }
        me.addProperty("activeAmount", BigDecimal.valueOf(d(me, "activeAmount")).subtract(BigDecimal.valueOf(a)).doubleValue());
        db.getAsJsonArray("withdrawals").add(obj("userId", s(me, "edmUserId"), "amount", money(a), "transDesc", "提现到支付宝",
                "transSource", "支付宝", "transSourceId", "1", "transStatus", "处理中", "transStatusId", "1", "time", System.currentTimeMillis()));
        msg = "申请成功";
        return null;
    }

    private JsonObject boundAccount(JsonObject q) {
        for (JsonElement e : array(me, "accountList")) {
            if (s(e.getAsJsonObject(), "bindId").equals(s(q, "bindId"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("1", "账户不存在");
    }

    public Object updateAccount(JsonObject q) {
        JsonObject a = boundAccount(q);
        a.addProperty("accountNo", s(q, "account"));
        a.addProperty("realName", s(q, "name"));
        a.addProperty("accountType", (int) d(q, "accountType"));
        return null;
    }

    /** Changes the holder of the withdrawal account; the old id number must match. */
    public Object modifyBindInfo(JsonObject q) {
        if (!s(me, "userIdCard").equalsIgnoreCase(s(q, "oldIdNumber"))) {
            throw new Fail("1", "原身份证号不正确");
        }
        me.addProperty("userIdCard", s(q, "newIdNumber"));
        me.addProperty("edmUserName", s(q, "realName"));
        array(me, "accountList").forEach(a -> a.getAsJsonObject().addProperty("realName", s(q, "realName")));
        return null;
    }

    // Identity and permission

    public Object verifyJobNumber(JsonObject q) {
        JsonObject c = find("companies", x -> s(x, "communityOrCompanyId").equals(s(q, "companyCode")));
        if (c == null || !has(q, "jobNumber") || !has(q, "dotCode")) {
            throw new Fail("1", "快递公司工号与网点信息不匹配！");
        }
        return null;
    }

    private Object submit(JsonObject q, String allowed) {
        if (!allowed.contains(s(me, "authenticateStatus"))) {
            throw new Fail("1", "认证资料正在审核中");
        }
        if (!has(q, "realName") || !has(q, "idNumber")) {
            throw new Fail("1", "请填写姓名和身份证号");
        }
        String id = s(me, "edmUserId");
        JsonObject form = pick(q, "realName,idNumber,companyCode,companyName,jobNumber,dotCode,inviteCode");
        for (String side : new String[]{"front", "back", "card"}) {
            form.addProperty(side, save("id_" + side + "_" + id + "_" + ++seq + ".jpg", s(q, side)));
        }
        form.addProperty("time", System.currentTimeMillis());
        me.add("idForm", form);
        me.addProperty("authenticateStatus", "5");
        me.addProperty("authenticateRemark", "");
        JsonObject inviter = find("users", u -> has(q, "inviteCode") && s(u, "edmUserMobile").equals(s(q, "inviteCode")));
        if (inviter != null && !me.has("invitedBy")) {
            me.addProperty("invitedBy", s(inviter, "edmUserId"));
        }
        msg = "提交成功，请等待审核";
        return null;
    }

    public Object submitIdVerify(JsonObject q) {
        return submit(q, "1,3");
    }

    public Object resubmitIdVerify(JsonObject q) {
        return submit(q, "1,2,3");
    }

    /** Decides identity forms waiting longer than the review time: an 18-character id number passes. */
    private void reviewIds() {
        long due = System.currentTimeMillis() - (long) (d(db, "reviewSeconds") * 1000);
        for (JsonObject u : all("users", u -> "5".equals(s(u, "authenticateStatus")) && u.has("idForm") && l(u.getAsJsonObject("idForm"), "time") <= due)) {
            JsonObject f = u.getAsJsonObject("idForm");
            boolean ok = s(f, "idNumber").matches("\\d{17}[\\dXx]");
            u.addProperty("authenticateStatus", ok ? "2" : "3");
            u.addProperty("authenticateRemark", ok ? "" : "身份证号不正确");
            if (ok) {
                u.addProperty("edmUserName", s(f, "realName"));
                u.addProperty("userIdCard", s(f, "idNumber"));
                u.addProperty("companyId", s(f, "companyCode"));
                u.addProperty("companyName", s(f, "companyName"));
            }
        }
    }

    public Object applyPermission(JsonObject q) {
        JsonObject form = pick(q, "companyCode,companyName,employeeNo,courierName,idCardNo,courierPhone");
        form.addProperty("front", save("perm_front_" + s(me, "edmUserId") + "_" + ++seq + ".jpg", s(q, "front")));
        form.addProperty("back", save("perm_back_" + s(me, "edmUserId") + "_" + ++seq + ".jpg", s(q, "back")));
        array(me, "permissionApplications").add(form);
        msg = "申请已提交";
        return null;
    }

    // Invites and rankings

    private static String masked(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    public Object getInviteRecord(JsonObject q) {
        List<JsonObject> list = all("users", u -> s(u, "invitedBy").equals(s(me, "edmUserId"))).stream().map(u ->
                obj("auditStatus", s(u, "authenticateStatus"), "openTime", time(l(u, "createTime")), "phone", masked(s(u, "edmUserMobile")),
                        "userID", s(u, "edmUserId"), "userName", s(u, "edmUserName"))).collect(Collectors.toList());
        return obj("size", "" + list.size(), "recordList", list);
    }

    public Object getInviteRankList(JsonObject q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : all("users", u -> true)) {
            int n = all("users", x -> s(x, "invitedBy").equals(s(u, "edmUserId"))).size();
            if (n > 0) {
                list.add(obj("userName", s(u, "edmUserName"), "inviteNumber", n, "userId", s(u, "edmUserId"), "phone", masked(s(u, "edmUserMobile"))));
            }
        }
        list.sort(Comparator.comparingInt(o -> -o.get("inviteNumber").getAsInt()));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addProperty("ranking", i + 1);
        }
        return list;
    }

    /** The current weekly ranking period, counted from the data's rankStart. */
    private int period() {
        return (int) ((System.currentTimeMillis() - l(db, "rankStart")) / WEEK) + 1;
    }

    public Object getActivityCountdown(JsonObject q) {
        long left = l(db, "rankStart") + period() * WEEK - System.currentTimeMillis();
        return obj("period", period(), "timestamps", left, "day", left / DAY, "hour", left % DAY / HOUR,
                "minute", left % HOUR / 60000, "seconds", left % 60000 / 1000);
    }

    /** The couriers ranked by posted parcels taken during the period. */
    public Object getRankings(JsonObject q) {
        int p = has(q, "periodNo") ? Integer.parseInt(s(q, "periodNo")) : period();
        long from = l(db, "rankStart") + (p - 1) * WEEK, to = from + WEEK;
        List<JsonObject> list = all("users", u -> true).stream().map(u -> {
            JsonObject o = pick(u, "companyId,edmUserAvatar,edmUserId,edmUserMobile,edmUserName");
            o.addProperty("postNumber", all("parcels", x -> "post".equals(s(x, "kind")) && s(x, "userId").equals(s(u, "edmUserId"))
                    && l(x, "takeTime") >= from && l(x, "takeTime") < to).size());
            return o;
        }).sorted(Comparator.comparingInt(o -> -o.get("postNumber").getAsInt())).collect(Collectors.toList());
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addProperty("ranking", i + 1);
        }
        return obj("activeTimeList", time(from, "yyyy.MM.dd") + "-" + time(to - 1, "yyyy.MM.dd"), "currentPeriod", period(),
                "totalPeriod", period(), "edmUserList", list);
    }
}
