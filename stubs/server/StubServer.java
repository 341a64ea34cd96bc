// The stand-in server: the photo network's API (sign-in, posts, followers, follow) and the app's
// order server (account, board, submit, create, orders), neither of which can be had here. It
// listens on 127.0.0.1 at the port of the app's "server" string, keeps its state in memory and
// loads it from a JSON data file: stubs/data.json, or the path given as the first argument.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    public static final int PORT = 8321;
    private static final int PAGE_SIZE = 3;

    public static JsonObject data;
    private static Path dataPath;
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "stubs/data.json");
    }

    /** Loads the data file afresh, and starts listening unless this process already does. */
    public static synchronized void start(String path) throws IOException {
        dataPath = Paths.get(path);
        // Each start() rereads the file and replaces all in-memory state, so orders, coins and
        // follows from before are lost, and nothing is ever written back to disk.
        data = JsonParser.parseString(new String(Files.readAllBytes(dataPath), StandardCharsets.UTF_8)).getAsJsonObject();
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", StubServer::handle);
            server.start();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        byte[] body;
        if (path.startsWith("/img/")) {
            // Every /img/ request gets the same avatar.png that sits beside the data file,
            // whatever picture the path names.
            body = Files.readAllBytes(dataPath.resolveSibling("avatar.png"));
        } else {
            JsonObject reply;
            try {
                reply = reply(path, query);
            } catch (RuntimeException e) {
                reply = refuse("bad request: " + e);
            }
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static synchronized JsonObject reply(String path, Map<String, String> query) {
        if (path.equals("/api/login")) {
            JsonObject user = account("username", query.get("username"));
            if (user == null || !user.get("password").getAsString().equals(query.get("password"))) {
                JsonObject fail = new JsonObject();
                fail.addProperty("status", "fail");
                fail.addProperty("message", "The username or password you entered is incorrect.");
                return fail;
            }
            JsonObject loggedIn = new JsonObject();
            loggedIn.add("pk", user.get("pk"));
            loggedIn.add("username", user.get("username"));
            JsonObject reply = network();
            reply.add("logged_in_user", loggedIn);
            return reply;
        }
        JsonObject user = account("pk", query.get("uid"));
        JsonObject smdata = user.getAsJsonObject("smdata");
        JsonArray orders = data.getAsJsonArray("orders");
        JsonObject reply = new JsonObject();
        switch (path) {
            case "/api/media":
                return page(user.getAsJsonArray("items"), "items", query.get("max_id"));
            case "/api/followers":
                return page(user.getAsJsonArray("users"), "users", query.get("max_id"));
            case "/api/follow":
                if (!user.has("following")) user.add("following", new JsonArray());
                user.getAsJsonArray("following").add(query.get("target"));
                boolean isPrivate = account("pk", query.get("target")).get("is_private").getAsBoolean();
                JsonObject friendship = new JsonObject();
                friendship.addProperty("following", !isPrivate);
                friendship.addProperty("outgoing_request", isPrivate);
                reply = network();
                reply.add("friendship_status", friendship);
                return reply;
            case "/order/account":
                reply.add("userId", user.get("pk"));
                reply.add("username", user.get("username"));
                reply.add("isprivate", user.get("is_private"));
                reply.add("smdata", smdata);
                if (user.has("wedata")) reply.add("wedata", user.get("wedata"));
                return ok(reply);
            case "/order/board":
                JsonArray board = new JsonArray();
                for (JsonElement element : orders) {
                    JsonObject order = element.getAsJsonObject();
                    if (order.get("type").getAsInt() == 0 && isOpen(order) && !order.get("userId").getAsString().equals(query.get("uid"))
                            && !order.getAsJsonArray("doneBy").contains(new JsonPrimitive(query.get("uid")))) {
                        JsonObject entry = new JsonObject();
                        entry.add("orderId", order.get("orderId"));
                        entry.add("viUserId", order.get("target"));
                        entry.add("avatarUrl", account("pk", order.get("target").getAsString()).get("profile_pic_url"));
                        board.add(entry);
                    }
                }
                reply.add("boardList", board);
                return ok(reply);
            case "/order/submit":
                JsonObject order = orders.get(Integer.parseInt(query.get("orderId")) - 1).getAsJsonObject();
                JsonArray doneBy = order.getAsJsonArray("doneBy");
                JsonPrimitive uid = new JsonPrimitive(query.get("uid"));
                if (!isOpen(order) || doneBy.contains(uid) || !user.has("following") || !user.getAsJsonArray("following").contains(order.get("target"))) {
                    return refuse("this order can not be submitted");
                }
                doneBy.add(uid);
                order.addProperty("done", order.get("done").getAsInt() + 1);
                return coins(smdata, data.get("reward").getAsInt());
            case "/order/create":
                int type = Integer.parseInt(query.get("type"));
                int count = Integer.parseInt(query.get("count"));
                int cost = data.getAsJsonArray("price").get(type).getAsInt() * count;
                if (smdata.get("coins").getAsInt() < cost) {
                    return refuse("not enough coins: this order costs " + cost);
                }
                JsonObject created = new JsonObject();
                created.addProperty("orderId", orders.size() + 1);
                created.addProperty("userId", query.get("uid"));
                created.addProperty("type", type);
                created.addProperty("target", query.get("target"));
                created.addProperty("count", count);
                created.addProperty("done", 0);
                created.add("doneBy", new JsonArray());
                orders.add(created);
                return coins(smdata, -cost);
            case "/order/list":
                JsonArray own = new JsonArray();
                for (JsonElement element : orders) {
                    if (element.getAsJsonObject().get("userId").getAsString().equals(query.get("uid"))) own.add(element);
                }
                reply.add("orders", own);
                return ok(reply);
        }
        return refuse("unknown path " + path);
    }

    private static JsonObject account(String key, String value) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) return element.getAsJsonObject();
        }
        return null;
    }

    private static boolean isOpen(JsonObject order) {
        return order.get("done").getAsInt() < order.get("count").getAsInt();
    }

    private static JsonObject page(JsonArray all, String name, String maxId) {
        int start = maxId == null || maxId.isEmpty() ? 0 : Integer.parseInt(maxId);
        int end = Math.min(start + PAGE_SIZE, all.size());
        JsonArray items = new JsonArray();
        for (int i = start; i < end; i++) items.add(all.get(i));
        JsonObject reply = network();
        reply.add(name, items);
        reply.addProperty("more_available", end < all.size());
        if (end < all.size()) reply.addProperty("next_max_id", String.valueOf(end));
        return reply;
    }

    private static JsonObject coins(JsonObject smdata, int change) {
        smdata.addProperty("coins", smdata.get("coins").getAsInt() + change);
        JsonObject reply = new JsonObject();
        reply.add("coinsInAccount", smdata.get("coins"));
        return ok(reply);
    }

    private static JsonObject network() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "ok");
        return reply;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject reply = status(200);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject refuse(String message) {
        JsonObject reply = status(400);
        reply.getAsJsonObject("status").addProperty("message", message);
        return reply;
    }

    private static JsonObject status(int code) {
        JsonObject status = new JsonObject();
        status.addProperty("status", code);
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        return reply;
    }
}
