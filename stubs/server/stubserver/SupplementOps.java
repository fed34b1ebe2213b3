/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.text;

/**
 * Finishing cloud top-ups on the card: the card's waiting loads, the load command for the card's
 * load session, the confirmation with the card's TAC, and the load report (POST /abord/updateWriteStatues,
 * JSON {orderSeq = supplementOrderId, or the order number of a load the failed-load check found, status, tac}).
 */
class SupplementOps {
    static void register(Map<String, Op> ops) {
        ops.put("querySupplementList", Op.loggedIn(SupplementOps::querySupplementList));
        ops.put("applySupplement", Op.loggedIn(SupplementOps::applySupplement));
        ops.put("supplementResultConfirm", Op.loggedIn(SupplementOps::supplementResultConfirm));
    }

    private static JsonObject querySupplementList(State state, JsonObject head, JsonObject data, User user) {
        if (!"03".equals(text(data, "selectType"))) {
            return fail(FAIL, "不支持的查询方式");
        }
        JsonArray list = new JsonArray();
        for (SupplementState.Load load : state.supplement.loads.values()) {
            if (load.cardNo.equals(text(data, "selectParam")) && "01".equals(load.status)) {
                JsonObject o = new JsonObject();
                o.addProperty("cardNo", load.cardNo);
                o.addProperty("status", load.status);
                o.addProperty("payMoney", String.valueOf(load.amountFen));
                o.addProperty("writeMoney", String.valueOf(load.amountFen));
                o.addProperty("plateOrderId", load.plateOrderId);
                o.addProperty("payOrderId", load.plateOrderId);
                o.addProperty("payTime", load.payTime);
                o.addProperty("busOrderId", load.plateOrderId);
                o.addProperty("cardArea", "0105");
                o.addProperty("nums", "1");
                list.add(o);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("dataArray", list);
        return ok(reply);
    }

    /** qcInit (INITIALIZE FOR LOAD reply): balance(4) counter(2) key version(1) algorithm(1) random(4) MAC1(4) */
    private static JsonObject applySupplement(State state, JsonObject head, JsonObject data, User user) {
        SupplementState.Load load = state.supplement.loads.get(text(data, "plateOrderId"));
        String appFile = text(data, "appFile");
        String qcInit = text(data, "qcInit");
        if (load == null || appFile.length() < 40 || !load.cardNo.equals(appFile.substring(24, 40))) {
            return fail(FAIL, "无此卡的待补登订单");
        }
        JsonObject reply = new JsonObject();
        if (!"01".equals(load.status)) {
            reply.addProperty("apdu", "1308");
            reply.addProperty("supplementOrderId", load.supplementOrderId);
            return ok(reply);
        }
        if (data.get("reciveMoney").getAsInt() != load.amountFen || qcInit.length() != 32) {
            return fail(FAIL, "补登金额或圈存初始化数据错误");
        }
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        String mac2 = sha256(qcInit.substring(8, 12) + qcInit.substring(16, 24) + load.amountFen
                + text(data, "isam") + time).substring(0, 8);
        load.supplementOrderId = "S" + time + String.format("%06d", state.supplement.nextSupplementOrder++);
        reply.addProperty("apdu", "805200000B" + time + mac2 + "04");
        reply.addProperty("rechargeTime", time);
        reply.addProperty("supplementOrderId", load.supplementOrderId);
        return ok(reply);
    }

    private static JsonObject supplementResultConfirm(State state, JsonObject head, JsonObject data, User user) {
        SupplementState.Load load = state.supplement.bySupplementOrder(text(data, "supplementOrderId"));
        if (load == null || !"02".equals(text(data, "resultSign")) || text(data, "tac").isEmpty()) {
            return fail(FAIL, "补登订单不存在");
        }
        load.status = "02";
        load.tac = text(data, "tac");
        return ok(new JsonObject());
    }

    /** POST /abord/updateWriteStatues: {"info":{"data":{"respCode":"0000"}}} once the order is known */
    static void report(State state, HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject result = new JsonObject();
        synchronized (state) {
            SupplementState.Load load = state.supplement.bySupplementOrder(text(request, "orderSeq"));
            if (load == null) { // a load found by the failed-load check is reported by its order number
                load = state.supplement.loads.get(text(request, "orderSeq").trim());
                if (load != null) {
                    load.status = "02";
                }
            }
            if (load != null) {
                load.reports.add(text(request, "status") + ":" + text(request, "tac"));
            }
            result.addProperty("respCode", load == null ? "0001" : "0000");
        }
        JsonObject info = new JsonObject();
        info.add("data", result);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("status", true);
        reply.add("info", info);
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
