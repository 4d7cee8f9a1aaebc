package hosts.appserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app server's program path (part of the server that is not in this project),
 * added to {@link AppServer}: the programs that a signed-in user ran on a robot (uploadProgram).
 */
public class ProgramRoutes {

    /** Each robot serial's programs, in the order they were reported. */
    public final Map<String, List<String>> programs = new ConcurrentHashMap<>();

    public static ProgramRoutes install(AppServer server) {
        final ProgramRoutes routes = new ProgramRoutes();
        server.route("open/dog/uploadProgram.jsp", request -> {
            if (request.account == null) {
                return AppServer.fail("请先登录");
            }
            routes.programs.computeIfAbsent(request.q("dogNumber"), k -> new CopyOnWriteArrayList<>())
                    .add(request.q("program"));
            return AppServer.ok();
        }, "dogNumber");
        return routes;
    }
}
