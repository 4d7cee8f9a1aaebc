package hosts.appserver;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app server's robot paths (part of the server that is not in this project),
 * added to {@link AppServer}: binding a robot's serial to the signed-in account and unbinding it,
 * the voice clips recorded for a robot, and the screens a user opened (view statistics).
 */
public class DeviceRoutes {

    /** A clip uploaded for a robot. */
    public static class Sound {
        public final String dogNumber;
        public final String dogVersion;
        public final String url;

        Sound(String dogNumber, String dogVersion, String url) {
            this.dogNumber = dogNumber;
            this.dogVersion = dogVersion;
            this.url = url;
        }
    }

    public final List<Sound> sounds = new CopyOnWriteArrayList<>();
    /** The "target" of each track call, in order. */
    public final List<String> tracked = new CopyOnWriteArrayList<>();
    /** Each bound serial and the account that holds it. */
    private final Map<String, AppServer.Account> owners = new ConcurrentHashMap<>();

    private final AppServer server;

    private DeviceRoutes(AppServer server) {
        this.server = server;
    }

    public static DeviceRoutes install(final AppServer server) {
        final DeviceRoutes routes = new DeviceRoutes(server);
        server.route("open/user/bindDogNumber.jsp", routes::bind, "dogNumber");
        server.route("open/user/unBindDogNumber.jsp", routes::unbind, "dogNumber");
        server.route("open/dog/uploadSound.jsp", routes::uploadSound, "dogNumber");
        server.route("open/viewStat/track.jsp", request -> {
            routes.tracked.add(request.q("target"));
            return AppServer.ok();
        }, "target");
        return routes;
    }

    private Map<String, Object> bind(AppServer.Request request) {
        String dogNumber = request.q("dogNumber");
        if (request.account == null) {
            return AppServer.fail("请先登录");
        }
        if (dogNumber.isEmpty()) {
            return AppServer.fail("序列号为空");
        }
        AppServer.Account owner = owners.putIfAbsent(dogNumber, request.account);
        if (owner != null && owner != request.account) {
            return AppServer.fail("该设备已被其他账号绑定");
        }
        if (owner == null) {
            request.account.dogNumbers.add(dogNumber);
        }
        return AppServer.ok();
    }

    private Map<String, Object> unbind(AppServer.Request request) {
        if (request.account == null) {
            return AppServer.fail("请先登录");
        }
        if (!owners.remove(request.q("dogNumber"), request.account)) {
            return AppServer.fail("该设备未绑定此账号");
        }
        request.account.dogNumbers.remove(request.q("dogNumber"));
        return AppServer.ok();
    }

    private Map<String, Object> uploadSound(AppServer.Request request) {
        if (request.account == null) {
            return AppServer.fail("请先登录");
        }
        byte[] audio = request.parts().get("audio");
        if (audio == null || audio.length == 0) {
            return AppServer.fail("文件为空");
        }
        String fileId = UUID.randomUUID().toString();
        String url = server.putFile(fileId, audio);
        sounds.add(new Sound(request.q("dogNumber"), request.q("dogVersionNumber"), url));
        Map<String, Object> out = AppServer.ok();
        out.put("fileId", fileId);
        out.put("fileUrl", url);
        return out;
    }
}
