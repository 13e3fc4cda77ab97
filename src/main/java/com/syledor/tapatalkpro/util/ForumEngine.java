/*
 * Runs one XML-RPC call at a time against the forum URL on a background thread and hands the
 * result to its callback on the main thread. The forum's cookie map travels both ways: it is sent
 * in a Cookie header and refilled from Set-Cookie replies. Failures, whether refused by the server
 * or thrown, become an EngineResponse carrying an error message.
 */
package com.syledor.tapatalkpro.util;

import android.content.*;
import android.os.*;
import com.syledor.tapatalkpro.adapter.*;
import com.syledor.tapatalkpro.adapter.forum.*;
import com.syledor.tapatalkpro.bean.*;
import com.syledor.tapatalkpro.forum.moderator.callback.*;
import com.syledor.tapatalkpro.net.*;
import org.apache.xmlrpc.*;
import org.apache.xmlrpc.client.*;
import java.io.*;
import java.net.*;
import java.util.*;

public class ForumEngine {
	private final EngineCallback callback;
	private final ForumStatus forumStatus;
	private String method;
	private List params;

	public ForumEngine(EngineCallback callback, ForumStatus forumStatus, Context context) {
		this.callback = callback;
		this.forumStatus = forumStatus;
	}

	public void call(String method, List params) {
		// While busy, the call is dropped, not queued.
		if (callback.isBusy()) {
			return;
		}
		callback.setBusy(true);
		// Remembered so that retry can repeat the last call.
		this.method = method;
		this.params = params;
		new Thread(() -> {
			EngineResponse response = send(method, params);
			new Handler(Looper.getMainLooper()).post(() -> {
				// Busy is cleared before dispatch, so handlers may start the next call at once.
				callback.setBusy(false);
				if (callback instanceof BaseForumAdapter adapter) {
					adapter.onEngineResponse(response);
				} else {
					((ModeratorLoginCallback) callback).onLoginResponse(response);
				}
			});
		}).start();
	}

	public void retry() { call(method, params); }

	private EngineResponse send(String method, List params) {
		try {
			XmlRpcClient client = new XmlRpcClient();
			((XmlRpcClientConfigImpl) client.getClientConfig()).setServerURL(new URL(forumStatus.getUrl()));
			client.setTransportFactory(() -> new XmlRpcSunHttpTransport(client) {
				@Override
				protected void initHttpHeaders(XmlRpcRequest request) throws XmlRpcClientException {
					super.initHttpHeaders(request);
					StringBuilder cookies = new StringBuilder();
					// Builds, for example, a=1; b=2; with a trailing separator.
					forumStatus.cookies.forEach((name, value) -> cookies.append(name).append('=').append(value).append("; "));
					setRequestHeader("Cookie", cookies.toString());
				}

				@Override
				protected InputStream getInputStream() throws XmlRpcException {
					InputStream in = super.getInputStream();
					URLConnection connection = getURLConnection();
					// Header index 0 is the status line and has no key, so scanning starts at 1
					// and stops at the first missing key.
					for (int i = 1; connection.getHeaderFieldKey(i) != null; i++) {
						if (connection.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")) {
							// From sid=abc; Path=/ only sid and abc are kept; the limit of 2 keeps
							// any = that appears inside the value.
							String[] cookie = connection.getHeaderField(i).split(";")[0].split("=", 2);
							forumStatus.cookies.put(cookie[0].trim(), cookie[1]);
						}
					}
					return in;
				}
			});
			Object result = client.execute(method, params);
			// A map whose result is false is a refusal, and its result_text becomes the error.
			boolean refused = result instanceof Map && Boolean.FALSE.equals(((Map) result).get("result"));
			return new EngineResponse(method, result, refused ? String.valueOf(((Map) result).get("result_text")) : null);
		} catch (Exception e) {
			// String.valueOf keeps the message non-null, even when it reads "null", so checkers
			// still see a failure.
			return new EngineResponse(method, null, String.valueOf(e.getMessage()));
		}
	}
}
