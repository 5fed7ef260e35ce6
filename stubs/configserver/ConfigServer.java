/**
 * Stand-in for the app's config server (api/queryConfigByKey, api/getPolicyInfo): answers form
 * POSTs from a JSON data file, re-read on each request, shaped
 * {"configs": {key: {"obj": {...}, "closeAd": n, "vacation": n}}, "policies": {umengid: {channelId or "*": pageUrl}}}.
 */
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ConfigServer {

    public static HttpServer start(File data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/queryConfigByKey", exchange -> {
            JsonElement config = section(data, "configs").get(form(exchange).get("key"));
            JsonObject answer = new JsonObject();
            if (config == null) {
                answer.addProperty("code", 404);
                answer.addProperty("msg", "no config");
            } else {
                answer.addProperty("code", 200);
                config.getAsJsonObject().entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
            }
            reply(exchange, answer);
        });
        server.createContext("/api/getPolicyInfo", exchange -> {
            Map<String, String> form = form(exchange);
            JsonElement pages = section(data, "policies").get(form.get("umengid"));
            JsonElement page = null;
            if (pages != null) {
                page = pages.getAsJsonObject().get(form.get("channelId"));
                if (page == null) {
                    page = pages.getAsJsonObject().get("*");
                }
            }
            JsonObject answer = new JsonObject();
            if (page == null) {
                answer.addProperty("code", 404);
                answer.addProperty("msg", "no policy");
            } else {
                JsonObject obj = new JsonObject();
                obj.add("pageUrl", page);
                answer.addProperty("code", 200);
                answer.add("obj", obj);
            }
            reply(exchange, answer);
        });
        server.start();
        return server;
    }

    private static JsonObject section(File data, String name) throws IOException {
        String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject().getAsJsonObject(name);
    }

    /** The url-encoded form fields of the request body. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/configserver/configs.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        System.out.println("config server on port " + start(data, port).getAddress().getPort());
    }
}
