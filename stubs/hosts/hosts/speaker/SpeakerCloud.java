package hosts.speaker;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the speaker's cloud, which is not part of this project: the servers behind
 * DcaConstants.APP_SERVER_BASE_URL and the account gateway AccountConstants.API_GW_PREFIX, as one
 * loopback HTTP server. It answers the SDK's services (DeviceApiService, MediaCtrlApiService,
 * ResourceApiService, and DeviceManagerImpl's account/v1/devices calls) from its own state, in the
 * envelope {"code":0,"msg":"","data":...}.
 *
 * A speaker exists here once it has reported itself online after its network set-up
 * ({@link #online}); device and media requests act on the X-Device-Id speaker, bindings belong to
 * the X-User-Id user. An auth code authorises the speaker whose client id it was asked for, given
 * the verifier of its code challenge. What a speaker tells its app (now playing, volume, state) is
 * published through the broker on the topic "app_" + device id, in MqttManager's form
 * {"do":..., "data":...}.
 * While {@link #down} is set every request is answered with HTTP 503.
 */
public class SpeakerCloud {

    /** A speaker as the cloud knows it. */
    public static class Device {
        public final String id;
        public final String name;
        public final String productId;
        public final String clientId;
        public String wifiSsid;
        public boolean bluetooth;
        public boolean nearWakeup;
        public int volume = 50;
        public int mode;
        public final List<JsonObject> playlist = new CopyOnWriteArrayList<>();
        /** The song playing in the play list, -1 before any. */
        public int index = -1;
        public boolean paused;
        public long position;
        public final List<JsonObject> alarms = new CopyOnWriteArrayList<>();
        public final List<JsonObject> schedules = new CopyOnWriteArrayList<>();
        /** Voice messages the speaker's users left for the app. */
        public final List<JsonObject> messages = new CopyOnWriteArrayList<>();
        /** Voice messages the app sent to the speaker. */
        public final List<byte[]> inbox = new CopyOnWriteArrayList<>();
        /** Alarms and schedules are numbered per speaker from 1, messages in their own order. */
        private int nextId = 1;

        Device(String id, String name, String productId, String clientId) {
            this.id = id;
            this.name = name;
            this.productId = productId;
            this.clientId = clientId;
        }

        public JsonObject playing() {
            return index < 0 ? null : playlist.get(index);
        }
    }

    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public volatile boolean down;
    /** Every request received: its path, and "?" and the query when it has one. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final SpeakerBroker broker;
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> netStates = new ConcurrentHashMap<>();
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JsonObject>> bindings = new ConcurrentHashMap<>();
    private final Map<String, byte[]> audio = new ConcurrentHashMap<>();
    /** Auth code to the client id and S256 code challenge it was issued for. */
    private final Map<String, String[]> authCodes = new ConcurrentHashMap<>();
    /** Content type to batches ({id, albumType}); batch id to its albums; album id to its songs. */
    private final Map<String, JsonArray> batches = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> albums = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> songs = new ConcurrentHashMap<>();

    public SpeakerCloud(SpeakerBroker broker) throws IOException {
        this.broker = broker;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The address for DcaConstants.APP_SERVER_BASE_URL and AccountConstants.API_GW_PREFIX. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ----- what speakers and their users do -----

    /** A speaker joined a network and reports itself under the request id (uid) it was given. */
    public synchronized void online(String requestId, Speaker speaker, String wifiSsid) {
        Device device = devices.get(speaker.deviceId);
        if (device == null) {
            device = new Device(speaker.deviceId, speaker.name, speaker.productId, speaker.clientId);
            devices.put(device.id, device);
        }
        device.wifiSsid = wifiSsid;
        JsonObject state = new JsonObject();
        state.addProperty("deviceId", device.id);
        state.addProperty("productId", device.productId);
        state.addProperty("clientId", device.clientId);
        state.addProperty("networkConnected", true);
        netStates.put(requestId, state);
    }

    public Device device(String id) {
        return devices.get(id);
    }

    /** A user of the speaker leaves a voice message for the app. */
    public synchronized void leaveMessage(String deviceId, String fromId, byte[] voice) {
        Device device = devices.get(deviceId);
        JsonObject message = new JsonObject();
        String id = String.valueOf(device.messages.size() + 1);
        audio.put(deviceId + "/" + id, voice);
        message.addProperty("id", id);
        message.addProperty("fromId", fromId);
        message.addProperty("audioUrl", baseUrl() + "/voice/" + deviceId + "/" + id);
        message.addProperty("duration", voice.length / 1000);
        message.addProperty("read", false);
        message.addProperty("createTime", System.currentTimeMillis());
        device.messages.add(message);
    }

    /** Adds an album of the given songs to the catalogue, in a batch (category) of a content type. */
    public synchronized void addAlbum(String type, String batchId, String albumType, String albumId, String... titles) {
        JsonArray typeBatches = batches.computeIfAbsent(type, t -> new JsonArray());
        if (!albums.containsKey(batchId)) {
            typeBatches.add(object("id", batchId, "albumType", albumType));
            albums.put(batchId, new JsonArray());
        }
        albums.get(batchId).add(object("id", albumId, "source", 1, "type", type));
        JsonArray list = new JsonArray();
        for (int i = 0; i < titles.length; i++) {
            list.add(object("musicId", albumId + "-" + (i + 1), "musicTitle", titles[i], "musicType", type,
                    "albumName", albumId, "duration", 180, "source", 1));
        }
        songs.put(albumId, list);
    }

    // ----- HTTP -----

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = readAll(exchange.getRequestBody());
        String query = exchange.getRequestURI().getRawQuery();
        boolean refused = down;
        requests.add(query == null ? path : path + "?" + query);
        if (refused) {
            send(exchange, 503, "unavailable".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("voice/") && audio.containsKey(path.substring(6))) {
            send(exchange, 200, audio.get(path.substring(6)));
            return;
        }
        JsonObject out = new JsonObject();
        try {
            JsonElement data = answer(exchange.getRequestMethod(), path, query(query),
                    exchange.getRequestHeaders().getFirst("X-Device-Id"), exchange.getRequestHeaders().getFirst("X-User-Id"),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body);
            out.addProperty("code", 0);
            out.addProperty("msg", "");
            out.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (Refusal refusal) {
            if (refusal.code == 404 && refusal.getMessage() == null) {
                send(exchange, 404, new byte[0]);
                return;
            }
            out.addProperty("code", refusal.code);
            out.addProperty("msg", refusal.getMessage());
        } catch (RuntimeException e) {
            out.addProperty("code", 400);
            out.addProperty("msg", "bad request: " + e);
        }
        send(exchange, 200, gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private synchronized JsonElement answer(String method, String path, Map<String, String> q, String deviceId,
                                            String userId, String type, byte[] body) {
        boolean get = "GET".equals(method);
        JsonObject in = !get && type != null && type.startsWith("application/json")
                ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        if (path.equals("dca/v1/device/network")) {
            JsonObject state = netStates.get(q.getOrDefault("requestId", ""));
            return state != null ? state : object("networkConnected", false);
        }
        if (path.startsWith("dca/v1/resource/")) {
            return resource(path, q);
        }
        if (path.startsWith("account/v1/devices")) {
            return account(path, get, in, deviceId, userId);
        }
        Device d = deviceId == null ? null : devices.get(deviceId);
        if (d == null && (path.startsWith("dca/v1/device/") || path.startsWith("dca/v1/media/"))) {
            throw new Refusal(404, "设备不存在");
        }
        switch (path) {
            case "dca/v1/device/state":
                publish(d, "app_state", state(d));
                return null;
            case "dca/v1/device/auth-code":
                String code = d.id + "-" + (authCodes.size() + 1);
                authCodes.put(code, new String[]{in.get("clientId").getAsString(), in.get("codeChallenge").getAsString()});
                return object("code", code);
            case "dca/v1/device/auth":
                String[] issued = authCodes.get(in.get("authCode").getAsString());
                if (issued == null || !issued[0].equals(d.clientId) || !issued[1].equals(s256(in.get("codeVerifier").getAsString()))) {
                    throw new Refusal(400, "授权码无效");
                }
                return null;
            case "dca/v1/device/bluetooth":
                d.bluetooth = in.get("enabled").getAsBoolean();
                return null;
            case "dca/v1/device/near-wakeup":
                d.nearWakeup = in.get("enabled").getAsBoolean();
                return null;
            case "dca/v1/device/info":
                return object("deviceId", d.id, "deviceName", d.name, "productId", d.productId,
                        "firmwareVersion", "1.0.0", "wifiSsid", d.wifiSsid);
            case "dca/v1/device/alarms":
                return get ? gson.toJsonTree(d.alarms) : add(d, d.alarms, in);
            case "dca/v1/device/alarms/delete":
                return delete(d.alarms, in, "闹钟不存在");
            case "dca/v1/device/schedules":
                return get ? gson.toJsonTree(d.schedules) : add(d, d.schedules, in);
            case "dca/v1/device/schedules/delete":
                return delete(d.schedules, in, "日程不存在");
            case "dca/v1/device/voice-messages":
                if (!get) {
                    d.inbox.add(part(body, type, "file"));
                    return null;
                }
                List<JsonObject> unread = new ArrayList<>();
                for (JsonObject m : d.messages) {
                    if (!m.get("read").getAsBoolean()) {
                        unread.add(m);
                    }
                }
                JsonObject result = object("total", unread.size());
                result.add("list", gson.toJsonTree(page(unread, q)));
                return result;
            case "dca/v1/device/voice-messages/read":
                for (JsonObject m : d.messages) {
                    if (m.get("id").getAsString().equals(in.get("messageId").getAsString())) {
                        m.addProperty("read", true);
                        return null;
                    }
                }
                throw new Refusal(404, "留言不存在");
            case "dca/v1/media/volume":
                if (get) {
                    return object("volume", d.volume);
                }
                d.volume = in.get("volume").getAsInt();
                publish(d, "app_sound", object("volume", d.volume));
                return null;
            case "dca/v1/media/album":
                JsonArray albumSongs = songs.get(in.get("id").getAsString());
                if (albumSongs == null) {
                    throw new Refusal(404, "专辑不存在");
                }
                return play(d, albumSongs);
            case "dca/v1/media/song":
                JsonObject song = in.getAsJsonObject("song");
                if (in.get("append").getAsBoolean() && d.index >= 0) {
                    d.playlist.add(song);
                    return null;
                }
                JsonArray one = new JsonArray();
                one.add(song);
                return play(d, one);
            case "dca/v1/media/playlist":
                if (get) {
                    JsonObject list = object("total", d.playlist.size());
                    list.add("playlist", gson.toJsonTree(page(d.playlist, q)));
                    return list;
                }
                return play(d, in.getAsJsonArray("playlist"));
            case "dca/v1/media/playlist/play":
                int index = in.get("index").getAsInt();
                if (index < 0 || index >= d.playlist.size()) {
                    throw new Refusal(400, "播放列表没有第 " + index + " 首");
                }
                d.index = index;
                d.paused = false;
                publish(d, "app_play", d.playing());
                return null;
            case "dca/v1/media/prev":
            case "dca/v1/media/next":
                if (d.playlist.isEmpty()) {
                    throw new Refusal(400, "播放列表为空");
                }
                int step = path.endsWith("next") ? 1 : d.playlist.size() - 1;
                d.index = (d.index + step) % d.playlist.size();
                d.paused = false;
                d.position = 0;
                publish(d, path.endsWith("next") ? "app_next" : "app_prev", d.playing());
                return d.playing();
            case "dca/v1/media/pause":
            case "dca/v1/media/resume":
                if (d.index < 0) {
                    throw new Refusal(400, "没有在播放");
                }
                d.paused = path.endsWith("pause");
                publish(d, d.paused ? "app_suspend" : "app_continue_play", d.playing());
                return null;
            case "dca/v1/media/seek":
                if (d.index < 0) {
                    throw new Refusal(400, "没有在播放");
                }
                d.position = in.get("position").getAsLong();
                return null;
            case "dca/v1/media/mode":
                if (get) {
                    return object("mode", d.mode);
                }
                d.mode = in.get("mode").getAsInt();
                publish(d, "app_play_mode", object("mode", d.mode));
                return null;
            default:
                throw new Refusal(404, null);
        }
    }

    private JsonElement resource(String path, Map<String, String> q) {
        switch (path) {
            case "dca/v1/resource/batches":
                return page(batches.getOrDefault(q.get("type"), new JsonArray()), q);
            case "dca/v1/resource/batch":
                JsonArray batch = albums.get(q.get("id"));
                if (batch == null) {
                    throw new Refusal(404, "分类不存在");
                }
                JsonObject detail = new JsonObject();
                detail.add("data", page(batch, q));
                return detail;
            case "dca/v1/resource/album":
                JsonArray list = songs.get(q.get("id"));
                if (list == null) {
                    throw new Refusal(404, "专辑不存在");
                }
                JsonObject album = new JsonObject();
                album.add("data", page(list, q));
                return album;
            default:
                throw new Refusal(404, null);
        }
    }

    private JsonElement account(String path, boolean get, JsonObject in, String deviceId, String userId) {
        if (userId == null || userId.isEmpty()) {
            throw new Refusal(401, "未登录");
        }
        Map<String, JsonObject> bound = bindings.computeIfAbsent(userId, u -> new LinkedHashMap<>());
        if (path.equals("account/v1/devices/unbind")) {
            if (bound.remove(in.get("deviceId").getAsString()) == null) {
                throw new Refusal(404, "设备未绑定");
            }
            return null;
        }
        if (get) {
            return gson.toJsonTree(bound.values());
        }
        if (deviceId == null || !devices.containsKey(deviceId)) {
            throw new Refusal(404, "设备不存在");
        }
        in.getAsJsonObject("deviceInfo").addProperty("deviceId", deviceId);
        bound.put(deviceId, in);
        return null;
    }

    private JsonElement play(Device d, JsonArray list) {
        d.playlist.clear();
        for (JsonElement song : list) {
            d.playlist.add(song.getAsJsonObject());
        }
        d.index = d.playlist.isEmpty() ? -1 : 0;
        d.paused = false;
        d.position = 0;
        if (d.index >= 0) {
            publish(d, "app_play", d.playing());
        }
        return null;
    }

    private JsonElement add(Device d, List<JsonObject> list, JsonObject item) {
        item.addProperty("id", d.nextId++);
        list.add(item);
        return null;
    }

    private JsonElement delete(List<JsonObject> list, JsonObject in, String missing) {
        int before = list.size();
        for (JsonElement id : in.getAsJsonArray("ids")) {
            list.removeIf(item -> item.get("id").getAsInt() == id.getAsInt());
        }
        if (list.size() == before) {
            throw new Refusal(404, missing);
        }
        return null;
    }

    private JsonObject state(Device d) {
        JsonObject state = d.playing() == null ? new JsonObject() : d.playing().deepCopy();
        state.addProperty("state", d.playing() == null ? "free" : d.paused ? "pause" : "play");
        state.addProperty("wifiSsid", d.wifiSsid);
        return state;
    }

    private void publish(Device d, String action, JsonElement data) {
        JsonObject message = new JsonObject();
        message.addProperty("do", action);
        message.add("data", data);
        broker.publish("app_" + d.id, gson.toJson(message));
    }

    private static JsonArray page(Iterable<? extends JsonElement> items, Map<String, String> q) {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int size = Integer.parseInt(q.getOrDefault("pageSize", "1000"));
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement item : items) {
            if (i >= (page - 1) * size && i < page * size) {
                out.add(item);
            }
            i++;
        }
        return out;
    }

    private JsonObject object(Object... keysAndValues) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            out.add((String) keysAndValues[i], gson.toJsonTree(keysAndValues[i + 1]));
        }
        return out;
    }

    /** RFC 7636 S256: base64url, without padding, of the verifier's SHA-256. */
    private static String s256(String verifier) {
        try {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The content of a multipart/form-data part. */
    private static byte[] part(byte[] body, String type, String name) {
        String boundary = "--" + type.replaceFirst(".*boundary=", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split > 0 && part.substring(0, split).contains("name=\"" + name + "\"")) {
                return part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        throw new Refusal(400, "缺少 " + name);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
