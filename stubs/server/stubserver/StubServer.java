// Stand-in for the app's backend, which can't be had: an in-process HTTP server answering
// POST /api (form or multipart) by the field _class (or class), from the data of seed.json,
// and serving stored files at GET /files/NAME. Each area registers its ops in OPS (see start()).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** An operation: returns the envelope's data (JsonElement, bean, Map, List...) or a Reply; throws Fail to refuse. */
    public interface Op { Object handle(Req r) throws Exception; }

    /** Refusal: status 1 with this msg, data null. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) { super(msg); }
    }

    /** A full envelope, for answers that need their own msg or status. */
    public static class Reply {
        public final int status; public final String msg; public final Object data;
        public Reply(int status, String msg, Object data) { this.status = status; this.msg = msg; this.data = data; }
    }

    /** The request: text fields (absent = not given) and the URLs of the uploaded files, in part order. */
    public static class Req {
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<String> files = new ArrayList<>();
        public String get(String k) { return fields.get(k); }
        /** The field, refused with "缺少参数 k" when absent or empty. */
        public String need(String k) {
            String v = fields.get(k);
            if (v == null || v.isEmpty()) throw new Fail("缺少参数 " + k);
            return v;
        }
    }

    public static final Map<String, Op> OPS = new HashMap<>();
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static String base;
    static File dir;
    static int uploads;

    public static synchronized String start() {
        if (base != null) return base;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            base = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
            dir = Files.createTempDirectory("stubserver").toFile();
            Store.load();
            LoginOps.register(OPS);
            HomeOps.register(OPS);
            TimetableOps.register(OPS);
            StudentOps.register(OPS);
            FeedbackOps.register(OPS);
            LifeOps.register(OPS);
            MineOps.register(OPS);
            DemoOps.register(OPS);
            s.createContext("/api", StubServer::api);
            s.createContext("/files/", StubServer::file);
            Thread t = new Thread(s::start); // the server's thread inherits daemon, so it never holds the JVM
            t.setDaemon(true);
            t.start();
            t.join();
        } catch (Exception e) {
            base = null;
            throw new RuntimeException(e);
        }
        System.setProperty("ym.teacher.base_url", base);
        return base;
    }

    /** Absolute URL of a file in the server's file dir. */
    public static String url(String name) { return base + "files/" + name; }

    static void api(HttpExchange x) throws IOException {
        JsonObject env = new JsonObject();
        try {
            Req r = parse(x);
            String name = r.get("_class") != null ? r.get("_class") : r.get("class");
            Op op = OPS.get(name);
            Object out;
            if (op == null) out = new Reply(1, "unknown operation: " + name, null);
            else synchronized (Store.class) { out = op.handle(r); }
            Reply rep = out instanceof Reply ? (Reply) out : new Reply(0, "成功", out);
            env.addProperty("status", rep.status);
            env.addProperty("msg", rep.msg);
            env.add("data", rep.data instanceof JsonElement ? (JsonElement) rep.data : GSON.toJsonTree(rep.data));
        } catch (Exception e) {
            if (!(e instanceof Fail)) e.printStackTrace();
            env.addProperty("status", 1);
            env.addProperty("msg", e instanceof Fail ? e.getMessage() : String.valueOf(e));
            env.add("data", null);
        }
        send(x, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    static Req parse(HttpExchange x) throws IOException {
        Req r = new Req();
        byte[] body = read(x.getRequestBody());
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && b.find()) {
            // ISO-8859-1 maps bytes 1:1, so file bytes survive the split
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                if (part.startsWith("--") || h < 0) continue;
                String head = part.substring(0, h);
                byte[] data = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
                Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (f.find()) {
                    String fn = f.group(1), ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : ".jpg";
                    String name = "u" + (++uploads) + ext;
                    Files.write(new File(dir, name).toPath(), data);
                    r.files.add(url(name));
                } else if (n.find()) {
                    r.fields.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
                r.fields.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return r;
    }

    static void file(HttpExchange x) throws IOException {
        String name = x.getRequestURI().getPath().substring("/files/".length());
        File f = new File(dir, name);
        if (name.contains("/") || name.startsWith(".") || !f.isFile()) {
            send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(x, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f.toPath()));
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body.length);
        try (OutputStream o = x.getResponseBody()) { o.write(body); }
    }
}
