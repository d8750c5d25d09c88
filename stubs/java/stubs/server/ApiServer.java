// Stand-in for the app's REST server (no canned answers; real rules over its data).
// JDK HttpServer + Gson on 127.0.0.1; data from stubs/api-data.json (system property stub.data),
// port from system property stub.port (default 8080, 0 = free port). Changes stay in memory only.
// Licence rule: no subscription or payment ever comes from the data file, a setting or HTTP;
// only a test's own call to grantSubscription(...) creates one.
package stubs.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    // ---- data model (field names map to snake_case keys of the data file) ----
    static final class Tag { int id; String name; }
    static final class Publication { int id; String title; String author; String description; }
    static final class Content { int id; Integer publicationId; String title; List<String> pages; }
    static final class Account {
        int id; String name; String email; String phone; String passwordHash; List<Integer> tags;
        // runtime state only: transient, so Gson never reads it from the data file
        transient Map<String, String> devices = new LinkedHashMap<>();
        transient List<Subscription> subscriptions = new ArrayList<>();
        transient List<Payment> payments = new ArrayList<>();
    }
    static final class DataFile {
        int maxDevices; List<Account> accounts; List<Tag> tags; List<Publication> publications; List<Content> contents;
    }
    record Subscription(int id, String plan, LocalDate start, LocalDate end, String amount) {}
    record Payment(int id, String amount, String status, String paymentType, String reference, String createdAt) {}
    record Response(int status, String contentType, byte[] body, String allow) {}
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    private static final Gson OUT = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern BEARER = Pattern.compile("(?i)^Bearer\\s+(\\S+)\\s*$");

    private final DataFile data;
    private final Map<Integer, byte[]> pdfs = new HashMap<>();
    private final Set<Integer> withdrawn = new HashSet<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final SmsGateway sms = new SmsGateway();
    private int nextAccountId, nextSubscriptionId = 1, nextPaymentId = 1;
    private HttpServer http;
    private ExecutorService executor;

    private ApiServer(DataFile data) throws IOException {
        this.data = data;
        if (data.maxDevices < 1) throw new IllegalStateException("max_devices must be at least 1");
        Set<String> emails = new HashSet<>();
        for (Account a : data.accounts) {
            if (!emails.add(a.email.toLowerCase(Locale.ROOT))) throw new IllegalStateException("duplicate email " + a.email);
            if (a.tags == null) a.tags = new ArrayList<>();
            nextAccountId = Math.max(nextAccountId, a.id);
        }
        nextAccountId++;
        for (Content c : data.contents) pdfs.put(c.id, ContentPdf.render(c.title, c.pages));
    }

    // ---- Java API ----
    /** Starts on 127.0.0.1:{@code port} (0 = a free port) with the data file from {@code stub.data}. */
    public static ApiServer start(int port) throws IOException {
        return start(port, Path.of(System.getProperty("stub.data", "stubs/api-data.json")));
    }

    public static ApiServer start(int port, Path dataFile) throws IOException {
        Gson in = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        DataFile data = in.fromJson(Files.readString(dataFile, StandardCharsets.UTF_8), DataFile.class);
        ApiServer server = new ApiServer(data);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.executor = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-api"); t.setDaemon(true); return t; });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api/"; }
    public void stop() { http.stop(0); executor.shutdownNow(); }
    public List<String> sentSms() { return sms.sent(); }

    /** Test-only licence grant: active subscription from today for {@code days} days + its completed payment. */
    public synchronized void grantSubscription(String email, String plan, int days, String amount) {
        Account a = findAccount(email);
        if (a == null) throw new IllegalArgumentException("no account " + email);
        if (days < 1 || plan == null || amount == null) throw new IllegalArgumentException("need plan, amount and days >= 1");
        LocalDate today = LocalDate.now();
        a.subscriptions.add(new Subscription(nextSubscriptionId++, plan, today, today.plusDays(days), amount));
        String reference = "SUB-" + Passwords.generate(10).toUpperCase(Locale.ROOT);
        a.payments.add(new Payment(nextPaymentId++, amount, "completed", "subscription", reference,
                Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()));
    }

    /** The publisher withdraws a content: get-content then answers 404. */
    public synchronized void withdrawContent(int id) {
        if (!pdfs.containsKey(id)) throw new IllegalArgumentException("no content " + id);
        withdrawn.add(id);
    }

    /** The publisher offers a withdrawn content again. */
    public synchronized void republishContent(int id) {
        withdrawn.remove(id);
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = start(Integer.getInteger("stub.port", 8080));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stub API server listening on " + server.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---- HTTP plumbing ----
    private void serve(HttpExchange ex) throws IOException {
        Response r;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            r = handle(ex.getRequestMethod(), ex.getRequestURI(), ex.getRequestHeaders(), body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = json(500, message("Server error"));
        }
        if (r.allow() != null) ex.getResponseHeaders().set("Allow", r.allow());
        ex.getResponseHeaders().set("Content-Type", r.contentType());
        ex.sendResponseHeaders(r.status(), r.body().length == 0 ? -1 : r.body().length);
        try (OutputStream os = ex.getResponseBody()) { os.write(r.body()); }
    }

    synchronized Response handle(String method, URI uri, Headers headers, byte[] body) {
        String path = uri.getPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        String route = null, arg = null;
        if (path.startsWith("/api/get-content/")) { route = "get-content"; arg = path.substring(17); }
        else if (path.startsWith("/api/") && !path.equals("/api/get-content")) route = path.substring(5);
        String want = route == null ? null : switch (route) {
            case "register", "login", "verify-device" -> "POST";
            case "publications", "tags", "user/tags", "subscriptions", "payments", "get-content" -> "GET";
            default -> null;
        };
        if (want == null) return json(404, message("Not found"));
        if (!want.equals(method)) return new Response(405, "application/json; charset=utf-8",
                bytes(message("Method not allowed")), want);
        Map<String, String> q = query(uri.getRawQuery());
        try {
            if (route.equals("register")) return register(parse(body));
            if (route.equals("login")) return login(parse(body));
            Account a = authenticate(headers.getFirst("Authorization"));
            return switch (route) {
                case "verify-device" -> verifyDevice(a, parse(body));
                case "publications" -> json(200, listOf(data.publications, p -> obj("id", p.id, "title", p.title,
                        "author", p.author, "description", p.description)));
                case "tags" -> json(200, listOf(data.tags, this::tagJson));
                case "user/tags" -> json(200, listOf(data.tags.stream().filter(t -> a.tags.contains(t.id)).toList(), this::tagJson));
                case "subscriptions" -> subscriptions(a, q);
                case "payments" -> payments(a, q);
                default -> getContent(a, arg, headers.getFirst("X-Device-ID"));
            };
        } catch (ApiError e) {
            return json(e.status, message(e.getMessage()));
        }
    }

    // ---- endpoints ----
    private Response register(JsonObject b) {
        String name = required(b, "name"), email = required(b, "email"), phone = required(b, "phone");
        if (findAccount(email) != null) throw new ApiError(422, "The email has already been taken.");
        Account a = new Account();
        a.id = nextAccountId++; a.name = name; a.email = email; a.phone = phone; a.tags = new ArrayList<>();
        String password = Passwords.generate(8);
        a.passwordHash = Passwords.hash(password);
        data.accounts.add(a);
        sms.send(phone, "Your password is " + password);
        JsonObject out = message("Registration successful. Your password has been sent by SMS to " + phone + ".");
        out.add("user", userJson(a));
        return json(201, out);
    }

    private Response login(JsonObject b) {
        String email = required(b, "email"), password = required(b, "password");
        Account a = findAccount(email);
        if (a == null || !Passwords.verify(password, a.passwordHash)) throw new ApiError(401, "Invalid credentials");
        String token = Passwords.token(32);
        tokens.put(token, a);
        JsonObject out = obj("token", token);
        out.add("user", userJson(a));
        return json(200, out);
    }

    private Response verifyDevice(Account a, JsonObject b) {
        String deviceId = required(b, "deviceId");
        String deviceName = string(b, "deviceName");
        if (!a.devices.containsKey(deviceId) && a.devices.size() >= data.maxDevices)
            throw new ApiError(403, "Device limit reached. Remove a device to continue.");
        if (deviceName != null || !a.devices.containsKey(deviceId)) a.devices.put(deviceId, deviceName);
        JsonObject out = message("Device verified");
        out.add("device", obj("deviceId", deviceId, "deviceName", a.devices.get(deviceId)));
        return json(200, out);
    }

    private Response subscriptions(Account a, Map<String, String> q) {
        int page = intParam(q, "page", 1), perPage = intParam(q, "per_page", 20);
        List<Subscription> all = new ArrayList<>(a.subscriptions);
        java.util.Collections.reverse(all); // newest first
        int from = (int) Math.min((long) (page - 1) * perPage, all.size());
        LocalDate today = LocalDate.now();
        JsonObject out = listOf(all.subList(from, Math.min(from + perPage, all.size())), s -> obj("id", s.id(),
                "plan", s.plan(), "status", s.end().isBefore(today) ? "expired" : "active",
                "start_date", s.start().toString(), "end_date", s.end().toString(), "amount", s.amount()));
        out.addProperty("current_page", page);
        out.addProperty("per_page", perPage);
        out.addProperty("total", all.size());
        return json(200, out);
    }

    private Response payments(Account a, Map<String, String> q) {
        String status = q.get("status"), type = q.get("payment_type");
        List<Payment> hits = new ArrayList<>();
        for (int i = a.payments.size() - 1; i >= 0; i--) { // newest first
            Payment p = a.payments.get(i);
            if (status != null && !status.isBlank() && !status.equalsIgnoreCase(p.status())) continue;
            if (type != null && !type.isBlank() && !type.equalsIgnoreCase(p.paymentType())) continue;
            hits.add(p);
        }
        List<Payment> page = hits.subList(0, Math.min(hits.size(), intParam(q, "per_page", 20)));
        return json(200, listOf(page, p -> obj("id", p.id(), "amount", p.amount(), "status", p.status(),
                "payment_type", p.paymentType(), "reference", p.reference(), "created_at", p.createdAt())));
    }

    private Response getContent(Account a, String contentId, String deviceId) {
        if (deviceId == null || !a.devices.containsKey(deviceId.trim())) throw new ApiError(403, "Device not registered");
        Integer id = null;
        try { id = Integer.valueOf(contentId); } catch (NumberFormatException ignored) { }
        if (id == null || !pdfs.containsKey(id) || withdrawn.contains(id)) throw new ApiError(404, "Content not found");
        LocalDate today = LocalDate.now();
        if (a.subscriptions.stream().allMatch(s -> s.end().isBefore(today))) throw new ApiError(403, "No active subscription");
        return new Response(200, "application/pdf", pdfs.get(id), null);
    }

    // ---- helpers ----
    private Account authenticate(String header) {
        Matcher m = header == null ? null : BEARER.matcher(header);
        Account a = m != null && m.matches() ? tokens.get(m.group(1)) : null;
        if (a == null) throw new ApiError(401, "Unauthenticated.");
        return a;
    }

    private Account findAccount(String email) {
        String e = email == null ? "" : email.trim();
        return data.accounts.stream().filter(a -> a.email.equalsIgnoreCase(e)).findFirst().orElse(null);
    }

    private static JsonObject parse(byte[] body) {
        String s = new String(body, StandardCharsets.UTF_8);
        if (s.isBlank()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(s);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonParseException ignored) { }
        throw new ApiError(400, "The request body must be a JSON object.");
    }

    private static String string(JsonObject b, String field) {
        JsonElement e = b.get(field);
        return e != null && e.isJsonPrimitive() ? e.getAsString().trim() : null;
    }

    private static String required(JsonObject b, String field) {
        String v = string(b, field);
        if (v == null || v.isEmpty()) throw new ApiError(422, "The " + field + " field is required.");
        return v;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.putIfAbsent(decode(k), decode(v));
        }
        return q;
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    /** Positive integer query parameter; absent or invalid gives {@code def}; capped at 100. */
    private static int intParam(Map<String, String> q, String name, int def) {
        try {
            int v = Integer.parseInt(q.getOrDefault(name, "").trim());
            return v < 1 ? def : Math.min(v, 100);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private JsonObject tagJson(Tag t) { return obj("id", t.id, "name", t.name); }
    private static JsonObject userJson(Account a) { return obj("id", a.id, "name", a.name, "email", a.email, "phone", a.phone); }
    private static JsonObject message(String m) { return obj("message", m); }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], OUT.toJsonTree(kv[i + 1]));
        return o;
    }

    private static <T> JsonObject listOf(List<T> items, java.util.function.Function<T, JsonObject> f) {
        JsonArray arr = new JsonArray();
        items.forEach(i -> arr.add(f.apply(i)));
        JsonObject o = new JsonObject();
        o.add("data", arr);
        return o;
    }

    private static byte[] bytes(JsonObject o) { return OUT.toJson(o).getBytes(StandardCharsets.UTF_8); }
    private static Response json(int status, JsonObject o) {
        return new Response(status, "application/json; charset=utf-8", bytes(o), null);
    }
}
