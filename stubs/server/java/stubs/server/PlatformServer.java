/*
 * Stand-in for the courier platform's HTTP API (the paths of com.cyranex.daren.http.api.AccountApi
 * and OrderApi, answering HttpResult {code, msg, data}) and for Aliyun OSS (object PUT with the
 * x-oss-callback upload callback, object GET), for tests and local runs. State is in memory; the
 * back-office side (SMS device, ID card review, customer payment, messages) is reached through the
 * public methods of this class. Binds 127.0.0.1 on a free port.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class PlatformServer {
    public static final String API_URL_PROPERTY = "daren.api.url";
    public static final String OSS_ENDPOINT_PROPERTY = "daren.oss.endpoint";
    private static final Gson GSON = new Gson();
    private static final int PAGE_SIZE = 10;
    /** Card number prefix → bank name, for bankcard/getBank and binding. */
    private static final Map<String, String> BANKS = Map.of("622202", "中国工商银行", "622848", "中国农业银行",
            "621700", "中国建设银行", "621661", "中国银行", "622588", "招商银行", "622262", "交通银行");

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();          // phone → SMS code
    private final Map<String, Daren> darens = new LinkedHashMap<>();    // phone → courier
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Daren> flushTokens = new HashMap<>();
    private final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>(); // "bucket/key" → bytes
    private JsonObject version = version(1, 0, "");
    private BigDecimal rate = new BigDecimal("10");                     // platform share, percent
    private int nextId = 1;

    private static class Daren {
        int id;
        String mobile, name, avatar = "", idNumber = "", idFront, idBack, pushToken;
        int idCardStatus, trainStatus, testStatus;
        List<Map<String, String>> contacts = new ArrayList<>();
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        Map<String, String> card;
        double[] location;
        List<JsonObject> transactions = new ArrayList<>();
    }

    private static class Session {
        final Daren daren;
        boolean expired;

        Session(Daren daren) {
            this.daren = daren;
        }
    }

    /** An answer other than 200: code, message and optional data. */
    private static class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    private PlatformServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        // Several threads: the OSS upload calls back into this same server before it answers.
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "platform-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public static PlatformServer start() throws IOException {
        return new PlatformServer(0);
    }

    /** Starts a server and points the app's API base URL and OSS endpoint at it. */
    public static PlatformServer startForApp() throws IOException {
        return start().pointApp();
    }

    public PlatformServer pointApp() {
        System.setProperty(API_URL_PROPERTY, url());
        System.setProperty(OSS_ENDPOINT_PROPERTY, ossEndpoint());
        return this;
    }

    public static void main(String[] args) throws Exception {
        PlatformServer server = new PlatformServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("PlatformServer listening on " + server.url());
        Thread.currentThread().join();
    }

    /** Base URL with a trailing slash, as RetrofitHelper.baseURL. */
    public String url() {
        return ossEndpoint() + "/";
    }

    public String ossEndpoint() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- back office -------------------------------------------------------------------------

    /** The last verification code sent to the phone, as the SMS device would show it. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Makes every access token issued so far answer 4123 until refreshed. */
    public synchronized void expireAccessTokens() {
        accessTokens.values().forEach(s -> s.expired = true);
    }

    /** Review result of the uploaded ID card: 2 passed, 3 failed, 9 blacklisted. */
    public synchronized void reviewIdCard(String phone, int status) {
        daren(phone).idCardStatus = status;
    }

    public synchronized int idCardStatus(String phone) {
        return daren(phone).idCardStatus;
    }

    public synchronized String idNumber(String phone) {
        return daren(phone).idNumber;
    }

    public synchronized String avatar(String phone) {
        return daren(phone).avatar;
    }

    public synchronized int trainStatus(String phone) {
        return daren(phone).trainStatus;
    }

    public synchronized String balance(String phone) {
        return daren(phone).balance.toPlainString();
    }

    /** Sets the courier's wallet balance, e.g. "100.00". */
    public synchronized void setBalance(String phone, String money) {
        daren(phone).balance = money(money);
    }

    public synchronized String pushToken(String phone) {
        return daren(phone).pushToken;
    }

    /** Last reported {latitude, longitude}, or null. */
    public synchronized double[] location(String phone) {
        return daren(phone).location;
    }

    public synchronized void setVersion(int versionCode, boolean force, String downloadUrl) {
        version = version(versionCode, force ? 1 : 0, downloadUrl);
    }

    public synchronized void setRate(String percent) {
        rate = new BigDecimal(percent);
    }

    /** Places an order as the customer app does with POST /v1/order; returns its id. */
    public synchronized int placeOrder(JsonObject order) {
        return createOrder(order.deepCopy());
    }

    /** A copy of the stored order, or null. */
    public synchronized JsonObject order(int id) {
        JsonObject o = orders.get(id);
        return o == null ? null : o.deepCopy();
    }

    /** The customer cancels an order: status 4. */
    public synchronized void cancelOrder(int id, String reason) {
        JsonObject o = stored(id);
        o.addProperty("status", 4);
        o.addProperty("title", "订单已取消");
        o.addProperty("reason", reason);
        o.addProperty("cancel_time", System.currentTimeMillis() / 1000);
    }

    /** The customer pays the bill of an order awaiting payment: status 5, courier credited. */
    public synchronized void customerPays(int id) {
        JsonObject o = stored(id);
        if (i(o, "status") != 2) {
            throw new IllegalStateException("order " + id + " is not awaiting payment");
        }
        credit(byId(i(o, "daren_id")), o);
    }

    /** Completes the order and credits the courier with the bill less the platform's share. */
    private void credit(Daren d, JsonObject o) {
        BigDecimal income = finish(o);
        d.balance = d.balance.add(income);
        transaction(d, "订单收入", 2, income, o, bill(o).subtract(income).toPlainString(), "订单完成");
    }

    /** Adds a message of type 1 (notice), 2 (assigned order) or 3 (activity); phone null = all. */
    public synchronized int addMessage(int type, String title, String message, String phone) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("message", message);
        m.addProperty("created_at", now());
        m.addProperty("img", "");
        m.addProperty("url", "");
        m.addProperty("from_user", "平台");
        m.addProperty("remark", "");
        m.addProperty("status", 0);
        m.addProperty("daren", phone == null ? 0 : daren(phone).id);
        messages.add(m);
        return i(m, "id");
    }

    /** Assigns an open order to one courier, who gets a type 2 message carrying its id. */
    public synchronized void assignOrder(int orderId, String phone) {
        stored(orderId).addProperty("daren_pre_id", daren(phone).id);
        addMessage(2, "指派订单", "平台为您指派了一个订单", phone);
        messages.get(messages.size() - 1).addProperty("remark", "" + orderId);
    }

    /** Bytes stored by an OSS PUT, or null. */
    public byte[] object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    // ---- HTTP --------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            boolean virtualHost = host.matches(".*[a-zA-Z].*\\..*") && !host.equals("localhost");
            if (virtualHost || !path.startsWith("/v1/")) {
                oss(ex, virtualHost ? host.substring(0, host.indexOf('.')) + path : path.substring(1));
                return;
            }
            byte[] in = ex.getRequestBody().readAllBytes();
            JsonObject body = new JsonObject();
            if (in.length > 0) {
                JsonElement e = parse(new String(in, StandardCharsets.UTF_8));
                if (e.isJsonObject()) body = e.getAsJsonObject();
            }
            JsonObject reply = new JsonObject();
            int status = 200;
            try {
                Object data;
                synchronized (this) {
                    data = api(ex.getRequestMethod(), path, query(ex.getRequestURI()), body,
                            ex.getRequestHeaders().getFirst("Access-Token"));
                }
                reply.addProperty("code", 200);
                reply.addProperty("msg", data instanceof Avatar ? ((Avatar) data).url : "success");
                reply.add("data", data instanceof Avatar ? null : GSON.toJsonTree(data));
            } catch (Fail f) {
                // Not logged in is an HTTP error whose body DarenObserver reads; the others are 200.
                status = f.code == 104 ? 401 : 200;
                reply.addProperty("code", f.code);
                reply.addProperty("msg", f.getMessage());
                reply.add("data", GSON.toJsonTree(f.data));
            }
            System.out.println("[PlatformServer] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.get("code"));
            send(ex, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Marks the avatar callback's answer, whose msg is the new avatar URL. */
    private static class Avatar {
        final String url;

        Avatar(String url) {
            this.url = url;
        }
    }

    private Object api(String method, String path, Map<String, String> q, JsonObject b, String token) {
        boolean post = method.equals("POST");
        Matcher m;
        switch (path) {
            case "/v1/daren/auth/verificationcode/send": {
                String phone = s(b, "mobile");
                if (!phone.matches("1\\d{10}")) throw fail("手机号格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("[PlatformServer] SMS to " + phone + ": verification code " + code);
                return Map.of("id", 0);
            }
            case "/v1/daren/auth/login/mobile": {
                String phone = s(b, "mobile");
                if (codes.get(phone) == null || !codes.get(phone).equals(s(b, "verification_code"))) {
                    throw fail("验证码错误");
                }
                codes.remove(phone);
                Daren d = darens.get(phone);
                if (d == null) {
                    d = new Daren();
                    d.id = nextId++;
                    d.mobile = phone;
                    d.name = "达人" + phone.substring(7);
                    darens.put(phone, d);
                }
                return login(d);
            }
            case "/v1/daren/token/refresh": {
                Daren d = flushTokens.remove(s(b, "flush_token"));
                if (d == null) throw new Fail(104, "请重新登录", null);
                return login(d);
            }
            case "/v1/daren/idcard/update/f/callback":
            case "/v1/daren/idcard/update/d/callback": {
                Daren d = user(s(b, "x:access_token"));
                d.idNumber = s(b, "x:idcard_number");
                if (path.contains("/f/")) d.idFront = s(b, "x:idcard_f");
                else d.idBack = s(b, "x:idcard_d");
                if (d.idFront != null && d.idBack != null) d.idCardStatus = 1;
                return null;
            }
            case "/v1/daren/avatar/update/callback": {
                Daren d = user(s(b, "x:access_token"));
                String key = s(b, "x:file_name");
                String stored = objects.keySet().stream().filter(k -> k.endsWith("/" + key)).findFirst().orElse(key);
                d.avatar = url() + stored;
                return new Avatar(d.avatar);
            }
            case "/v1/order":
                return Map.of("id", createOrder(b));
            case "/v1/daren/appInfo":
                return Map.of("android", version);
        }
        Daren d = user(token);
        switch (path) {
            case "/v1/daren/info":
                return info(d);
            case "/v1/daren/balance/getBalance":
                return d.balance.toPlainString();
            case "/v1/daren/base/info": {
                Daren c = darens.getOrDefault(q.getOrDefault("mobile", d.mobile), d);
                return Map.of("id_card_status", c.idCardStatus, "urgency_count", c.contacts.size(),
                        "train_status", c.trainStatus, "test_status", c.testStatus);
            }
            case "/v1/daren/base/urgency":
                if (!post) return d.contacts;
                List<Map<String, String>> contacts = new ArrayList<>();
                for (int n = 1; n <= 2; n++) {
                    String name = s(b, "name" + n), mobile = s(b, "mobile" + n);
                    if (name.isEmpty() || !mobile.matches("1\\d{10}")) throw fail("请填写正确的紧急联系人");
                    contacts.add(Map.of("name", name, "mobile", mobile));
                }
                d.contacts = contacts;
                return "";
            case "/v1/daren/base/trainauth":
                d.trainStatus = i(b, "status");
                return "";
            case "/v1/daren/base/location/realtime":
                d.location = new double[]{dbl(b, "latitude"), dbl(b, "longitude")};
                return "";
            case "/v1/daren/notification/aliyun/devicetoken":
                d.pushToken = q.get("device_token");
                return "";
            case "/v1/daren/aliyun/sts":
                return Map.of("AccessKeyId", "STS." + randomHex(8), "AccessKeySecret", randomHex(16),
                        "SecurityToken", randomHex(32));
            case "/v1/daren/base/rankinglist":
                return Map.of("ranking_list", darens.values().stream()
                        .sorted(Comparator.comparingInt(this::rank)).limit(50).map(c -> {
                            Map<String, Object> u = info(c);
                            u.keySet().removeAll(List.of("mobile", "id_number", "balance"));
                            return u;
                        }).collect(Collectors.toList()));
            case "/v1/daren/bankcard/getBank":
                return Map.of("bankName", bank(q.getOrDefault("cardnum", "")));
            case "/v1/daren/bankcard":
                if (!post) return d.card;
                if (s(b, "name").isEmpty()) throw fail("请填写持卡人姓名");
                d.card = Map.of("name", s(b, "name"), "cardnum", s(b, "cardnum"), "bankName", bank(s(b, "cardnum")));
                return "";
            case "/v1/daren/bankcard/dropDeposit": {
                BigDecimal amount = money(s(b, "money"));
                if (amount.signum() <= 0 || amount.compareTo(d.balance) > 0) throw fail("提现金额不正确");
                d.balance = d.balance.subtract(amount);
                transaction(d, "提现", 1, amount, null, "", "提现到银行卡 " + s(b, "cardnum"));
                return d.balance.toPlainString();
            }
            case "/v1/daren/transaction/list":
                return page(reversed(d.transactions), q);
            case "/v1/daren/transaction/info":
                return d.transactions.stream().filter(t -> i(t, "id") == Integer.parseInt(q.get("id")))
                        .findFirst().orElseThrow(() -> fail("记录不存在"));
            case "/v1/daren/message": {
                int type = Integer.parseInt(q.getOrDefault("type", "1"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject msg : reversed(messages)) {
                    if (i(msg, "type") != type || (i(msg, "daren") != 0 && i(msg, "daren") != d.id)) continue;
                    JsonObject c = msg.deepCopy();
                    c.remove("type");
                    c.remove("daren");
                    JsonObject o = type == 2 && !s(msg, "remark").isEmpty() ? orders.get(Integer.parseInt(s(msg, "remark"))) : null;
                    if (o != null) c.addProperty("status", i(o, "status") == 0 ? 0 : 1);
                    list.add(c);
                }
                return page(list, q);
            }
            case "/v1/daren/order":
                return grabList(d, q);
            case "/v1/daren/order/get":
                // Distances from the courier's last reported location.
                return page(mine(d, 1, 2).stream().map(o -> d.location == null ? o
                        : withDistance(o, "" + d.location[0], "" + d.location[1])).collect(Collectors.toList()), q);
            case "/v1/daren/order/gethistory":
                return page(mine(d, Integer.parseInt(q.getOrDefault("status", "5")), -1), q);
            case "/v1/daren/order/orderPay":
                return pay(d, own(d, i(b, "id")), i(b, "type"));
        }
        if ((m = Pattern.compile("/v1/daren/order/(\\d+)").matcher(path)).matches()) {
            JsonObject o = orders.get(Integer.parseInt(m.group(1)));
            if (o == null) throw fail("订单不存在");
            int pre = i(o, "daren_pre_id");
            boolean open = i(o, "status") == 0 && (pre == 0 || pre == d.id);
            // The detail of an order gone from this courier answers 3332 with why (DarenObserver
            // reads its data as an OrderModel); a grab of it is refused with the title.
            if (!open && (i(o, "status") == 4 || i(o, "daren_id") != d.id)) {
                JsonObject gone = o.deepCopy();
                if (i(o, "status") != 4) {
                    gone.addProperty("title", "订单已被抢");
                    gone.addProperty("reason", "该订单已被其他达人接走");
                    gone.addProperty("cancel_time", seconds(s(o, "daren_take_time")));
                }
                throw post ? fail(gone.get("title").getAsString()) : new Fail(3332, gone.get("title").getAsString(), gone);
            }
            if (!post) return withDistance(o, q.get("latitude"), q.get("longitude"));
            if (b.has("latitude")) d.location = new double[]{dbl(b, "latitude"), dbl(b, "longitude")};
            if (!open) throw fail("订单状态已变化");
            o.addProperty("status", 1);
            o.addProperty("daren_status", 0);
            o.addProperty("daren_id", d.id);
            o.addProperty("daren_take_time", now());
            return Map.of("id", i(o, "order_id"));
        }
        if ((m = Pattern.compile("/v1/daren/order/status/(\\d+)").matcher(path)).matches()) {
            JsonObject o = own(d, Integer.parseInt(m.group(1)));
            int step = i(b, "status");
            if (i(o, "status") != 1 || step != i(o, "daren_status") + 1 || step > 3) throw fail("订单状态已变化");
            o.addProperty("daren_status", step);
            d.location = new double[]{dbl(b, "latitude"), dbl(b, "longitude")};
            // A help-take order is paid when placed, so its delivery completes it.
            if (step == 3 && i(o, "order_type") == 1) {
                credit(d, o);
            }
            return Map.of("id", i(o, "order_id"));
        }
        if ((m = Pattern.compile("/v1/daren/order/setMoney/(\\d+)").matcher(path)).matches()) {
            JsonObject o = own(d, Integer.parseInt(m.group(1)));
            BigDecimal bill = money(s(b, "money"));
            if (i(o, "status") != 1 || bill.signum() <= 0) throw fail("无法发送账单");
            o.addProperty("cal_money", bill);
            o.addProperty("status", 2);
            return Map.of("id", i(o, "order_id"));
        }
        if ((m = Pattern.compile("/v1/daren/order/orderCost/(\\d+)").matcher(path)).matches()) {
            BigDecimal bill = bill(own(d, Integer.parseInt(m.group(1))));
            return Map.of("amount", bill.toPlainString(), "rate", rate.toPlainString(),
                    "result", share(bill).toPlainString());
        }
        throw new Fail(404, "no such API: " + method + " " + path, null);
    }

    private Object pay(Daren d, JsonObject o, int type) {
        if (i(o, "status") != 2) throw fail("订单不是待支付状态");
        BigDecimal total = share(bill(o));
        String num = s(o, "order_num");
        switch (type) {
            case 4:
                if (d.balance.compareTo(total) < 0) throw fail("余额不足");
                d.balance = d.balance.subtract(total);
                finish(o);
                transaction(d, "支付平台服务费", 1, total, o, total.toPlainString(), "钱包支付");
                return "";
            case 1: // Alipay: the order-info string handed to PayTask.payV2
                // sign_type says RSA2, which in Alipay means an RSA signature over SHA-256 made
                // with the merchant's private key. The sign appended below is just an MD5 hex
                // digest of the unsigned string.
                String biz = "{\"out_trade_no\":\"" + num + "\",\"total_amount\":\"" + total + "\",\"subject\":\"平台服务费\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
                String info = "app_id=2021000000000001&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                        + URLEncoder.encode(now(), StandardCharsets.UTF_8) + "&version=1.0";
                return info + "&sign=" + URLEncoder.encode(md5(info), StandardCharsets.UTF_8);
            case 2: { // WeChat: the fields of a PayReq
                TreeMap<String, String> req = new TreeMap<>();
                req.put("appid", "wx0000000000000001");
                req.put("partnerid", "1900000001");
                req.put("prepayid", "wx" + num + randomHex(4));
                req.put("package", "Sign=WXPay");
                req.put("noncestr", randomHex(16));
                req.put("timestamp", "" + System.currentTimeMillis() / 1000);
                // WeChat Pay signs the fields sorted by name, joined as key=value pairs with "&",
                // followed by "&key=" and the merchant API key, then MD5 and upper case. Here
                // "&total_fee=" and the platform fee follow the sorted fields in that position, so
                // the result is not a sign WeChat would accept.
                req.put("sign", md5(req.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                        .collect(Collectors.joining("&")) + "&total_fee=" + total).toUpperCase());
                return req;
            }
            default:
                throw fail("不支持的支付方式");
        }
    }

    private List<JsonObject> grabList(Daren d, Map<String, String> q) {
        // The grab list's type filter: 2 help-buy, 3 help-take, 5 universal service, else all.
        int orderType = Map.of(2, 2, 3, 1, 5, 3).getOrDefault(Integer.parseInt(q.getOrDefault("type", "1")), 0);
        boolean debtToo = "1".equals(q.get("nopay"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : reversed(new ArrayList<>(orders.values()))) {
            int pre = i(o, "daren_pre_id");
            if (i(o, "status") == 0 && (orderType == 0 || i(o, "order_type") == orderType)
                    && (debtToo || i(o, "is_debt") == 0) && (pre == 0 || pre == d.id)) {
                list.add(withDistance(o, q.get("latitude"), q.get("longitude")));
            }
        }
        Comparator<JsonObject> sort = switch (q.getOrDefault("order", "1")) {
            case "2" -> Comparator.comparingDouble(o -> dbl(o, "first_distance"));
            case "3" -> Comparator.comparingDouble(o -> dbl(o, "all_distance"));
            case "4" -> Comparator.comparingDouble(o -> -dbl(o, "amount"));
            default -> (a, c) -> 0;
        };
        list.sort(sort);
        return page(list, q);
    }

    private int createOrder(JsonObject o) {
        int type = i(o, "order_type");
        if (type < 1 || type > 3) throw fail("订单类型错误");
        if (type == 1 && !o.has("goods_id")) throw fail("请选择物品类型");
        int id = nextId++;
        o.addProperty("order_id", id);
        o.addProperty("order_num", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        o.addProperty("status", 0);
        o.addProperty("daren_status", 0);
        o.addProperty("pay_status", 0);
        o.addProperty("created_at", now());
        if (!o.has("all_distance")) {
            boolean take = o.has("take_latitude") && !s(o, "take_latitude").isEmpty();
            o.addProperty("all_distance", take ? km(dbl(o, "take_latitude"), dbl(o, "take_longitude"),
                    dbl(o, "receiver_latitude"), dbl(o, "receiver_longitude")) : "0");
        }
        if (!o.has("amount")) {
            BigDecimal sum = BigDecimal.ZERO;
            for (String k : List.of("delivery_money", "distance_money", "weather_money", "premium_money", "server_money")) {
                if (o.has(k)) sum = sum.add(o.get(k).getAsBigDecimal());
            }
            o.addProperty("amount", sum.setScale(2, RoundingMode.HALF_UP));
        }
        // The total until a bill replaces it.
        o.add("cal_money", o.get("amount"));
        orders.put(id, o);
        return id;
    }

    // ---- helpers -----------------------------------------------------------------------------

    private Map<String, Object> login(Daren d) {
        String access = randomHex(16), flush = randomHex(16);
        accessTokens.put(access, new Session(d));
        flushTokens.put(flush, d);
        Map<String, Object> base = Map.of("id_card_status", d.idCardStatus, "urgency_count", d.contacts.size(),
                "train_status", d.trainStatus, "test_status", d.testStatus);
        return Map.of("authorization", Map.of("access_token", access, "flush_token", flush,
                "expire", String.valueOf(System.currentTimeMillis() / 1000 + 7200)), "base", base);
    }

    private Daren user(String token) {
        Session s = token == null ? null : accessTokens.get(token);
        if (s == null) throw new Fail(104, "未登录", null);
        if (s.expired) throw new Fail(4123, "token已过期", null);
        return s.daren;
    }

    private Daren daren(String phone) {
        Daren d = darens.get(phone);
        if (d == null) throw new IllegalArgumentException("no courier " + phone);
        return d;
    }

    private JsonObject stored(int id) {
        JsonObject o = orders.get(id);
        if (o == null) throw new IllegalArgumentException("no order " + id);
        return o;
    }

    private Daren byId(int id) {
        return darens.values().stream().filter(d -> d.id == id).findFirst().orElseThrow();
    }

    private JsonObject own(Daren d, int id) {
        JsonObject o = orders.get(id);
        if (o == null || i(o, "daren_id") != d.id) throw fail("订单不存在");
        return o;
    }

    private List<JsonObject> mine(Daren d, int status, int status2) {
        return reversed(orders.values().stream().filter(o -> i(o, "daren_id") == d.id
                && (i(o, "status") == status || i(o, "status") == status2)).collect(Collectors.toList()));
    }

    private List<JsonObject> finished(Daren d) {
        return mine(d, 5, -1);
    }

    private int rank(Daren d) {
        int n = finished(d).size();
        return 1 + (int) darens.values().stream().filter(o -> finished(o).size() > n
                || (finished(o).size() == n && o.id < d.id)).count();
    }

    private Map<String, Object> info(Daren d) {
        List<JsonObject> done = finished(d);
        double km = done.stream().mapToDouble(o -> dbl(o, "all_distance")).sum();
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("name", d.name);
        u.put("avatar", d.avatar);
        u.put("mobile", d.mobile);
        u.put("id_number", d.idNumber);
        u.put("level", "" + (1 + done.size() / 10));
        u.put("balance", d.balance.toPlainString());
        u.put("rank", rank(d));
        u.put("order_count", "" + done.size());
        u.put("mileage", String.format(Locale.ROOT, "%.2f", km));
        return u;
    }

    /** Settles a paid order; returns the courier's part of the bill. */
    private BigDecimal finish(JsonObject o) {
        BigDecimal bill = bill(o), income = bill.subtract(share(bill));
        o.addProperty("status", 5);
        o.addProperty("pay_status", 1);
        o.addProperty("pay_amount", bill);
        o.addProperty("daren_money", income);
        o.addProperty("order_finished_time", now());
        return income;
    }

    private void transaction(Daren d, String title, int type, BigDecimal amount, JsonObject o,
                             String platform, String remark) {
        JsonObject t = new JsonObject();
        t.addProperty("id", nextId++);
        t.addProperty("title", title);
        t.addProperty("type", type);
        t.addProperty("amount", amount.toPlainString());
        t.addProperty("created_at", now());
        t.addProperty("order_time", o == null ? s(t, "created_at") : s(o, "created_at"));
        t.addProperty("order_num", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + t.get("id"));
        t.addProperty("belong_num", o == null ? "" : s(o, "order_num"));
        t.addProperty("platform", platform);
        t.addProperty("remark", remark);
        d.transactions.add(t);
    }

    private BigDecimal bill(JsonObject o) {
        return money(o.has("cal_money") ? s(o, "cal_money") : s(o, "amount"));
    }

    private BigDecimal share(BigDecimal bill) {
        return bill.multiply(rate).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
    }

    private JsonObject withDistance(JsonObject o, String lat, String lon) {
        JsonObject c = o.deepCopy();
        if (lat != null && lon != null) {
            String p = s(o, "take_latitude").isEmpty() ? "receiver_" : "take_";
            c.addProperty("first_distance", km(Double.parseDouble(lat), Double.parseDouble(lon),
                    dbl(o, p + "latitude"), dbl(o, p + "longitude")));
        }
        return c;
    }

    private static String km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return String.format(Locale.ROOT, "%.2f", 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private static String bank(String cardnum) {
        if (!cardnum.matches("\\d{16,19}") || !BANKS.containsKey(cardnum.substring(0, 6))) {
            throw fail("无法识别该银行卡");
        }
        return BANKS.get(cardnum.substring(0, 6));
    }

    private static <T> List<T> page(List<T> list, Map<String, String> q) {
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        return list.subList(Math.min(list.size(), (page - 1) * PAGE_SIZE), Math.min(list.size(), page * PAGE_SIZE));
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> r = new ArrayList<>(list);
        Collections.reverse(r);
        return r;
    }

    private static JsonObject version(int code, int force, String url) {
        JsonObject v = new JsonObject();
        v.addProperty("version", code);
        v.addProperty("is_force", force);
        v.addProperty("download_url", url);
        return v;
    }

    private static Fail fail(String msg) {
        return new Fail(400, msg, null);
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            throw fail("金额格式不正确");
        }
    }

    private static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int i(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    private static double dbl(JsonObject o, String k) {
        return s(o, k).isEmpty() ? 0 : Double.parseDouble(s(o, k));
    }

    private static long seconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    @SuppressWarnings("deprecation") // JsonParser.parseString is newer than the Gson 2.8.5 in use
    private static JsonElement parse(String json) {
        return new JsonParser().parse(json);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> q = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String p : uri.getRawQuery().split("&")) {
                int eq = p.indexOf('=');
                if (eq > 0) q.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- OSS ---------------------------------------------------------------------------------

    /**
     * Object PUT and GET at "bucket/key" (path style, as the SDK sends to an IP endpoint). Any
     * signature is accepted. A PUT with x-oss-callback posts the filled-in callbackBody to the
     * callbackUrl and answers with that callback's answer, or 203 CallbackFailed.
     */
    private void oss(HttpExchange ex, String object) throws IOException {
        if (ex.getRequestMethod().equals("GET")) {
            byte[] data = objects.get(object);
            if (data == null) send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes());
            else send(ex, 200, "application/octet-stream", data);
            return;
        }
        // Real OSS also serves HEAD, DELETE and other object and bucket operations on these paths.
        // Here any method other than GET and PUT, or a path with no key after the bucket, answers
        // 405 MethodNotAllowed.
        if (!ex.getRequestMethod().equals("PUT") || !object.contains("/")) {
            send(ex, 405, "application/xml", "<Error><Code>MethodNotAllowed</Code></Error>".getBytes());
            return;
        }
        byte[] data = ex.getRequestBody().readAllBytes();
        objects.put(object, data);
        String etag = md5(new String(data, StandardCharsets.ISO_8859_1)).toUpperCase();
        ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", randomHex(12));
        String callback = ex.getRequestHeaders().getFirst("x-oss-callback");
        System.out.println("[PlatformServer] OSS PUT " + object + " (" + data.length + " bytes)");
        if (callback == null) {
            send(ex, 200, "application/xml", new byte[0]);
            return;
        }
        // Only callbackUrl, callbackBody and callbackBodyType are read from the callback
        // parameter. OSS also honours callbackHost and callbackSNI, and here those are ignored.
        JsonObject cb = parse(unbase64(callback)).getAsJsonObject();
        String vars = ex.getRequestHeaders().getFirst("x-oss-callback-var");
        Map<String, String> values = new HashMap<>();
        // OSS only passes custom callback variables whose names start with "x:". Here every key in
        // x-oss-callback-var is taken, whatever its name.
        if (vars != null) parse(unbase64(vars)).getAsJsonObject().entrySet()
                .forEach(e -> values.put(e.getKey(), e.getValue().getAsString()));
        // Only bucket, object, size, etag and mimeType are filled in as system variables. OSS also
        // offers others, such as imageInfo.height, imageInfo.width and imageInfo.format. A ${...}
        // name found in neither set becomes an empty string in this stub.
        values.put("bucket", object.substring(0, object.indexOf('/')));
        values.put("object", object.substring(object.indexOf('/') + 1));
        values.put("size", "" + data.length);
        values.put("etag", etag);
        values.put("mimeType", String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        StringBuilder body = new StringBuilder();
        Matcher m = Pattern.compile("\\$\\{([^}]+)}").matcher(s(cb, "callbackBody"));
        while (m.find()) m.appendReplacement(body, Matcher.quoteReplacement(values.getOrDefault(m.group(1), "")));
        m.appendTail(body);
        String type = s(cb, "callbackBodyType").isEmpty() ? "application/x-www-form-urlencoded" : s(cb, "callbackBodyType");
        try {
            // Only the first URL before a semicolon is called here. OSS accepts several callback
            // URLs separated by semicolons and tries them in turn until one succeeds. OSS also
            // signs its callback request with Authorization and x-oss-pub-key-url headers, and
            // this request carries neither.
            HttpURLConnection c = (HttpURLConnection) URI.create(s(cb, "callbackUrl").split(";")[0]).toURL().openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            if (c.getResponseCode() != 200) throw new IOException("callback answered " + c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                send(ex, 200, "application/json", in.readAllBytes());
            }
        } catch (IOException e) {
            send(ex, 203, "application/xml", ("<Error><Code>CallbackFailed</Code><Message>" + e.getMessage()
                    + "</Message></Error>").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String unbase64(String s) {
        return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
    }
}
