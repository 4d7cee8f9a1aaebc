package hosts.community;

import static hosts.appserver.AppServer.readAll;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import hosts.appserver.AppServer;

/**
 * Stand-in for the community site that RobotCommunityActivity shows (its web page and server, not
 * part of this project): loopback HTTP serving a plain page, the program files shared on the
 * community, and the two upload paths the app posts recordings to: "sys/common/upload" answers
 * {"success", "message": the file's path}, "community-fe/substance/upload" answers the path as
 * text. Uploads and shared programs are kept and served under files/.
 */
public class CommunityServer {

    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>社区</title>"
            + "</head><body><h1>社区</h1></body></html>";

    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public CommunityServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    public CommunityServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to give the app (ApiConstants.COMMUNITY_URL), without a trailing "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Shares a program on the community; returns the path it is served at. */
    public String share(String name, String program) {
        files.put(name, program.getBytes(StandardCharsets.UTF_8));
        return "files/" + name;
    }

    /** A file by the path the server gave it ("files/..."), or null. */
    public byte[] file(String path) {
        return files.get(path.replaceFirst("^/?files/", ""));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = readAll(exchange.getRequestBody());
        if (path.isEmpty()) {
            send(exchange, 200, PAGE, "text/html;charset=utf-8");
        } else if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
            send(exchange, 200, files.get(path.substring(6)), "application/octet-stream");
        } else if (path.equals("sys/common/upload") || path.equals("community-fe/substance/upload")) {
            String saved = save(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            if (path.startsWith("community-fe/")) {
                send(exchange, saved == null ? 400 : 200, saved == null ? "" : saved, "text/plain;charset=utf-8");
            } else {
                send(exchange, 200, "{\"success\":" + (saved != null) + ",\"message\":\""
                        + (saved == null ? "未收到文件" : saved) + "\"}", "application/json;charset=utf-8");
            }
        } else {
            send(exchange, 404, "", "text/plain");
        }
    }

    /** Keeps the multipart part "file"; returns its path, or null when there is none. */
    private String save(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + contentType.replaceFirst(".*boundary=", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            Matcher head = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(part);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0 && head.find() && head.start() < split) {
                String name = UUID.randomUUID() + "-" + head.group(1);
                files.put(name, part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                return "files/" + name;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String body, String type) throws IOException {
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        AppServer.send(exchange, status, body, type, null);
    }
}
