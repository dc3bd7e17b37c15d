/*
 * STAND-IN for the shop server that the app calls, which can't be had here. It serves the app's
 * URLs from stubs/shop.json and stubs/images on 127.0.0.1 (https on 443, http on 80); the JVM maps
 * the shop's host names to this machine through stubs/hosts (-Djdk.net.hosts.file). It routes on
 * the request's file name, computes each answer from the request and the data, and keeps the
 * customers, orders and complaints it is sent in memory. The payment endpoint is a billing
 * stand-in: it answers unpaid ("fail") unless a test's own call to setPaid(true) says otherwise.
 */
package shopstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ShopServer {

    private static final Path DIR = Paths.get("stubs");
    private static boolean started;
    private static volatile boolean paid;
    private static volatile boolean down;
    private static final JsonObject DATA = load();

    /** What the server was asked and sent, in order: each request's file name and query, customers, orders and complaints. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public static final List<Map<String, String>> customers = Collections.synchronizedList(new ArrayList<>());
    public static final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<>());
    public static final List<Map<String, String>> complaints = Collections.synchronizedList(new ArrayList<>());

    private ShopServer() {
    }

    /** Starts both listeners once in this JVM. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream("target/stub-keys.p12")) {
                keys.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            for (HttpServer server : new HttpServer[]{https, http}) {
                server.createContext("/", ShopServer::handle);
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("the shop stand-in could not start", e);
        }
    }

    /** Billing stand-in: unpaid unless a test says so. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** While down, every request gets 503, as an unreachable server would give the app an error. */
    public static void setDown(boolean value) {
        down = value;
    }

    /** Forgets what was sent and goes back to unpaid and up. */
    public static void reset() {
        paid = false;
        down = false;
        requests.clear();
        customers.clear();
        orders.clear();
        complaints.clear();
    }

    private static JsonObject load() {
        try {
            return JsonParser.parseString(Files.readString(DIR.resolve("shop.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String file = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            Map<String, String> body = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.add(exchange.getRequestURI().getRawQuery() == null ? file : file + "?" + exchange.getRequestURI().getRawQuery());
            if (down) {
                send(exchange, 503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String answer = answer(file, query, body);
            if (answer != null) {
                send(exchange, 200, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Path picture = DIR.resolve("images").resolve(file);
            if (!file.isEmpty() && Files.isRegularFile(picture)) {
                // octet-stream, so that URL.getContent() hands the app an InputStream
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(picture));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** The answer of an endpoint, or null when the name is no endpoint. */
    private static String answer(String file, Map<String, String> query, Map<String, String> body) {
        switch (file) {
            case "slides.php": {
                JsonArray slides = new JsonArray();
                for (JsonElement name : DATA.getAsJsonArray("slides")) {
                    JsonObject slide = new JsonObject();
                    slide.add("image", name);
                    slides.add(slide);
                }
                return slides.toString();
            }
            case "popular.php":
                return phones("popular", null, null, -1).toString();
            case "jara.php":
                return phones("jara", null, null, -1).toString();
            case "brand.php":
                return phones(null, query.get("brand"), null, -1).toString();
            case "related.php":
                return phones(null, query.get("name"), null, Integer.parseInt(query.get("id"))).toString();
            case "phones_search.php":
                return orNull(phones(null, null, body.get("name"), -1));
            case "notification.php": {
                JsonArray one = new JsonArray();
                for (JsonElement phone : phones(null, null, null, -1)) {
                    if (phone.getAsJsonObject().get("id").getAsString().equals(query.get("id"))) {
                        one.add(phone);
                    }
                }
                return orNull(one);
            }
            case "shipping_fee.php": {
                JsonElement fee = DATA.getAsJsonObject("shipping").get(String.valueOf(query.get("state")));
                // a state without a fee gives no rows: an empty array
                JsonArray fees = new JsonArray();
                if (fee != null) {
                    fees.add(fee);
                }
                return fees.toString();
            }
            case "insert_customers.php":
                customers.add(body);
                return new Gson().toJson(body);
            case "get_user_orders.php": {
                JsonArray mine = new JsonArray();
                synchronized (orders) {
                    for (Map<String, String> order : orders) {
                        if (order.get("name").equals(body.get("name")) && order.get("phone").equals(body.get("phone"))) {
                            mine.add(new Gson().toJsonTree(order));
                        }
                    }
                }
                return orNull(mine);
            }
            case "pay.php": {
                if (!paid) {
                    return "fail";
                }
                Map<String, String> order = new LinkedHashMap<>();
                order.put("orderId", "TQ" + (1000 + orders.size() + 1));
                order.put("name", body.get("name"));
                order.put("phone", body.get("phone"));
                order.put("orderDetails", body.get("details"));
                order.put("deliveryDate", body.get("deliveryDate"));
                order.put("paymentType", body.get("option"));
                order.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
                orders.add(order);
                return "success";
            }
            case "complain.php":
                complaints.add(body);
                return "Complaint " + complaints.size() + " received";
            default:
                return null;
        }
    }

    /**
     * The phones, without the list marks of the data: those marked with mark, of the category, or
     * whose name or category holds term (ignoring case); the phone with id except is left out.
     */
    private static JsonArray phones(String mark, String category, String term, int except) {
        JsonArray found = new JsonArray();
        for (JsonElement element : DATA.getAsJsonArray("phones")) {
            JsonObject phone = element.getAsJsonObject().deepCopy();
            boolean marked = phone.has(mark == null ? "" : mark);
            phone.remove("popular");
            phone.remove("jara");
            String name = phone.get("name").getAsString();
            String brand = phone.get("category").getAsString();
            if (mark != null && !marked
                    || category != null && !brand.equals(category)
                    || term != null && !(contains(name, term) || contains(brand, term))
                    || phone.get("id").getAsInt() == except) {
                continue;
            }
            found.add(phone);
        }
        return found;
    }

    private static boolean contains(String text, String term) {
        return text.toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT));
    }

    private static String orNull(JsonArray array) {
        return array.size() == 0 ? "null" : array.toString();
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
