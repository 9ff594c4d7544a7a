/*
 * Stand-in for the app's backend, which is not available here. It is a small HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver). It serves every path of ApiNormal with the app's BaseResp
 * envelope (Status, Message, Data, TimeStamp, RequestId) and keeps its state in memory: users, tokens,
 * SMS codes, ride orders, recharge orders, cards, pay channels, messages, feedback threads and uploads.
 * The content (ads, news, messages, agreements, questions, invite codes, app version, pay channels,
 * bus lines) comes from content.json next to this class.
 *
 * Rules the app's code implies and this server applies:
 * - Every API call carries the HeadInterceptor signature headers (channelNo, timeStamp, version,
 *   requestId, hmac); hmac must be MD5("requestId=..&channelNo=..&timeStamp=..&version=.." + salt),
 *   upper-case hex, salt as in HeadInterceptor. A call that needs a user needs a valid "token" header,
 *   otherwise Status "111111".
 * - Passwords are stored as the app sends them (MD5 of password + "123456" + mobile).
 * - SMS codes have 6 digits, are "sent" by printing "SMS to <mobile>: <code>", last smsValidSeconds,
 *   and smsType 1 register, 2 reset password, 3 change mobile. A code that passed smsCode/checkCode
 *   allows one register / changePassword / updateMobile for that mobile within 10 minutes.
 * - Recharge order statuses (OrderData.status): 1 unpaid (not listed), 2 paid awaiting top-up,
 *   5 refunding, 6 refunded, 8 topped up, 9 top-up failed, 10 top-up abnormal (needs verification).
 *   A prePay order becomes 2 only when a test calls notifyPaid(orderNo).
 * - It plays the payment provider too, and as a billing stand-in its charges of the bound channel
 *   (order/payOrder, the deposit of cards/openUniversalCard) answer unpaid, with a message, unless a
 *   test has called setPaidForTests(true).
 * - Ride order payStatus: 2 paid, 3 payment failed (unfinished; qtype 2 lists these).
 *
 * Run alone: java standin.BackendServer [port]   (default 8090; prints the base URL).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class BackendServer {

    /** Header that carries the session token (HeadInterceptor). */
    public static final String TOKEN_HEADER = "token";
    static final String HMAC_SALT = "YOUR_HMAC_SALT";
    static final String AUTH_KEY = "standin-qr-auth-key";

    // Card cryptography (MAC1, MAC2, the open-card script) is StandInCard's: the server calls its
    // static mac1, mac2 and openCardScript, so the card and the server agree.

    // ---------------------------------------------------------------- state

    static final class User {
        String memberId, mobile, pwHash, inviteCode, realName, certId, accNo;
        final Set<String> tokens = new HashSet<>();
        final LinkedHashMap<Integer, Long> bindings = new LinkedHashMap<>(); // channelId -> sign time (s)
        boolean qrOpen;
        long qrOpenTime, depositTime, refundApplyTime;
        int depositFen, depositStatus; // status 0 none, 1 held, 2 refunding, 3 refunded
        final Set<String> readMessages = new HashSet<>();
        String authCode;
        long authExpire;
    }

    static final class Ride {
        String outTradeNo, tradeNo, lineId, lineName, stop, stopName;
        User user;
        long gmt, payTime; // seconds
        int fareFen, offerFen, status, payMethod;
    }

    static final class Recharge {
        String orderid, cardNo, cardLeft, cardIndex, centerSn, transTime, domNo, mac1, tac, rechargeType;
        User user;
        long created, refundTime;
        int status, payType, amt;
    }

    static final class Message {
        String id, titile, content, titlePicUrl, contentPicUrl, createTime;
        int type;
        boolean home;
        User owner; // null: for everyone
    }

    static final class Feedback {
        String id;
        User user;
        long updated;
        int cusReadFlag = 1;
        final List<String[]> entries = new ArrayList<>(); // name, content, time, pics (comma-joined)
    }

    static final class Sms {
        String code;
        long expires;
        long sent;
        int tries;
    }

    static final class Refusal extends Exception {
        final String status;

        Refusal(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Req {
        String method, path, requestId, token;
        final Map<String, String> params = new HashMap<>();
        final List<Object[]> files = new ArrayList<>(); // {fileName, contentType, bytes}
        User user;
        long clientNow; // seconds, from the timeStamp header
    }

    interface Handler {
        Object handle(Req r) throws Refusal;
    }

    static final class Route {
        final String method;
        final boolean login;
        final Handler handler;

        Route(String method, boolean login, Handler handler) {
            this.method = method;
            this.login = login;
            this.handler = handler;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> failNext = new HashSet<>(); // API paths whose next call fails (failNext)
    private final Map<String, User> users = new LinkedHashMap<>();       // by mobile
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Sms> smsCodes = new HashMap<>();          // mobile|type
    private final Map<String, Long> verified = new HashMap<>();         // mobile|type -> until
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, Integer> inviteUses = new HashMap<>();
    private final Map<String, Ride> rides = new LinkedHashMap<>();
    private final Map<String, Recharge> recharges = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Feedback> feedbacks = new LinkedHashMap<>();
    private final Map<String, Object[]> files = new HashMap<>();        // name -> {contentType, bytes}
    private final Map<String, String[]> signTickets = new HashMap<>();  // ticket -> {mobile, channelId, returnUrl}
    private final Map<String, String> openRequests = new HashMap<>();   // cardSeq -> centerSn
    private final Set<String> openedCards = new HashSet<>();
    private long seq = 1000;
    private volatile boolean paid; // channel charges succeed (setPaidForTests)

    private HttpServer http;
    private ExecutorService pool;
    private JsonObject content;
    private String baseUrl;

    private BackendServer() {
    }

    // ---------------------------------------------------------------- lifecycle

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        s.loadContent();
        s.registerRoutes();
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::exchange);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        BackendServer s = start(port);
        System.out.println("Backend stand-in listening on " + s.baseUrl());
    }

    // ---------------------------------------------------------------- test-facing

    /** The last SMS code "sent" to this mobile (any type), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /**
     * Registers (or resets) a user with this password hash (as the app sends it), a bound default pay
     * channel (the first in content.json), the ride QR code opened, the deposit held and the seeded
     * ride orders of content.json (some of them unpaid).
     */
    public synchronized void seedUser(String mobile, String passwordAsAppSendsIt) {
        User u = users.get(mobile);
        if (u == null) u = newUser(mobile, passwordAsAppSendsIt);
        u.pwHash = passwordAsAppSendsIt;
        long now = now();
        if (u.bindings.isEmpty()) u.bindings.put(channels().get(0).getAsJsonObject().get("channelId").getAsInt(), now);
        if (!u.qrOpen) openQr(u);
        boolean hasRides = false;
        for (Ride r : rides.values()) hasRides |= r.user == u;
        if (!hasRides) seedRides(u);
    }

    /** Makes the next call of this API path (e.g. "userCenter/messages") answer Status "999999", as a busy server does. */
    public synchronized void failNext(String path) {
        failNext.add(path);
    }

    /** Issues a fresh token for a registered mobile (as a login would), or null if unknown. */
    public synchronized String issueToken(String mobile) {
        User u = users.get(mobile);
        return u == null ? null : newToken(u);
    }

    /** Turns the invite-code switch that user/checkMobile reports on ("true") or off. */
    public synchronized void inviteCodeSwitch(String value) {
        content.addProperty("inviteCodeSwitch", value);
    }

    /** For tests only: true makes the charges of a bound channel succeed. */
    public void setPaidForTests(boolean paidForTests) {
        paid = paidForTests;
    }

    /** The provider's charge of the user's bound channel: unpaid unless a test set it paid. */
    private void charge() throws Refusal {
        if (!paid) throw new Refusal("100052", "支付未完成，请稍后重试");
    }

    /** Marks a prePay order paid, as the payment notification does. False if unknown or not unpaid. */
    public synchronized boolean notifyPaid(String orderNo) {
        Recharge o = recharges.get(orderNo);
        if (o == null || o.status != 1) return false;
        o.status = 2;
        return true;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Req r = parse(ex);
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
            } else if (path.startsWith("/page/")) {
                send(ex, 200, "text/html;charset=UTF-8", page(path.substring(6)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/pay/sign")) {
                paySign(ex, r);
            } else {
                JsonObject env = api(r, ex);
                System.out.println("[backend] " + r.method + " " + r.path + " -> " + env.get("Status").getAsString());
                send(ex, 200, "application/json;charset=UTF-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Req parse(HttpExchange ex) throws java.io.IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        putForm(r.params, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            putForm(r.params, new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) parseMultipart(r, body, m.group(1));
        }
        return r;
    }

    private static void putForm(Map<String, String> into, String raw) throws java.io.IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Parses multipart/form-data: text fields into params, file parts into files. */
    private static void parseMultipart(Req r, byte[] body, String boundary) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int idx = s.indexOf(delim);
        while (idx >= 0) {
            int start = idx + delim.length();
            if (s.startsWith("--", start)) break;
            if (s.startsWith("\r\n", start)) start += 2;
            int headEnd = s.indexOf("\r\n\r\n", start);
            if (headEnd < 0) break;
            int next = s.indexOf("\r\n" + delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(s.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] data = s.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = group(head, "name=\"([^\"]*)\"");
            String fileName = group(head, "filename=\"([^\"]*)\"");
            String ctype = group(head, "(?i)content-type:\\s*([^\\r\\n]+)");
            if (fileName != null) r.files.add(new Object[]{fileName, ctype, data});
            else if (name != null) r.params.put(name, new String(data, StandardCharsets.UTF_8));
            idx = next + 2;
        }
    }

    private static String group(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private JsonObject api(Req r, HttpExchange ex) {
        String requestId = ex.getRequestHeaders().getFirst("requestId");
        JsonObject env = new JsonObject();
        env.addProperty("TimeStamp", String.valueOf(System.currentTimeMillis()));
        env.addProperty("RequestId", requestId != null ? requestId : String.valueOf(System.nanoTime()));
        try {
            Route route = routes.get(r.path);
            if (route == null) throw new Refusal("404404", "接口不存在: " + r.path);
            if (!route.method.equals(r.method)) throw new Refusal("100000", "请求方法不支持: " + r.method);
            checkSignature(ex, r);
            Object data;
            synchronized (this) {
                r.token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
                r.user = r.token == null ? null : tokens.get(r.token);
                if (route.login && r.user == null) throw new Refusal("111111", "登录已失效，请重新登录");
                if (failNext.remove(r.path)) throw new Refusal("999999", "系统繁忙，请稍后重试");
                data = route.handler.handle(r);
            }
            env.addProperty("Status", "000000");
            env.addProperty("Message", "成功");
            if (data != null) env.add("Data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (Refusal f) {
            env.addProperty("Status", f.status);
            env.addProperty("Message", f.getMessage());
        }
        return env;
    }

    private void checkSignature(HttpExchange ex, Req r) throws Refusal {
        String rid = ex.getRequestHeaders().getFirst("requestId");
        String ch = ex.getRequestHeaders().getFirst("channelNo");
        String ts = ex.getRequestHeaders().getFirst("timeStamp");
        String ver = ex.getRequestHeaders().getFirst("version");
        String mac = ex.getRequestHeaders().getFirst("hmac");
        if (rid == null || ch == null || ts == null || ver == null || mac == null)
            throw new Refusal("100009", "缺少签名参数");
        String expected = md5("requestId=" + rid + "&channelNo=" + ch + "&timeStamp=" + ts + "&version=" + ver + HMAC_SALT);
        if (!expected.equalsIgnoreCase(mac)) throw new Refusal("100009", "签名校验失败");
        try {
            r.clientNow = Long.parseLong(ts);
        } catch (NumberFormatException e) {
            throw new Refusal("100009", "时间戳格式错误");
        }
        r.requestId = rid;
    }

    private void registerRoutes() {
        // account
        route("GET", "userCenter/getVer", false, this::getVer);
        route("GET", "user/checkMobile", false, this::checkMobile);
        route("POST", "smsCode/getCode", false, r -> sendSms(r, false));
        route("POST", "smsCode/getCodeToUpdateMobile", true, r -> sendSms(r, true));
        route("GET", "smsCode/checkCode", false, this::checkCode);
        route("POST", "user/updateMobile", true, this::updateMobile);
        route("POST", "user/changePassword", false, this::changePassword);
        route("POST", "user/login", false, this::login);
        route("POST", "user/register", false, this::register);
        route("GET", "user/checkInviteCode", false, this::checkInviteCode);
        route("GET", "user/getUserInfo", true, this::userInfo);
        route("POST", "user/logout", true, this::logOff);
        route("POST", "unionCardVerify", true, this::verifyName);
        route("POST", "isOpenQrCode", true, this::isOpenQrCode);
        route("POST", "cards/openUniversalCard", true, this::openQrCode);
        route("GET", "user/getPayInfo", true, r -> deposit(r.user));
        route("POST", "qrcode/genAuthCode", true, this::genAuthCode);
        // content
        route("GET", "index/getHomeViews", false, this::homeViews);
        route("GET", "index/getNewsList", false, this::newsList);
        route("GET", "index/getHomeNewsOptionViewList", false, this::newsOptionList);
        route("GET", "index/getBusAdvertInfo", false, r -> detail(find(content.getAsJsonArray("ads"), r.params.get("id"), "广告"), "0"));
        route("GET", "index/getNewsDetail", false, r -> detail(find(content.getAsJsonArray("news"), r.params.get("id"), "资讯"), "1"));
        route("GET", "index/getContentByKey", false, this::agreement);
        route("GET", "userCenter/commonQuestions", false, r -> content.getAsJsonArray("questions"));
        // messages and feedback
        route("GET", "userCenter/messages", true, this::messageList);
        route("GET", "userCenter/getMesDetail", true, this::messageDetail);
        route("GET", "userCenter/getUnReadFlag", true, this::unreadFlags);
        route("GET", "userCenter/feedback", true, this::feedbackList);
        route("GET", "userCenter/getFeedText", true, this::feedbackThread);
        route("POST", "userCenter/addFeedback", true, this::addFeedback);
        // pay channels
        route("GET", "userPayMethod/getPayChannelList", true, r -> channelList(r.user, false));
        route("GET", "userPayMethod/bindingPayChannel", true, this::bindChannel);
        route("GET", "userPayMethod/upPayInfo", true, this::channelDetail);
        route("POST", "userPayMethod/isLastPayMethod", true, this::isLastPayMethod);
        route("POST", "userPayMethod/unPayMethod", true, this::unbindChannel);
        // rides
        route("GET", "order/list", true, this::rideList);
        route("GET", "order/detail", true, r -> rideDetail(ride(r)));
        route("POST", "order/payOrder", true, this::payRide);
        // recharge and card
        route("POST", "nfc/prePay", true, this::prePay);
        route("POST", "nfc/card/rechargePreCheck", true, this::rechargePreCheck);
        route("POST", "nfc/card/rechargeApply", true, this::rechargeApply);
        route("POST", "nfc/card/rechargeCommit", true, this::rechargeCommit);
        route("POST", "nfc/card/syncOrderStatus", true, this::syncOrderStatus);
        route("POST", "nfc/card/openCardApply", true, this::openCardApply);
        route("POST", "nfc/card/openCardCommit", true, this::openCardCommit);
        route("GET", "nfc/card/rechargeOrderList", true, this::rechargeList);
        route("POST", "nfc/orderRefund", true, this::refund);
    }

    private void route(String method, String path, boolean login, Handler h) {
        routes.put(path, new Route(method, login, h));
    }

    // ---------------------------------------------------------------- account

    private Object getVer(Req r) {
        JsonObject v = content.getAsJsonObject("version");
        int latest = v.get("versionCode").getAsInt();
        int code = intParam(r, "code", 0);
        return obj("needUpdate", code < latest, "content", str(v, "content"), "downUrl", baseUrl + "files/app.apk",
                "forceUpdateFlag", code < v.get("minVersionCode").getAsInt(),
                "versionCode", String.valueOf(latest), "versionName", str(v, "versionName"));
    }

    private Object checkMobile(Req r) throws Refusal {
        String mobile = mobileParam(r, "mobile");
        return obj("inviteCodeSwitch", str(content, "inviteCodeSwitch"), "ExistType", users.containsKey(mobile) ? 1 : 2);
    }

    private Object sendSms(Req r, boolean forNewMobile) throws Refusal {
        String mobile = mobileParam(r, "mobile");
        String type = forNewMobile ? "3" : r.params.getOrDefault("smsType", "1");
        if (!Arrays.asList("1", "2", "3").contains(type)) throw new Refusal("100002", "验证码类型错误");
        boolean registered = users.containsKey(mobile);
        if ((type.equals("1") || type.equals("3")) && registered) throw new Refusal("100003", "该手机号已注册");
        if (type.equals("2") && !registered) throw new Refusal("100004", "该手机号未注册");
        String key = mobile + "|" + type;
        Sms old = smsCodes.get(key);
        long nowMs = System.currentTimeMillis();
        if (old != null && nowMs - old.sent < 60_000)
            throw new Refusal("100005", "验证码发送过于频繁，请" + (60 - (nowMs - old.sent) / 1000) + "秒后再试");
        Sms sms = new Sms();
        sms.code = String.format("%06d", random.nextInt(1_000_000));
        sms.sent = nowMs;
        sms.expires = nowMs + content.get("smsValidSeconds").getAsLong() * 1000;
        smsCodes.put(key, sms);
        lastSms.put(mobile, sms.code);
        System.out.println("SMS to " + mobile + ": " + sms.code);
        return null;
    }

    private Object checkCode(Req r) throws Refusal {
        String mobile = mobileParam(r, "mobile");
        String type = r.params.getOrDefault("smsType", "1");
        String key = mobile + "|" + type;
        Sms sms = smsCodes.get(key);
        if (sms == null) throw new Refusal("100006", "请先获取验证码");
        if (System.currentTimeMillis() > sms.expires) {
            smsCodes.remove(key);
            throw new Refusal("100007", "验证码已过期，请重新获取");
        }
        if (!sms.code.equals(r.params.get("smsCode"))) {
            if (++sms.tries >= 5) smsCodes.remove(key);
            throw new Refusal("100008", sms.tries >= 5 ? "验证码错误次数过多，请重新获取" : "验证码错误");
        }
        smsCodes.remove(key);
        verified.put(key, System.currentTimeMillis() + 600_000);
        return null;
    }

    private void useVerified(String mobile, String type) throws Refusal {
        Long until = verified.remove(mobile + "|" + type);
        if (until == null || until < System.currentTimeMillis()) throw new Refusal("100010", "请先完成短信验证");
    }

    private Object register(Req r) throws Refusal {
        String mobile = mobileParam(r, "mobile");
        String pw = required(r, "password", "密码");
        if (users.containsKey(mobile)) throw new Refusal("100003", "该手机号已注册");
        String invite = r.params.get("inviteCode");
        boolean inviteOn = "true".equals(str(content, "inviteCodeSwitch"));
        if (inviteOn && (invite == null || invite.isEmpty())) throw new Refusal("100011", "请输入邀请码");
        if (invite != null && !invite.isEmpty() && inviteLeft(invite) <= 0) throw new Refusal("100012", "邀请码无效");
        useVerified(mobile, "1");
        User u = newUser(mobile, pw);
        if (invite != null && !invite.isEmpty()) {
            u.inviteCode = invite;
            inviteUses.merge(invite.toUpperCase(), 1, Integer::sum);
        }
        return obj("memberId", u.memberId, "token", newToken(u));
    }

    private Object login(Req r) throws Refusal {
        String mobile = mobileParam(r, "mobile");
        User u = users.get(mobile);
        if (u == null) throw new Refusal("100004", "该手机号未注册");
        if (!u.pwHash.equalsIgnoreCase(required(r, "password", "密码"))) throw new Refusal("100013", "密码错误");
        return obj("memberId", u.memberId, "token", newToken(u));
    }

    private Object changePassword(Req r) throws Refusal {
        String mobile = mobileParam(r, "mobile");
        String pw = required(r, "password", "密码");
        User u = users.get(mobile);
        if (u == null) throw new Refusal("100004", "该手机号未注册");
        useVerified(mobile, "2");
        u.pwHash = pw;
        for (String t : u.tokens) tokens.remove(t);
        u.tokens.clear();
        return obj("memberId", u.memberId, "token", newToken(u));
    }

    private Object updateMobile(Req r) throws Refusal {
        String mobile = mobileParam(r, "mobile");
        String pw = required(r, "password", "密码");
        if (users.containsKey(mobile)) throw new Refusal("100003", "该手机号已注册");
        useVerified(mobile, "3");
        User u = r.user;
        users.remove(u.mobile);
        u.mobile = mobile;
        u.pwHash = pw;
        users.put(mobile, u);
        return null;
    }

    private Object checkInviteCode(Req r) {
        String code = r.params.getOrDefault("inviteCode", "").trim();
        int left = inviteLeft(code);
        String msg = left > 0 ? "邀请码有效" : left == 0 ? "邀请码已被使用完" : "邀请码不存在";
        return obj("checkFlag", left > 0, "message", msg);
    }

    /** Uses left for an invite code, or -1 if unknown. */
    private int inviteLeft(String code) {
        for (JsonElement e : content.getAsJsonArray("inviteCodes")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "code").equalsIgnoreCase(code))
                return o.get("uses").getAsInt() - inviteUses.getOrDefault(code.toUpperCase(), 0);
        }
        return -1;
    }

    private Object userInfo(Req r) {
        User u = r.user;
        JsonObject o = obj("mobile", u.mobile, "token", r.token, "isDeduction", u.depositStatus == 1 ? 1 : 0,
                "depositAmount", yuan(u.depositStatus == 1 ? u.depositFen : content.get("depositFen").getAsInt()), "payChannelList", channelList(u, true),
                "undoneOrderNum", undone(u), "isOpenBusCode", busCodeState(u));
        if (u.certId != null) o.add("verifyDto", obj("unUserName", u.realName, "accNo", u.accNo, "unLicense", u.certId));
        if (intParam(r, "qrCodeFlag", 0) == 1 && busCodeState(u) == 2) {
            long ms = System.currentTimeMillis();
            String qr = new java.math.BigInteger(1, hmac(AUTH_KEY, u.memberId + "|" + ms / 60000)).toString().substring(0, 18);
            o.add("obtainQRCodeResp", obj("effectiveTime", ms, "expireTime", ms + 60_000, "qrCode", qr, "obtain", false));
        }
        return o;
    }

    /** 1 not opened, 2 ready, 3 unfinished orders, 4 opened but no pay channel (CodeFragment). */
    private int busCodeState(User u) {
        if (!u.qrOpen) return 1;
        if (undone(u) > 0) return 3;
        return u.bindings.isEmpty() ? 4 : 2;
    }

    private Object logOff(Req r) {
        User u = r.user;
        boolean pending = undone(u) > 0;
        for (Recharge o : recharges.values()) pending |= o.user == u && (o.status == 2 || o.status == 5 || o.status == 10);
        if (pending) return obj("open", false);
        users.remove(u.mobile);
        for (String t : u.tokens) tokens.remove(t);
        rides.values().removeIf(x -> x.user == u);
        feedbacks.values().removeIf(x -> x.user == u);
        messages.removeIf(x -> x.owner == u);
        return obj("open", true);
    }

    private Object verifyName(Req r) throws Refusal {
        String cert = required(r, "certifId", "身份证号").toUpperCase();
        String name = required(r, "customerNm", "姓名").trim();
        if (!validId(cert)) throw new Refusal("100020", "身份证号校验失败");
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}|[A-Za-z .]{2,40}")) throw new Refusal("100021", "姓名格式不正确");
        for (User other : users.values())
            if (other != r.user && cert.equals(other.certId)) throw new Refusal("100022", "该身份证已被其他账户登记");
        r.user.certId = cert;
        r.user.realName = name;
        addMessage(r.user, "实名登记成功", "您已完成实名登记：" + name.charAt(0) + "**。");
        return null;
    }

    /** 18-digit ID with its GB 11643 check digit, or 15 digits. */
    private static boolean validId(String id) {
        // Only the check digit is tested. Any 15 digits pass, and the region and birth-date fields
        // that GB 11643 defines are not checked. For example, 11010519800101123 weighs to 136, 136
        // mod 11 is 4, and index 4 of the table is 8, so 110105198001011238 passes.
        if (id.matches("\\d{15}")) return true;
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private Object isOpenQrCode(Req r) {
        return obj("isOpenBusCode", busCodeState(r.user), "open", r.user.qrOpen);
    }

    private Object openQrCode(Req r) throws Refusal {
        User u = r.user;
        if (u.qrOpen) throw new Refusal("100023", "乘车码已开通");
        if (u.bindings.isEmpty()) throw new Refusal("100024", "请先绑定支付方式");
        if (u.depositStatus != 1) charge();
        openQr(u);
        addMessage(u, "乘车码开通成功", "押金 " + yuan(u.depositFen) + " 元已由" + channelName(u.bindings.keySet().iterator().next()) + "代扣。");
        return null;
    }

    private void openQr(User u) {
        u.qrOpen = true;
        u.qrOpenTime = now();
        if (u.depositStatus != 1) {
            u.depositFen = content.get("depositFen").getAsInt();
            u.depositStatus = 1;
            u.depositTime = now();
        }
    }

    /** DepositBean.status counts refunds: 0 none applied (held), 1 applying, 2 refunded, 3 failed. */
    private Object deposit(User u) {
        return obj("amt", yuan(u.depositStatus == 0 ? 0 : u.depositFen), "status", Math.max(0, u.depositStatus - 1),
                "refundApplyTime", u.refundApplyTime == 0 ? null : time(u.refundApplyTime * 1000),
                "createTime", u.depositTime == 0 ? null : time(u.depositTime * 1000));
    }

    private Object genAuthCode(Req r) throws Refusal {
        User u = r.user;
        String key = required(r, "userPubKey", "用户公钥");
        if (!u.qrOpen) throw new Refusal("100025", "未开通乘车码");
        if (u.bindings.isEmpty()) throw new Refusal("100024", "请先绑定支付方式");
        long from = r.clientNow > 0 ? r.clientNow : now();
        long expire = from + content.get("authCodeValidSeconds").getAsLong();
        String body = "01" + String.format("%08X", Long.parseLong(u.memberId)) + String.format("%08X", expire)
                + hex(sha256(key), 8);
        u.authCode = body + hex(hmac(AUTH_KEY, body), 8);
        u.authExpire = expire;
        return obj("authCode", u.authCode, "effectiveTime", (int) from, "expireTime", expire);
    }

    // ---------------------------------------------------------------- content

    private Object homeViews(Req r) {
        JsonArray ads = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("ads")) {
            JsonObject a = e.getAsJsonObject();
            ads.add(obj("id", str(a, "id"), "title", str(a, "title"), "titlePicUrl", str(a, "titlePicUrl"),
                    "createTime", str(a, "createTime"), "type", a.get("type").getAsInt(), "content", str(a, "content")));
        }
        JsonArray msgs = new JsonArray();
        for (Message m : messages) if (m.home && m.owner == null) msgs.add(message(m, r.user));
        return obj("advertRespList", ads, "messageRespList", msgs);
    }

    private Object newsList(Req r) {
        JsonArray news = content.getAsJsonArray("news");
        JsonArray rows = new JsonArray();
        for (JsonElement e : page(news, intParam(r, "page", 1))) {
            JsonObject n = e.getAsJsonObject();
            rows.add(obj("id", str(n, "id"), "type", Integer.parseInt(str(n, "option")), "titlePicUrl", str(n, "titlePicUrl"),
                    "title", str(n, "title"), "content", str(n, "content"), "publishTime", str(n, "publishTime")));
        }
        return obj("rows", rows, "num", news.size());
    }

    private Object newsOptionList(Req r) {
        String option = r.params.getOrDefault("newsOptionId", "");
        int page = intParam(r, "page", 1);
        JsonArray all = new JsonArray();
        for (JsonElement e : content.getAsJsonArray("news"))
            if (option.isEmpty() || option.equals(str(e.getAsJsonObject(), "option"))) all.add(e);
        List<JsonElement> rows = page(all, page);
        boolean last = page * pageSize() >= all.size();
        JsonArray list = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject n = e.getAsJsonObject();
            String url = baseUrl + "page/news/" + str(n, "id");
            list.add(obj("type", str(content.getAsJsonObject("newsOptions"), str(n, "option")), "articleId", str(n, "id"),
                    "imgUrl", str(n, "titlePicUrl"), "title", str(n, "title"), "articleUrl", url, "publishTime", str(n, "publishTime"),
                    "articleDetailUrl", url, "currentPage", page, "last", last));
        }
        return obj("isOnline", 1, "isOnlineMsg", "", "homeNewsOptionViewDetailRespList", list);
    }

    private JsonObject find(JsonArray items, String id, String what) throws Refusal {
        for (JsonElement e : items) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw new Refusal("100030", what + "不存在");
    }

    private Object detail(JsonObject item, String type) {
        String time = item.has("publishTime") ? str(item, "publishTime") : str(item, "createTime");
        return obj("id", str(item, "id"), "title", str(item, "title"), "titlePicUrl", str(item, "titlePicUrl"),
                "content", str(item, "content"), "createTime", time, "publishTime", time, "type", type,
                "advertInfoDtos", item.getAsJsonArray("blocks"));
    }

    private Object agreement(Req r) throws Refusal {
        String key = r.params.getOrDefault("conKey", "");
        JsonObject a = content.getAsJsonObject("agreements").getAsJsonObject(key);
        if (a == null) throw new Refusal("100031", "协议不存在: " + key);
        return obj("title", str(a, "title"), "type", a.get("type").getAsInt(), "conKey", key, "content", str(a, "content"));
    }

    // ---------------------------------------------------------------- messages and feedback

    private JsonObject message(Message m, User u) {
        return obj("id", m.id, "type", m.type, "titile", m.titile, "content", m.content, "titlePicUrl", m.titlePicUrl,
                "contentPicUrl", m.contentPicUrl, "createTime", m.createTime,
                "isread", u != null && u.readMessages.contains(m.id) ? "1" : "0");
    }

    private List<Message> visible(User u) {
        List<Message> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.owner == null || m.owner == u) list.add(m);
        }
        list.sort((a, b) -> b.createTime.compareTo(a.createTime)); // stable: newer first on equal times
        return list;
    }

    private Object messageList(Req r) {
        int type = intParam(r, "type", 0);
        JsonArray list = new JsonArray();
        for (Message m : visible(r.user)) if (type == 0 || m.type == type) list.add(message(m, r.user));
        return list;
    }

    private Object messageDetail(Req r) throws Refusal {
        String id = r.params.get("id");
        for (Message m : visible(r.user)) {
            if (m.id.equals(id)) {
                r.user.readMessages.add(id);
                return message(m, r.user);
            }
        }
        throw new Refusal("100032", "消息不存在");
    }

    private Object unreadFlags(Req r) {
        boolean msg = false, fb = false;
        for (Message m : visible(r.user)) msg |= !r.user.readMessages.contains(m.id);
        for (Feedback f : feedbacks.values()) fb |= f.user == r.user && f.cusReadFlag == 0;
        return obj("messageReadflag", msg, "feedBackReadflag", fb);
    }

    private void addMessage(User u, String title, String text) {
        Message m = new Message();
        m.id = "m" + (++seq);
        m.type = 2;
        m.titile = title;
        m.content = text;
        m.createTime = time(System.currentTimeMillis());
        m.owner = u;
        messages.add(m);
    }

    private Object feedbackList(Req r) {
        List<Feedback> list = new ArrayList<>();
        for (Feedback f : feedbacks.values()) if (f.user == r.user) list.add(f);
        list.sort((a, b) -> Long.compare(b.updated, a.updated));
        JsonArray out = new JsonArray();
        for (Feedback f : list) {
            String[] first = f.entries.get(0);
            out.add(obj("mobile", f.user.mobile, "content", first[1], "picUrl", first[3].isEmpty() ? null : first[3],
                    "type", f.entries.size(), "id", f.id, "cusReadFlag", f.cusReadFlag, "updateTime", time(f.updated)));
        }
        return out;
    }

    private Feedback feedback(Req r, String id) throws Refusal {
        Feedback f = feedbacks.get(id);
        if (f == null || f.user != r.user) throw new Refusal("100033", "反馈不存在");
        return f;
    }

    private Object feedbackThread(Req r) throws Refusal {
        Feedback f = feedback(r, r.params.get("id"));
        f.cusReadFlag = 1;
        JsonArray out = new JsonArray();
        for (String[] e : f.entries) {
            JsonArray pics = new JsonArray();
            if (!e[3].isEmpty()) for (String p : e[3].split(",")) pics.add(p);
            out.add(obj("name", e[0], "content", e[1], "time", e[2], "picUrl", pics));
        }
        return out;
    }

    private Object addFeedback(Req r) throws Refusal {
        String text = r.params.getOrDefault("content", "").trim();
        if (text.isEmpty()) throw new Refusal("100034", "请输入反馈内容");
        if (text.length() > 200) throw new Refusal("100035", "反馈内容不能超过200字");
        if (r.files.size() > 4) throw new Refusal("100036", "最多上传4张图片");
        boolean reply = "1".equals(r.params.get("code"));
        Feedback f;
        if (reply) {
            f = feedback(r, r.params.get("id"));
        } else {
            f = new Feedback();
            f.id = String.valueOf(++seq);
            f.user = r.user;
            feedbacks.put(f.id, f);
        }
        List<String> urls = new ArrayList<>();
        for (Object[] file : r.files) {
            byte[] data = (byte[]) file[2];
            String ext = isPng(data) ? "png" : "jpg";
            String name = "fb" + f.id + "-" + (++seq) + "." + ext;
            files.put(name, new Object[]{ext.equals("png") ? "image/png" : "image/jpeg", data});
            urls.add(baseUrl + "files/" + name);
        }
        long now = System.currentTimeMillis();
        f.entries.add(new String[]{mask(r.user.mobile), text, time(now), String.join(",", urls)});
        String answer = reply ? "您的补充说明已收到，客服会一并处理。"
                : "您好，您的反馈（编号 " + f.id + (urls.isEmpty() ? "" : "，含 " + urls.size() + " 张图片") + "）已收到，我们将在1个工作日内答复。";
        f.entries.add(new String[]{"客服", answer, time(now), ""});
        f.updated = now;
        f.cusReadFlag = 0;
        return null;
    }

    // ---------------------------------------------------------------- pay channels

    private JsonArray channels() {
        return content.getAsJsonArray("payChannels");
    }

    private JsonObject channel(int id) throws Refusal {
        for (JsonElement e : channels()) if (e.getAsJsonObject().get("channelId").getAsInt() == id) return e.getAsJsonObject();
        throw new Refusal("100040", "支付渠道不存在");
    }

    private String channelName(int id) {
        try {
            return str(channel(id), "channelName");
        } catch (Refusal r) {
            return "";
        }
    }

    /** All channels with the user's binding state, or only the bound ones (UserInfo.payChannelList). */
    private JsonArray channelList(User u, boolean boundOnly) {
        JsonArray out = new JsonArray();
        Integer first = u.bindings.isEmpty() ? null : u.bindings.keySet().iterator().next();
        for (JsonElement e : channels()) {
            JsonObject c = e.getAsJsonObject();
            int id = c.get("channelId").getAsInt();
            boolean bound = u.bindings.containsKey(id);
            if (boundOnly && !bound) continue;
            out.add(obj("backUrl", baseUrl + "files/channel_bg.png", "defaultDeductionFlag", first != null && first == id ? 1 : 0,
                    "iconUrl", str(c, "iconUrl"), "isBinding", bound ? 1 : 0, "payType", c.get("payType").getAsInt(),
                    "channelId", id, "channelName", str(c, "channelName"), "remonnedStatus", c.get("remonnedStatus").getAsInt()));
        }
        return out;
    }

    private Object bindChannel(Req r) throws Refusal {
        int id = intParam(r, "channelId", -1);
        JsonObject c = channel(id);
        if (r.user.bindings.containsKey(id)) throw new Refusal("100041", "该支付方式已绑定");
        String ticket = hex(sha256(r.user.mobile + "|" + id + "|" + (++seq) + "|" + random.nextLong()), 10);
        signTickets.put(ticket, new String[]{r.user.mobile, String.valueOf(id), r.params.get("returnUrl")});
        String url = baseUrl + "pay/sign?ticket=" + ticket;
        int payType = c.get("payType").getAsInt();
        JsonObject out = obj("jumpUrl", url, "payType", payType);
        if (payType == 3) {
            String txnTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            JsonObject p = obj("accType", "01", "accessType", "0", "backUrl", url, "bizType", "000301", "certId", "0",
                    "channelType", "08", "encoding", "UTF-8", "frontUrl", url, "merId", "777290058110048", "orderId", ticket,
                    "payTimeout", "", "signMethod", "11", "txnSubType", "00", "txnTime", txnTime, "txnType", "79", "version", "5.1.0",
                    "customerInfo", "", "encryptCertId", "", "tokenPayData", "{trId=62000000001&tokenType=01}");
            p.addProperty("signature", hex(hmac(AUTH_KEY, gson.toJson(p)), 16));
            out.add("unionpayOpenCardRsp", obj("actonUrl", baseUrl + "pay/sign", "encoding", "UTF-8", "parameters", p,
                    "html", "<form action='" + url + "' method='get'><input type='submit' value='签约'/></form>"));
        }
        return out;
    }

    /** The channel's signing page (jumpUrl): opening it completes the binding. */
    private void paySign(HttpExchange ex, Req r) throws java.io.IOException {
        String ticket = r.params.getOrDefault("ticket", r.params.get("orderId"));
        String html;
        String[] t;
        synchronized (this) {
            t = ticket == null ? null : signTickets.remove(ticket);
            User u = t == null ? null : users.get(t[0]);
            if (u == null) {
                html = "签约链接无效或已使用";
            } else {
                int id = Integer.parseInt(t[1]);
                u.bindings.put(id, now());
                if (u.qrOpen) openQr(u); // a deposit refunded with the last channel is held again
                addMessage(u, "支付方式绑定成功", "您已绑定" + channelName(id) + "，乘车后将自动扣款。");
                html = "签约成功：" + channelName(id);
            }
        }
        if (t != null && t[2] != null && !t[2].isEmpty()) {
            ex.getResponseHeaders().set("Location", t[2]);
            send(ex, 302, "text/html;charset=UTF-8", new byte[0]);
        } else {
            send(ex, 200, "text/html;charset=UTF-8", ("<html><body><h3>" + html + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object channelDetail(Req r) throws Refusal {
        int id = intParam(r, "channelId", -1);
        JsonObject c = channel(id);
        Long signed = r.user.bindings.get(id);
        if (signed == null) throw new Refusal("100042", "未绑定该支付方式");
        return obj("alipaySubject", str(c, "alipaySubject"), "channelId", id, "signTime", signed);
    }

    /** 0: the user has another bound channel to fall back on; 1: this is the only one. */
    private Object isLastPayMethod(Req r) throws Refusal {
        int id = intParam(r, "channelId", -1);
        channel(id);
        if (!r.user.bindings.containsKey(id)) throw new Refusal("100042", "未绑定该支付方式");
        return obj("isLastPayMethod", r.user.bindings.size() > 1 ? 0 : 1);
    }

    private Object unbindChannel(Req r) throws Refusal {
        User u = r.user;
        int id = intParam(r, "channelId", -1);
        JsonObject c = channel(id);
        Long signed = u.bindings.get(id);
        if (signed == null) throw new Refusal("100042", "未绑定该支付方式");
        int n = undone(u);
        if (n > 0) throw new Refusal("100043", "您有" + n + "笔未完成订单，请先处理");
        int refund = 0;
        if (u.bindings.size() == 1 && u.depositStatus == 1) {
            String acc = r.params.get("accNo");
            if (acc != null && !acc.matches("\\d{12,19}")) throw new Refusal("100044", "银行卡号格式不正确");
            u.depositStatus = 3;
            u.refundApplyTime = now();
            if (acc != null) u.accNo = acc;
            refund = 1;
            addMessage(u, "押金退还", "押金 " + yuan(u.depositFen) + " 元已退还" + (acc == null ? "至原支付方式" : "至尾号 " + acc.substring(acc.length() - 4) + " 的银行卡") + "。");
        }
        u.bindings.remove(id);
        return obj("alipaySubject", str(c, "alipaySubject"), "unSignTime", now(), "refundStatus", refund, "signTime", signed);
    }

    // ---------------------------------------------------------------- rides

    private int undone(User u) {
        int n = 0;
        for (Ride x : rides.values()) if (x.user == u && x.status == 3) n++;
        return n;
    }

    private void seedRides(User u) {
        JsonArray lines = content.getAsJsonArray("lines");
        Random rnd = new Random(u.mobile.hashCode());
        int count = content.get("seedRides").getAsInt(), unpaid = content.get("seedUnpaidRides").getAsInt();
        long t = now() - 3600;
        for (int i = 0; i < count; i++) {
            JsonObject line = lines.get(rnd.nextInt(lines.size())).getAsJsonObject();
            JsonArray stops = line.getAsJsonArray("stops");
            JsonArray stop = stops.get(rnd.nextInt(stops.size())).getAsJsonArray();
            Ride x = new Ride();
            x.user = u;
            x.outTradeNo = hex(sha256(u.mobile + "|" + i + "|" + (++seq)), 4);
            x.tradeNo = "T" + (++seq);
            x.lineId = str(line, "lineId");
            x.lineName = str(line, "lineName");
            x.stop = stop.get(0).getAsString();
            x.stopName = stop.get(1).getAsString();
            x.gmt = t;
            x.fareFen = line.get("fareFen").getAsInt();
            Integer ch = u.bindings.isEmpty() ? null : u.bindings.keySet().iterator().next();
            x.offerFen = ch != null && ch == 1 ? content.get("discountFen").getAsInt() : 0;
            x.payMethod = ch != null && ch == 1 ? 1 : 0;
            x.status = i < unpaid ? 3 : 2;
            x.payTime = x.status == 2 ? t + 5 : 0;
            rides.put(x.outTradeNo, x);
            t -= 3600L * (6 + rnd.nextInt(30));
        }
    }

    private Object rideList(Req r) {
        int qtype = intParam(r, "qtype", 0);
        JsonArray all = new JsonArray();
        List<Ride> list = new ArrayList<>();
        for (Ride x : rides.values()) if (x.user == r.user && (qtype != 2 || x.status == 3)) list.add(x);
        list.sort((a, b) -> Long.compare(b.gmt, a.gmt));
        for (Ride x : list)
            all.add(obj("gmtPayment", x.gmt, "lineName", x.lineName, "originStop", x.stop, "originStopName", x.stopName,
                    "outTradeNo", x.outTradeNo, "payStatus", x.status, "totalAmount", yuan(x.fareFen - x.offerFen),
                    "lineId", x.lineId, "tradeNo", x.tradeNo));
        JsonArray out = new JsonArray();
        for (JsonElement e : page(all, intParam(r, "page", 1))) out.add(e);
        return out;
    }

    private Ride ride(Req r) throws Refusal {
        Ride x = rides.get(r.params.get("outTradeNo"));
        if (x == null || x.user != r.user) throw new Refusal("100050", "订单不存在");
        return x;
    }

    private Object rideDetail(Ride x) {
        return obj("gmtPayment", x.gmt, "originStop", x.stop, "originStopName", x.stopName, "payMethod", x.payMethod,
                "payStatus", x.status, "platformOffer", "0.00", "prescribedFare", yuan(x.fareFen), "tradeNo", x.tradeNo,
                "alipayOffer", yuan(x.offerFen), "coupon", "0.00", "outTradeNo", x.outTradeNo,
                "totalAmount", yuan(x.fareFen - x.offerFen), "lineId", x.lineId, "lineName", x.lineName,
                "disFare", yuan(x.fareFen - x.offerFen));
    }

    private Object payRide(Req r) throws Refusal {
        Ride x = ride(r);
        if (x.status == 2) throw new Refusal("100051", "订单已支付");
        if (r.user.bindings.isEmpty()) throw new Refusal("100024", "请先绑定支付方式");
        charge();
        x.status = 2;
        x.payTime = now();
        int ch = r.user.bindings.keySet().iterator().next();
        x.payMethod = ch == 1 ? 1 : 0;
        addMessage(r.user, "补缴成功", x.lineName + " 乘车订单 " + x.outTradeNo + " 已补缴 " + yuan(x.fareFen - x.offerFen) + " 元。");
        return obj("outTradeNo", x.outTradeNo, "amount", yuan(x.fareFen - x.offerFen), "payTime", x.payTime);
    }

    // ---------------------------------------------------------------- recharge and card

    private Object prePay(Req r) throws Refusal {
        int amt = intParam(r, "txnAmt", -1);
        if (amt <= 0 || amt > content.get("maxBalanceFen").getAsInt()) throw new Refusal("100060", "充值金额不正确");
        String type = r.params.getOrDefault("rechargeType", "0");
        if (!type.equals("0") && !type.equals("1")) throw new Refusal("100061", "充值类型不正确");
        Recharge o = new Recharge();
        o.orderid = new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + String.format("%06d", (++seq) % 1_000_000);
        o.user = r.user;
        o.created = System.currentTimeMillis();
        o.status = 1;
        o.amt = amt;
        o.payType = intParam(r, "payType", 1);
        o.rechargeType = type;
        o.cardNo = r.params.get("cardSeq");
        recharges.put(o.orderid, o);
        return obj("out_trade_no", o.orderid, "merOrderId", o.orderid, "txnAmt", String.valueOf(amt),
                "subject", (type.equals("0") ? "实体卡充值 " : "蓝牙SIM卡充值 ") + yuan(amt) + "元",
                "notify_url", baseUrl + "nfc/payNotify");
    }

    private Recharge recharge(Req r, String key) throws Refusal {
        Recharge o = recharges.get(r.params.get(key));
        if (o == null || o.user != r.user) throw new Refusal("100062", "充值订单不存在");
        settle(o);
        return o;
    }

    /** A refund (status 5) completes (status 6) refundSeconds after it was applied for. */
    private void settle(Recharge o) {
        if (o.status == 5 && now() - o.refundTime >= content.get("refundSeconds").getAsLong()) o.status = 6;
    }

    private Object rechargePreCheck(Req r) throws Refusal {
        String card = required(r, "cardSeq", "卡号");
        required(r, "cardType", "卡类型");
        required(r, "cityCode", "城市代码");
        required(r, "issuerCode", "发卡机构");
        for (Recharge o : recharges.values())
            if (o.status == 10 && card.equalsIgnoreCase(o.cardNo))
                throw new Refusal("100063", "该卡有圈存异常订单 " + o.orderid + "，请先进行圈存核验");
        return str(content, "terminalId");
    }

    private Object rechargeApply(Req r) throws Refusal {
        Recharge o = recharge(r, "orderNo");
        String card = required(r, "cardSeq", "卡号");
        switch (o.status) {
            case 1: throw new Refusal("100064", "订单未支付");
            case 5: case 6: throw new Refusal("100065", "订单已退款");
            case 8: throw new Refusal("100066", "订单已充值");
            case 10: throw new Refusal("100067", "订单圈存异常，请先进行圈存核验");
            default: break;
        }
        if (intParam(r, "rechangeMoney", -1) != o.amt) throw new Refusal("100068", "充值金额与订单不符");
        if (o.cardNo != null && !o.cardNo.isEmpty() && !o.cardNo.equalsIgnoreCase(card))
            throw new Refusal("100069", "请使用下单时的卡片充值");
        String domNo = r.params.getOrDefault("domNo", ""), mac1 = r.params.getOrDefault("mac1", "");
        if (!domNo.matches("[0-9A-Fa-f]{8}") || !mac1.matches("[0-9A-Fa-f]{8}")) throw new Refusal("100070", "卡片数据不完整");
        int left = intParam(r, "cardLeft", -1), index = intParam(r, "cardIndex", -1);
        if (left < 0 || index < 0) throw new Refusal("100070", "卡片数据不完整");
        String terminal = str(content, "terminalId");
        if (!StandInCard.mac1(domNo, index, left, o.amt, terminal).equalsIgnoreCase(mac1))
            throw new Refusal("100077", "MAC1校验失败");
        if (left + o.amt > content.get("maxBalanceFen").getAsInt()) throw new Refusal("100071", "充值后余额超过上限");
        o.cardNo = card;
        o.cardLeft = String.valueOf(left);
        o.cardIndex = r.params.get("cardIndex");
        o.domNo = domNo;
        o.mac1 = mac1;
        o.transTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        o.centerSn = String.format("%08X%012X", o.created / 1000, ++seq);
        return obj("cardSeq", card, "centerSn", o.centerSn, "code", "0000", "msg", "校验MAC1成功",
                "mac2", StandInCard.mac2(domNo, index, o.amt, terminal, o.transTime), "transTime", o.transTime);
    }

    private Object rechargeCommit(Req r) throws Refusal {
        Recharge o = recharge(r, "orderNo");
        if (o.centerSn == null || !o.centerSn.equalsIgnoreCase(r.params.getOrDefault("centerSn", "")))
            throw new Refusal("100072", "交易流水号不符");
        boolean written = "00".equals(r.params.get("writeCardStatus"));
        if (written) {
            if (o.status != 8) {
                o.status = 8;
                o.tac = r.params.get("tac");
                addMessage(o.user, "充值成功", "订单 " + o.orderid + " 已为卡 " + o.cardNo + " 充值 " + yuan(o.amt) + " 元。");
            }
            return obj("code", "0000", "msg", "充值成功");
        }
        if (o.status == 8) return obj("code", "0000", "msg", "订单已充值");
        if (o.status == 10) {
            o.status = 9;
            return obj("code", "1002", "msg", "核验未发现充值记录，订单已转为充值失败，可重新充值或退款");
        }
        o.status = 10;
        return obj("code", "1001", "msg", "写卡结果未确认，订单已转为圈存异常，请进行圈存核验");
    }

    private Object syncOrderStatus(Req r) throws Refusal {
        Recharge o = recharge(r, "orderNo");
        if (o.centerSn == null) throw new Refusal("100073", "订单尚未写卡，无需同步");
        if (o.status == 2 || o.status == 9) o.status = 10;
        return obj("orderNo", o.orderid, "status", o.status);
    }

    private Object openCardApply(Req r) throws Refusal {
        String card = required(r, "cardSeq", "卡号");
        String challenge = r.params.getOrDefault("domNo", "");
        String orderNo = r.params.get("orderNo");
        if (orderNo != null && !orderNo.isEmpty()) recharge(r, "orderNo");
        if (openedCards.contains(card.toUpperCase())) return obj("code", "4001", "msg", "该卡已开通");
        if (!challenge.matches("[0-9A-Fa-f]{8}")) return obj("code", "4002", "msg", "卡片随机数无效，请重新贴卡");
        String centerSn = String.format("%08X%012X", System.currentTimeMillis() / 1000, ++seq);
        openRequests.put(card.toUpperCase(), centerSn);
        return obj("code", "0000", "msg", "开卡申请成功", "accountId", hex(sha256("account|" + up(card)), 6),
                "cardSeq", card, "transTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()),
                "commandata", StandInCard.openCardScript(challenge), "centerSn", centerSn);
    }

    private Object openCardCommit(Req r) throws Refusal {
        String card = required(r, "cardSeq", "卡号").toUpperCase();
        String centerSn = openRequests.get(card);
        if (centerSn == null || !centerSn.equalsIgnoreCase(r.params.getOrDefault("centerSn", "")))
            throw new Refusal("100074", "开卡流水号不符");
        openRequests.remove(card);
        if (!"00".equals(r.params.get("writeCardStatus"))) return obj("code", "1003", "msg", "开卡写卡失败，请重新贴卡");
        openedCards.add(card);
        return obj("code", "0000", "msg", "开卡成功");
    }

    private Object rechargeList(Req r) {
        String t = r.params.containsKey("type") ? r.params.get("type") : r.params.getOrDefault("qtype", "0");
        boolean unfinished = "1".equals(t);
        List<Recharge> list = new ArrayList<>();
        for (Recharge o : recharges.values()) {
            if (o.user != r.user || o.status == 1) continue;
            settle(o);
            if (!unfinished || o.status == 2 || o.status == 9 || o.status == 10) list.add(o);
        }
        Collections.reverse(list);
        JsonArray all = new JsonArray();
        for (Recharge o : list)
            all.add(obj("orderid", o.orderid, "bizType", "recharge", "createTime", time(o.created), "status", o.status,
                    "cardNo", o.cardNo, "cardLeft", o.cardLeft, "payNo", o.orderid, "payType", o.payType,
                    "rechargeType", o.rechargeType, "amt", o.amt, "cardIndex", o.cardIndex, "centerSn", o.centerSn,
                    "transTime", o.transTime));
        JsonArray out = new JsonArray();
        for (JsonElement e : page(all, intParam(r, "page", 1))) out.add(e);
        return out;
    }

    private Object refund(Req r) throws Refusal {
        Recharge o = recharge(r, "merOrderId");
        if (o.status != 2 && o.status != 9 && o.status != 7) {
            throw new Refusal("100075", o.status == 1 ? "订单未支付" : o.status == 5 || o.status == 6 ? "订单已申请退款"
                    : o.status == 8 ? "订单已充值，不能退款" : "订单圈存异常，请先进行圈存核验");
        }
        if (intParam(r, "txnAmt", -1) != o.amt) throw new Refusal("100076", "退款金额与订单不符");
        o.status = 5;
        o.refundTime = now();
        addMessage(o.user, "退款申请已受理", "订单 " + o.orderid + " 的 " + yuan(o.amt) + " 元将原路退回。");
        return obj("orderNo", o.orderid, "status", o.status);
    }

    // ---------------------------------------------------------------- files and pages

    private void serveFile(HttpExchange ex, String name) throws java.io.IOException {
        Object[] f;
        synchronized (this) {
            f = files.get(name);
        }
        if (f != null) {
            send(ex, 200, (String) f[0], (byte[]) f[1]);
        } else if (name.equals("app.apk")) {
            send(ex, 200, "application/vnd.android.package-archive", apk());
        } else if (name.endsWith(".png")) {
            send(ex, 200, "image/png", image(name));
        } else {
            send(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A PNG drawn for a content image: size and colour from content.json "images", else from the name. */
    private byte[] image(String name) throws java.io.IOException {
        JsonArray spec = content.getAsJsonObject("images").getAsJsonArray(name);
        int w = spec != null ? spec.get(0).getAsInt() : 300, h = spec != null ? spec.get(1).getAsInt() : 300;
        Color c = spec != null ? new Color(Integer.parseInt(spec.get(2).getAsString(), 16)) : new Color(name.hashCode() & 0xFFFFFF);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int light = c.brighter().getRGB();
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) img.setRGB(x, y, ((x + y) / 24) % 2 == 0 ? c.getRGB() : light);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The download of the latest version: a zip (as an APK is) naming the version. */
    private byte[] apk() throws java.io.IOException {
        JsonObject v = content.getAsJsonObject("version");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.sylenia.changbaitong\" android:versionCode=\"" + v.get("versionCode").getAsInt()
                    + "\" android:versionName=\"" + str(v, "versionName") + "\"/>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** HTML pages for web links: page/ad/<id> and page/news/<id>. */
    private String page(String path) {
        String[] p = path.split("/", 2);
        JsonArray items = content.getAsJsonArray(p[0].equals("ad") ? "ads" : "news");
        StringBuilder sb = new StringBuilder("<html><head><meta charset='utf-8'/></head><body>");
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (p.length < 2 || !str(o, "id").equals(p[1])) continue;
            sb.append("<h2>").append(str(o, "title")).append("</h2>");
            for (JsonElement b : o.getAsJsonArray("blocks")) {
                JsonObject bl = b.getAsJsonObject();
                int type = bl.get("type").getAsInt();
                if (type == 3) sb.append("<img src='").append(str(bl, "url")).append("'/>");
                else if (type == 2) sb.append("<a href='").append(str(bl, "url")).append("'>").append(str(bl, "content")).append("</a>");
                else sb.append("<p>").append(str(bl, "content")).append("</p>");
            }
        }
        return sb.append("</body></html>").toString();
    }

    // ---------------------------------------------------------------- helpers

    private void loadContent() {
        try {
            InputStream in = BackendServer.class.getResourceAsStream("content.json");
            if (in == null) {
                File f = new File(System.getProperty("standin.content", "stubs/host/standin/content.json"));
                if (!f.exists()) f = new File("/work/main/stubs/host/standin/content.json");
                in = Files.newInputStream(f.toPath());
            }
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            in.close();
            content = new JsonParser().parse(text).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("content.json not found", e);
        }
        for (JsonElement e : content.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            Message m = new Message();
            m.id = str(o, "id");
            m.type = o.get("type").getAsInt();
            m.home = o.get("home").getAsBoolean();
            m.titile = str(o, "titile");
            m.content = str(o, "content");
            m.titlePicUrl = str(o, "titlePicUrl");
            m.contentPicUrl = str(o, "contentPicUrl");
            m.createTime = str(o, "createTime");
            messages.add(m);
        }
    }

    private User newUser(String mobile, String pwHash) {
        User u = new User();
        u.memberId = String.valueOf(10_000_000 + (++seq));
        u.mobile = mobile;
        u.pwHash = pwHash;
        users.put(mobile, u);
        return u;
    }

    private String newToken(User u) {
        String t = hex(sha256(u.memberId + "|" + System.nanoTime() + "|" + random.nextLong()), 16);
        u.tokens.add(t);
        tokens.put(t, u);
        return t;
    }

    private List<JsonElement> page(JsonArray all, int page) {
        int size = pageSize(), from = Math.max(0, (page - 1) * size);
        List<JsonElement> out = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
        return out;
    }

    private int pageSize() {
        return content.get("pageSize").getAsInt();
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intParam(Req r, String key, int def) {
        try {
            return Integer.parseInt(r.params.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String required(Req r, String key, String label) throws Refusal {
        String v = r.params.get(key);
        if (v == null || v.trim().isEmpty()) throw new Refusal("100001", "缺少参数：" + label);
        return v.trim();
    }

    private static String mobileParam(Req r, String key) throws Refusal {
        String m = required(r, key, "手机号").replace(" ", "");
        if (!m.matches("1\\d{10}")) throw new Refusal("100001", "手机号格式不正确");
        return m;
    }

    private static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    private static boolean isPng(byte[] d) {
        return d.length > 4 && (d[0] & 0xFF) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G';
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    private static String up(String s) {
        return s == null ? "" : s.trim().toUpperCase();
    }

    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)), 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Upper-case hex of the first n bytes. */
    private static String hex(byte[] b, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(String.format("%02X", b[i] & 0xFF));
        return sb.toString();
    }
}
