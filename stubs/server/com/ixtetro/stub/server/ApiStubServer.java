/*
 * Stand-in for the app's API server (ApiConfig's host): the six form-POST endpoints under /lb/api/.
 * Requests carry the form fields params (Base64 of the UTF-8 JSON, as the codec's e makes it) and
 * token; answers are {"errcode","msg","data"} as Base64 of the UTF-8 JSON text (the app runs d on the
 * whole body). It keeps the accounts and push tokens it is sent and answers the coupon look-ups from
 * its data file (stubs/server/api-data.json, or the file named by the system property api.data).
 */
package com.ixtetro.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ApiStubServer {

    public static final String TKL_PARAMS = "/lb/api/common/get_tkl_params";
    public static final String JD_COUPON = "/lb/api/jd_coupon/find_coupon_and_low_price";
    public static final String TAOBAO_COUPON = "/lb/api/taobao_coupon/find_coupon_and_low_price_v2";
    public static final String LOGIN = "/lb/api/user/ixtetro_login_app";
    public static final String SET_PUSH_TOKEN = "/lb/api/user/setPushToken";
    public static final String UNREGISTER = "/lb/api/user/unregister";

    public static final int OK = 10000;
    public static final int BAD_PARAMS = 10001;
    public static final int UNKNOWN_ACCOUNT = 10002;

    /** One request as received: its path and its decoded params (null when they did not decode). */
    public static final class Request {
        public final String path;
        public final JSONObject params;

        Request(String path, JSONObject params) {
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    private final JSONObject data;
    private HttpServer server;
    private String baseUrl;
    private long nextId;
    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<Long, JSONObject> pushTokens = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, Integer> refusals = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();

    /** Loads the data file: the file named by the system property api.data, else stubs/server/api-data.json. */
    public ApiStubServer() throws IOException {
        String file = System.getProperty("api.data", "stubs/server/api-data.json");
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        reset();
    }

    /** Starts listening on 127.0.0.1 and a free port; returns the base URL, e.g. http://127.0.0.1:PORT. */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/lb/api/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public synchronized String getBaseUrl() {
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Forgets accounts, push tokens, records and pending refusals/failures; ids start again at 1. */
    public synchronized void reset() {
        nextId = 1;
        accounts.clear();
        pushTokens.clear();
        requests.clear();
        refusals.clear();
        failures.clear();
    }

    /** The next call of the path is answered with this errcode and null data. */
    public synchronized void refuseNext(String path, int errcode) {
        refusals.put(path, errcode);
    }

    /** The next call of the path fails at HTTP level: status 500 with an empty body. */
    public synchronized void failNext(String path) {
        failures.put(path, 500);
    }

    /** Every request received so far, oldest first. */
    public synchronized List<Request> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The requests received on one path, oldest first. */
    public synchronized List<Request> getRequests(String path) {
        List<Request> list = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.equals(path)) {
                list.add(request);
            }
        }
        return list;
    }

    /** The stored account of this union_id (a copy), or null. */
    public synchronized JSONObject getAccount(String unionId) {
        JSONObject account = accounts.get(unionId);
        return account == null ? null : (JSONObject) account.clone();
    }

    /** Copies of all stored accounts, in creation order. */
    public synchronized List<JSONObject> getAccounts() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject account : accounts.values()) {
            list.add((JSONObject) account.clone());
        }
        return list;
    }

    /** Creates or updates an account as a login would; returns a copy of it. */
    public synchronized JSONObject addAccount(String unionId, String name, String portrait) {
        return (JSONObject) login(unionId, name, portrait).clone();
    }

    /** The push tokens last sent for this user ({push_token, xm_token, hw_token}, absent keys for nulls), or null. */
    public synchronized JSONObject getPushTokens(long userId) {
        JSONObject tokens = pushTokens.get(userId);
        return tokens == null ? null : (JSONObject) tokens.clone();
    }

    /** The parsed data file (keywords, domain, goods). */
    public JSONObject getData() {
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "");
                return;
            }
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            String answer;
            synchronized (this) {
                JSONObject params = decodeParams(form.get("params"));
                requests.add(new Request(path, params));
                Integer status = failures.remove(path);
                if (status != null) {
                    send(exchange, status, "");
                    return;
                }
                Integer refused = refusals.remove(path);
                if (refused != null) {
                    answer = answer(refused, "refused", null);
                } else if (params == null) {
                    answer = answer(BAD_PARAMS, "bad params", null);
                } else {
                    try {
                        answer = dispatch(path, params);
                    } catch (RuntimeException e) {
                        answer = answer(BAD_PARAMS, "bad params", null);
                    }
                }
            }
            if (answer == null) {
                send(exchange, 404, "");
            } else {
                send(exchange, 200, answer);
            }
        } finally {
            exchange.close();
        }
    }

    /** Answers one endpoint; null for an unknown path. */
    private String dispatch(String path, JSONObject params) {
        switch (path) {
            case TKL_PARAMS: {
                JSONObject tkl = new JSONObject();
                tkl.put("tkl_check_str", data.getJSONArray("tkl_keywords").toJSONString());
                tkl.put("tkl_check_domain", data.getString("tkl_domain"));
                return answer(OK, "ok", tkl);
            }
            case TAOBAO_COUPON:
                return answer(OK, "ok", findTaobaoGoods(params.getString("couponUrl"), params.getString("searchStr")));
            case JD_COUPON: {
                Long skuId = params.getLong("skuId");
                if (skuId == null) {
                    return answer(BAD_PARAMS, "bad params", null);
                }
                for (Object item : data.getJSONArray("jd_goods")) {
                    JSONObject goods = (JSONObject) item;
                    if (skuId.equals(goods.getLong("skuId"))) {
                        return answer(OK, "ok", goods);
                    }
                }
                return answer(OK, "ok", null);
            }
            case LOGIN: {
                String unionId = params.getString("union_id");
                if (unionId == null || unionId.isEmpty()) {
                    return answer(BAD_PARAMS, "bad params", null);
                }
                return answer(OK, "ok", login(unionId, params.getString("name"), params.getString("portrait")));
            }
            case SET_PUSH_TOKEN: {
                Long userId = params.getLong("user_id");
                if (userId == null) {
                    return answer(BAD_PARAMS, "bad params", null);
                }
                if (findById(userId) == null) {
                    return answer(UNKNOWN_ACCOUNT, "unknown account", null);
                }
                JSONObject tokens = new JSONObject();
                for (String key : new String[] {"push_token", "xm_token", "hw_token"}) {
                    if (params.get(key) != null) {
                        tokens.put(key, params.getString(key));
                    }
                }
                pushTokens.put(userId, tokens);
                return answer(OK, "ok", null);
            }
            case UNREGISTER: {
                Long userId = params.getLong("user_id");
                String token = params.getString("login_token");
                if (userId == null || token == null) {
                    return answer(BAD_PARAMS, "bad params", null);
                }
                JSONObject account = findById(userId);
                if (account == null || !token.equals(account.getString("token"))) {
                    return answer(UNKNOWN_ACCOUNT, "unknown account", null);
                }
                accounts.remove(account.getString("union_id"));
                pushTokens.remove(userId);
                return answer(OK, "ok", null);
            }
            default:
                return null;
        }
    }

    /** A new union_id gets a new account; a known one keeps its ids and token and takes the new name and portrait. */
    private JSONObject login(String unionId, String name, String portrait) {
        JSONObject account = accounts.get(unionId);
        if (account == null) {
            long id = nextId++;
            account = new JSONObject();
            account.put("id", id);
            account.put("s_id", (int) (100000 + id));
            account.put("fgt_id", 900000 + id);
            account.put("union_id", unionId);
            account.put("token", UUID.randomUUID().toString().replace("-", ""));
            account.put("helmet", false);
            account.put("status", 1);
            accounts.put(unionId, account);
        }
        account.put("name", name);
        account.put("portrait", portrait);
        return account;
    }

    private JSONObject findById(long userId) {
        for (JSONObject account : accounts.values()) {
            if (account.getLongValue("id") == userId) {
                return account;
            }
        }
        return null;
    }

    /** The goods whose share link is the copied link (query ignored), or whose title is in the copied text; else null. */
    private JSONObject findTaobaoGoods(String couponUrl, String searchStr) {
        JSONArray list = data.getJSONArray("taobao_goods");
        for (Object item : list) {
            JSONObject entry = (JSONObject) item;
            String link = entry.getString("share_link");
            if (couponUrl != null && (couponUrl.equals(link) || couponUrl.startsWith(link + "?"))) {
                return entry.getJSONObject("goods");
            }
        }
        for (Object item : list) {
            JSONObject entry = (JSONObject) item;
            if (searchStr != null && searchStr.contains(entry.getString("title"))) {
                return entry.getJSONObject("goods");
            }
        }
        return null;
    }

    /** The codec's d: Base64 of UTF-8 JSON back to the JSON object; null when it is not one. */
    private static JSONObject decodeParams(String params) {
        if (params == null) {
            return null;
        }
        try {
            Object value = JSON.parse(new String(Base64.getMimeDecoder().decode(params), StandardCharsets.UTF_8));
            return value instanceof JSONObject ? (JSONObject) value : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The response body: the codec's e of {"errcode","msg","data"}, data written even when null. */
    private static String answer(int errcode, String msg, Object data) {
        JSONObject body = new JSONObject(true);
        body.put("errcode", errcode);
        body.put("msg", msg);
        body.put("data", data);
        String json = JSON.toJSONString(body, SerializerFeature.WriteMapNullValue);
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    // a malformed field is left out, so the request is answered as bad params
                }
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
