package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the app's backend, which can't be had here: a small HTTP server (JDK httpserver) that
 * answers every endpoint the app calls, on the v8 Retrofit paths and the older client's paths, plus
 * the country lookup ("/json"). It works from a JSON data file (stubs/server/data.json): it filters
 * searches and lists by the query, pages with the cursors and page numbers the app sends, checks
 * credentials, issues and refreshes tokens, and keeps sign-ups, profile changes, contacts and feedback
 * in memory. Errors travel in a 200 reply as {"code", "error_msg", "message", "status":"error"}: 409
 * e-mail taken / unknown, 412 and 405 on the social path, 1202 token expired, 1203 session ended, 1208
 * update needed, 404 content not available.
 *
 * Run alone: java -cp target/classes:GSON_JAR server.ApiServer [port] [data file], then start the app
 * (or tests) with -Dveldavex.api.url=http://127.0.0.1:PORT.
 */
public final class ApiServer {
    private static final int PAGE_SIZE = 10;
    private static final Pattern USER_PATH = Pattern.compile("/[^/]+/user/([^/]+)/(settings|contacts|verify_contact|exchange)");

    private final HttpServer http;
    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Session> byRefreshToken = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, JsonArray> contacts = new HashMap<>();
    private final List<String> passwordResets = new ArrayList<>();

    private static final class Session {
        final String userId;
        final String token;
        final String refreshToken;
        final long expiresAt;

        Session(String userId, String token, String refreshToken, long expiresAt) {
            this.userId = userId;
            this.token = token;
            this.refreshToken = refreshToken;
            this.expiresAt = expiresAt;
        }
    }

    /** One request: method, path, query parameters (repeatable), headers and body. */
    private static final class Call {
        String method;
        String path;
        Map<String, List<String>> query = new HashMap<>();
        HttpExchange exchange;
        String body;

        String param(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body's fields, read from JSON, a url-encoded form or multipart form data. */
        JsonObject fields() {
            String type = header("Content-Type") == null ? "" : header("Content-Type");
            if (body == null || body.isEmpty()) {
                return new JsonObject();
            }
            if (type.startsWith("multipart/")) {
                JsonObject fields = new JsonObject();
                Matcher m = Pattern.compile("name=\"([^\"]+)\"[^\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)").matcher(body);
                while (m.find()) {
                    fields.addProperty(m.group(1), m.group(2));
                }
                return fields;
            }
            if (type.startsWith("application/x-www-form-urlencoded")) {
                JsonObject fields = new JsonObject();
                parseQuery(body).forEach((k, v) -> fields.addProperty(k, v.get(0)));
                return fields;
            }
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** A reply that is an error carried in the body. */
    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private ApiServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject().deepCopy();
            JsonArray saved = u.has("sessions") ? u.remove("sessions").getAsJsonArray() : new JsonArray();
            users.add(u);
            for (JsonElement s : saved) {
                JsonObject o = s.getAsJsonObject();
                keep(new Session(str(u, "_id"), str(o, "token"), str(o, "refresh_token"), o.get("expires_at").getAsLong()));
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free port). */
    public static ApiServer start(int port, Path dataFile) throws IOException {
        return new ApiServer(port, dataFile);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's veldavex.api.url setting. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        ApiServer server = start(port, dataFile);
        System.out.println("API stand-in listening on " + server.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.exchange = exchange;
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            call.query = parseQuery(rawQuery);
        }
        call.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject reply;
        int status = 200;
        current.set(call);
        try {
            synchronized (this) {
                reply = route(call);
            }
            if (reply == null) {
                status = 404;
                reply = error(404, "No such endpoint: " + call.method + " " + call.path);
            }
        } catch (ApiError e) {
            reply = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            reply = error(400, "Bad request: " + e.getMessage());
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject route(Call call) {
        String p = call.path;
        if (p.equals("/json")) {
            return countryOf(call);
        }
        if (!p.startsWith("/v")) {
            return null;
        }
        checkVersion(call);
        Matcher userPath = USER_PATH.matcher(p);
        boolean post = call.method.equals("POST");
        if (post && p.equals("/v8/login")) return login(call.fields());
        if (post && p.equals("/v8/user")) return signUp(call.fields());
        if (post && p.equals("/v8/token")) return refresh(call.fields());
        if (post && p.equals("/v8/forgot_password")) return forgotPassword(call.fields());
        String userId = signedInUser(call);
        if (post && userPath.matches()) {
            if (!userPath.group(1).equals(userId)) {
                throw new ApiError(403, "Not this user's account");
            }
            return userCall(call, userPath.group(2), user(userId));
        }
        if (post && p.equals("/v8/feedback")) return storeFeedback(userId, call.fields());
        if (p.equals("/v8/pharma/i/file")) return moleculeFiles(call, post);
        if (post) return null;
        if (p.equals("/v8/search")) return search(call);
        if (p.equals("/v8/bpharma")) return brands(call);
        if (p.startsWith("/v8/bpharma/") && p.endsWith("/sbrand")) return alternates(call, p.split("/")[3]);
        if (p.equals("/v8/pmedicine")) return dosages(call);
        if (p.equals("/v8/pharma")) return pharma(call);
        if (p.equals("/v8/article")) return articles(call);
        if (p.startsWith("/v8/article/")) return article(p.substring("/v8/article/".length()));
        return null;
    }

    // ---- versions, sessions and accounts ----

    /** 1208 when the app's version is below the minimum the data names. */
    private void checkVersion(Call call) {
        String version = call.header("Dr-App-Version");
        if (version != null && Integer.parseInt(version) < data.get("minimum_app_version").getAsInt()) {
            throw new ApiError(1208, "This version of the app is no longer supported");
        }
    }

    /** The user the Dr-Token belongs to: 1202 when the token has expired, 1203 when it is unknown. */
    private String signedInUser(Call call) {
        String token = call.header("Dr-Token");
        Session session = token == null ? null : sessions.get(token);
        if (session == null) {
            throw new ApiError(1203, "Session ended, please sign in again");
        }
        if (session.expiresAt <= System.currentTimeMillis()) {
            throw new ApiError(1202, "Token expired");
        }
        return session.userId;
    }

    private void keep(Session session) {
        sessions.put(session.token, session);
        byRefreshToken.put(session.refreshToken, session);
    }

    private JsonObject issueSession(JsonObject user) {
        long ttl = data.get("token_ttl_seconds").getAsLong() * 1000;
        Session session = new Session(str(user, "_id"), "tok-" + UUID.randomUUID(), "ref-" + UUID.randomUUID(), System.currentTimeMillis() + ttl);
        keep(session);
        JsonObject profile = publicProfile(user);
        profile.addProperty("token", session.token);
        profile.addProperty("refresh_token", session.refreshToken);
        return single(profile);
    }

    private JsonObject login(JsonObject body) {
        JsonObject user = userByEmail(str(body, "email"));
        if (user == null) {
            throw new ApiError(409, "No account with this e-mail");
        }
        if (!user.has("password") || !str(user, "password").equals(str(body, "password"))) {
            throw new ApiError(401, "Wrong e-mail or password");
        }
        return issueSession(user);
    }

    /**
     * E-mail sign-up (409 when the e-mail is taken) or, with fb_access_token, social sign-in: a known
     * token signs in; otherwise an e-mail is needed (412) that has no account yet (405), and the new
     * user takes the name of the data's Facebook account with that token.
     */
    private JsonObject signUp(JsonObject body) {
        String email = str(body, "email");
        String socialToken = str(body, "fb_access_token");
        if (socialToken != null) {
            for (JsonObject user : users) {
                if (socialToken.equals(str(user, "fb_access_token"))) {
                    return issueSession(user);
                }
            }
            if (email == null) {
                throw new ApiError(412, "An e-mail address is needed to sign up");
            }
            if (userByEmail(email) != null) {
                throw new ApiError(405, "This e-mail is already registered");
            }
        } else {
            if (email == null || str(body, "password") == null) {
                throw new ApiError(400, "E-mail and password are needed");
            }
            if (userByEmail(email) != null) {
                throw new ApiError(409, "This e-mail is already registered");
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("_id", "usr-" + UUID.randomUUID());
        JsonObject account = socialToken == null ? null : data.getAsJsonObject("facebook_accounts").getAsJsonObject(socialToken);
        if (account != null) {
            account.entrySet().forEach(field -> user.add(field.getKey(), field.getValue()));
        }
        for (String key : new String[]{"email", "password", "fb_access_token", "fname", "lname", "country", "profile_pic"}) {
            if (body.has(key)) {
                user.add(key, body.get(key));
            }
        }
        users.add(user);
        return issueSession(user);
    }

    /** A valid refresh token for the user gives a new token pair; anything else ends the session (1203). */
    private JsonObject refresh(JsonObject body) {
        Session old = byRefreshToken.get(str(body, "refresh_token"));
        if (old == null || !old.userId.equals(str(body, "user_id"))) {
            throw new ApiError(1203, "Session ended, please sign in again");
        }
        sessions.remove(old.token);
        byRefreshToken.remove(old.refreshToken);
        return issueSession(user(old.userId));
    }

    private JsonObject forgotPassword(JsonObject body) {
        JsonObject user = userByEmail(str(body, "email"));
        if (user == null) {
            throw new ApiError(409, "No account with this e-mail");
        }
        passwordResets.add(str(user, "email"));
        JsonObject msg = new JsonObject();
        msg.addProperty("msg", "A reset link was sent to " + str(user, "email"));
        return single(msg);
    }

    private JsonObject userCall(Call call, String action, JsonObject user) {
        JsonObject body = call.fields();
        switch (action) {
            case "settings":
                for (String key : new String[]{"fname", "lname", "profession", "specialty", "about_me", "degree", "reg_id", "profile_pic", "topics", "primary_contact"}) {
                    if (body.has(key)) {
                        user.add(key, body.get(key));
                    }
                }
                return single(publicProfile(user));
            case "contacts":
                JsonArray list = contacts.computeIfAbsent(str(user, "_id"), k -> new JsonArray());
                list.addAll(body.getAsJsonArray("contact_data"));
                JsonObject stored = new JsonObject();
                stored.addProperty("stored", list.size());
                return single(stored);
            case "verify_contact":
                return verifyContact(user, body.getAsJsonObject("primary_contact"));
            default:
                return issueSession(user);
        }
    }

    /** A number is verified when it is well formed and no other account holds it; it is then the user's. */
    private JsonObject verifyContact(JsonObject user, JsonObject contact) {
        boolean verified = contact != null && str(contact, "national_number") != null
                && str(contact, "national_number").matches("[0-9]{6,15}");
        for (JsonObject other : users) {
            JsonObject held = other.getAsJsonObject("primary_contact");
            if (verified && other != user && held != null
                    && str(contact, "national_number").equals(str(held, "national_number"))) {
                verified = false;
            }
        }
        if (verified) {
            JsonObject mine = contact.deepCopy();
            mine.addProperty("is_verified", 1);
            user.add("primary_contact", mine);
        }
        JsonObject result = new JsonObject();
        result.addProperty("verify_contact", verified);
        return single(result);
    }

    private JsonObject storeFeedback(String userId, JsonObject body) {
        if (str(body, "content_id") == null || str(body, "description") == null) {
            throw new ApiError(400, "content_id and description are needed");
        }
        body.addProperty("user_id", userId);
        feedback.add(body);
        JsonObject stored = new JsonObject();
        stored.addProperty("feedback_id", feedback.size());
        return single(stored);
    }

    private JsonObject countryOf(Call call) {
        JsonObject countries = data.getAsJsonObject("countries");
        String ip = call.exchange.getRemoteAddress().getAddress().getHostAddress();
        JsonObject reply = (countries.has(ip) ? countries.get(ip) : countries.get("*")).getAsJsonObject().deepCopy();
        reply.addProperty("status", "success");
        reply.addProperty("query", ip);
        return reply;
    }

    // ---- content ----

    /** Molecules and brands whose title holds q; titles starting with q first, then by title. */
    private JsonObject search(Call call) {
        String q = call.param("q") == null ? "" : call.param("q").toLowerCase();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement m : data.getAsJsonArray("molecules")) {
            JsonObject mol = m.getAsJsonObject();
            JsonObject hit = new JsonObject();
            hit.addProperty("id", str(mol, "_id"));
            hit.addProperty("content_id", str(mol, "_id"));
            hit.addProperty("content_type", "pharma");
            hit.addProperty("title", str(mol, "title"));
            hits.add(hit);
        }
        for (JsonElement b : data.getAsJsonArray("brands")) {
            JsonObject hit = b.getAsJsonObject().deepCopy();
            hit.addProperty("id", str(hit, "_id"));
            hit.addProperty("content_id", str(hit, "_id"));
            hit.addProperty("content_type", "pharma_brand");
            hits.add(hit);
        }
        hits.removeIf(h -> !str(h, "title").toLowerCase().contains(q));
        hits.sort(Comparator.comparing((JsonObject h) -> !str(h, "title").toLowerCase().startsWith(q))
                .thenComparing(h -> str(h, "title")));
        for (int i = 0; i < hits.size(); i++) {
            hits.get(i).addProperty("sort_order", i + 1);
        }
        int page = Math.max(1, offsetOf(call.param("page")));
        return list(hits, (page - 1) * PAGE_SIZE, PAGE_SIZE, next -> String.valueOf(page + 1));
    }

    /**
     * Brands of an ingredient (a molecule's own brands), or the combinations (brands of more than one
     * ingredient) holding every ingredient of ingredient_list, filtered and sorted.
     */
    private JsonObject brands(Call call) {
        String ingredient = call.param("ingredient");
        String ingredientList = call.param("ingredient_list");
        List<JsonObject> found = matching(data.getAsJsonArray("brands"), brand -> {
            List<String> held = strings(brand.getAsJsonArray("ingredient_list"));
            if (ingredient != null) {
                return ingredient.equals(str(brand, "ingredient"));
            }
            return ingredientList == null || (held.size() > 1 && held.containsAll(List.of(ingredientList.split(","))));
        });
        return brandPage(call, found);
    }

    /** Other brands with the same ingredient (combination) as the given brand. */
    private JsonObject alternates(Call call, String brandId) {
        JsonObject brand = find(data.getAsJsonArray("brands"), brandId);
        if (brand == null) {
            throw new ApiError(404, "Content not available");
        }
        List<JsonObject> found = matching(data.getAsJsonArray("brands"),
                b -> !b.equals(brand) && str(b, "ingredient").equals(str(brand, "ingredient")));
        return brandPage(call, found);
    }

    private JsonObject brandPage(Call call, List<JsonObject> found) {
        JsonElement filterParam = call.param("filters") == null ? JsonNull.INSTANCE : JsonParser.parseString(call.param("filters"));
        JsonObject filters = filterParam.isJsonObject() ? filterParam.getAsJsonObject() : null;
        if (filters != null) {
            found.removeIf(b -> !allowed(filters, "manufacturer", List.of(str(b, "manufacturer")))
                    || !allowed(filters, "formulations", strings(b.getAsJsonArray("dosage_types")))
                    // Molecules by name, as the app's filter options (its combination strings) give them.
                    || !allowed(filters, "molecules", b.getAsJsonObject("ingredients").entrySet().stream()
                            .map(ingredient -> ingredient.getValue().getAsString()).toList()));
        }
        Comparator<JsonObject> price = Comparator.comparingDouble(b -> b.getAsJsonObject("best_price").get("value").getAsDouble());
        String sort = call.param("sort_by") == null ? "" : call.param("sort_by");
        switch (sort) {
            case "most_popular":
                found.sort(Comparator.comparingDouble((JsonObject b) -> b.get("most_popular").getAsDouble()).reversed());
                break;
            case "price:asc":
                found.sort(price);
                break;
            case "price:desc":
                found.sort(price.reversed());
                break;
            case "name":
                found.sort(Comparator.comparing(b -> str(b, "title")));
                break;
            default:
                break;
        }
        return cursorPage(call, found, "");
    }

    /** A filter list keeps an item when the list is absent or empty, or shares a value with the item. */
    private static boolean allowed(JsonObject filters, String key, List<String> values) {
        if (!filters.has(key) || filters.get(key).isJsonNull() || filters.getAsJsonArray(key).size() == 0) {
            return true;
        }
        List<String> wanted = strings(filters.getAsJsonArray(key));
        return values.stream().anyMatch(wanted::contains);
    }

    private JsonObject dosages(Call call) {
        String brandId = call.param("pharma_brand_id");
        return cursorPage(call, matching(data.getAsJsonArray("dosages"),
                d -> brandId == null || brandId.equals(str(d, "pharma_brand_id"))), "");
    }

    /**
     * The pharma tree: categories (data_type "0") and molecules ("1"). One item by _id (as full
     * molecule info), the children of parent_id, or all items changed after last_updated, after
     * since_id or before max_id.
     */
    private JsonObject pharma(Call call) {
        String id = call.param("_id");
        if (id != null) {
            return list(matching(data.getAsJsonArray("molecules"), m -> id.equals(str(m, "_id"))).stream()
                    .map(this::moleculeInfo).collect(java.util.stream.Collectors.toList()), 0, PAGE_SIZE, null);
        }
        List<JsonObject> tree = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            tree.add(treeItem(c.getAsJsonObject(), "0"));
        }
        for (JsonElement m : data.getAsJsonArray("molecules")) {
            tree.add(treeItem(m.getAsJsonObject(), "1"));
        }
        String parent = call.param("parent_id");
        String since = call.param("since_id");
        String max = call.param("max_id");
        long updated = call.param("last_updated") == null ? 0 : Long.parseLong(call.param("last_updated"));
        List<String> ids = new ArrayList<>();
        tree.forEach(t -> ids.add(str(t, "_id")));
        tree.removeIf(t -> (parent != null && !parent.equals(str(t, "parent_id")))
                || t.get("last_updated").getAsLong() <= updated
                || (since != null && ids.indexOf(str(t, "_id")) <= ids.indexOf(since))
                || (max != null && ids.indexOf(str(t, "_id")) >= ids.indexOf(max)));
        return cursorPage(call, tree, "");
    }

    /** Molecule files with their information sections; POST asks for the files named in "_id". */
    private JsonObject moleculeFiles(Call call, boolean post) {
        List<JsonObject> files = new ArrayList<>();
        List<String> wanted = post ? strings(call.fields().getAsJsonArray("_id")) : null;
        String since = call.param("since_id");
        boolean after = since == null;
        for (JsonElement m : data.getAsJsonArray("molecules")) {
            JsonObject mol = m.getAsJsonObject();
            if (after && (wanted == null || wanted.contains(str(mol, "_id")))) {
                files.add(moleculeInfo(mol));
            }
            after = after || str(mol, "_id").equals(since);
        }
        return cursorPage(call, files, "/i/file?page=");
    }

    private JsonObject articles(Call call) {
        List<JsonObject> published = matching(data.getAsJsonArray("articles"), a -> "published".equals(str(a, "published_status")));
        published.sort(Comparator.comparingDouble((JsonObject a) -> a.get("order").getAsDouble()).reversed());
        return cursorPage(call, published, "");
    }

    private JsonObject article(String id) {
        JsonObject article = find(data.getAsJsonArray("articles"), id);
        if (article == null || !"published".equals(str(article, "published_status"))) {
            throw new ApiError(404, "Content not available");
        }
        return single(article.deepCopy());
    }

    private JsonObject treeItem(JsonObject item, String dataType) {
        JsonObject t = new JsonObject();
        for (String key : new String[]{"_id", "title", "parent_id", "last_updated", "order"}) {
            if (item.has(key)) {
                t.add(key, item.get(key));
            }
        }
        t.addProperty("data_type", dataType);
        t.addProperty("published_status", "published");
        return t;
    }

    private JsonObject moleculeInfo(JsonObject mol) {
        JsonObject info = mol.deepCopy();
        info.addProperty("data_type", 1);
        info.addProperty("published_status", "published");
        info.addProperty("thanked_count", 0);
        info.addProperty("thumbnail", "");
        info.addProperty("twidth", "0");
        info.addProperty("theight", "0");
        return info;
    }

    // ---- replies ----

    /** One page from the offset the page cursor names; next is prefix + the next offset. */
    private JsonObject cursorPage(Call call, List<JsonObject> items, String prefix) {
        int limit = call.param("limit") == null ? PAGE_SIZE : Integer.parseInt(call.param("limit"));
        return list(items, offsetOf(call.param("page")), limit, next -> prefix + next);
    }

    private JsonObject list(List<JsonObject> items, int offset, int limit, java.util.function.IntFunction<String> next) {
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(items.size(), offset + limit); i++) {
            page.add(items.get(i));
        }
        boolean more = offset + limit < items.size();
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("next", more && next != null ? next.apply(offset + limit) : null);
        pageInfo.addProperty("result_count", page.size());
        JsonObject body = new JsonObject();
        body.add("data", page);
        body.addProperty("flush_cache", false);
        body.addProperty("load_more", more);
        body.add("page_info", pageInfo);
        body.addProperty("sort_order", false);
        body.addProperty("total", items.size());
        return success(body);
    }

    private JsonObject single(JsonObject item) {
        JsonObject body = new JsonObject();
        body.add("data", item);
        body.add("page_info", new JsonObject());
        return success(body);
    }

    private JsonObject success(JsonObject body) {
        JsonObject update = data.getAsJsonObject("version_update");
        String version = current.get() == null ? null : current.get().header("Dr-App-Version");
        JsonObject env = new JsonObject();
        env.addProperty("first_tab", 0);
        if (version != null && Integer.parseInt(version) < update.get("below").getAsInt()) {
            JsonObject notice = update.deepCopy();
            notice.remove("below");
            env.add("version_update", notice);
        }
        body.add("env_var", env);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.add("data", body);
        return reply;
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("error_msg", message);
        reply.addProperty("message", message);
        reply.addProperty("status", "error");
        return reply;
    }

    // ---- helpers ----

    private final ThreadLocal<Call> current = new ThreadLocal<>();

    private JsonObject userByEmail(String email) {
        for (JsonObject user : users) {
            if (email != null && email.equalsIgnoreCase(str(user, "email"))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject user(String id) {
        for (JsonObject user : users) {
            if (id.equals(str(user, "_id"))) {
                return user;
            }
        }
        throw new ApiError(1203, "Session ended, please sign in again");
    }

    private static JsonObject publicProfile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        profile.remove("fb_access_token");
        return profile;
    }

    private static List<JsonObject> matching(JsonArray array, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject find(JsonArray array, String id) {
        List<JsonObject> found = matching(array, o -> id.equals(str(o, "_id")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** A page cursor as an offset: a number, or the number after "page=" in a next-page path. */
    private static int offsetOf(String page) {
        if (page == null) {
            return 0;
        }
        String value = page.contains("page=") ? page.substring(page.lastIndexOf("page=") + 5).split("&")[0] : page;
        try {
            return Math.max(0, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e instanceof JsonNull ? null : e.getAsString();
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            array.forEach(e -> list.add(e.getAsString()));
        }
        return list;
    }

    private static Map<String, List<String>> parseQuery(String query) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return params;
    }
}
