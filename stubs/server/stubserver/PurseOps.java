/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.text;

/**
 * The QR purse: balance (queryQrUserInfo), top-up credit (pay purpose "00"), refund requests
 * (applyRefund) and their records (getRefundRecord). The refund operations carry no login: the
 * user is the phone in the body.
 */
class PurseOps {
    /** applyRefund: more than the refundable amount */
    static final String OVER_REFUNDABLE = "24";

    static void register(Map<String, Op> ops) {
        PayOps.ON_PAID.put("00", (state, order) -> {
            PurseState.Purse purse = state.purse.purse(order.phone);
            purse.balance += order.amount;
            purse.maxRefundBalance += order.amount;
        });
        ops.put("queryQrUserInfo", Op.loggedIn((state, head, data, user) -> {
            PurseState.Purse purse = state.purse.purse(user.phone);
            JsonObject reply = new JsonObject();
            reply.addProperty("balance", purse.balance);
            reply.addProperty("tips", purse.tips);
            reply.addProperty("maxRefundBalance", purse.maxRefundBalance);
            reply.addProperty("qrCardNo", purse.qrCardNo);
            return ok(reply);
        }));
        ops.put("applyRefund", PurseOps::applyRefund);
        ops.put("getRefundRecord", (state, head, data, user) -> {
            if (state.user(text(data, "phoneNum")) == null) {
                return fail(FAIL, "用户不存在");
            }
            JsonArray list = new JsonArray();
            for (PurseState.Refund refund : state.purse.purse(text(data, "phoneNum")).refunds) {
                list.add(new Gson().toJsonTree(refund));
            }
            JsonObject records = new JsonObject();
            records.add("list", list);
            JsonObject reply = new JsonObject();
            reply.addProperty("data", records.toString());
            return ok(reply);
        });
    }

    private static JsonObject applyRefund(State state, JsonObject head, JsonObject data, User user) {
        String phone = text(data, "phoneNum");
        String reason = text(data, "refundReason");
        int amount;
        try {
            amount = Integer.parseInt(text(data, "refundAmount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (state.user(phone) == null || amount <= 0 || reason.isEmpty() || reason.length() > 50) {
            return fail(FAIL, "退款信息错误");
        }
        PurseState.Purse purse = state.purse.purse(phone);
        if (amount > purse.maxRefundBalance) {
            return fail(OVER_REFUNDABLE, "退款金额超过可退金额");
        }
        PurseState.Refund refund = new PurseState.Refund();
        refund.refundAmount = amount;
        refund.refundReason = reason;
        purse.refunds.add(0, refund);
        purse.maxRefundBalance -= amount;
        JsonObject reply = new JsonObject();
        reply.addProperty("refundAmount", amount);
        reply.addProperty("maxRefundBalance", purse.maxRefundBalance);
        return ok(reply);
    }
}
