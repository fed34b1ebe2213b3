/*
 * Stand-in for the app's backends (mobileqrcode.example, qrcode-api.example, qrcode-server.example,
 * api.example, ...): one HTTP server on 127.0.0.1 that keeps its state in memory and computes every
 * reply from that state and the request. The app reaches it through the JVM property qrcode.server.
 *
 * Requests: POST to any path, body {head, data, sign}; the operation is head.cmdType; sign is the
 * app's SHA256withRSA signature over "data=" + json(data) + "&head=" + json(head).
 * Except: a multipart POST to a path ending in /fileUpload is the file upload (see Uploads).
 * Business appointments instead POST an unsigned {uid, token, ...} to /AppServer/custom/<op>.
 * Replies: {respCode, respMsg, data}, "01" for success.
 *
 * Standalone: java -cp <classes and gson> stubserver.StubServer [port] [seed.json]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    public static final String OK = "01";
    /** the app's ParentActivity.checkAllUpadate treats it as "log in again" */
    public static final String RELOGIN = "10";
    public static final String FAIL = "99";

    /** public half of the app's key (the private half is Base.priKey) */
    private static final String APP_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1jeq5EhQQUhxI8sSFhKSah3et+1IlDFreTlNQHlWxWoj6uck8eZ2z+uaM71oxP7xmpO1bHBpGD87fDL6iJaC0FQGiTWvR6BNQoLlHUjyBppow5Nk/BJqINSy68oH/pn8appL3iz77PDQV12RlTMxdkihv9RpcWautAVWAs2pCsnCKXE32rEiQC4yxL0TWN8lHPieEIK5G8t3CIC+0wdKZXgT9x2Cb1XeiElRcJvrmbaRAoO49K19V9p4HFMuoGxT02QdAhNcaIpj0LB9vyuQSUQL7ji+ua15lkPDSunNWJgW1npeuXVEAtYkccpa4oQU842FI4rBq87j4OYUrowVdQIDAQAB";

    private static final Gson GSON = new Gson();

    public final State state;
    private final Map<String, Op> ops = new HashMap<>();
    private HttpServer server;

    public StubServer(State state) {
        this.state = state;
        LoginOps.register(ops);
        RealnameOps.register(ops);
        MoreOps.register(ops);
        AppointmentOps.register(ops);
        SupplementOps.register(ops);
        CarefulOps.register(ops);
        PayOps.register(ops);
        PurseOps.register(ops);
        CloudOps.register(ops);
        CardOps.register(ops);
        NewsOps.register(ops);
    }

    /** port 0 takes a free port; returns the bound port */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/abord/updateWriteStatues", e -> SupplementOps.report(state, e));
        NfcOps.routes(server, state);
        server.createContext("/AppServer/images/", e -> NewsOps.image(state, e));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try (Reader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            reply = exchange.getRequestURI().getPath().endsWith("/fileUpload")
                    ? Uploads.answer(state, exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes())
                    : answer(exchange.getRequestURI().getPath(), JsonParser.parseReader(in).getAsJsonObject());
        } catch (RuntimeException e) {
            reply = fail(FAIL, "请求格式错误");
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, JsonObject request) {
        // /AppServer/custom/<op> (business appointments): an unsigned {uid, token, ...}, op "custom/<op>"
        boolean custom = path.startsWith("/AppServer/custom/");
        JsonObject head = custom ? request : request.getAsJsonObject("head");
        JsonObject data = custom ? request : request.getAsJsonObject("data");
        String cmdType = custom ? path.substring("/AppServer/".length()) : text(head, "cmdType");
        // a provider's paid notice carries no app signature; payNotify checks the order itself
        if (!custom && !cmdType.equals("payNotify") && !verify("data=" + GSON.toJson(data) + "&head=" + GSON.toJson(head), text(request, "sign"))) {
            return fail(FAIL, "签名错误");
        }
        Op op = ops.get(cmdType);
        if (op == null) {
            return fail(FAIL, "不支持的操作: " + cmdType);
        }
        synchronized (state) {
            return op.call(state, head, data, state.userByToken(text(head, "uid"), text(head, "token")));
        }
    }

    static boolean verify(String content, String sign) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(APP_PUBLIC_KEY))));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    /** a member as text, "" when absent */
    public static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static JsonObject ok(JsonObject data) {
        return reply(OK, "成功", data);
    }

    public static JsonObject fail(String code, String msg) {
        return reply(code, msg, new JsonObject());
    }

    private static JsonObject reply(String code, String msg, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("respCode", code);
        reply.addProperty("respMsg", msg);
        reply.add("data", data);
        return reply;
    }

    public static void main(String[] args) throws IOException {
        State state = new State();
        if (args.length > 1) {
            state.seed(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8)).getAsJsonObject());
        }
        int port = new StubServer(state).start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("stub server on http://127.0.0.1:" + port);
    }
}
