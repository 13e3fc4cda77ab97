package com.syledor.tapatalkpro.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syledor.tapatalkpro.adapter.EngineCallback;
import com.syledor.tapatalkpro.adapter.forum.BaseForumAdapter;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.forum.moderator.callback.ModeratorLoginCallback;
import com.syledor.tapatalkpro.net.EngineResponse;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcRequest;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.apache.xmlrpc.client.XmlRpcClientException;
import org.apache.xmlrpc.client.XmlRpcSunHttpTransport;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/** Calls the forum's XML-RPC API off the main thread, with the session's cookies, and answers on the main thread. */
public class ForumEngine {
    private final EngineCallback callback;
    private final ForumStatus forumStatus;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String method;
    private List params;

    public ForumEngine(EngineCallback callback, ForumStatus forumStatus, Context context) {
        this.callback = callback;
        this.forumStatus = forumStatus;
    }

    public void call(String method, List params) {
        if (callback.isBusy()) {
            return;
        }
        callback.setBusy(true);
        this.method = method;
        this.params = params;
        new Thread(() -> {
            EngineResponse response = send(method, params);
            mainHandler.post(() -> {
                callback.setBusy(false);
                if (callback instanceof BaseForumAdapter) {
                    ((BaseForumAdapter) callback).onEngineResponse(response);
                } else {
                    ((ModeratorLoginCallback) callback).onLoginResponse(response);
                }
            });
        }).start();
    }

    public void retry() {
        call(method, params);
    }

    private EngineResponse send(String method, List params) {
        try {
            XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
            config.setServerURL(new URL(forumStatus.getUrl()));
            XmlRpcClient client = new XmlRpcClient();
            client.setConfig(config);
            client.setTransportFactory(() -> new XmlRpcSunHttpTransport(client) {
                @Override
                protected void initHttpHeaders(XmlRpcRequest request) throws XmlRpcClientException {
                    super.initHttpHeaders(request);
                    StringBuilder cookie = new StringBuilder();
                    ForumEngine.this.forumStatus.cookies.forEach((name, value) -> cookie.append(name).append('=').append(value).append("; "));
                    setRequestHeader("Cookie", cookie.toString());
                }

                @Override
                protected InputStream getInputStream() throws XmlRpcException {
                    InputStream in = super.getInputStream();
                    URLConnection connection = getURLConnection();
                    for (int i = 1; connection.getHeaderFieldKey(i) != null; i++) {
                        if (connection.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")) {
                            String cookie = connection.getHeaderField(i).split(";")[0];
                            int eq = cookie.indexOf('=');
                            ForumEngine.this.forumStatus.cookies.put(cookie.substring(0, eq).trim(), cookie.substring(eq + 1));
                        }
                    }
                    return in;
                }
            });
            Object result = client.execute(method, params);
            boolean refused = result instanceof Map && Boolean.FALSE.equals(((Map) result).get("result"));
            return new EngineResponse(method, result, refused ? String.valueOf(((Map) result).get("result_text")) : null);
        } catch (Exception e) {
            return new EngineResponse(method, null, String.valueOf(e.getMessage()));
        }
    }
}
