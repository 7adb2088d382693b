package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's back end (the movie server the app was made for, which can't be had):
 * a small HTTP server on 127.0.0.1 that serves every call the app makes, from the seed data in
 * stubs/backend/seed.json. It stores users, makes and checks login codes (the code goes to this
 * server's log, standing in for the SMS gateway), filters and pages its lists, and answers unpaid
 * for payments: a plan becomes active only through activatePlan, which tests call.
 *
 * Paths are the app's server URLs with the base replaced by baseUrl(): under "/playstore/" (and
 * "/kids2/", served alike) "rest-api/v100/CALL" (Retrofit), "api/CALL" (the Volley lists, and the
 * REST calls for RetrofitClient), "otp/CALL" (Volley login codes), "terms/" and "pay_zarin/".
 *
 * Run alone: java -cp CLASSPATH backend.BackendServer [port [seed.json]]
 */
public class BackendServer {

    private static BackendServer running;

    private final JsonObject seed;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, List<JsonObject>> subscriptions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor;
    private final String base;
    private int nextUserId = 1;

    private BackendServer(int port, String seedText) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        seed = JsonParser.parseString(seedText.replace("{base}", base)).getAsJsonObject();
        for (JsonElement user : seed.getAsJsonArray("users")) {
            JsonObject copy = user.getAsJsonObject().deepCopy();
            users.add(copy);
            nextUserId = Math.max(nextUserId, Integer.parseInt(copy.get("user_id").getAsString()) + 1);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        log("listening on " + base);
    }

    // ---- the calls tests and the main method use ----

    /** Starts a fresh server (seed data only) on a free port, stopping any earlier one. */
    public static synchronized String start() {
        stop();
        try {
            running = new BackendServer(0, readSeed(null));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return running.base;
    }

    /** "http://127.0.0.1:PORT": what replaces AppConfig.baseUrl in every server URL. */
    public static synchronized String baseUrl() {
        return running == null ? null : running.base;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /** Makes the first plan active for the user with this phone number (test-only). */
    public static void activatePlan(String phone) {
        running.activate(phone);
    }

    /** The last login/OTP code "sent" to this number, or null. */
    public static String lastCode(String phone) {
        synchronized (running) {
            return running.lastCodes.get(phone);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        running = new BackendServer(port, readSeed(args.length > 1 ? args[1] : null));
        System.out.println("Set the app's base URL (\"baseUrl\" in the \"appConfig\" preferences) to " + running.base);
    }

    private static String readSeed(String path) throws IOException {
        if (path == null) {
            try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
                if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            path = "stubs/backend/seed.json";
        }
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- request handling ----

    private static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply json(int code, JsonElement body) {
        return new Reply(code, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(JsonElement body) {
        return json(200, body);
    }

    private static Reply status(String status, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (data != null) o.addProperty("data", data);
        return json(o);
    }

    private static Reply html(String body) {
        return new Reply(200, "text/html; charset=utf-8", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(type, body, params);
            }
            String key = exchange.getRequestHeaders().getFirst("API-KEY");
            if (key == null) key = params.get("api_secret_key");
            synchronized (this) {
                reply = route(exchange.getRequestURI().getPath(), key, params);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(500, JsonParser.parseString("{\"status\":\"error\",\"data\":\"server error\"}"));
        }
        log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.code);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(String path, String key, Map<String, String> p) {
        if (path.startsWith("/images/")) return new Reply(200, "image/png", PNG);
        if (path.startsWith("/uploads/")) {
            byte[] image = uploads.get(path.substring("/uploads/".length()));
            return image == null ? json(404, new JsonObject()) : new Reply(200, "image/jpeg", image);
        }
        String rest;
        if (path.startsWith("/playstore/")) rest = path.substring("/playstore/".length());
        else if (path.startsWith("/kids2/")) rest = path.substring("/kids2/".length());
        else return json(404, new JsonObject());

        if (rest.startsWith("terms")) {
            return html("<h1>Terms of use</h1><p>Use of this service means you accept these terms.</p>");
        }
        if (rest.startsWith("pay_zarin")) {
            // The payment gateway can't be had: every payment comes back unpaid.
            log("payment for " + p.get("msisdn") + ", period " + p.get("period") + ": unpaid");
            return html("<p>status=0</p><p>Payment not completed (unpaid).</p>");
        }
        if (!seed.get("api_key").getAsString().equals(key)) {
            return json(401, JsonParser.parseString("{\"status\":\"error\",\"data\":\"invalid api key\"}"));
        }
        if (rest.startsWith("rest-api/v100/")) return rest(rest.substring("rest-api/v100/".length()), p);
        if (rest.startsWith("api/")) return volley(rest.substring("api/".length()), p);
        if (rest.startsWith("otp/")) return otp(rest.substring("otp/".length()), p);
        return json(404, new JsonObject());
    }

    private Reply rest(String call, Map<String, String> p) {
        switch (call) {
            case "config": return config();
            case "home_content_for_android": return homeContent();
            case "login": return login(p.get("email"), p.get("password"));
            case "signup": return signup(p);
            case "check_user_subscription_status": return subscriptionStatus(p.get("user_id"));
            case "subscription_history": return subscriptionHistory(p.get("user_id"));
            case "all_package": return packages(p.get("country"));
            case "search": return search(p);
            case "all_tv_channel_by_category": return tvSections();
            case "deactivate_account": return deactivate(p.get("id"), p.get("password"), p.get("reason"));
            case "update_profile": return updateProfile(p);
            default: return json(404, new JsonObject());
        }
    }

    /** The Volley lists; any other call is a REST call (RetrofitClient's base is this server). */
    private Reply volley(String call, Map<String, String> p) {
        switch (call) {
            case "movies": return json(moviePage(p.get("page")));
            case "all_country": return json(seed.getAsJsonArray("countries"));
            case "all_genre": return json(seed.getAsJsonArray("genres"));
            default: return rest(call, p); // the api server also takes the REST calls (RetrofitClient)
        }
    }

    private Reply otp(String call, Map<String, String> p) {
        String msisdn = p.get("msisdn");
        switch (call) {
            case "create_login":
            case "create_otp":
                if (msisdn == null || !msisdn.matches("989\\d{9}")) return status("error", null);
                // Only create_otp tells a subscriber apart; CreateLogin sends everyone a code.
                if (call.equals("create_otp") && hasActivePlan(findBy("phone", msisdn))) return status("issub", null);
                String code = String.format(Locale.US, "%04d", random.nextInt(10000));
                codes.put(msisdn, code);
                lastCodes.put(msisdn, code);
                log("SMS to " + msisdn + ": your code is " + code);
                return status("success", null);
            case "confirm_login":
            case "confirm_otp":
                String expected = msisdn == null ? null : codes.get(msisdn);
                if (expected == null || !expected.equals(p.get("pincode"))) return status("error", null);
                codes.remove(msisdn);
                if (findBy("phone", msisdn) == null) newUser(null, null, null, msisdn);
                return status("success", null);
            case "subscription_status":
                return status(hasActivePlan(findBy("phone", msisdn)) ? "success" : "nok", null);
            default:
                return json(404, new JsonObject());
        }
    }

    // ---- users ----

    private JsonObject findBy(String field, String value) {
        if (value == null) return null;
        for (JsonObject user : users) {
            if (user.has(field) && !user.get(field).isJsonNull() && value.equalsIgnoreCase(user.get(field).getAsString())
                    && !user.has("deactivated")) {
                return user;
            }
        }
        return null;
    }

    private JsonObject newUser(String name, String email, String password, String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", String.valueOf(nextUserId++));
        user.addProperty("name", name);
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("phone", phone);
        user.addProperty("gender", "");
        user.addProperty("join_date", today(0));
        users.add(user);
        return user;
    }

    /** The user as the app reads it (api.model.User), with a new session token. */
    private Reply userReply(JsonObject user) {
        byte[] token = new byte[16];
        random.nextBytes(token);
        user.addProperty("token", Base64.getUrlEncoder().withoutPadding().encodeToString(token));
        user.addProperty("last_login", today(0));
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.addProperty("status", "success");
        return json(out);
    }

    private Reply login(String email, String password) {
        JsonObject user = findBy("email", email);
        if (user == null || password == null || !password.equals(user.get("password").getAsString())) {
            return status("error", "wrong email or password");
        }
        return userReply(user);
    }

    private Reply signup(Map<String, String> p) {
        String email = p.get("email");
        String password = p.get("password");
        if (email == null || !email.contains("@") || password == null || password.isEmpty()) {
            return status("error", "email and password are required");
        }
        if (findBy("email", email) != null) return status("error", "email already exists");
        return userReply(newUser(p.get("name"), email, password, p.get("phone")));
    }

    private Reply deactivate(String id, String password, String reason) {
        JsonObject user = findBy("user_id", id);
        if (user == null) return status("error", "user not found");
        if (password == null || !user.has("password") || user.get("password").isJsonNull()
                || !password.equals(user.get("password").getAsString())) {
            return status("error", "wrong password");
        }
        user.addProperty("deactivated", reason == null ? "" : reason);
        return status("success", "account deactivated");
    }

    private Reply updateProfile(Map<String, String> p) {
        JsonObject user = findBy("user_id", p.get("id"));
        if (user == null) return status("error", "user not found");
        String email = p.get("email");
        if (email != null && !email.isEmpty()) {
            JsonObject other = findBy("email", email);
            if (other != null && other != user) return status("error", "email already exists");
            user.addProperty("email", email);
        }
        for (String field : new String[]{"name", "password"}) {
            String value = p.get(field);
            if (value != null && !value.isEmpty()) user.addProperty(field, value);
        }
        String image = p.get("\u0000image");
        if (image != null) user.addProperty("image_url", base + "/uploads/" + image);
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.addProperty("status", "success");
        return json(out);
    }

    // ---- subscriptions: unpaid unless activatePlan was called ----

    private void activate(String phone) {
        synchronized (this) {
            JsonObject user = findBy("phone", phone);
            if (user == null) user = newUser(null, null, null, phone);
            JsonObject plan = seed.getAsJsonArray("plans").get(0).getAsJsonObject();
            int days = plan.get("day").getAsInt();
            JsonObject sub = new JsonObject();
            sub.addProperty("title", plan.get("name").getAsString());
            sub.addProperty("subtitle", plan.get("price").getAsString());
            sub.addProperty("start_date", today(0));
            sub.addProperty("end_date", today(days));
            subscriptions.computeIfAbsent(user.get("user_id").getAsString(), k -> new ArrayList<>()).add(sub);
            log("plan " + plan.get("name").getAsString() + " active for " + phone);
        }
    }

    private JsonObject activeSubscription(JsonObject user) {
        if (user == null) return null;
        String now = today(0);
        for (JsonObject sub : subscriptions.getOrDefault(user.get("user_id").getAsString(), new ArrayList<>())) {
            if (sub.get("end_date").getAsString().compareTo(now) >= 0) return sub;
        }
        return null;
    }

    private boolean hasActivePlan(JsonObject user) {
        return activeSubscription(user) != null;
    }

    private Reply subscriptionStatus(String userId) {
        JsonObject user = findBy("user_id", userId);
        if (user == null) return json(404, JsonParser.parseString("{\"status\":\"error\",\"data\":\"user not found\"}"));
        JsonObject sub = activeSubscription(user);
        JsonObject out = new JsonObject();
        out.addProperty("status", sub == null ? "inactive" : "active");
        out.addProperty("package_title", sub == null ? "Free" : sub.get("title").getAsString());
        out.addProperty("expire_date", sub == null ? today(0) : sub.get("end_date").getAsString());
        return json(out);
    }

    private Reply subscriptionHistory(String userId) {
        JsonObject user = findBy("user_id", userId);
        if (user == null) return json(404, JsonParser.parseString("{\"status\":\"error\",\"data\":\"user not found\"}"));
        JsonArray active = new JsonArray();
        JsonArray past = new JsonArray();
        String now = today(0);
        for (JsonObject sub : subscriptions.getOrDefault(userId, new ArrayList<>())) {
            (sub.get("end_date").getAsString().compareTo(now) >= 0 ? active : past).add(sub);
        }
        JsonObject out = new JsonObject();
        out.add("active_subscription", active);
        out.add("inactive_subscription", past);
        return json(out);
    }

    private Reply packages(String country) {
        JsonArray plans = new JsonArray();
        for (JsonElement plan : seed.getAsJsonArray("plans")) {
            if (country == null || country.equalsIgnoreCase(plan.getAsJsonObject().get("country").getAsString())) {
                plans.add(plan);
            }
        }
        JsonObject out = new JsonObject();
        out.add("package", plans);
        return json(out);
    }

    // ---- content ----

    private Reply config() {
        JsonObject out = seed.getAsJsonObject("config").deepCopy();
        out.add("apk_version_info", seed.get("update"));
        out.add("genre", seed.get("genres"));
        out.add("country", seed.get("countries"));
        JsonArray categories = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("tv_categories")) {
            JsonObject category = new JsonObject();
            category.add("live_tv_category_id", c.getAsJsonObject().get("live_tv_category_id"));
            category.add("title", c.getAsJsonObject().get("title"));
            categories.add(category);
        }
        out.add("tv_category", categories);
        return json(out);
    }

    private Reply homeContent() {
        JsonObject out = new JsonObject();
        out.add("all_country", seed.get("countries"));
        out.add("all_genre", seed.get("genres"));
        JsonArray channels = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("tv_categories")) {
            channels.addAll(c.getAsJsonObject().getAsJsonArray("channels"));
        }
        out.add("featured_tv_channel", channels);
        out.add("latest_movies", newestFirst(seed.getAsJsonArray("movies")));
        out.add("latest_tvseries", newestFirst(seed.getAsJsonArray("tvseries")));
        JsonArray byGenre = new JsonArray();
        for (JsonElement g : seed.getAsJsonArray("genres")) {
            String id = g.getAsJsonObject().get("genre_id").getAsString();
            JsonArray videos = new JsonArray();
            for (JsonElement m : seed.getAsJsonArray("movies")) {
                if (m.getAsJsonObject().getAsJsonArray("genre").contains(new Gson().toJsonTree(id))) videos.add(m);
            }
            JsonObject genre = g.getAsJsonObject().deepCopy();
            genre.add("videos", videos);
            byGenre.add(genre);
        }
        out.add("features_genre_and_movie", byGenre);
        out.add("features_stars", new JsonArray());
        return json(out);
    }

    private static JsonArray newestFirst(JsonArray items) {
        List<JsonElement> list = new ArrayList<>();
        items.forEach(list::add);
        list.sort((a, b) -> b.getAsJsonObject().get("release").getAsString()
                .compareTo(a.getAsJsonObject().get("release").getAsString()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private JsonArray moviePage(String page) {
        int size = seed.get("page_size").getAsInt();
        int n;
        try {
            n = Integer.parseInt(page);
        } catch (NumberFormatException | NullPointerException e) {
            n = 1;
        }
        JsonArray movies = seed.getAsJsonArray("movies");
        JsonArray out = new JsonArray();
        for (int i = (n - 1) * size; i >= 0 && i < Math.min(movies.size(), n * size); i++) out.add(movies.get(i));
        return out;
    }

    private Reply tvSections() {
        JsonArray out = new JsonArray();
        for (JsonElement c : seed.getAsJsonArray("tv_categories")) {
            JsonObject section = new JsonObject();
            section.add("title", c.getAsJsonObject().get("title"));
            section.add("channels", c.getAsJsonObject().get("channels"));
            out.add(section);
        }
        return json(out);
    }

    /**
     * q matches titles (and, for "actor"/"director" types, writers). type names what to search
     * ("movie", "tvseries", "live"; none means all). Year (range_from/range_to), IMDb
     * (imdb_from/imdb_to), genre, country and TV category filters apply when not 0.
     */
    private Reply search(Map<String, String> p) {
        String q = p.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        String type = p.get("type");
        boolean people = type != null && (type.contains("actor") || type.contains("director"));
        JsonObject out = new JsonObject();
        out.add("movie", (type == null || type.contains("movie"))
                ? filterVideos(seed.getAsJsonArray("movies"), q, people, p) : new JsonArray());
        out.add("tvseries", (type == null || type.contains("tvseries"))
                ? filterVideos(seed.getAsJsonArray("tvseries"), q, people, p) : new JsonArray());
        JsonArray channels = new JsonArray();
        if (type == null || type.contains("live")) {
            int category = number(p.get("tv_category_id"));
            for (JsonElement c : seed.getAsJsonArray("tv_categories")) {
                if (category != 0 && category != c.getAsJsonObject().get("live_tv_category_id").getAsInt()) continue;
                for (JsonElement ch : c.getAsJsonObject().getAsJsonArray("channels")) {
                    if (ch.getAsJsonObject().get("tv_name").getAsString().toLowerCase(Locale.ROOT).contains(q)) channels.add(ch);
                }
            }
        }
        out.add("tv_channels", channels);
        return json(out);
    }

    private static JsonArray filterVideos(JsonArray videos, String q, boolean people, Map<String, String> p) {
        int yearFrom = number(p.get("range_from")), yearTo = number(p.get("range_to"));
        int imdbFrom = number(p.get("imdb_from")), imdbTo = number(p.get("imdb_to"));
        String genre = p.get("genre_id"), country = p.get("country_id");
        JsonArray out = new JsonArray();
        for (JsonElement e : videos) {
            JsonObject v = e.getAsJsonObject();
            boolean match = v.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q)
                    || (people && v.get("writer").getAsString().toLowerCase(Locale.ROOT).contains(q));
            int year = number(v.get("release").getAsString());
            double imdb = Double.parseDouble(v.get("imdb_rating").getAsString());
            if (!match || (yearFrom != 0 && year < yearFrom) || (yearTo != 0 && year > yearTo)
                    || (imdbFrom != 0 && imdb < imdbFrom) || (imdbTo != 0 && imdb > imdbTo)
                    || (number(genre) != 0 && !v.getAsJsonArray("genre").toString().contains("\"" + genre + "\""))
                    || (number(country) != 0 && !v.getAsJsonArray("country").toString().contains("\"" + country + "\""))) {
                continue;
            }
            out.add(v);
        }
        return out;
    }

    private static int number(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String today(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    // ---- request bodies ----

    /** Query strings and form bodies; the app joins its parameters with "&&", so empty pairs are skipped. */
    private static void parseForm(String text, Map<String, String> into) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become parameters; a file part is stored as an upload. */
    private void parseMultipart(String type, byte[] body, Map<String, String> into) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename != null) {
                String stored = System.currentTimeMillis() + "_" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
                uploads.put(stored, content.getBytes(StandardCharsets.ISO_8859_1));
                into.put("\u0000image", stored);
            } else if (name != null) {
                into.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    /** A 1x1 PNG served for every seed image URL. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
}
