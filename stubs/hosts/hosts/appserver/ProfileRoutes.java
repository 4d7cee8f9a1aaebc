/*
 * Keeps profile changes in memory: update changes only the first field present, checked in the
 * order realName, gender, birthday, logoFileId, and a logoFileId counts only if upload handed it
 * out from this same instance; upload stores part file1 under a random id, and feedback needs a
 * signed-in account and non-blank contact and description.
 */
package hosts.appserver;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app server's profile paths (part of the server that is not in this project),
 * added to {@link AppServer}: profile updates (UserInfoUpdate: name, sex, birthday or the avatar's
 * uploaded file), file uploads (uploadFile) and feedback (FeedbackAdd).
 */
public class ProfileRoutes {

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
    /** Uploaded file id to its URL. */
    private final Map<String, String> uploads = new ConcurrentHashMap<>();

    private final AppServer server;

    private ProfileRoutes(AppServer server) {
        this.server = server;
    }

    public static ProfileRoutes install(AppServer server) {
        ProfileRoutes routes = new ProfileRoutes(server);
        server.route("open/user/UserInfoUpdate.jsp", routes::update, "realName|gender|birthday|logoFileId");
        server.route("open/uploadFile.jsp", routes::upload);
        server.route("open/feedback/FeedbackAdd.jsp", routes::feedback, "contact", "description");
        return routes;
    }

    private Map<String, Object> update(AppServer.Request r) {
        AppServer.Account a = r.account;
        if (a == null) {
            return AppServer.fail("请先登录");
        }
        if (r.query.containsKey("realName")) {
            if (r.q("realName").trim().isEmpty()) {
                return AppServer.fail("姓名不能为空");
            }
            a.realName = r.q("realName");
        } else if (r.query.containsKey("gender")) {
            if (!r.q("gender").matches("[012]")) {
                return AppServer.fail("参数错误");
            }
            a.gender = Integer.parseInt(r.q("gender"));
        } else if (r.query.containsKey("birthday")) {
            if (!r.q("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) {
                return AppServer.fail("参数错误");
            }
            a.birthday = r.q("birthday");
        } else if (r.query.containsKey("logoFileId")) {
            String url = uploads.get(r.q("logoFileId"));
            if (url == null) {
                return AppServer.fail("文件不存在");
            }
            a.logoUrl = url;
        } else {
            return AppServer.fail("参数错误");
        }
        return AppServer.ok();
    }

    private Map<String, Object> upload(AppServer.Request r) {
        if (r.account == null) {
            return AppServer.fail("请先登录");
        }
        byte[] file = r.parts().get("file1");
        if (file == null || file.length == 0) {
            return AppServer.fail("文件为空");
        }
        String fileId = UUID.randomUUID().toString();
        String url = server.putFile(fileId, file);
        uploads.put(fileId, url);
        Map<String, Object> out = AppServer.ok();
        out.put("fileId", fileId);
        out.put("fileUrl", url);
        return out;
    }

    private Map<String, Object> feedback(AppServer.Request r) {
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
