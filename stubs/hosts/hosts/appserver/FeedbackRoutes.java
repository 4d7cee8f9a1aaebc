package hosts.appserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the feedback path of the app's own server (network/api/ApiService: FeedbackAdd),
 * installed on an {@link AppServer}: a signed-in user's problem description and contact are kept,
 * oldest first, for the tests to read as the people answering feedback would.
 */
public class FeedbackRoutes {

    /** A feedback as the server keeps it. */
    public static class Feedback {
        public final String userId;
        public final String contact;
        public final String description;

        Feedback(String userId, String contact, String description) {
            this.userId = userId;
            this.contact = contact;
            this.description = description;
        }
    }

    public final List<Feedback> feedbacks = new CopyOnWriteArrayList<>();

    public static FeedbackRoutes install(AppServer server) {
        FeedbackRoutes routes = new FeedbackRoutes();
        server.route("open/feedback/FeedbackAdd.jsp", routes::add, "contact", "description");
        return routes;
    }

    private Map<String, Object> add(AppServer.Request r) {
        if (r.account == null) {
            return AppServer.fail("请先登录");
        }
        if (r.q("description").trim().isEmpty() || r.q("contact").trim().isEmpty()) {
            return AppServer.fail("参数错误");
        }
        feedbacks.add(new Feedback(r.account.userId, r.q("contact"), r.q("description")));
        return AppServer.ok();
    }
}
