/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import static stubserver.StubServer.text;

/**
 * The NFC card jobs' own back ends, each a plain route:
 * the old card back end (form posts to /nfcserver/<op>, fixed-width text replies, a 2-character code
 * first): annualVerificationOrder, annualVerificationCmd, requestPay (a card's paid load that did not
 * reach it: "1211" + order(30) + amount in fen(8) + pay method(2), or "1210"), circleCompleteReport;
 * the top-up helpers (JSON {code, status, info}): /qrcode/getCardType, /qrcode/getQrcodeParams,
 * /pay/checkCard; and interface.do (form field content = {common{txCode, token}, reqContent}):
 * payConfirm, answered {common{retCode "S0000", retMsg}, retContent}.
 */
class NfcOps {
    static void routes(HttpServer server, State state) {
        route(server, state, "/nfcserver/annualVerificationOrder", NfcOps::annualOrder);
        route(server, state, "/nfcserver/annualVerificationCmd", NfcOps::annualCmd);
        route(server, state, "/nfcserver/requestPay", NfcOps::requestPay);
        route(server, state, "/nfcserver/circleCompleteReport", NfcOps::annualReport);
        route(server, state, "/qrcode/getCardType", (s, body) -> envelope(cardTypes(s)));
        route(server, state, "/qrcode/getQrcodeParams", (s, body) -> envelope(s.cityQrParamConfig));
        route(server, state, "/pay/checkCard", NfcOps::checkCard);
        route(server, state, "/bus/interface.do", NfcOps::interfaceDo);
    }

    private static void route(HttpServer server, State state, String path, BiFunction<State, String, String> op) {
        server.createContext(path, exchange -> answer(exchange, state, op));
    }

    private static void answer(HttpExchange exchange, State state, BiFunction<State, String, String> op) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String reply;
        synchronized (state) {
            reply = op.apply(state, body);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    /** the card number in a public file (serial number, last 16 digits), "" if too short */
    private static String cardNo(String publicData) {
        return publicData == null || publicData.length() < 40 ? "" : publicData.substring(24, 40);
    }

    /** "00" + order(30) + valid date, "01" no order, "04" card invalid */
    private static String annualOrder(State state, String body) {
        Map<String, String> f = form(body);
        String cardNo = f.get("cardNO");
        if (!cardNo(f.get("publicdata")).equals(cardNo)) {
            return "04";
        }
        for (NfcState.AnnualOrder order : state.nfc.annualOrders.values()) {
            if (order.cardNo.equals(cardNo) && !order.done) {
                return "00" + order.orderNo + order.validDate;
            }
        }
        return "01";
    }

    /** "00" + UPDATE BINARY of the valid date (DF 1004 public file, byte 24) with a MAC over the card's random */
    private static String annualCmd(State state, String body) {
        Map<String, String> f = form(body);
        NfcState.AnnualOrder order = state.nfc.annualOrders.get(f.get("orderNO"));
        if (order == null || !order.cardNo.equals(f.get("cardNO"))) {
            return "02";
        }
        if (order.done) {
            return "01";
        }
        String random = f.get("random");
        if (random == null || random.length() != 8 || !cardNo(f.get("publicdata")).equals(order.cardNo)) {
            return "04";
        }
        String mac = String.format("%08X", (random + order.validDate).hashCode());
        return "00" + "04D6951808" + order.validDate + mac;
    }

    private static String annualReport(State state, String body) {
        Map<String, String> f = form(body);
        NfcState.AnnualOrder order = state.nfc.annualOrders.get(f.get("orderNO"));
        if (order == null || !"02".equals(f.get("status_code"))) {
            return "02";
        }
        order.done = true;
        order.reports++;
        return "00";
    }

    private static String requestPay(State state, String body) {
        Map<String, String> f = form(body);
        if (!cardNo(f.get("publicdata")).equals(f.get("cardNO"))) {
            return "1299";
        }
        for (SupplementState.Load load : state.supplement.loads.values()) {
            if (load.cardNo.equals(f.get("cardNO")) && "01".equals(load.status)) {
                return "1211" + String.format("%-30s", load.plateOrderId) + String.format("%08d", load.amountFen) + "01";
            }
        }
        return "1210";
    }

    private static String envelope(JsonObject info) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("status", true);
        reply.add("info", info);
        return reply.toString();
    }

    private static JsonObject cardTypes(State state) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> type : state.nfc.cardTypes.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("cardTypeCpuFillNum", type.getKey());
            o.addProperty("cardTypeName", type.getValue());
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("cardTypeRecharge", list);
        JsonObject info = new JsonObject();
        info.add("data", data);
        return info;
    }

    /** JSON {cardNo, amount in fen}: a card type that can be topped up and a configured amount */
    private static String checkCard(State state, String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String cardNo = text(request, "cardNo");
        JsonObject data = new JsonObject();
        if (cardNo.length() != 16 || !state.nfc.cardTypes.containsKey(cardNo.substring(0, 8))) {
            data.addProperty("respCode", "0001");
            data.addProperty("respMsg", "此卡不支持充值");
        } else if (!("&" + text(state.cityQrParamConfig, "cardAmount") + "&").contains("&" + text(request, "amount") + "&")) {
            data.addProperty("respCode", "0002");
            data.addProperty("respMsg", "充值金额不正确");
        } else {
            data.addProperty("respCode", "0000");
            data.addProperty("respMsg", "验卡成功");
        }
        JsonObject info = new JsonObject();
        info.add("data", data);
        return envelope(info);
    }

    /** payConfirm of a logged-in user's paid bus-rent order */
    private static String interfaceDo(State state, String body) {
        JsonObject content = JsonParser.parseString(form(body).get("content")).getAsJsonObject();
        JsonObject common = content.getAsJsonObject("common");
        JsonObject req = content.getAsJsonObject("reqContent");
        String retCode = "S0000";
        String retMsg = "成功";
        boolean loggedIn = false;
        for (User user : state.users.values()) {
            loggedIn |= text(common, "token").equals(user.token) && !text(common, "token").isEmpty();
        }
        NfcState.BusRentOrder order = state.nfc.busRentOrders.get(text(req, "orderNo"));
        if (!"payConfirm".equals(text(common, "txCode"))) {
            retCode = "E0001";
            retMsg = "不支持的交易";
        } else if (!loggedIn) {
            retCode = "E0010";
            retMsg = "登录已失效";
        } else if (order == null || !order.payType.equals(text(req, "payType"))) {
            retCode = "E0002";
            retMsg = "订单不存在";
        } else {
            order.confirms++;
        }
        JsonObject replyCommon = new JsonObject();
        replyCommon.addProperty("retCode", retCode);
        replyCommon.addProperty("retMsg", retMsg);
        JsonObject reply = new JsonObject();
        reply.add("common", replyCommon);
        reply.addProperty("retContent", text(req, "orderNo"));
        return reply.toString();
    }
}
