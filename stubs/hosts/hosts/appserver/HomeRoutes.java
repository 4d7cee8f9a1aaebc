package hosts.appserver;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the home screen's part of the app's own server (network/api/ApiService: track,
 * uploadHeartbeat, uploadProgram), installed on an {@link AppServer}. It keeps what it is sent:
 * the screens visited, each robot's heartbeats and each robot's latest program.
 */
public class HomeRoutes {

    /** The "target" of each track request, oldest first. */
    public final List<String> visits = new CopyOnWriteArrayList<>();
    /** Robot serial ("dogNumber") to its heartbeats, oldest first: appVersionNumber, dogVersionNumber, dogInfo. */
    public final Map<String, List<Map<String, String>>> heartbeats = new ConcurrentHashMap<>();
    /** Robot serial to the program last uploaded for it. */
    public final Map<String, String> programs = new ConcurrentHashMap<>();

    public static HomeRoutes install(AppServer server) {
        HomeRoutes routes = new HomeRoutes();
        server.route("open/viewStat/track.jsp", routes::track, "target");
        server.route("open/dog/uploadHeartbeat.jsp", routes::heartbeat, "dogNumber");
        server.route("open/dog/uploadProgram.jsp", routes::program, "dogNumber");
        return routes;
    }

    private Map<String, Object> track(AppServer.Request r) {
        if (r.q("target").isEmpty()) {
            return AppServer.fail("参数错误");
        }
        visits.add(r.q("target"));
        return AppServer.ok();
    }

    private Map<String, Object> heartbeat(AppServer.Request r) {
        if (r.q("dogNumber").isEmpty()) {
            return AppServer.fail("参数错误");
        }
        Map<String, String> beat = new TreeMap<>(r.query);
        beat.keySet().retainAll(Arrays.asList("appVersionNumber", "dogVersionNumber", "dogInfo"));
        heartbeats.computeIfAbsent(r.q("dogNumber"), d -> new CopyOnWriteArrayList<>()).add(beat);
        return AppServer.ok();
    }

    private Map<String, Object> program(AppServer.Request r) {
        if (r.q("dogNumber").isEmpty() || r.q("program").isEmpty()) {
            return AppServer.fail("参数错误");
        }
        programs.put(r.q("dogNumber"), r.q("program"));
        return AppServer.ok();
    }
}
