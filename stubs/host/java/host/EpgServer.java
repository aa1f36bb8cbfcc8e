/*
 * Serves JSON over HTTP on the loopback address from the resource epg-data.json, laid out by
 * epgId, then request name, then id. handle takes the request name from the path and answers a few
 * names (favourites, server time, paged listContent, live status) in code; it looks up all other
 * names, with key choosing which query parameter holds the id. A missing answer becomes code
 * "1004" with status 404, and any other answer becomes code "1000" with the data, with every
 * "{server}" in the body replaced by url(). Paths under /images/ return resource files as PNG, and
 * favourites live in one concurrent set shared by all requests.
 */
package host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the EPG server, which can't be had here: a small HTTP server on this machine that
 * answers the requests HttpRequest sends from its own data file, epg-data.json, picking by the
 * ids in the request ({epgId: {request: {id: data}}}). It answers {"code":"1000","data":...},
 * or its error answer {"code":"1004"} with HTTP 404 for an id it doesn't hold. Favourites are
 * kept in memory. "{server}" in the data stands for the server's own address (images/).
 */
public class EpgServer {

    private static final String NOT_FOUND = "1004";

    private final HttpServer server;
    private final JSONObject data;
    private final Set<String> favourites = ConcurrentHashMap.newKeySet();
    private final long startedAt = System.currentTimeMillis();

    private EpgServer(int port) throws IOException {
        try (InputStream in = EpgServer.class.getResourceAsStream("/epg-data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the loopback port (0: a free one). */
    public static EpgServer start(int port) throws IOException {
        return new EpgServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("/images/")) {
            image(exchange, path.substring("/images/".length()));
            return;
        }
        String name = path.substring(1);
        Object answer;
        switch (name) {
            case "getRequestUserTopicCollectGet":
                answer = favourites.contains(query.get("vid")) ? query.get("vid") : null;
                break;
            case "addTopicCollect":
                JSONObject record = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                favourites.add(record.getString("vid"));
                answer = record;
                break;
            case "deleteTopicCollect":
                answer = favourites.remove(query.get("vid")) ? query.get("vid") : null;
                break;
            case "getServeTime":
                answer = System.currentTimeMillis();
                break;
            case "listContent":
                answer = page(query);
                break;
            case "getRequestLiveStatus":
                answer = liveStatus(query);
                break;
            default:
                answer = lookup(query.get("epgId"), name, key(name, query));
        }
        JSONObject body = new JSONObject();
        if (answer == null) {
            body.put("code", NOT_FOUND);
            body.put("msg", "no " + name + " for " + exchange.getRequestURI().getRawQuery());
        } else {
            body.put("code", "1000");
            body.put("data", answer);
        }
        send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8",
                body.toJSONString().replace("{server}", url()).getBytes(StandardCharsets.UTF_8));
    }

    /** The request's id parameter. */
    private static String key(String name, Map<String, String> query) {
        switch (name) {
            case "getChannelList":
            case "getAIRecommend":
                return query.get("epgId");
            case "getRequestLiveUrl":
                return query.get("lid");
            default:
                return query.get("contentId");
        }
    }

    private Object lookup(String epgId, String name, String key) {
        JSONObject epg = epgId == null ? null : data.getJSONObject(epgId);
        JSONObject requests = epg == null ? null : epg.getJSONObject(name);
        return requests == null || key == null ? null : requests.get(key);
    }

    /** A page of a column's programs: pageNum counts from 0, pageSize programs each. */
    private Object page(Map<String, String> query) {
        Object column = lookup(query.get("epgId"), "listContent", query.get("columnId"));
        if (column == null) {
            return null;
        }
        JSONArray programs = (JSONArray) column;
        int size = Integer.parseInt(query.get("pageSize"));
        int from = Integer.parseInt(query.get("pageNum")) * size;
        JSONArray content = new JSONArray();
        for (int i = from; i < Math.min(from + size, programs.size()); i++) {
            content.add(programs.get(i));
        }
        JSONObject list = new JSONObject();
        list.put("content", content);
        JSONObject page = new JSONObject();
        page.put("listcontent", list);
        return page;
    }

    /**
     * A live event's times and status against this server's clock: its data gives start and end
     * as seconds after the server started; status 1 while it is on, 0 before, 2 after.
     */
    private Object liveStatus(Map<String, String> query) {
        JSONObject live = (JSONObject) lookup(query.get("epgId"), "getRequestLiveStatus", query.get("lid"));
        if (live == null) {
            return null;
        }
        long start = startedAt + live.getLongValue("start") * 1000;
        long end = startedAt + live.getLongValue("end") * 1000;
        long now = System.currentTimeMillis();
        JSONObject status = new JSONObject();
        status.put("startDate", start);
        status.put("endDate", end);
        status.put("status", now < start ? 0 : now < end ? 1 : 2);
        return status;
    }

    private void image(HttpExchange exchange, String name) throws IOException {
        try (InputStream in = EpgServer.class.getResourceAsStream("/images/" + name)) {
            if (in == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "image/png", in.readAllBytes());
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /** Runs the server on its own: java host.EpgServer [port]. */
    public static void main(String[] args) throws IOException {
        EpgServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8010);
        System.out.println("EPG stand-in at " + server.url());
    }
}
