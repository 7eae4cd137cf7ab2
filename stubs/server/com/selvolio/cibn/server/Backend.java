package com.selvolio.cibn.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Backend stand-in for tests and the start, not the real service: an HTTP server on 127.0.0.1 (free port) that
 * answers the app's paths under /ws and /cibnws from catalogue.json beside it, keeping users, verify codes,
 * favourites, diagnostic reports and orders in memory. Orders stay unpaid and QR sign-in stays unscanned until a
 * test calls markPaid / scan / confirm here.
 */
public class Backend {
    private final HttpServer http;
    private final JsonObject cat;
    private JsonObject release;
    private final Map<String, User> users = new LinkedHashMap<>();               // by userCode
    private final Map<String, String> codes = new HashMap<>();                   // mobile + "/" + type -> code
    private final Map<String, Map<String, JsonObject>> favs = new HashMap<>();   // userCode -> courseId -> body
    private final Map<String, String[]> devices = new HashMap<>();               // device -> {scanStatus, userCode}
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, JsonObject> volumes = new HashMap<>(), units = new HashMap<>(),
            videos = new HashMap<>(), papers = new HashMap<>(), where = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1000;

    private static class User {
        String code, mobile, password, created;
        LocalDate vip;                                                            // null: never VIP
    }

    private Backend() throws IOException {
        InputStream in = Backend.class.getResourceAsStream("catalogue.json");
        cat = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        release = cat.getAsJsonObject("release");
        index();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static Backend start() {
        try {
            return new Backend();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() { http.stop(0); }

    public int port() { return http.getAddress().getPort(); }

    // ---- test hooks ----

    /** Adds a user; vipDays > 0 gives VIP time left, < 0 an expired VIP, 0 none. Returns the user code. */
    public synchronized String addUser(String mobile, String password, int vipDays) {
        User u = new User();
        u.code = "U" + (++seq);
        u.mobile = mobile;
        u.password = password;
        u.created = LocalDate.now().toString();
        u.vip = vipDays == 0 ? null : LocalDate.now().plusDays(vipDays);
        users.put(u.code, u);
        return u.code;
    }

    public synchronized String userCode(String mobile) {
        User u = byMobile(mobile);
        return u == null ? null : u.code;
    }

    public synchronized String password(String mobile) {
        User u = byMobile(mobile);
        return u == null ? null : u.password;
    }

    /** The verify code last sent to mobile for type ("register" or "reset_password"). */
    public synchronized String verifyCode(String mobile, String type) { return codes.get(mobile + "/" + type); }

    /** The phone app scanned the QR code shown by device. */
    public synchronized void scan(String device) { devices.put(device, new String[]{"IsScan", null}); }

    /** The phone app confirmed the login of userCode on device. */
    public synchronized void confirm(String device, String userCode) {
        devices.put(device, new String[]{"ConfirmLogin", userCode});
    }

    public synchronized void publishRelease(int appVersion, boolean necessary, String describe) {
        release = release.deepCopy();
        release.addProperty("appVersion", appVersion);
        release.addProperty("necessary", necessary);
        release.addProperty("appDescribe", describe);
    }

    public synchronized List<String> favourites(String userCode) {
        return favs.containsKey(userCode) ? new ArrayList<>(favs.get(userCode).keySet()) : new ArrayList<String>();
    }

    public synchronized List<JsonObject> reports() { return new ArrayList<>(reports); }

    public synchronized List<JsonObject> orders() { return new ArrayList<>(orders); }

    /** The orderUUID (outTradeNo) of the newest order, or null. */
    public synchronized String lastOrderId() { return orders.isEmpty() ? null : str(orders.get(orders.size() - 1), "orderUUID"); }

    /** The billing side: marks the order paid; a VIP order extends the user's VIP time, a report order buys it. */
    public synchronized void markPaid(String orderId) {
        JsonObject o = find(orders, "orderUUID", orderId);
        if (o == null || o.get("paid").getAsBoolean()) return;
        o.addProperty("paid", true);
        o.addProperty("buyDate", LocalDate.now().toString());
        if (o.has("diagnosticUUID")) {
            find(reports, "diagnosticReportUUID", str(o, "diagnosticUUID")).addProperty("isBuy", true);
        } else {
            User u = users.get(str(o, "userCode"));
            LocalDate from = u.vip == null || u.vip.isBefore(LocalDate.now()) ? LocalDate.now() : u.vip;
            u.vip = from.plusDays(o.get("vipDays").getAsInt());
        }
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(b)) > 0; ) buf.write(b, 0, n);
        String path = ex.getRequestURI().getPath().replaceFirst("^/(ws|cibnws)/", "/");
        Object out;
        try {
            synchronized (this) {
                out = route(path.substring(1).split("/", -1), body(buf.toString("UTF-8")));
            }
        } catch (RuntimeException e) {
            out = code("500");
        }
        byte[] bytes = out instanceof byte[] ? (byte[]) out : new GsonBuilder().disableHtmlEscaping().create().toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static JsonObject body(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private Object route(String[] s, JsonObject b) {
        switch (s[0] + "/" + arg(s, 1)) {
            case "user/info": return userInfo(users.get(arg(s, 2)));
            case "user/verifyPhone": return ok(byMobile(arg(s, 2)) != null);
            case "user/verifyCode": return verifyCode(b);
            case "user/register": return register(b);
            case "user/pwd": return findPwd(b);
            case "user/logout": devices.remove(str(b, "televisionCode")); return ok(true);
            case "login/user": return login(b);
            case "login/status": return loginStatus(arg(s, 2));
            case "appUpdate/update": return ok(release);
            case "baseData/grade": return grades(str(b, "stageCode"));
            case "baseData/subject": return ok(flat(kids(grade(str(b, "gradeCode")), "subjects")));
            case "baseData/bookType": return ok(flat(kids(subject(b), "bookTypes")));
            case "baseData/bookTypeVersion": return ok(flat(kids(find(kids(subject(b), "bookTypes"), "ctb_code", str(b, "bookTypeCode")), "volumes")));
            case "baseData/unit": return unitList(volumes.get(str(b, "bookTypeVersionCode")));
            case "courseVideo/courses": return courses(str(b, "unitCode"));
            case "courseVideo/course": return course(str(b, "courseId"), str(b, "userCode"));
            case "courseVideo/examinations": return exercises(str(b, "productionCode"));
            case "courseFavorites/favoriteOrNot": return favourite(b);
            case "courseFavorites/favoriteList": return favouriteList(b);
            case "paper/get_paper": return paperList(s);
            case "paper/get_subject": return paperQuestions(papers.get(arg(s, 2)));
            case "diagnostic_report/commit_diagonstic": return commit(b);
            case "diagnostic_report/diagnostic_report_detail": return report(find(reports, "diagnosticReportUUID", arg(s, 2)));
            case "diagnostic_report/get_diagnostic_report_pageList": return reportList(s);
            case "vip_pack/get_all": return ok(flat(cat.getAsJsonArray("packs")));
            case "vip_buy/get_vip_buy_list": return vipBuyList(s);
            case "vip_buy/save": return order(b, false);
            case "diagnostic_report/diagonstic_buy": return order(b, true);
            case "vip_buy/find_order":
            case "diagnostic_report/find_diagnostic_order": return orderState(find(orders, "orderUUID", arg(s, 2)));
        }
        if (s[0].equals("haoxuesheng-apk")) return new byte[2048];   // the APK file (not a signed archive)
        return code("404");
    }

    // ---- users ----

    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private JsonObject userInfo(User u) {
        if (u == null) return code("40004");
        long days = u.vip == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), u.vip));
        JsonObject o = new JsonObject();
        o.addProperty("userCode", u.code);
        o.addProperty("mobile", u.mobile);
        o.addProperty("password", u.password);
        o.addProperty("userName", u.mobile);
        o.addProperty("isVip", u.vip != null);
        o.addProperty("isOverdue", u.vip != null && days == 0);
        o.addProperty("VIPExpireTime", u.vip == null ? "" : u.vip.toString());
        o.addProperty("VIPExpireDays", String.valueOf(days));
        o.addProperty("createDate", u.created);
        return ok(o);
    }

    private JsonObject verifyCode(JsonObject b) {
        String mobile = str(b, "mobile"), type = str(b, "type");
        if (mobile == null || (byMobile(mobile) != null) != "reset_password".equals(type)) return code("40007");
        String c = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile + "/" + type, c);
        JsonObject r = new JsonObject();
        r.addProperty("code", c);
        return ok(r);
    }

    private JsonObject register(JsonObject b) {
        String mobile = str(b, "mobile");
        if (mobile == null || str(b, "password") == null) return code("500");
        if (byMobile(mobile) != null) return code("40008");
        if (!sentCode(mobile, "register", b)) return code("40009");
        return userInfo(users.get(addUser(mobile, str(b, "password"), 0)));
    }

    private JsonObject findPwd(JsonObject b) {
        User u = byMobile(str(b, "mobile"));
        if (u == null || str(b, "password") == null) return code("40004");
        if (!sentCode(u.mobile, "reset_password", b)) return code("40009");
        u.password = str(b, "password");
        return userInfo(u);
    }

    /** The request's verifyCode is the one last sent to mobile for type (the code is checked here, not only in the app). */
    private boolean sentCode(String mobile, String type, JsonObject b) {
        String c = codes.get(mobile + "/" + type);
        return c != null && c.equals(str(b, "verifyCode"));
    }

    private JsonObject login(JsonObject b) {
        User u = byMobile(str(b, "mobile"));
        return u != null && u.password.equals(str(b, "password")) ? userInfo(u) : code("40003");
    }

    private JsonObject loginStatus(String device) {
        String[] st = devices.get(device);
        JsonObject r = new JsonObject();
        if (st != null) {
            User u = users.get(st[1]);
            r.addProperty("scanStatus", st[0]);
            r.addProperty("userCode", st[1]);
            r.addProperty("userName", u == null ? null : u.mobile);
            if ("ConfirmLogin".equals(st[0])) devices.remove(device);
        }
        return ok(r);
    }

    // ---- catalogue ----

    private void index() {
        for (Map.Entry<String, JsonElement> st : cat.getAsJsonObject("stages").entrySet())
            for (JsonElement g : st.getValue().getAsJsonArray())
                for (JsonElement s : kids(g.getAsJsonObject(), "subjects"))
                    for (JsonElement t : kids(s.getAsJsonObject(), "bookTypes"))
                        for (JsonElement v : kids(t.getAsJsonObject(), "volumes")) {
                            volumes.put(str(v, "ctb_code"), v.getAsJsonObject());
                            for (JsonElement u : kids(v.getAsJsonObject(), "units")) {
                                JsonObject w = new JsonObject();
                                w.addProperty("stageCode", st.getKey());
                                w.addProperty("gradeCode", str(g, "gradeCode"));
                                w.addProperty("subjectCode", str(s, "subject_code"));
                                w.addProperty("bookTypeCode", str(t, "ctb_code"));
                                w.addProperty("bookTypeVersionCode", str(v, "ctb_code"));
                                units.put(str(u, "ctb_code"), u.getAsJsonObject());
                                where.put(str(u, "ctb_code"), w);
                                for (JsonElement x : kids(u.getAsJsonObject(), "videos")) {
                                    videos.put(str(x, "id"), x.getAsJsonObject());
                                    where.put(str(x, "id"), w);
                                }
                                for (JsonElement p : kids(u.getAsJsonObject(), "papers")) papers.put(str(p, "id"), p.getAsJsonObject());
                            }
                        }
    }

    private JsonObject grades(String stage) {
        JsonObject st = cat.getAsJsonObject("stages");
        return stage != null && st.has(stage) ? ok(flat(st.getAsJsonArray(stage))) : code("60001");
    }

    private JsonObject grade(String code) {
        for (Map.Entry<String, JsonElement> st : cat.getAsJsonObject("stages").entrySet()) {
            JsonObject g = find(st.getValue().getAsJsonArray(), "gradeCode", code);
            if (g != null) return g;
        }
        return null;
    }

    private JsonObject subject(JsonObject b) {
        return find(kids(grade(str(b, "gradeCode")), "subjects"), "subject_code", str(b, "subjectCode"));
    }

    private JsonObject unitList(JsonObject volume) {
        JsonArray a = new JsonArray();
        for (JsonElement u : kids(volume, "units")) {
            JsonObject o = flatOne(u), w = where.get(str(u, "ctb_code"));
            o.addProperty("grade_code", str(w, "gradeCode"));
            o.addProperty("subject_code", str(w, "subjectCode"));
            o.addProperty("booktype_code", str(w, "bookTypeCode"));
            o.addProperty("path", str(w, "bookTypeVersionCode") + "/" + str(u, "ctb_code"));
            a.add(o);
        }
        return ok(a);
    }

    private JsonObject courses(String unit) {
        if (!units.containsKey(unit)) return code("500");
        JsonObject r = new JsonObject();
        r.addProperty("ctbCode", unit);
        r.addProperty("version", "1");
        r.add("reponseVedio", flat(kids(units.get(unit), "videos")));
        return ok(r);
    }

    private JsonObject video(JsonObject v) {
        JsonObject o = flatOne(v), w = where.get(str(v, "id"));
        o.addProperty("grade_code", str(w, "gradeCode"));
        o.addProperty("subject_code", str(w, "subjectCode"));
        return o;
    }

    private JsonObject course(String id, String userCode) {
        JsonObject v = videos.get(id);
        if (v == null) return code("500");
        JsonObject r = where.get(id).deepCopy();
        r.addProperty("userCode", userCode);
        r.addProperty("courseCode", id);
        r.addProperty("isDel", favs.containsKey(userCode) && favs.get(userCode).containsKey(id));
        r.addProperty("version", 1);
        JsonArray a = new JsonArray();
        a.add(video(v));
        r.add("reponseVedio", a);
        return ok(r);
    }

    private JsonObject exercises(String production) {
        JsonObject v = find(new ArrayList<>(videos.values()), "production_code", production);
        if (v == null) return code("500");
        JsonArray qs = new JsonArray();
        for (JsonElement e : kids(v, "questions")) {
            JsonObject q = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("id", str(q, "id"));
            o.addProperty("title", str(q, "title"));
            o.addProperty("stem", str(q, "stem"));
            o.addProperty("answer", str(q, "answer"));
            o.addProperty("audioAnalyzePath", audio(q));
            o.addProperty("difficultStar", str(v, "difficult_star"));
            o.addProperty("selectCount", 1);
            o.add("quesOptions", options(q));
            o.add("quesAnalyzes", analyses(q));
            qs.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("version", 1);
        r.add("questions", qs);
        return ok(r);
    }

    private static JsonArray options(JsonObject q) {
        JsonArray a = new JsonArray();
        JsonArray opts = q.getAsJsonArray("options");
        for (int i = 0; i < opts.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("optionKey", String.valueOf((char) ('A' + i)));
            o.addProperty("optionValue", opts.get(i).getAsString());
            a.add(o);
        }
        return a;
    }

    private static JsonArray analyses(JsonObject q) {
        JsonObject o = new JsonObject();
        o.addProperty("analyzeKey", "分析");
        o.addProperty("analyzeValue", str(q, "analysis"));
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static String audio(JsonObject q) { return "http://video.example/audio/" + str(q, "id") + ".mp3"; }

    // ---- favourites ----

    private JsonObject favourite(JsonObject b) {
        String user = str(b, "userCode"), id = str(b, "courseId");
        if (!users.containsKey(user) || id == null) return code("500");
        if (!favs.containsKey(user)) favs.put(user, new LinkedHashMap<String, JsonObject>());
        boolean add = b.has("isDel") && b.get("isDel").getAsBoolean();
        if (add) favs.get(user).put(id, b); else favs.get(user).remove(id);
        return ok(add);
    }

    private JsonObject favouriteList(JsonObject b) {
        String user = str(b, "userCode");
        if (!users.containsKey(user)) return code("500");
        JsonObject pg = b.has("pageable") ? b.getAsJsonObject("pageable") : new JsonObject();
        List<JsonObject> all = new ArrayList<>(favs.containsKey(user) ? favs.get(user).values() : new ArrayList<JsonObject>());
        return page(all, pg.has("page") ? pg.get("page").getAsInt() : 0, pg.has("size") ? pg.get("size").getAsInt() : 100);
    }

    private JsonObject page(List<JsonObject> all, int page, int size) {
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) content.add(all.get(i));
        JsonObject pg = new JsonObject(), r = new JsonObject();
        pg.addProperty("page", page);
        pg.addProperty("size", size);
        r.add("content", content);
        r.add("pageable", pg);
        r.addProperty("total", all.size());
        return ok(r);
    }

    // ---- papers and reports ----

    private JsonObject paperList(String[] s) {
        String user = arg(s, 2);
        JsonObject unit = units.get(arg(s, 6));
        if (unit == null) return code("500");
        JsonArray a = new JsonArray();
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement p : kids(unit, "papers")) all.add(p);
        int page = Integer.parseInt(arg(s, 7)), size = Integer.parseInt(arg(s, 8));
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            JsonObject p = all.get(i).getAsJsonObject(), o = new JsonObject(), last = null;
            for (JsonObject r : reports)
                if (str(r, "paperCode").equals(str(p, "id")) && str(r, "userCode").equals(user)) last = r;
            o.addProperty("id", str(p, "id"));
            o.addProperty("paperName", str(p, "paperName"));
            o.addProperty("diagnostic", last != null);
            o.addProperty("diagnosticReportUUID", last == null ? null : str(last, "diagnosticReportUUID"));
            a.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("paperDatas", a);
        return ok(r);
    }

    private JsonObject paperQuestions(JsonObject p) {
        if (p == null) return code("500");
        JsonArray qs = new JsonArray();
        for (JsonElement e : kids(p, "questions")) {
            JsonObject q = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("code", str(q, "id"));
            o.addProperty("stem", str(q, "stem"));
            o.addProperty("answer", str(q, "answer"));
            o.addProperty("audioAnalyzePath", audio(q));
            o.add("optionModels", options(q));
            qs.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("code", str(p, "id"));
        r.addProperty("examName", str(p, "paperName"));
        r.addProperty("paperUUID", "paper-" + str(p, "id"));
        r.add("questions", qs);
        return ok(r);
    }

    private JsonObject commit(JsonObject b) {
        JsonObject p = papers.get(str(b, "paperCode"));
        if (p == null || !users.containsKey(str(b, "userCode")) || !b.has("diagnosticResult")) return code("500");
        JsonObject r = flatOne(b), answers = new JsonObject();
        int right = 0, n = kids(p, "questions").size();
        for (JsonElement e : b.getAsJsonArray("diagnosticResult")) {
            JsonObject q = find(kids(p, "questions"), "id", str(e, "code"));
            if (q == null) continue;
            answers.addProperty(str(q, "id"), str(e, "userOption"));
            if (str(q, "answer").equals(str(e, "userOption"))) right++;
        }
        r.addProperty("diagnosticReportUUID", "R" + (++seq) + "-" + Integer.toHexString(random.nextInt()));
        r.addProperty("score", right * 100 / n);
        r.addProperty("useTime", b.has("useTime") ? b.get("useTime").getAsString() : "0");
        r.addProperty("diagnosticDate", LocalDate.now().toString());
        r.addProperty("diagnosticPrice", str(p, "price"));
        r.addProperty("isBuy", false);
        r.add("answers", answers);
        reports.add(r);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"diagnosticReportUUID", "diagnosticPrice", "score", "useTime", "isBuy"}) o.add(k, r.get(k));
        rank(r, o);
        return ok(o);
    }

    private void rank(JsonObject r, JsonObject into) {
        int score = r.get("score").getAsInt(), higher = 0, n = 0;
        for (JsonObject o : reports)
            if (str(o, "paperCode").equals(str(r, "paperCode"))) {
                n++;
                if (o.get("score").getAsInt() > score) higher++;
            }
        into.addProperty("userRanking", String.valueOf(higher + 1));
        into.addProperty("rankPercentage", String.valueOf((n - higher) * 100 / n));
    }

    private JsonObject report(JsonObject r) {
        if (r == null) return code("40004");
        JsonObject m = flatOne(r), answers = r.getAsJsonObject("answers");
        rank(r, m);
        m.add("buy", r.get("isBuy"));
        m.addProperty("diagnosticPrice", Double.parseDouble(str(r, "diagnosticPrice")));
        JsonArray results = new JsonArray();
        Map<String, int[]> points = new LinkedHashMap<>();
        int sn = 0;
        for (JsonElement e : kids(papers.get(str(r, "paperCode")), "questions")) {
            JsonObject q = e.getAsJsonObject(), a = new JsonObject();
            String mine = answers.has(str(q, "id")) ? answers.get(str(q, "id")).getAsString() : "Z";
            boolean ok = str(q, "answer").equals(mine);
            a.addProperty("subjectSn", String.valueOf(++sn));
            a.addProperty("answerInfo", str(q, "stem"));
            a.add("options", options(q));
            a.addProperty("rightOption", str(q, "answer"));
            a.addProperty("userOption", mine);
            a.addProperty("isRight", ok);
            a.add("answerAnalysis", analyses(q));
            a.addProperty("voiceAnalysis", audio(q));
            results.add(a);
            if (!points.containsKey(str(q, "point"))) points.put(str(q, "point"), new int[2]);
            points.get(str(q, "point"))[ok ? 0 : 1]++;
        }
        JsonObject mastery = new JsonObject();
        JsonArray weak = new JsonArray();
        for (Map.Entry<String, int[]> k : points.entrySet()) {
            int[] c = k.getValue();
            mastery.addProperty(k.getKey(), (double) c[0] / (c[0] + c[1]));
            if (c[1] == 0) continue;
            JsonObject w = new JsonObject();
            JsonArray vs = new JsonArray();
            for (JsonObject v : videos.values())
                if (v.getAsJsonArray("points").contains(new JsonPrimitive(k.getKey()))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(v, "id"));
                    o.addProperty("videoName", str(v, "video_name"));
                    o.addProperty("videoDesc", str(v, "video_desc"));
                    vs.add(o);
                }
            w.addProperty("knowledgeName", k.getKey());
            w.addProperty("errorTimes", c[1]);
            w.add("webVideoModel", vs);
            weak.add(w);
        }
        m.add("diagnosticResult", results);
        m.add("knowledgeMasteryMap", mastery);
        m.add("recommendedCourses", weak);
        return ok(m);
    }

    private JsonObject reportList(String[] s) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : reports) if (str(r, "userCode").equals(arg(s, 2))) mine.add(0, flatOne(r));
        return page(mine, Integer.parseInt(arg(s, 3)), Integer.parseInt(arg(s, 4)));
    }

    // ---- orders ----

    private JsonObject order(JsonObject b, boolean report) {
        User u = users.get(str(b, "userCode"));
        JsonObject pack = report ? null : find(cat.getAsJsonArray("packs"), "vipType", str(b, "vipOrderType"));
        JsonObject r = report ? find(reports, "diagnosticReportUUID", str(b, "diagnosticUUID")) : null;
        if (u == null || (report ? r == null : pack == null)) return code("500");
        JsonObject o = new JsonObject();
        o.addProperty("orderUUID", "O" + (++seq));
        o.addProperty("orderSn", String.valueOf(seq));
        o.addProperty("userCode", u.code);
        o.addProperty("orderName", str(b, "orderName"));
        o.addProperty("orderPrice", report ? Double.parseDouble(str(r, "diagnosticPrice")) : pack.get("vipPrice").getAsDouble());
        o.addProperty("buyType", report ? "diagnostic" : "vip");
        if (report) o.addProperty("diagnosticUUID", str(r, "diagnosticReportUUID"));
        else {
            o.addProperty("vipOrderType", str(pack, "vipType"));
            o.addProperty("vipDays", pack.get("days").getAsInt());
        }
        o.addProperty("paid", false);
        orders.add(o);
        return ok(qr(o));
    }

    private static JsonObject qr(JsonObject o) {
        JsonObject q = new JsonObject();
        q.addProperty("codeUrl", "weixin://wxpay/bizpayurl?pr=" + str(o, "orderUUID"));
        q.addProperty("outTradeNo", str(o, "orderUUID"));
        q.addProperty("prePayId", "wx" + str(o, "orderSn"));
        return q;
    }

    /** Pay state: "200" only once the order is paid; "40010" while it is not. */
    private JsonObject orderState(JsonObject o) {
        if (o == null) return code("500");
        return o.get("paid").getAsBoolean() ? ok(qr(o)) : code("40010");
    }

    private JsonObject vipBuyList(String[] s) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : orders)
            if (str(o, "userCode").equals(arg(s, 2)) && o.has("vipDays") && o.get("paid").getAsBoolean()) mine.add(0, o);
        return page(mine, Integer.parseInt(arg(s, 3)), Integer.parseInt(arg(s, 4)));
    }

    // ---- JSON helpers ----

    private static JsonObject ok(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("httpCode", "200");
        if (result instanceof Boolean) o.addProperty("result", (Boolean) result);
        else o.add("result", (JsonElement) result);
        return o;
    }

    private static JsonObject code(String httpCode) {
        JsonObject o = new JsonObject();
        o.addProperty("httpCode", httpCode);
        return o;
    }

    private static String arg(String[] s, int i) { return i < s.length ? s[i] : ""; }

    private static String str(JsonElement e, String key) {
        if (e == null || !e.getAsJsonObject().has(key) || e.getAsJsonObject().get(key).isJsonNull()) return null;
        return e.getAsJsonObject().get(key).getAsString();
    }

    private static JsonArray kids(JsonObject o, String key) {
        return o != null && o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject find(Iterable<? extends JsonElement> items, String key, String value) {
        for (JsonElement e : items) if (value != null && value.equals(str(e, key))) return e.getAsJsonObject();
        return null;
    }

    /** A copy of o with only its plain (non-list, non-object) members. */
    private static JsonObject flatOne(JsonElement o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> m : o.getAsJsonObject().entrySet())
            if (m.getValue().isJsonPrimitive()) c.add(m.getKey(), m.getValue());
        return c;
    }

    private static JsonArray flat(JsonArray a) {
        JsonArray c = new JsonArray();
        for (JsonElement e : a) c.add(flatOne(e));
        return c;
    }
}
