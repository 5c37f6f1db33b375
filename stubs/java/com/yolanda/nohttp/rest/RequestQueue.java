// Stand-in for NoHttp's RequestQueue: runs requests with HttpURLConnection on a worker thread and
// posts onStart, then onSucceed or onFailed, then onFinish to the main looper.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

public class RequestQueue {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Request<?>> running = ConcurrentHashMap.newKeySet();

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        running.add(request);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                int code = -1;
                String body = null;
                Exception error = null;
                try {
                    HttpURLConnection conn = open(request);
                    code = conn.getResponseCode();
                    InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    body = in == null ? "" : read(in);
                    conn.disconnect();
                    if (code >= 400) error = new IOException("HTTP " + code + ": " + body);
                } catch (Exception e) {
                    error = e;
                }
                final long ms = System.currentTimeMillis() - start;
                final int rc = code;
                final String result = body;
                final Exception e = error;
                mainHandler.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        running.remove(request);
                        if (!request.isCanceled()) {
                            if (e == null) listener.onSucceed(what, new Response<>(request.url, (T) result, rc));
                            else listener.onFailed(what, request.url, null, e, rc, ms);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    private static HttpURLConnection open(Request<?> request) throws IOException {
        String query = encode(request.params);
        boolean get = request.method == RequestMethod.GET;
        String url = request.url;
        if (get && query.length() > 0) url += (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (conn instanceof HttpsURLConnection) {
            if (request.sslSocketFactory != null)
                ((HttpsURLConnection) conn).setSSLSocketFactory(request.sslSocketFactory);
            if (request.hostnameVerifier != null)
                ((HttpsURLConnection) conn).setHostnameVerifier(request.hostnameVerifier);
        }
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod(request.method.name());
        for (Map.Entry<String, String> h : request.headers.entrySet())
            conn.setRequestProperty(h.getKey(), h.getValue());
        if (!get) {
            byte[] data = query.getBytes("UTF-8");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
        }
        return conn;
    }

    private static String encode(Map<String, List<String>> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> p : params.entrySet()) {
            for (String v : p.getValue()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(v, "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    public void cancelBySign(Object sign) {
        for (Request<?> r : running) if (r.cancelSign != null && r.cancelSign.equals(sign)) r.cancel();
    }

    public void cancelAll() {
        for (Request<?> r : running) r.cancel();
    }

    public void stop() {
        cancelAll();
    }
}
