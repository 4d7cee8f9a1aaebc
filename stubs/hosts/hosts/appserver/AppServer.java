package hosts.appserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own HTTP server (network/api/ApiService), which is not part of this
 * project: a small working replacement on loopback with real state, for the tests and the
 * README's start. Each area registers its paths with {@link #route}; every answer is the envelope
 * that BaseResponseBean reads ({"resultCode", "resultMsg", ...}), resultCode "0" on success.
 *
 * Requests are checked as the app builds them (RetrofitHelper): a 14-digit "timestamp" within five
 * minutes of this machine's clock, and "sign" = MD5 of the timestamp and the route's signed values
 * joined with "&". A session is opened by a login answer's "sid" header; later requests send it
 * back in their "sid" header.
 */
public class AppServer {

    public static final String OK = "0";

    /** Answers one request. */
    public interface Handler {
        Map<String, Object> handle(Request request) throws Exception;
    }

    /** What a handler sees of a request. */
    public static class Request {
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] body;
        public final String contentType;
        /** The signed-in user, when the request carries a valid session. */
        public final Account account;
        /** Set by a handler to open a session in the answer. */
        String newSid;

        Request(String path, Map<String, String> query, Map<String, String> headers, byte[] body,
                String contentType, Account account) {
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.contentType = contentType;
            this.account = account;
        }

        public String q(String name) {
            String value = query.get(name);
            return value == null ? "" : value;
        }

        /** The parts of a multipart/form-data body: part name to content. */
        public Map<String, byte[]> parts() {
            Map<String, byte[]> out = new HashMap<>();
            String boundary = contentType == null ? null : contentType.replaceFirst(".*boundary=", "");
            if (boundary == null) {
                return out;
            }
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find()) {
                    continue;
                }
                String content = part.substring(split + 4, part.length() - 2);
                out.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
            return out;
        }
    }

    /** A user account and its profile. */
    public static class Account {
        public final String userId;
        public String account;
        public String password;
        public String mobile;
        public String realName = "";
        public String birthday = "";
        public int gender;
        public String logoUrl = "";
        public final List<String> dogNumbers = new java.util.concurrent.CopyOnWriteArrayList<>();

        Account(String userId) {
            this.userId = userId;
        }
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, List<String>> signed = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private int nextUserId = 1000;

    public AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    public AppServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to give the app (ApiConstants.BASE_URL), ending with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Registers a path (without the leading "/"), with the query parameters that the app signs
     * after the timestamp, in order. A parameter written "a|b" is the first of them present.
     */
    public void route(String path, Handler handler, String... signedParams) {
        routes.put(path, handler);
        signed.put(path, Arrays.asList(signedParams));
    }

    // ----- state shared by the areas -----

    public synchronized Account createAccount(String account, String password, String mobile) {
        Account a = new Account(String.valueOf(nextUserId++));
        a.account = account;
        a.password = password;
        a.mobile = mobile;
        accounts.put(a.userId, a);
        return a;
    }

    public Account findAccount(String accountOrMobile) {
        for (Account a : accounts.values()) {
            if (accountOrMobile.equals(a.account) || accountOrMobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    /** Opens a session for the account; the answer to this request carries its "sid". */
    public void signIn(Request request, Account account) {
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, account);
        request.newSid = sid;
    }

    /** Opens a session for the account outside any request, as a returning user has one. */
    public String sessionFor(Account account) {
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, account);
        return sid;
    }

    public void signOut(Request request) {
        String sid = request.headers.get("sid");
        if (sid != null) {
            sessions.remove(sid);
        }
    }

    /** Keeps a file that GET /files/{name} serves; returns its URL. */
    public String putFile(String name, byte[] content) {
        files.put(name, content);
        return baseUrl() + "files/" + name;
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    // ----- answers -----

    public static Map<String, Object> ok() {
        return answer(OK, "成功");
    }

    public static Map<String, Object> fail(String message) {
        return answer("1", message);
    }

    public static Map<String, Object> answer(String code, String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("resultCode", code);
        out.put("resultMsg", message);
        return out;
    }

    // ----- HTTP -----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                byte[] content = files.get(path.substring("files/".length()));
                send(exchange, content == null ? 404 : 200, content == null ? new byte[0] : content, "application/octet-stream", null);
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                send(exchange, 404, new byte[0], "text/plain", null);
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            byte[] body = readAll(exchange.getRequestBody());
            Account account = headers.get("sid") == null ? null : sessions.get(headers.get("sid"));
            Request request = new Request(path, query, headers, body,
                    exchange.getRequestHeaders().getFirst("Content-Type"), account);
            String refusal = checkSign(path, query);
            Map<String, Object> out = refusal != null ? fail(refusal) : handler.handle(request);
            send(exchange, 200, gson.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8", request.newSid);
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain", null);
        }
    }

    private String checkSign(String path, Map<String, String> query) throws Exception {
        String timestamp = query.get("timestamp");
        if (timestamp == null || !timestamp.matches("\\d{14}")) {
            return "缺少时间戳";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            if (Math.abs(format.parse(timestamp).getTime() - System.currentTimeMillis()) > 5 * 60 * 1000) {
                return "时间戳已过期";
            }
        } catch (ParseException e) {
            return "缺少时间戳";
        }
        StringBuilder text = new StringBuilder(timestamp);
        for (String name : signed.get(path)) {
            String value = null;
            for (String alternative : name.split("\\|")) {
                if (query.containsKey(alternative)) {
                    value = query.get(alternative);
                    break;
                }
            }
            text.append('&').append(value == null ? "" : value);
        }
        return md5(text.toString()).equals(query.get("sign")) ? null : "签名错误";
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static Map<String, String> parseQuery(String raw) throws Exception {
        Map<String, String> out = new HashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return out;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Sends an answer, with a session header when sid is not null. */
    public static void send(HttpExchange exchange, int status, byte[] body, String type, String sid) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (sid != null) {
            exchange.getResponseHeaders().set("sid", sid);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
