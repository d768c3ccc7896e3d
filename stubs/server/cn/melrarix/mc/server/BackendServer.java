package cn.melrarix.mc.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.annotation.internal.DoNotInstrument;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stands in for the app's HTTP back-end (the server behind framework/okHttp/gateway/AbsGateway, which cannot be had).
 * Test scope: started by the tests ({@link #start(int)}) and by the README's start command ({@link #main}, port 18080).
 * Every path AbsGateway calls answers {"code":1,"msg":...,"result":...}; a refused request answers code 0 with a message.
 * JSON keys are the field names of the app's beans. State is kept in memory, seeded from seed.json beside this file.
 * SMS verify codes are generated per request and printed to the log (no SMS can be sent); the WiFi login's code
 * 686868 is accepted too. GET answers the uploaded files (/upload/...), the bus-timetable query of ui.tempresoult
 * (/onebox/bus/query_ab) and placeholders for the seed's images and pages.
 */
@DoNotInstrument
public class BackendServer {

    public static final int DEFAULT_PORT = 18080;
    public static final String WIFI_LOGIN_CODE = "686868";
    static final String DEFAULT_AVATAR = "http://static.example/ordinaryImg.png"; // the default avatar the app's PersonFragment names
    static final File SEED = new File("stubs/server/cn/melrarix/mc/server/seed.json");
    static final int PAY_MINUTES = 15;
    /**
     * LONG_OR_DOUBLE makes whole seed numbers Long rather than Double, so an id such as 10001
     * reads back through s() as "10001", not "10001.0".
     */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    static final String[] USER_KEYS = {"id", "phone", "nick_name", "true_name", "sex", "head_img", "token", "invite_code", "idcard_no",
            "hometown_address", "present_address", "company_name", "company_address", "profession", "integral"};
    static final String[] USER_EDIT = {"nick_name", "true_name", "sex", "idcard_no", "hometown_address", "present_address", "company_name",
            "company_address", "profession"};
    static final String[] CUSTOM_KEYS = {"route_id", "user_id", "start_lng", "start_lat", "end_lng", "end_lat", "start_address",
            "end_address", "start_short_address", "end_short_address", "start_city_name", "end_city_name", "start_city_id", "end_city_id",
            "start_date", "return_time", "estimate_money", "publisher_name", "publisher_phone", "audit_msg", "route_type", "estimate_num",
            "status"};
    static final String[] PASSENGER_KEYS = {"id", "true_name", "phone", "id_card"};

    private static final Map<String, Function<Map<String, String>, Object>> PATHS = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();
    private static HttpServer server;
    private static Map<String, Object> db;
    /**
     * Shared counter for new ids, order numbers and upload prefixes; seed() resets it to 10000.
     */
    private static long seq;
    private static File uploads;
    private static String base;

    /** A refused request: answered with code 0 and this message. */
    static class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    /** A result with its own success message. */
    static class Reply {
        final Object result;
        final String msg;

        Reply(Object result, String msg) {
            this.result = result;
            this.msg = msg;
        }
    }

    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("[BackendServer] listening on http://127.0.0.1:" + port);
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port), or keeps the running one; (re)seeds the state. Returns the port. */
    public static synchronized int start(int port) {
        try {
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                server.createContext("/", BackendServer::handle);
                server.start();
                uploads = Files.createTempDirectory("backend-uploads").toFile();
            }
            // base must be set before seed(), which writes it in place of ${base} in the seed
            // text.
            base = "http://127.0.0.1:" + port();
            seed();
            return port();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized int port() {
        return server.getAddress().getPort();
    }

    /** The live rows of a table of seed.json (users, orders, coupons, passengers, uploads, ...). */
    @SuppressWarnings("unchecked")
    public static synchronized List<Map<String, Object>> table(String name) {
        // A table absent from seed.json is created empty on first use, so where() and find() never
        // meet a missing table.
        return (List<Map<String, Object>>) db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A single object of seed.json (software, signInfo, invitation, ...), live. */
    @SuppressWarnings("unchecked")
    public static synchronized Map<String, Object> one(String name) {
        return (Map<String, Object>) db.get(name);
    }

    /** Removes a single object of seed.json, as a back-end that has none to send. */
    public static synchronized void drop(String name) {
        db.remove(name);
    }

    /** The user with this phone, or null. */
    public static synchronized Map<String, Object> user(String phone) {
        return find("users", "phone", phone);
    }

    /** The SMS code last sent to this phone (also printed to the log). */
    public static synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    static void seed() throws IOException {
        // ${date+N} or ${date-N} becomes today plus N days as yyyy-MM-dd, so seeded schedules and
        // coupons keep their distance from whatever day the run happens.
        String text = new String(Files.readAllBytes(SEED.toPath()), StandardCharsets.UTF_8).replace("${base}", base);
        Matcher m = Pattern.compile("\\$\\{date([+-]\\d+)\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, LocalDate.now().plusDays(Long.parseLong(m.group(1))).format(DAY));
        }
        db = GSON.fromJson(m.appendTail(sb).toString(), new TypeToken<Map<String, Object>>() {
        }.getType());
        codes.clear();
        seq = 10000;
    }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                // Only the last segment of the path names a file in the uploads folder.
                File file = new File(uploads, new File(path).getName());
                if (path.startsWith("/upload/") && file.exists()) {
                    out = Files.readAllBytes(file.toPath());
                    type = "application/octet-stream";
                } else if (path.endsWith(".html")) {
                    out = ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
                    type = "text/html;charset=utf-8";
                } else if (path.equals("/onebox/bus/query_ab")) {
                    out = GSON.toJson(busQuery(form(String.valueOf(ex.getRequestURI().getRawQuery()), new LinkedHashMap<>())))
                            .getBytes(StandardCharsets.UTF_8);
                } else if (path.endsWith(".apk")) {
                    out = "stand-in apk".getBytes(StandardCharsets.UTF_8);
                    type = "application/vnd.android.package-archive";
                } else {
                    // Any other GET, such as a seeded image URL, gets the same fixed PNG bytes.
                    out = PNG;
                    type = "image/png";
                }
            } else if (!PATHS.containsKey(path)) {
                status = 404;
                out = "not found".getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, String> p = params(ex);
                Map<String, Object> env = new LinkedHashMap<>();
                // Handlers change shared maps, so each runs under the class lock, the same lock
                // the synchronized test accessors take.
                synchronized (BackendServer.class) {
                    try {
                        Object r = PATHS.get(path).apply(p);
                        env.put("code", 1);
                        env.put("msg", r instanceof Reply ? ((Reply) r).msg : "成功");
                        // A null result, as giveUpPay returns, drops the result key from the JSON,
                        // since this Gson does not serialize nulls.
                        env.put("result", r instanceof Reply ? ((Reply) r).result : r);
                    } catch (Refused e) {
                        env.put("code", 0);
                        env.put("msg", e.getMessage());
                    }
                }
                System.out.println("[BackendServer] " + path + " " + p + " -> " + env.get("code") + " " + env.get("msg"));
                out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Form fields; a multipart file part is saved into the uploads folder and its value is the saved file's path. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        // ISO-8859-1 maps each byte to one char, so a file part can be cut out as a string and
        // turned back into the same bytes. Text parts are re-decoded as UTF-8 below.
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) {
            for (String part : body.split("--" + ct.substring(ct.indexOf("boundary=") + 9))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(part);
                if (head < 0 || !name.find()) {
                    continue;
                }
                // Cuts off the CRLF that comes before the next boundary.
                byte[] data = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
                if (file.find()) {
                    // The seq prefix keeps two uploads with the same name apart.
                    File saved = new File(uploads, (++seq) + "_" + new File(file.group(1)).getName());
                    Files.write(saved.toPath(), data);
                    p.put(name.group(1), saved.getPath());
                } else {
                    p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
        } else if (!body.isEmpty()) {
            form(body, p);
        }
        return p;
    }

    /** The fields of a url-encoded form or query, put into p. */
    static Map<String, String> form(String text, Map<String, String> p) {
        for (String kv : text.split("&")) {
            String[] a = kv.split("=", 2);
            // A field with no '=' gets the empty string. A repeated field keeps its last value.
            p.put(URLDecoder.decode(a[0], StandardCharsets.UTF_8), a.length > 1 ? URLDecoder.decode(a[1], StandardCharsets.UTF_8) : "");
        }
        return p;
    }

    // ---------------------------------------------------------------- helpers

    static String s(Map<String, ?> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? null : String.valueOf(v);
    }

    static double d(Map<String, ?> m, String k) {
        Object v = m.get(k);
        // Absent or empty gives 0. Text that is not a number throws, and handle answers that with
        // 500.
        return v == null || "".equals(v) ? 0 : v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(v.toString());
    }

    static long n(Map<String, ?> m, String k) {
        return (long) d(m, k);
    }

    static double money(double v) {
        // Rounds to cents: 3.456 becomes 345.6, which rounds to 346 and gives 3.46.
        return Math.round(v * 100) / 100.0;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String id() {
        return String.valueOf(++seq);
    }

    static Map<String, Object> rec(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The given keys of a row (absent keys left out): the fields of one of the app's beans. */
    static Map<String, Object> pick(Map<String, Object> src, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            if (src != null && src.get(k) != null) {
                m.put(k, src.get(k));
            }
        }
        return m;
    }

    static List<Map<String, Object>> where(String table, String key, String value) {
        // Compares values as strings through s(), so a Long 10001 in a row matches the parameter
        // "10001".
        return table(table).stream().filter(r -> Objects.equals(s(r, key), value)).collect(Collectors.toList());
    }

    static Map<String, Object> find(String table, String key, String value) {
        List<Map<String, Object>> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static Map<String, Object> need(String table, String key, String value, String msg) {
        Map<String, Object> r = find(table, key, value);
        if (r == null) {
            throw new Refused(msg);
        }
        return r;
    }

    static String param(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            throw new Refused("缺少参数" + key);
        }
        return v;
    }

    static Map<String, Object> user(Map<String, String> p, String key) {
        return need("users", "id", param(p, key), "用户不存在");
    }

    static void on(String path, Function<Map<String, String>, Object> handler) {
        PATHS.put(path, handler);
    }

    static long secondsTo(LocalDateTime t) {
        return Math.max(0, Duration.between(LocalDateTime.now(), t).getSeconds());
    }

    static long epoch(String day) {
        return LocalDate.parse(day, DAY).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static List<Map<String, Object>> usableCoupons(String userId) {
        return where("coupons", "user_id", userId).stream().filter(c -> n(c, "coupon_status") == 1
                && !LocalDate.parse(s(c, "expire_date"), DAY).isBefore(LocalDate.now())).collect(Collectors.toList());
    }

    static Map<String, Object> routeOf(Map<String, Object> sched) {
        Map<String, Object> r = find("routes", "route_id", s(sched, "route_id"));
        return r != null ? r : find("customRoutes", "route_id", s(sched, "route_id"));
    }

    /** A wait-pay order whose time ran out is cancelled and its seats go back. */
    static void expire(Map<String, Object> o) {
        // Expiry runs only when order() reads an order or the order list is built, not on a timer.
        // An order made at 10:00:00 is cancelled on the first read at or after 10:15:00.
        if (n(o, "order_status") == 1 && secondsTo(LocalDateTime.parse(s(o, "order_date"), TIME).plusMinutes(PAY_MINUTES)) == 0) {
            cancel(o);
        }
    }

    static void cancel(Map<String, Object> o) {
        // Status 5 is cancelled. The tickets go back to the schedule's seats, and open pay records
        // (status 0) become 2.
        o.put("order_status", 5);
        Map<String, Object> sc = find("schedules", "schedule_id", s(o, "schedule_id"));
        sc.put("seats", n(sc, "seats") + n(o, "ticket_num"));
        where("payDetails", "order_id", s(o, "order_id")).stream().filter(pd -> n(pd, "status") == 0).forEach(pd -> pd.put("status", 2));
    }

    static Map<String, Object> order(Map<String, String> p) {
        Map<String, Object> o = need("orders", "order_id", param(p, "order_id"), "订单不存在");
        expire(o);
        return o;
    }

    /** The fields of ui.indentInfo.TicketOrder, ui.order.OrderBean and ui.checkstand.HttpIndent. */
    static Map<String, Object> orderView(Map<String, Object> o) {
        Map<String, Object> sc = find("schedules", "schedule_id", s(o, "schedule_id")), r = routeOf(sc);
        Map<String, Object> v = pick(r, "start_city_name", "end_city_name", "start_station_name", "end_station_name", "route_type", "return_time");
        v.putAll(pick(sc, "travel_date", "travel_time", "current_price", "original_price"));
        v.putAll(pick(o, "order_id", "order_num", "order_status", "order_date", "pay_time", "pay_mode", "order_amt", "coupon_money",
                "balance_money", "escrow_money", "ticket_num", "contact_name", "contact_phone", "contact_id_card", "refund_status",
                "refund_msg", "refund_desc", "refund_time", "refund_balance_money", "refund_escrow_money"));
        v.put("travel_route_type", find("routes", "route_id", s(r, "route_id")) != null ? 1 : 2);
        // DayOfWeek.ordinal() is 0 for Monday, matching the order of WEEK.
        v.put("travel_date_week", WEEK[LocalDate.parse(s(sc, "travel_date"), DAY).getDayOfWeek().ordinal()]);
        v.put("station_name", s(r, "start_station_name") + "-" + s(r, "end_station_name"));
        v.put("start_and_stop_name", v.get("station_name"));
        v.put("start_time", s(sc, "travel_date") + " " + s(sc, "travel_time"));
        v.put("overdue_time", n(o, "order_status") == 1
                ? secondsTo(LocalDateTime.parse(s(o, "order_date"), TIME).plusMinutes(PAY_MINUTES)) : 0);
        return v;
    }

    /** Who joined a custom route: the seeded partakers and the passengers of its live orders (ui.applyPeople.Person). */
    static List<Map<String, Object>> partakers(Map<String, Object> r) {
        List<Map<String, Object>> list = where("partakers", "route_id", s(r, "route_id")).stream()
                .map(x -> pick(x, "true_name", "phone")).collect(Collectors.toList());
        for (Map<String, Object> o : where("orders", "schedule_id", s(r, "schedule_id"))) {
            // The schedule check keeps a route with no schedule from matching orders that also
            // lack schedule_id. Only statuses 1 and 2 count.
            if (r.get("schedule_id") != null && n(o, "order_status") <= 2) {
                for (Object x : (List<?>) o.get("passenger")) {
                    list.add(pick(castMap(x), "true_name", "phone"));
                }
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    /** The fields of ui.RouteTeam.list.CusRouteInfo. */
    static Map<String, Object> cusRouteView(Map<String, Object> r) {
        Map<String, Object> sc = find("schedules", "schedule_id", s(r, "schedule_id"));
        Map<String, Object> v = pick(r, "route_id", "start_station_name", "end_station_name", "start_city_name", "end_city_name",
                "route_type", "return_time", "start_date", "status", "schedule_id", "audit_msg", "insure_status");
        v.putIfAbsent("start_station_name", r.get("start_short_address"));
        v.putIfAbsent("end_station_name", r.get("end_short_address"));
        v.put("total_num", partakers(r).size());
        if (sc == null) {
            return v; // a launched route not yet scheduled (waiting for audit)
        }
        v.putAll(pick(sc, "current_price", "refund_status"));
        v.put("imit_buy_num", n(sc, "limit_buy_num"));
        v.put("ticket_num", n(sc, "seats"));
        v.put("overdue_time", secondsTo(LocalDate.parse(s(r, "closing_date"), DAY).plusDays(1).atStartOfDay()));
        return v;
    }

    static List<Map<String, Object>> cities(List<Map<String, Object>> routes) {
        return table("cities").stream().filter(c -> routes.stream().anyMatch(r -> Objects.equals(s(r, "start_city_id"), s(c, "city_id"))
                || Objects.equals(s(r, "end_city_id"), s(c, "city_id")))).collect(Collectors.toList());
    }

    static List<Map<String, Object>> published() {
        return table("customRoutes").stream().filter(r -> r.get("schedule_id") != null).collect(Collectors.toList());
    }

    static void integral(Map<String, Object> u, long points, String describe) {
        u.put("integral", n(u, "integral") + points);
        table("integralDetails").add(rec("user_id", s(u, "id"), "integral", Math.abs(points), "detail_type", points >= 0 ? 1 : 2,
                "integral_describe", describe, "integral_time", now()));
    }

    // ---------------------------------------------------------------- paths of AbsGateway

    static {
        on("/login/sendVerifyCode", p -> {
            // The code is zero-padded to six digits, so 4521 becomes 004521. A new request
            // replaces the phone's old code.
            String phone = param(p, "phone"), code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("[BackendServer] SMS verify code for " + phone + ": " + code);
            return new Reply("验证码已发送", "验证码已发送");
        });
        on("/login/ordinaryLogin", p -> {
            String phone = param(p, "phone"), code = param(p, "verify_code");
            // The WiFi code passes for any phone. A matched SMS code is removed, so it works only
            // once.
            if (!code.equals(codes.get(phone)) && !WIFI_LOGIN_CODE.equals(code)) {
                throw new Refused("验证码错误");
            }
            codes.remove(phone);
            Map<String, Object> u = find("users", "phone", phone);
            if (u == null) {
                u = rec("id", ++seq, "phone", phone, "nick_name", "用户" + phone.substring(Math.max(0, phone.length() - 4)),
                        "head_img", DEFAULT_AVATAR, "invite_code", "QM" + seq, "integral", 0, "balance", 0.0);
                table("users").add(u);
            }
            return new Reply(pick(u, USER_KEYS), "登录成功");
        });
        on("/ordinaryUser/findUserInfoById", p -> pick(user(p, "user_id"), USER_KEYS));
        on("/ordinaryUser/findLatestSoftwareInfo", p -> one("software"));
        on("/ordinaryUser/createFeedBack", p -> {
            table("feedback").add(rec("user_id", s(user(p, "user_id"), "id"), "content", param(p, "content"), "theme", p.get("theme"), "time", now()));
            return new Reply(null, "感谢您的反馈");
        });
        on("/ordinaryUser/uploadUserAvatar", p -> {
            Map<String, Object> u = user(p, "user_id");
            File file = new File(param(p, "avatar_img"));
            table("uploads").add(rec("user_id", s(u, "id"), "name", "avatar_img", "file", file.getPath(), "size", file.length()));
            u.put("head_img", base + "/upload/" + file.getName());
            return new Reply(u.get("head_img"), "头像已更新");
        });
        on("/ordinaryUser/findTravelRoute", p -> rec("routeList", table("routes").stream().map(r -> {
            Map<String, Object> v = pick(r, "route_id", "title", "background_img", "start_station_name", "end_station_name",
                    "current_price", "original_price", "route_status");
            v.put("closing_time", epoch(s(r, "closing_date")));
            return v;
        }).collect(Collectors.toList()), "routeShareInfo", one("routeShareInfo")));
        on("/ordinaryUser/findTravelRouteInfoById", p -> {
            Map<String, Object> r = need("routes", "route_id", param(p, "route_id"), "线路不存在");
            Map<String, List<Map<String, Object>>> days = new java.util.TreeMap<>();
            for (Map<String, Object> sc : where("schedules", "route_id", s(r, "route_id"))) {
                if (!LocalDate.parse(s(sc, "travel_date"), DAY).isBefore(LocalDate.now())) {
                    days.computeIfAbsent(s(sc, "travel_date"), k -> new ArrayList<>()).add(pick(sc, "limit_buy_num", "refund_status",
                            "travel_date", "schedule_id", "travel_time", "current_price", "original_price"));
                }
            }
            List<Map<String, Object>> times = new ArrayList<>();
            days.forEach((day, list) -> times.add(rec("travel_date", day, "travelDate", day.substring(5),
                    "travel_week", WEEK[LocalDate.parse(day, DAY).getDayOfWeek().ordinal()], "travleTime", list)));
            return rec("travle_times", times, "routeInfo", pick(r, "insure_status", "route_id", "start_station_name",
                    "end_station_name", "start_city_name", "end_city_name"), "routeIntro", pick(r, "routeIntroWebUrl"));
        });
        on("/ordinaryUser/updateOftenPassenger", p -> {
            Map<String, Object> u = user(p, "user_id"), x;
            if (p.containsKey("id")) {
                x = need("passengers", "id", p.get("id"), "乘客不存在");
            } else {
                table("passengers").add(x = rec("id", id(), "user_id", s(u, "id")));
            }
            x.put("true_name", param(p, "true_name"));
            x.put("phone", p.get("phone"));
            x.put("id_card", p.get("id_card"));
            return new Reply(x.get("id"), "保存成功");
        });
        on("/ordinaryUser/findTicketCouponByUserId", p -> where("coupons", "user_id", s(user(p, "user_id"), "id")).stream().map(c ->
                pick(c, "coupon_id", "coupon_status", "coupon_type", "money", "full_minus_money", "expire_date")).collect(Collectors.toList()));
        on("/ordinaryUser/findOftenPassengerByUserId", p -> where("passengers", "user_id", s(user(p, "user_id"), "id")).stream()
                .map(x -> pick(x, PASSENGER_KEYS)).collect(Collectors.toList()));
        on("/ordinaryUser/createTicketOrder", p -> {
            Map<String, Object> u = user(p, "user_id");
            Map<String, Object> sc = need("schedules", "schedule_id", param(p, "schedule_id"), "班次不存在");
            List<Map<String, Object>> passengers = new ArrayList<>();
            for (String pid : param(p, "passenger_ids").split(",")) {
                if (!pid.isEmpty()) {
                    passengers.add(pick(need("passengers", "id", pid, "乘客不存在"), PASSENGER_KEYS));
                }
            }
            int num = passengers.size();
            if (num == 0) {
                throw new Refused("请选择乘客");
            } else if (n(sc, "limit_buy_num") > 0 && num > n(sc, "limit_buy_num")) {
                throw new Refused("每单限购" + n(sc, "limit_buy_num") + "张");
            } else if (n(sc, "seats") < num) {
                throw new Refused("余票不足");
            }
            // Seats are taken when the order is made, before payment, and come back only through
            // cancel().
            sc.put("seats", n(sc, "seats") - num);
            String orderId = id();
            Map<String, Object> linkman = find("passengers", "id", p.get("contact_id"));
            table("orders").add(rec("order_id", orderId, "order_num", "QM" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + orderId,
                    "user_id", s(u, "id"), "schedule_id", s(sc, "schedule_id"), "passenger", passengers, "ticket_num", num,
                    "order_amt", money(d(sc, "current_price") * num), "order_status", 1, "order_date", now(), "pay_mode", 0,
                    "coupon_money", 0.0, "balance_money", 0.0, "escrow_money", 0.0, "contact_id", p.get("contact_id"),
                    "contact_name", p.get("contact_name"), "contact_phone", p.get("contact_phone"), "contact_id_card", s(linkman, "id_card"),
                    "refund_status", n(sc, "refund_status"), "refund_desc", s(sc, "refund_desc"), "refund_msg", s(sc, "refund_msg")));
            return new Reply(orderId, "下单成功");
        });
        on("/ordinaryUser/toOrderPay", p -> {
            Map<String, Object> u = user(p, "user_id"), o = order(p);
            if (n(o, "order_status") != 1) {
                throw new Refused("订单已支付或已取消");
            }
            Map<String, Object> v = orderView(o);
            v.put("account_balance", d(u, "balance"));
            v.put("use_coupon_state", usableCoupons(s(u, "id")).stream().anyMatch(c -> d(o, "order_amt") >= d(c, "full_minus_money")) ? 1 : 0);
            return v;
        });
        on("/ordinaryUser/findTicketOrderByOrderId", p -> {
            Map<String, Object> o = order(p), r = routeOf(find("schedules", "schedule_id", s(o, "schedule_id")));
            return rec("passenger", o.get("passenger"), "ticketOrder", orderView(o), "routeInfo", pick(r, "routeIntroWebUrl"),
                    "rpInfo", n(o, "order_status") == 2 ? one("rpInfo") : null);
        });
        on("/ordinaryUser/orderPay", p -> {
            Map<String, Object> u = user(p, "user_id"), o = order(p), coupon = null;
            if (n(o, "order_status") != 1 || !Objects.equals(s(o, "user_id"), s(u, "id"))) {
                throw new Refused("订单已支付或已取消");
            }
            // Example: an amount of 50, a coupon worth 10 with threshold 30, and a balance of 25
            // with isBalancePay 1. The coupon leaves 40 and the balance leaves 15. With pay_mode 2
            // or 3, a waiting pay record for 15 is made and the order stays wait-pay. Any other
            // mode is refused.
            double rest = d(o, "order_amt"), couponMoney = 0;
            if (p.containsKey("coupon_id")) {
                coupon = need("coupons", "coupon_id", p.get("coupon_id"), "优惠券不存在");
                if (!usableCoupons(s(u, "id")).contains(coupon) || rest < d(coupon, "full_minus_money")) {
                    throw new Refused("优惠券不可用");
                }
                couponMoney = Math.min(d(coupon, "money"), rest);
                rest = money(rest - couponMoney);
            }
            double balance = "1".equals(p.get("isBalancePay")) ? Math.min(d(u, "balance"), rest) : 0;
            rest = money(rest - balance);
            int mode = p.containsKey("pay_mode") ? Integer.parseInt(p.get("pay_mode")) : 1;
            if (rest > 0 && mode != 2 && mode != 3) {
                throw new Refused("余额不足");
            }
            String detailId = id();
            table("payDetails").add(rec("orderPayDetailId", detailId, "order_id", s(o, "order_id"), "pay_mode", rest > 0 ? mode : 1,
                    "coupon_id", p.get("coupon_id"), "balance_money", balance, "escrow_money", rest, "status", rest > 0 ? 0 : 1));
            if (rest > 0) {
                // the rest is paid through Alipay / WeChat, whose stand-ins never complete: the order stays wait-pay
                Object payInfo = mode == 2 ? "partner=\"stand-in\"&out_trade_no=\"" + detailId + "\"&total_fee=\"" + rest + "\""
                        : rec("appid", "stand-in", "partnerid", "stand-in", "prepayid", "wx" + detailId, "packageValue", "Sign=WXPay",
                        "noncestr", Long.toHexString(random.nextLong()), "timestamp", String.valueOf(java.time.Instant.now().getEpochSecond()),
                        "sign", "stand-in");
                return rec("pay_mode", mode, "payInfo", payInfo, "orderPayDetailId", detailId);
            }
            // Only a fully covered order gets this far, so balance, coupon and order change only
            // then.
            u.put("balance", money(d(u, "balance") - balance));
            if (coupon != null) {
                coupon.put("coupon_status", 2);
            }
            o.putAll(rec("order_status", 2, "pay_time", now(), "pay_mode", 1, "coupon_money", couponMoney, "balance_money", balance));
            table("payments").add(rec("user_id", s(u, "id"), "balance_money", balance, "pay_time", now(),
                    "station_name", orderView(o).get("station_name")));
            return new Reply(rec("pay_mode", 1, "orderPayDetailId", detailId), "支付成功");
        });
        on("/ordinaryUser/findTicketOrderList", p -> {
            String status = param(p, "order_status");
            // Each order is expired before filtering, so a timed-out wait-pay order is listed
            // under status 5.
            return where("orders", "user_id", s(user(p, "user_id"), "id")).stream().peek(BackendServer::expire)
                    .filter(o -> String.valueOf(n(o, "order_status")).equals(status)).map(BackendServer::orderView)
                    .sorted((a, b) -> s(b, "order_date").compareTo(s(a, "order_date"))).collect(Collectors.toList());
        });
        on("/ordinaryUser/updateOrdinaryUser", p -> {
            Map<String, Object> u = user(p, "id");
            for (String k : USER_EDIT) {
                if (p.containsKey(k)) {
                    u.put(k, "sex".equals(k) ? (Object) Long.parseLong(p.get(k)) : p.get(k));
                }
            }
            return new Reply("修改成功", "修改成功");
        });
        on("/ordinaryUser/updateOrdinaryUserPhone", p -> {
            Map<String, Object> u = user(p, "ordinary_user_id");
            String phone = param(p, "phone");
            if (!param(p, "verify_code").equals(codes.get(phone))) {
                throw new Refused("验证码错误");
            } else if (find("users", "phone", phone) != null) {
                throw new Refused("该手机号已被使用");
            }
            codes.remove(phone);
            u.put("phone", phone);
            return new Reply(null, "手机号已修改");
        });
        on("/ordinaryUser/cancelOrder", p -> {
            Map<String, Object> o = order(p);
            if (n(o, "order_status") != 1) {
                throw new Refused("订单不能取消");
            }
            cancel(o);
            return new Reply(null, "订单已取消");
        });
        on("/ordinaryUser/giveUpPay", p -> {
            need("payDetails", "orderPayDetailId", param(p, "orderPayDetailId"), "支付记录不存在").put("status", 2);
            return null;
        });
        on("/ordinaryUser/findAccountByUserId", p -> pick(user(p, "user_id"), "balance"));
        on("/ordinaryUser/deleteOrder", p -> {
            Map<String, Object> o = order(p);
            if (n(o, "order_status") == 1) {
                throw new Refused("待支付订单不能删除");
            }
            table("orders").remove(o);
            return new Reply(null, "订单已删除");
        });
        on("/ordinaryUser/deletePassengerByUserId", p -> {
            table("passengers").remove(need("passengers", "id", param(p, "contact_user_id"), "乘客不存在"));
            return new Reply(null, "已删除");
        });
        on("/ordinaryUser/findWXBindInfo", p -> {
            Map<String, Object> wx = find("wxAccounts", "user_id", s(user(p, "user_id"), "id"));
            return rec("wxBindStatus", wx != null ? 1 : 0, "wxBindMsg", wx != null ? s(wx, "nick_name") : "");
        });
        on("/ordinaryUser/findWXAssociatAccount", p -> {
            Map<String, Object> wx = find("wxAccounts", "user_id", s(user(p, "user_id"), "id"));
            return wx == null ? null : pick(wx, "associat_account_id", "nick_name", "head_img");
        });
        on("/ordinaryUser/createWXAssociatAccount", p -> {
            Map<String, Object> u = user(p, "user_id");
            String code = param(p, "wxCode");
            if (find("wxAccounts", "user_id", s(u, "id")) != null) {
                throw new Refused("已绑定微信");
            }
            // WeChat cannot be asked here for the account behind the authorisation code: the code names the account
            table("wxAccounts").add(rec("associat_account_id", id(), "user_id", s(u, "id"), "nick_name", "微信用户" + code,
                    "head_img", base + "/img/wx_" + code + ".png"));
            return new Reply(null, "绑定成功");
        });
        on("/ordinaryUser/findUserMoneyDetail", p -> {
            String uid = s(user(p, "user_id"), "id");
            return rec("incomeList", where("incomes", "user_id", uid).stream().map(x -> pick(x, "income_type", "income_time", "money"))
                            .collect(Collectors.toList()),
                    "paydetailList", where("payments", "user_id", uid).stream().map(x -> pick(x, "balance_money", "pay_time", "station_name"))
                            .collect(Collectors.toList()),
                    "cashApplys", where("withdrawals", "user_id", uid).stream().map(x -> pick(x, "status", "cash_time", "cash_amt", "account_name"))
                            .collect(Collectors.toList()));
        });
        on("/ordinaryUser/findUserOtherInfo", p -> {
            Map<String, Object> u = user(p, "user_id");
            boolean signed = where("signs", "user_id", s(u, "id")).stream().anyMatch(x -> LocalDate.now().format(DAY).equals(s(x, "date")));
            return rec("balance", d(u, "balance"), "coupon_num", usableCoupons(s(u, "id")).size(), "integral", n(u, "integral"),
                    "signInfo", rec("imgUrl", s(one("signInfo"), "imgUrl"), "isSign", signed ? 2 : 1)); // 1 = not signed yet (PersonFragment.updateOtherInfo)
        });
        on("/ordinaryUser/unbindAssociatAccount", p -> {
            table("wxAccounts").remove(need("wxAccounts", "associat_account_id", param(p, "associat_account_id"), "未绑定该微信"));
            return new Reply(null, "已解除绑定");
        });
        on("/ordinaryUser/findRouteCityInfo", p -> cities(table("routes")));
        on("/ordinaryUser/findRouteInfoByCityId", p -> table("routes").stream().filter(r -> Objects.equals(s(r, "start_city_id"), p.get("start_city_id"))
                && Objects.equals(s(r, "end_city_id"), p.get("end_city_id"))).collect(Collectors.toList()));
        on("/ordinaryUser/applyCash", p -> {
            Map<String, Object> u = user(p, "user_id");
            Map<String, Object> wx = need("wxAccounts", "associat_account_id", param(p, "associat_account_id"), "请先绑定微信");
            double amt = Double.parseDouble(param(p, "cash_amt"));
            if (!Objects.equals(s(wx, "user_id"), s(u, "id"))) {
                throw new Refused("请先绑定微信");
            } else if (amt <= 0) {
                throw new Refused("提现金额不正确");
            } else if (amt > d(u, "balance")) {
                throw new Refused("余额不足");
            }
            u.put("balance", money(d(u, "balance") - amt));
            table("withdrawals").add(rec("user_id", s(u, "id"), "status", 1, "cash_time", now(), "cash_amt", amt,
                    "account_name", s(wx, "nick_name")));
            return new Reply(null, "提现申请已提交");
        });
        on("/ordinaryUser/sign", p -> {
            Map<String, Object> u = user(p, "user_id");
            String today = LocalDate.now().format(DAY);
            if (where("signs", "user_id", s(u, "id")).stream().anyMatch(x -> today.equals(s(x, "date")))) {
                throw new Refused("今天已经签到过了");
            }
            table("signs").add(rec("user_id", s(u, "id"), "date", today));
            integral(u, n(one("signInfo"), "integral"), "每日签到");
            return new Reply(null, "签到成功，获得" + n(one("signInfo"), "integral") + "积分");
        });
        on("/ordinaryUser/customizedRoute", p -> {
            Map<String, Object> u = user(p, "user_id"), r;
            if (p.containsKey("id")) {
                r = need("customRoutes", "route_id", p.get("id"), "线路不存在");
                if (!Objects.equals(s(r, "user_id"), s(u, "id")) || n(r, "status") != 3) {
                    throw new Refused("线路审核中，不能修改");
                }
            } else {
                table("customRoutes").add(r = rec("route_id", id(), "user_id", s(u, "id")));
            }
            for (String k : CUSTOM_KEYS) {
                if (p.containsKey(k) && !"user_id".equals(k)) {
                    // user_id from the request is skipped, so the owner stays the caller. An
                    // unknown city name below leaves its city id null.
                    r.put(k, k.equals("route_type") || k.equals("estimate_num") ? (Object) Long.parseLong(p.get(k)) : p.get(k));
                }
            }
            r.put("status", 1);
            r.put("audit_msg", "");
            r.put("start_city_id", s(find("cities", "city_name", s(r, "start_city_name")), "city_id"));
            r.put("end_city_id", s(find("cities", "city_name", s(r, "end_city_name")), "city_id"));
            return new Reply(r.get("route_id"), "提交成功，请等待审核");
        });
        on("/ordinaryUser/findRouteByUserId", p -> where("customRoutes", "user_id", s(user(p, "user_id"), "id")).stream().map(r -> {
            Map<String, Object> v = pick(r, CUSTOM_KEYS);
            v.put("total_num", partakers(r).size());
            return v;
        }).collect(Collectors.toList()));
        on("/ordinaryUser/findCustomizedRouteCityInfo", p -> cities(table("customRoutes")));
        on("/ordinaryUser/findCustomizedRouteByCity", p -> published().stream()
                .filter(r -> !p.containsKey("city_id") || Objects.equals(s(r, "start_city_id"), p.get("city_id")))
                .filter(r -> !p.containsKey("route_classify") || String.valueOf(n(r, "route_classify")).equals(p.get("route_classify")))
                .map(BackendServer::cusRouteView).collect(Collectors.toList()));
        on("/ordinaryUser/findCustomizedRouteInfoById", p -> cusRouteView(published().stream()
                .filter(r -> Objects.equals(s(r, "route_id"), p.get("route_id"))).findFirst().orElseThrow(() -> new Refused("线路不存在"))));
        on("/ordinaryUser/findPartakeInfoByRouteId", p -> partakers(need("customRoutes", "route_id", param(p, "route_id"), "线路不存在")));
        on("/ordinaryUser/findBannerInfo", p -> table("banners"));
        on("/ordinaryUser/shareRedPacketsSuccess", p -> {
            Map<String, Object> u = user(p, "user_id"), rp = one("redPacket");
            table("coupons").add(rec("coupon_id", id(), "user_id", s(u, "id"), "coupon_status", 1, "coupon_type", rp.get("coupon_type"),
                    "money", rp.get("money"), "full_minus_money", rp.get("full_minus_money"),
                    "expire_date", LocalDate.now().plusDays(n(rp, "days")).format(DAY)));
            return new Reply(null, "红包已放入您的账户");
        });
        on("/ordinaryUser/findOrderRefundInfo", p -> {
            Map<String, Object> o = order(p);
            if (n(o, "order_status") != 2 || n(o, "refund_status") != 1) {
                throw new Refused(s(o, "refund_msg") != null ? s(o, "refund_msg") : "该订单不能退款");
            }
            Map<String, Object> v = orderView(o);
            v.put("refund_balance_money", o.get("balance_money"));
            v.put("refund_escrow_money", o.get("escrow_money"));
            return v;
        });
        on("/ordinaryUser/orderRefund", p -> {
            Map<String, Object> o = order(p);
            if (n(o, "order_status") != 2 || n(o, "refund_status") != 1) {
                throw new Refused(s(o, "refund_msg") != null ? s(o, "refund_msg") : "该订单不能退款");
            }
            Map<String, Object> u = find("users", "id", s(o, "user_id"));
            // Only the balance part goes back to the user's balance. The escrow part is only
            // recorded.
            u.put("balance", money(d(u, "balance") + d(o, "balance_money")));
            cancel(o);
            o.putAll(rec("refund_status", 2, "refund_time", now(), "refund_balance_money", o.get("balance_money"),
                    "refund_escrow_money", o.get("escrow_money")));
            table("incomes").add(rec("user_id", s(u, "id"), "income_type", "订单退款", "income_time", now(), "money", o.get("balance_money")));
            return new Reply(null, "退款成功");
        });
        on("/ordinaryUser/findActivityInfo", p -> table("activities"));
        on("/ordinaryUser/findIntegralDetails", p -> where("integralDetails", "user_id", s(user(p, "user_id"), "id")).stream()
                .map(x -> pick(x, "integral", "detail_type", "integral_describe", "integral_time"))
                .sorted((a, b) -> s(b, "integral_time").compareTo(s(a, "integral_time"))).collect(Collectors.toList()));
        on("/ordinaryUser/findIntegralItem", p -> table("integralItems"));
        on("/ordinaryUser/findIntegralIntroduction", p -> one("integralIntroduction"));
        on("/ordinaryUser/findInviteRecord", p -> {
            Map<String, Object> u = user(p, "user_id");
            List<Map<String, Object>> invites = where("invitations", "user_id", s(u, "id"));
            Map<String, Object> v = pick(one("invitation"), "title", "description", "imgUrl");
            v.put("share_url", s(one("invitation"), "share_url") + s(u, "phone"));
            v.put("invite_count", invites.size());
            v.put("integral", invites.stream().mapToLong(x -> n(x, "integral")).sum());
            return v;
        });
    }

    // ---------------------------------------------------------------- paths of the older screens (AbsGateway's
    // older-version requests and http.Api); drivers, attentions and oldActivity come from seed.json

    /** The fields of database.entity.Driver. */
    static Map<String, Object> driverView(Map<String, Object> d) {
        return pick(d, "id", "surname", "phone", "head_img", "often_route", "route_id");
    }

    static {
        on("/ordinaryUser/checkedActivity", p -> Objects.equals(s(one("oldActivity"), "activity_code"), param(p, "activity_code"))
                ? n(one("oldActivity"), "status") : 0);
        on("/ordinaryUser/findActivityTextShow", p -> one("oldActivity").get("texts"));
        on("/ordinaryUser/findBusPath", p -> buses("city_id", p.get("start_city_id"), p.get("end_city_id")).stream().map(sc -> {
            // ui.EmptyResultShow.ResultShow: one row per schedule of the routes between the cities
            Map<String, Object> r = routeOf(sc), d = find("drivers", "route_id", s(r, "route_id"));
            Map<String, Object> v = pick(r, "route_id", "start_city_name", "end_city_name", "start_station_name", "end_station_name");
            v.put("driver_id", d == null ? 0 : n(d, "id"));
            v.put("send_Date", sc.get("travel_date"));
            v.put("send_time", sc.get("travel_time"));
            v.put("fare", d(sc, "current_price"));
            return v;
        }).collect(Collectors.toList()));
        on("/ordinaryUser/findBusPathLine", p -> { // db.bean.RouteBean
            Map<String, Object> r = need("routes", "route_id", param(p, "route_id"), "线路不存在");
            Map<String, Object> sc = find("schedules", "route_id", s(r, "route_id"));
            return rec("take_way", 2, "stationList", List.of(
                    rec("seq", 1, "city_name", s(r, "start_city_name"), "station_name", s(r, "start_station_name"), "arrive_time", s(sc, "travel_time")),
                    rec("seq", 2, "city_name", s(r, "end_city_name"), "station_name", s(r, "end_station_name"), "arrive_time", "")));
        });
        on("/ordinaryUser/findMyAttention", p -> where("attentions", "user_id", s(user(p, "user_id"), "id")).stream()
                .map(a -> driverView(find("drivers", "id", s(a, "driver_id")))).collect(Collectors.toList()));
        on("/ordinaryUser/findDriveInfo", p -> driverView(need("drivers", "id", param(p, "driver_id"), "司机不存在")));
        on("/ordinaryUser/inviteFriend", p -> {
            Map<String, Object> u = user(p, "user_id");
            table("invitations").add(rec("user_id", s(u, "id"), "phone", param(p, "phone"), "integral", 0, "invite_time", now()));
            return new Reply("邀请已发送", "邀请已发送");
        });
        on("/ordinaryUser/findSignMoney", p -> signReward(user(p, "user_id")));
        on("/ordinaryUser/signByMoney", p -> { // the older sign-in: a money reward instead of points
            Map<String, Object> u = user(p, "user_id");
            String today = LocalDate.now().format(DAY);
            if (where("signs", "user_id", s(u, "id")).stream().anyMatch(x -> today.equals(s(x, "date")))) {
                throw new Refused("今天已经签到过了");
            }
            // sign_order is the caller's place among everyone who signed today, so the third to
            // sign gets 3.
            long order = table("signs").stream().filter(x -> today.equals(s(x, "date"))).count() + 1;
            table("signs").add(rec("user_id", s(u, "id"), "date", today, "sign_order", order, "reward_amt", d(one("oldActivity"), "sign_reward_amt")));
            return signReward(u);
        });
    }

    // ---------------------------------------------------------------- paths only the oldest pages call (http.Api)

    static {
        on("/ordinaryUser/findBusInfo", p -> { // db.bean.BusBean: the driver's bus
            Map<String, Object> d = need("drivers", "id", param(p, "driver_id"), "司机不存在");
            Map<String, Object> v = pick(d, "bus_num", "seat_num", "bus_model", "take_way", "bus_img");
            v.put("drive_id", n(d, "id"));
            return v;
        });
        on("/ordinaryUser/addDriveFriend", p -> { // follow a driver
            Map<String, Object> u = user(p, "user_id");
            need("drivers", "id", param(p, "driver_id"), "司机不存在");
            if (where("attentions", "user_id", s(u, "id")).stream().anyMatch(a -> p.get("driver_id").equals(s(a, "driver_id")))) {
                throw new Refused("已关注该司机");
            }
            table("attentions").add(rec("user_id", s(u, "id"), "driver_id", param(p, "driver_id")));
            return new Reply("关注成功", "关注成功"); // the oldest pages read a String result here
        });
        on("/ordinaryUser/getRongIMToken", p -> "rong-token-" + s(user(p, "user_id"), "id")); // the IM server is not rebuilt
    }

    /** The schedules of the open routes from one city to another (by "city_id" or "city_name"). */
    static List<Map<String, Object>> buses(String by, String from, String to) {
        return table("schedules").stream().filter(sc -> {
            Map<String, Object> r = find("routes", "route_id", s(sc, "route_id"));
            return r != null && n(r, "route_status") == 1 && Objects.equals(s(r, "start_" + by), from) && Objects.equals(s(r, "end_" + by), to);
        }).collect(Collectors.toList());
    }

    /** The bus-timetable query of ui.tempresoult (GET /onebox/bus/query_ab?from=&to=, city names): a ResultSet<ResultBean>. */
    static synchronized Map<String, Object> busQuery(Map<String, String> q) {
        // busQuery is called from the GET branch of handle, outside its lock, so the method takes
        // the lock itself.
        List<Map<String, Object>> list = buses("city_name", q.get("from"), q.get("to")).stream().map(sc -> {
            Map<String, Object> r = routeOf(sc);
            return rec("date", s(sc, "travel_date") + " " + s(sc, "travel_time"), "start", r.get("start_station_name"),
                    "arrive", r.get("end_station_name"), "price", String.valueOf(d(sc, "current_price")));
        }).collect(Collectors.toList());
        return list.isEmpty() ? rec("reason", "查询不到结果", "result", null)
                : rec("reason", "查询成功", "result", rec("title", q.get("from") + "-" + q.get("to"), "list", list));
    }

    /** db.bean.SignReward: the sum of the user's sign-in rewards and today's sign-in (absent when not signed today). */
    static Map<String, Object> signReward(Map<String, Object> u) {
        String today = LocalDate.now().format(DAY);
        List<Map<String, Object>> signs = where("signs", "user_id", s(u, "id"));
        // Rows from the points sign-in have no reward_amt, so they add 0 to the sum.
        Map<String, Object> v = rec("sumSignAmt", money(signs.stream().mapToDouble(x -> d(x, "reward_amt")).sum()));
        signs.stream().filter(x -> today.equals(s(x, "date"))).findFirst().ifPresent(x -> v.put("signReward", pick(x, "sign_order", "reward_amt")));
        return v;
    }
}
