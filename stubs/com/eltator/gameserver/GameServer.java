/*
 * Stand-in for the game server, which can't be had here: a plain HTTP server on this machine at
 * the address the manifest's ELTATOR_SERVER_URL names. It answers the login and charge flags it
 * is given, issues one user id per account and a token for each login, a new order id for each
 * order of a known user, and records every request so a test can read what was sent.
 */
package com.eltator.gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameServer implements HttpHandler {

    private static GameServer running;

    private final HttpServer server;
    private String loginFlag = "0";
    private String chargeFlag = "0";
    private final Map<String, Integer> userIds = new HashMap<String, Integer>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<String, List<Map<String, String>>>();
    private int orders;

    private GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts the server for this base URL, or gives the one already running, its records cleared. */
    public static synchronized GameServer start(String baseUrl) throws IOException {
        if (running == null) {
            running = new GameServer(URI.create(baseUrl).getPort());
        }
        synchronized (running) {
            running.requests.clear();
        }
        return running;
    }

    public synchronized void setFlags(String login, String charge) {
        loginFlag = login;
        chargeFlag = charge;
    }

    /** The params of each request made to this path ("flag/login", "user/token", "pay/order", ...). */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> made = requests.get(path);
        return made == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(made);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = parseForm(exchange.getRequestBody());
        String answer;
        synchronized (this) {
            List<Map<String, String>> made = requests.get(path);
            if (made == null) {
                made = new ArrayList<Map<String, String>>();
                requests.put(path, made);
            }
            made.add(params);
            answer = answer(path, params);
        }
        byte[] body = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(answer.isEmpty() ? 404 : 200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private String answer(String path, Map<String, String> params) {
        try {
            if (path.equals("flag/login")) {
                return loginFlag;
            } else if (path.equals("flag/charge")) {
                return chargeFlag;
            } else if (path.equals("user/token")) {
                return token(params);
            } else if (path.equals("pay/order")) {
                return order(params);
            } else if (path.equals("role/upload")) {
                return new JSONObject().put("state", 1).toString();
            }
            return "";
        } catch (JSONException e) {
            return "{\"state\":0}";
        }
    }

    private String token(Map<String, String> params) throws JSONException {
        JSONObject login = new JSONObject(params.get("data"));
        String openid = login.optString("openid");
        if (openid.isEmpty()) {
            return new JSONObject().put("state", 0).put("msg", "no account").toString();
        }
        String account = login.optString("platflag", "0") + ":" + openid;
        Integer userId = userIds.get(account);
        if (userId == null) {
            userId = userIds.size() + 1;
            userIds.put(account, userId);
        }
        JSONObject data = new JSONObject().put("userID", userId).put("username", openid)
                .put("sdkUserID", openid).put("sdkUsername", openid)
                .put("token", UUID.randomUUID().toString()).put("extension", "");
        return new JSONObject().put("state", 1).put("data", data).toString();
    }

    private String order(Map<String, String> params) throws JSONException {
        int price = Integer.parseInt(params.get("price"));
        if (!userIds.containsValue(Integer.valueOf(params.get("user_id"))) || price <= 0) {
            return new JSONObject().put("state", 0).put("msg", "no such user or price").toString();
        }
        orders++;
        JSONObject data = new JSONObject().put("orderID", String.format("%d%04d", System.currentTimeMillis(), orders))
                .put("extension", "");
        return new JSONObject().put("state", 1).put("data", data).toString();
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
