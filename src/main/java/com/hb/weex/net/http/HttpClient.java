/*
 * Sends JSON POST requests and keeps cookies across calls in one shared SessionMap. Before a
 * request, every stored cookie is joined into a Cookie header. After a 200 reply, Set-Cookie
 * headers update or remove entries, and then the body is read as UTF-8 text. setSessionIDData lets
 * callers swap in a restored map.
 */
package com.hb.weex.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 门户服务器的 HTTP 请求。服务器登录时下发的 cookie 存在 SessionMap 中, 每次请求都带上。
 */
public class HttpClient {
    /**
     * Static and shared by all threads. Reads and writes below lock on the map itself.
     */
    private static SessionMap sessionIDData = new SessionMap();

    public static SessionMap getSessionIDData() {
        return sessionIDData;
    }

    public static void setSessionIDData(SessionMap sessionMap) {
        sessionIDData = sessionMap;
    }

    /**
     * 以 JSON 正文 POST 到 host + path, 返回应答文本; 连接失败或 HTTP 状态不是 200 时抛出异常
     */
    public static String postRequestPortal_hb(String host, String path, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(host + path).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // Copied to a local so that one request uses one map even if setSessionIDData replaces
            // it meanwhile.
            SessionMap session = sessionIDData;
            StringBuilder cookie = new StringBuilder();
            synchronized (session) {
                for (Map.Entry<String, String> entry : session.entrySet()) {
                    // With entries a=1 and b=2 this gives "a=1; b=2". The order follows HashMap
                    // iteration.
                    cookie.append(cookie.length() > 0 ? "; " : "").append(entry.getKey()).append('=').append(entry.getValue());
                }
            }
            // With no stored cookies, no Cookie header is sent.
            if (cookie.length() > 0) {
                conn.setRequestProperty("Cookie", cookie.toString());
            }
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();

            int status = conn.getResponseCode();
            // Thrown before cookies are read, so cookies set by non-200 replies are never stored.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " " + host + path);
            }
            // 保存服务器设置的 cookie, 空值表示删除
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                // getHeaderFields reports the status line under a null key, which is why null is
                // checked first.
                if (header.getKey() != null && header.getKey().equalsIgnoreCase("Set-Cookie")) {
                    for (String value : header.getValue()) {
                        // Only name=value before the first ";" is kept. For example, "sid=abc;
                        // Path=/" gives "sid=abc", and the attributes are dropped.
                        String pair = value.split(";", 2)[0];
                        int eq = pair.indexOf('=');
                        // Skips values with no "=" or with an empty name, such as "=abc".
                        if (eq <= 0) {
                            continue;
                        }
                        String name = pair.substring(0, eq).trim();
                        String cookieValue = pair.substring(eq + 1).trim();
                        synchronized (session) {
                            // For example, "sid=; Max-Age=0" removes sid instead of storing an
                            // empty value.
                            if (cookieValue.length() == 0) {
                                session.remove(name);
                            } else {
                                session.put(name, cookieValue);
                            }
                        }
                    }
                }
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int count;
            while ((count = in.read(bytes)) != -1) {
                buffer.write(bytes, 0, count);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            // Runs on success and on every exception path.
            conn.disconnect();
        }
    }
}
