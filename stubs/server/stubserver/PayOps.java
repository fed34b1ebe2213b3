/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.text;

/**
 * The unified pay order (payUnify) for every pay purpose, and the providers' paid notice
 * (payNotify), which marks the order paid and runs the purpose's hook.
 */
public class PayOps {
    /** what a paid order of a purpose does; each area puts its purpose here in its register */
    public static final Map<String, BiConsumer<State, PayState.Order>> ON_PAID = new HashMap<>();
    /** the payUnify code for a pay way the city configuration does not offer */
    static final String PAYWAY_CLOSED = "31";

    static void register(Map<String, Op> ops) {
        ops.put("payUnify", Op.loggedIn(PayOps::payUnify));
        ops.put("payNotify", PayOps::payNotify);
    }

    private static JsonObject payUnify(State state, JsonObject head, JsonObject data, User user) {
        String payWay = text(data, "payWay");
        boolean offered = false;
        for (JsonElement e : state.cityQrParamConfig.getAsJsonArray("payWay")) {
            offered |= payWay.equals(text(e.getAsJsonObject(), "payWayCode"));
        }
        if (!offered) {
            return fail(PAYWAY_CLOSED, "该支付方式暂未开通");
        }
        PayState.Order order = new PayState.Order();
        order.purpose = text(data, "payPurpose");
        order.amount = data.get("rechargeAmount").getAsInt();
        if (!ON_PAID.containsKey(order.purpose) || order.amount <= 0) {
            return fail(FAIL, "订单信息错误");
        }
        order.merchantOderNo = state.pay.newOrderNo();
        order.payWay = payWay;
        order.cardNo = text(data, "cardNo");
        order.plateOrderId = text(data, "plateOrderId");
        order.type = text(data, "type");
        order.phone = user.phone;
        state.pay.orders.put(order.merchantOderNo, order);

        JsonObject reply = new JsonObject();
        reply.addProperty("merchantOderNo", order.merchantOderNo);
        JsonObject payParam = new JsonObject();
        if (payWay.equals("20")) {
            String nonce = Long.toHexString(state.random.nextLong());
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            reply.addProperty("appid", "stubwxapp");
            reply.addProperty("partnerid", "stubmerchant");
            reply.addProperty("prepayid", order.merchantOderNo);
            reply.addProperty("package", "Sign=WXPay");
            reply.addProperty("noncestr", nonce);
            reply.addProperty("timestamp", timestamp);
            reply.addProperty("sign", sha256(order.merchantOderNo + "&" + nonce + "&" + timestamp));
            return ok(reply);
        } else if (payWay.equals("21") || payWay.equals("24")) {
            payParam.addProperty("tn", order.merchantOderNo);
        } else if (payWay.equals("22")) {
            payParam.addProperty("orderStr", "orderNo=" + order.merchantOderNo + "&amount=" + order.amount);
        } else {
            payParam.addProperty("orderNo", order.merchantOderNo);
            payParam.addProperty("amount", order.amount);
        }
        reply.add("payParam", payParam);
        return ok(reply);
    }

    /** from a payment provider, not the app: unsigned, no login */
    private static JsonObject payNotify(State state, JsonObject head, JsonObject data, User user) {
        PayState.Order order = state.pay.orders.get(text(data, "merchantOderNo"));
        if (order == null || order.paid) {
            return fail(FAIL, order == null ? "订单不存在" : "订单已支付");
        }
        order.paid = true;
        ON_PAID.get(order.purpose).accept(state, order);
        JsonObject reply = new JsonObject();
        reply.addProperty("merchantOderNo", order.merchantOderNo);
        return ok(reply);
    }

    private static String sha256(String text) {
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
