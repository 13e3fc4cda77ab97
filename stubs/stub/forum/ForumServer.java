/* Stand-in for the forum's server, not the app's code: its mobile XML-RPC API on 127.0.0.1 with in-memory forums,
   topics and posts (rows by id), alerts, users and sessions (by "sid" cookie). */
package stub.forum;

import com.sun.net.httpserver.*;
import org.apache.xmlrpc.common.*;
import org.apache.xmlrpc.server.*;

import java.io.*;
import java.net.*;
import java.util.*;

public class ForumServer {
    public final Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
    public final List<Map<String, Object>> alerts = new ArrayList<>();
    /** Passwords of users and of protected forums (by id); session id to user name. */
    public final Map<String, String> passwords = new HashMap<>(), sessions = new HashMap<>();
    public final Set<String> moderators = new HashSet<>(), opened = new HashSet<>();
    private final HttpServer http = HttpServer.create();
    private String sid, newSid;

    public ForumServer(int port) throws Exception {
        XmlRpcStreamServer rpc = new XmlRpcStreamServer() {};
        rpc.setHandlerMapping(name -> request -> {
            Object[] p = new Object[request.getParameterCount()];
            Arrays.setAll(p, request::getParameter);
            return call(name, p);
        });
        http.bind(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            sid = cookie == null ? null : cookie.replaceAll(".*sid=([^;]*).*", "$1");
            newSid = null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                rpc.execute(new XmlRpcHttpRequestConfigImpl(), new ServerStreamConnection() {
                    public InputStream newInputStream() { return exchange.getRequestBody(); }
                    public OutputStream newOutputStream() { return out; }
                    public void close() {}
                });
            } catch (Exception e) {
                throw new IOException(e);
            }
            if (newSid != null) {
                exchange.getResponseHeaders().add("Set-Cookie", "sid=" + newSid);
            }
            exchange.sendResponseHeaders(200, out.size());
            exchange.getResponseBody().write(out.toByteArray());
            exchange.close();
        });
        http.start();
    }

    public void stop() { http.stop(0); }

    public Map<String, Object> forum(String id, String parentId, String name, boolean subOnly, String password) {
        if (password != null) {
            passwords.put(id, password);
        }
        return row("forum_id", id, "parent_id", parentId, "forum_name", name, "sub_only", subOnly, "is_protected", password != null);
    }

    public Map<String, Object> topic(String id, String forumId) { return row("topic_id", id, "forum_id", forumId, "topic_title", "Topic " + id, "view_number", 0); }

    public Map<String, Object> post(String id, String topicId) { return row("post_id", id, "topic_id", topicId); }

    public void alert(String to, String from, String contentType, String contentId) {
        alerts.add(map("to", to, "username", from.getBytes(), "message", ("re " + contentId).getBytes(), "content_type", contentType, "content_id", contentId));
    }

    private Map<String, Object> row(Object... pairs) {
        rows.put((String) pairs[1], map(pairs));
        return rows.get(pairs[1]);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Items start to end (both counted) of the list. */
    private static Object[] page(Object[] list, int start, int end) {
        return Arrays.copyOfRange(list, Math.min(start, list.length), Math.min(end + 1, list.length));
    }

    /** The rows under the row of that id, which key names. */
    private Object[] children(String key, Object id) {
        return rows.values().stream().filter(row -> id.equals(row.get(key)) && row != rows.get(id)).toArray();
    }

    Object call(String method, Object[] p) {
        String user = sessions.get(sid);
        Map<String, Object> row = p.length > 0 ? rows.get(p[0]) : null;
        switch (method) {
            case "login":
            case "login_forum":
                String name = p[0] instanceof byte[] ? new String((byte[]) p[0]) : (String) p[0];
                if (!new String((byte[]) p[1]).equals(passwords.get(name))) {
                    return map("result", false, "result_text", "Wrong password.");
                }
                if (method.equals("login")) {
                    sessions.put(newSid = UUID.randomUUID().toString(), name);
                }
                opened.add(name);
                return map("result", true, "is_login_mod", moderators.contains(name));
            case "get_forum":
                return children("parent_id", p[0]);
            case "get_topic":
                if (passwords.containsKey(p[0]) && !opened.contains(p[0])) {
                    return map("result", false, "result_text", "This forum needs its password.");
                }
                return map("total_topic_num", children("forum_id", p[0]).length, "topics", page(children("forum_id", p[0]), (Integer) p[1], (Integer) p[2]),
                        "prefixes", row.getOrDefault("prefixes", new Object[0]), "require_prefix", false);
            case "get_alert":
                Object[] mine = alerts.stream().filter(alert -> alert.get("to").equals(user)).toArray();
                int first = ((Integer) p[0] - 1) * (Integer) p[1];
                return map("total", mine.length, "items", page(mine, first, first + (Integer) p[1] - 1));
            case "get_thread":
                row.put("view_number", (Integer) row.get("view_number") + 1);
                return map("topic_id", p[0], "posts", children("topic_id", p[0]));
            case "mark_topic_read":
                for (Object id : (Object[]) p[0]) {
                    rows.get(id).put("new_post", false);
                }
                break;
            case "subscribe_topic":
            case "unsubscribe_topic":
                row.put("is_subscribed", method.equals("subscribe_topic"));
                break;
            default:
                if (!moderators.contains(user)) {
                    return map("result", false, "result_text", "Only a logged-in moderator may do this.");
                } else if (p.length > 2) {
                    row.put("delete_reason", new String((byte[]) p[2], java.nio.charset.StandardCharsets.UTF_8));
                }
                // m_stick_topic 1 sticks, m_close_topic 2 closes, m_approve_* 1 approves; m_delete_* and m_undelete_* as named.
                row.put(method.contains("stick") ? "is_sticky" : method.contains("close") ? "is_closed" : method.contains("approve") ? "is_approved" : "is_deleted",
                        method.contains("delete") ? !method.contains("undelete") : p[1].equals(method.contains("close") ? 2 : 1));
        }
        return map("result", true);
    }
}
