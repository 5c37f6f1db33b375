// Stand-in for the app's backend, which cannot be had here: a small HTTP server on the loopback address that keeps
// its state in memory, starts from stubs/server/seed.json and answers the app's `action` POSTs at /api and the
// resume service's URL constants at /Resume/<Name>, in the forms that nohttp.CustomHttpListener reads.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Backend {
    /** Answers one request; returns what is sent as JSON (a Map, List or String). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by a handler to refuse a request with a message. */
    public static final class Refused extends RuntimeException {
        public Refused(String msg) {
            super(msg);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final Map<String, Handler> actions = new HashMap<>();
    final Map<String, Handler> urls = new HashMap<>();
    public Db db;
    final Path files;
    private HttpServer server;

    public Backend() throws IOException {
        db = Db.seed();
        files = Files.createTempDirectory("newstar-files");
        StartActions.register(this);
        LoginActions.register(this);
        WorkActions.register(this);
        ResumeActions.register(this);
        CommunityActions.register(this);
        FriendActions.register(this);
        MallActions.register(this);
        MeActions.register(this);
    }

    /** Goes back to the seed data (tests start each case from it). */
    public synchronized void reset() throws IOException {
        db = Db.seed();
    }

    public void action(String name, Handler h) {
        actions.put(name, h);
    }

    public void url(String name, Handler h) {
        urls.put(name, h);
    }

    /** Starts on 127.0.0.1 at the port (0: a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** Stores an uploaded Base64 file and answers the URL it is served at. */
    public String store(String base64, String ext) throws IOException {
        String name = db.nextId("file") + "." + ext;
        Files.write(files.resolve(name), java.util.Base64.getMimeDecoder().decode(base64));
        return "http://" + host() + "/files/" + name;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.equals("/api")) {
                body = answerAction(new Req(this, p, ex));
            } else if (path.startsWith("/Resume/")) {
                body = answerUrl(path.substring("/Resume/".length()), new Req(this, p, ex));
            } else if (path.equals("/logo.png")) {
                body = Db.resource("logo.png");
                type = "image/png";
            } else if (path.startsWith("/files/") && Files.exists(files.resolve(path.substring(7)))) {
                body = Files.readAllBytes(files.resolve(path.substring(7)));
                type = "application/octet-stream";
            } else {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    private byte[] answerAction(Req r) throws Exception {
        Handler h = actions.get(r.str("action"));
        Map<String, Object> out = new LinkedHashMap<>();
        if (h == null) {
            out.put("msgcode", "0");
            out.put("msg", "未知的接口");
            out.put("data", null);
        } else {
            try {
                Object data;
                synchronized (db) {
                    data = h.handle(r);
                }
                if (data instanceof Answer) return GSON.toJson(((Answer) data).body).getBytes(StandardCharsets.UTF_8);
                out.put("msgcode", "1");
                out.put("msg", "成功");
                out.put("data", data);
            } catch (Refused e) {
                out.put("msgcode", "0");
                out.put("msg", e.getMessage());
                out.put("data", null);
            }
        }
        return GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
    }

    private byte[] answerUrl(String name, Req r) throws Exception {
        Handler h = urls.get(name);
        Map<String, Object> out = new LinkedHashMap<>();
        Object data = null;
        String msg = "成功";
        boolean ok = h != null;
        if (h == null) msg = "未知的接口";
        else {
            try {
                synchronized (db) {
                    data = h.handle(r);
                }
            } catch (Refused e) {
                ok = false;
                msg = e.getMessage();
            }
        }
        if (ok && data instanceof List) return GSON.toJson(data).getBytes(StandardCharsets.UTF_8);
        out.put("Result", ok);
        out.put("ResultCode", ok ? 1 : 0);
        out.put("ResultMsg", msg);
        out.put("ResultData", data);
        return GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
    }

    /** A whole answer that a handler shapes itself (e.g. msgcode "1" with a message of its own). */
    public static final class Answer {
        final Object body;

        public Answer(Object body) {
            this.body = body;
        }
    }

    /** An action answer with its own msgcode and msg. */
    public static Answer answer(String msgcode, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msgcode", msgcode);
        m.put("msg", msg);
        m.put("data", data);
        return new Answer(m);
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    /** Runs the backend alone: `Backend [port]` (default 8089). */
    public static void main(String[] args) throws Exception {
        int port = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend replacement listening on 127.0.0.1:" + port);
    }
}
