/*
 * Rows load once at start, and any HTTP method gets the same read answer.
 */
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Supabase REST API: on 127.0.0.1, answers GET /rest/v1/tiers with the rows of a
 * JSON file that match username=eq.NAME, in the columns that select names; 401 when the apikey
 * header is not its key. Arguments: port, key, data file.
 */
public class SupabaseServer {
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1], Path.of(args[2]));
    }

    public static HttpServer start(int port, String key, Path data) throws IOException {
        JsonArray rows = JsonParser.parseString(Files.readString(data)).getAsJsonArray();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/rest/v1/tiers", exchange -> {
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8));
            }
            boolean allowed = key.equals(exchange.getRequestHeaders().getFirst("apikey"));
            String filter = query.get("username");
            JsonArray answer = new JsonArray();
            for (JsonElement element : allowed ? rows : new JsonArray()) {
                JsonObject row = element.getAsJsonObject();
                // Only the username=eq. filter applies here, while PostgREST filters on any column
                // parameter.
                if (filter == null || filter.equals("eq." + row.get("username").getAsString())) {
                    JsonObject picked = new JsonObject();
                    for (String column : query.getOrDefault("select", String.join(",", row.keySet())).split(",")) {
                        // An unknown selected column gives null here, while PostgREST rejects the
                        // request.
                        picked.add(column, row.get(column));
                    }
                    answer.add(picked);
                }
            }
            byte[] body = (allowed ? answer.toString() : "{\"message\":\"Invalid API key\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(allowed ? 200 : 401, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
