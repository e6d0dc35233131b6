// Stand-in for the app's HTTP servers (wallpaper list, version file, ad config and images), served
// from a data folder on 127.0.0.1. It takes proxy-form requests (an absolute URI in the request
// line), so the JVM's http.proxyHost/http.proxyPort can point the app's hard-coded hosts at it; only
// the path and query of a request count.
//
//   GET /material/wallpaper/lists/?tagid=&limit=&mixid=&skip=   wallpapers.json filtered by tag, paged
//   GET /wallpapers/{id}.png[@{w}w_{h}h_{q}Q_1e_1c.webp][?download=1]   the image of wallpaper id
//   GET /battery/wallpaper_pictures_version_control.json       version.json
//   GET /battery/wallpaper_picture_adCache.json                ad_config.json
//
// Every other path gives 404.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** Host of the wallpapers' image URLs; the proxy settings route it here like the app's hosts. */
    public static final String IMAGE_HOST = "images.wallpapers.example";

    private static final Pattern IMAGE_PATH =
            Pattern.compile("/wallpapers/(\\d+)\\.png(@\\d+w_\\d+h_\\d+Q_1e_1c\\.webp)?");

    private final File dataDir;
    private final HttpServer server;

    private StandInServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /** Serves dataDir on 127.0.0.1 on a free port. */
    public static StandInServer start(File dataDir) throws IOException {
        return new StandInServer(dataDir, 0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        if (path.equals("/material/wallpaper/lists/")) {
            sendJson(exchange, listPage(query(uri)).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.equals("/battery/wallpaper_pictures_version_control.json")) {
            sendJson(exchange, Files.readAllBytes(new File(dataDir, "version.json").toPath()));
            return;
        }
        if (path.equals("/battery/wallpaper_picture_adCache.json")) {
            sendJson(exchange, Files.readAllBytes(new File(dataDir, "ad_config.json").toPath()));
            return;
        }
        Matcher matcher = IMAGE_PATH.matcher(path);
        if (matcher.matches()) {
            JsonObject wallpaper = findWallpaper(Integer.parseInt(matcher.group(1)));
            if (wallpaper != null) {
                File image = new File(new File(dataDir, "images"), wallpaper.get("image").getAsString());
                send(exchange, "image/png", Files.readAllBytes(image.toPath()));
                return;
            }
        }
        exchange.sendResponseHeaders(404, -1);
    }

    /**
     * The wallpapers carrying tagid, from skip on, at most limit of them; mate.total is the number
     * in this page and mate.mixid echoes the request.
     */
    private JsonObject listPage(Map<String, String> query) throws IOException {
        int tagId = Integer.parseInt(query.getOrDefault("tagid", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "30"));
        int mixId = Integer.parseInt(query.getOrDefault("mixid", "0"));
        int skip = Integer.parseInt(query.getOrDefault("skip", "0"));

        JsonArray data = new JsonArray();
        int matched = 0;
        for (JsonElement element : readWallpapers()) {
            JsonObject wallpaper = element.getAsJsonObject();
            if (!hasTag(wallpaper, tagId)) {
                continue;
            }
            if (matched >= skip && data.size() < limit) {
                JsonObject item = new JsonObject();
                item.add("id", wallpaper.get("id"));
                item.add("name", wallpaper.get("name"));
                item.addProperty("url", "http://" + IMAGE_HOST + "/wallpapers/" + wallpaper.get("id").getAsInt() + ".png");
                item.add("tags", wallpaper.get("tags"));
                item.add("number_views", wallpaper.get("number_views"));
                data.add(item);
            }
            matched++;
        }

        JsonObject mate = new JsonObject();
        mate.addProperty("mixid", mixId);
        mate.addProperty("total", data.size());
        JsonObject page = new JsonObject();
        page.add("data", data);
        page.add("mate", mate);
        return page;
    }

    private static boolean hasTag(JsonObject wallpaper, int tagId) {
        for (JsonElement tag : wallpaper.getAsJsonArray("tags")) {
            if (tag.getAsInt() == tagId) {
                return true;
            }
        }
        return false;
    }

    private JsonObject findWallpaper(int id) throws IOException {
        for (JsonElement element : readWallpapers()) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray readWallpapers() throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "wallpapers.json").toPath(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonArray.class);
        }
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> result = new HashMap<>();
        if (uri.getQuery() != null) {
            for (String pair : uri.getQuery().split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    result.put(pair.substring(0, equals), pair.substring(equals + 1));
                }
            }
        }
        return result;
    }

    private static void sendJson(HttpExchange exchange, byte[] body) throws IOException {
        send(exchange, "application/json; charset=utf-8", body);
    }

    /**
     * no-store keeps the app's HTTP cache from replaying an answer, so a changed data folder is seen
     * at once.
     */
    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Serves args[0] (default stubs/data) on port args[1] (default a free port) and prints the
     * port.
     */
    public static void main(String[] args) throws IOException {
        File dataDir = new File(args.length > 0 ? args[0] : "stubs/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        StandInServer server = new StandInServer(dataDir, port);
        System.out.println("Stand-in server on 127.0.0.1:" + server.getPort() + " serving " + dataDir.getAbsolutePath());
    }
}
