package hosts.appserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the update check of the app's own server (network/api/ApiService:
 * getDeviceDownloadUrl, asked by the app for deviceType "app", by the robot screens for "dog" and
 * by the switch screens for "switch" + type), installed on an {@link AppServer}. Releases are
 * published per deviceType, each a version and a file that the server serves; the check answers
 * the latest one (versionNumber, downloadUrl), or a failure when none was published.
 */
public class UpdateRoutes {

    private final AppServer server;
    /** deviceType to its latest release: version, then download URL. */
    private final Map<String, String[]> releases = new ConcurrentHashMap<>();

    private UpdateRoutes(AppServer server) {
        this.server = server;
    }

    public static UpdateRoutes install(AppServer server) {
        UpdateRoutes routes = new UpdateRoutes(server);
        server.route("open/getDeviceDownloadUrl.jsp", routes::latest, "deviceType");
        return routes;
    }

    /**
     * Publishes a release of a device type, replacing the one before; returns the URL its file is
     * served at.
     */
    public String publish(String deviceType, String version, byte[] file) {
        String url = server.putFile(deviceType + "-" + version, file);
        releases.put(deviceType, new String[]{version, url});
        return url;
    }

    private Map<String, Object> latest(AppServer.Request r) {
        String[] release = releases.get(r.q("deviceType"));
        if (release == null) {
            return AppServer.fail("没有该设备的版本");
        }
        Map<String, Object> out = AppServer.ok();
        out.put("versionNumber", release[0]);
        out.put("downloadUrl", release[1]);
        return out;
    }
}
