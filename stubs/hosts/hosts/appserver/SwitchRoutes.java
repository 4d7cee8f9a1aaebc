package hosts.appserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's server, its device downloads (stand-in, see AppServer): "open/getDeviceDownloadUrl.jsp"
 * answers for a deviceType such as "switch2" the newest firmware published for it, as
 * {"versionNumber", "downloadUrl"}, the file served by the server itself; a type with nothing
 * published gets a failure answer.
 */
public class SwitchRoutes {
    private final AppServer server;
    /** deviceType to {version, URL}. */
    private final Map<String, String[]> latest = new ConcurrentHashMap<>();

    private SwitchRoutes(AppServer server) {
        this.server = server;
    }

    public static SwitchRoutes install(AppServer server) {
        SwitchRoutes routes = new SwitchRoutes(server);
        server.route("open/getDeviceDownloadUrl.jsp", routes::downloadUrl, "deviceType");
        return routes;
    }

    /** Publishes a firmware image for switches of the given type (their number of keys). */
    public void publish(int switchType, int version, byte[] image) {
        String url = server.putFile("switch" + switchType + "-" + version + ".hex", image);
        latest.put("switch" + switchType, new String[]{String.valueOf(version), url});
    }

    private Map<String, Object> downloadUrl(AppServer.Request request) {
        String[] file = latest.get(request.q("deviceType"));
        if (file == null) {
            return AppServer.fail("没有该设备的固件");
        }
        Map<String, Object> out = AppServer.ok();
        out.put("versionNumber", file[0]);
        out.put("downloadUrl", file[1]);
        return out;
    }
}
