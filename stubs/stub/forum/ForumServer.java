/* Stand-in for the forum's server, not the app's code: its XML-RPC API on 127.0.0.1, all in memory. */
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

	public void alert(String from, String contentType, String contentId) {
		alerts.add(map("username", from.getBytes(), "message", ("re " + contentId).getBytes(), "content_type", contentType, "content_id", contentId));
	}

	/** Adds a forum, topic or post: its id key and id first, then its fields. */
	public void row(Object... pairs) { rows.put((String) pairs[1], map(pairs)); }

	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	private static Object[] page(Object[] list, int start, int end) {
		return Arrays.copyOfRange(list, Math.min(start, list.length), Math.min(end + 1, list.length));
	}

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
						"prefixes", row.getOrDefault("prefixes", new Object[0]));
			case "get_alert":
				// Any signed-in user gets every alert here, while a real forum returns only that
				// user's own; guests get none.
				Object[] mine = user == null ? new Object[0] : alerts.toArray();
				int first = ((Integer) p[0] - 1) * (Integer) p[1];
				return map("total", mine.length, "items", page(mine, first, first + (Integer) p[1] - 1));
			case "get_thread":
				row.merge("view_number", 1, (a, b) -> (Integer) a + 1);
				return map("posts", children("topic_id", p[0]));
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
