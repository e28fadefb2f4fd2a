/*
 * Stand-in for the app's server: a small HTTP server on 127.0.0.1 that answers the requests the app's own
 * new code defines (device activation and the like) with a success in that code's format. The app finds it
 * through the "vipgift.server" setting (see unnamed.AppConstants.DEFAULT_BASE_URL).
 */
package com.syvetor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class LocalAppServer {

    private final HttpServer server;
    private final Map<String, Function<String, String>> routes = new ConcurrentHashMap<>();

    public LocalAppServer() throws IOException {
        String setting = System.getProperty("vipgift.server");
        int port = setting == null ? 0 : java.net.URI.create(setting).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Math.max(port, 0)), 0);
        server.createContext("/", this::handle);
        route("device/activate", body ->
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"isNatureChannel\":true,\"activityChannel\":\"\",\"attributionCount\":0}}");
        route("statistics/version", body -> "{\"code\":200,\"msg\":\"ok\"}");
        // the statistics' batch upload (StatCacheNetController): taken
        route("statistics/events", body -> "{\"code\":200,\"msg\":\"ok\"}");
        // the account side: the core's user login and CDID upload, the device's anti-fraud black box, withdrawals
        route("user/login", body ->
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"userId\":\"10001\",\"currentIp\":\"127.0.0.1\",\"currentCity\":\"\",\"bindWx\":false,\"bindAli\":false}}");
        route("user/cdid", body -> "{\"code\":200,\"msg\":\"ok\"}");
        route("device/blackPkg", body -> "{\"code\":200,\"msg\":\"ok\",\"data\":{\"black\":false}}");
        route("withdraw/coin/history", body -> "{\"code\":200,\"msg\":\"ok\",\"data\":[]}");
        route("withdraw/coin/stats", body -> "{\"code\":200,\"msg\":\"ok\",\"data\":[]}");
        route("withdraw/bind", body -> "{\"code\":200,\"msg\":\"ok\"}");
        // the ad flow (PositionConfigLoader): every position has one source, a reward video of the network
        // whose (hidden) name is "", which the Pangle/CSJ factory loads; no caps. The ad trackers' values: taken
        route("ad/position/config", body -> "{\"code\":200,\"msg\":\"ok\",\"data\":{\"adConfig\":[{\"adId\":\"900000001\","
                + "\"adPlatform\":\"\",\"adType\":1,\"adPositionType\":6,\"ecpm\":10.0,\"priority\":1,\"bidType\":0}],"
                + "\"globalConfig\":{\"adFrequencyConfig\":{\"controlMode\":0}}}}");
        route("device/behavior", body -> "{\"code\":200,\"msg\":\"ok\"}");
    }

    /** Answers POSTs and GETs of a path (relative to the base URL) with what the handler makes of the request body. */
    public LocalAppServer route(String path, Function<String, String> handler) {
        routes.put("/" + path, handler);
        return this;
    }

    /** Starts the server (on the port of the base URL setting, if set) and points the setting at it. */
    public LocalAppServer start() {
        server.start();
        System.setProperty("vipgift.server", baseUrl());
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Function<String, String> handler = routes.get(exchange.getRequestURI().getPath());
        byte[] answer;
        int status;
        if (handler == null) {
            status = 404;
            answer = "{\"code\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        } else {
            status = 200;
            answer = handler.apply(read(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
