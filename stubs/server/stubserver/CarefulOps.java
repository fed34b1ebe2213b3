/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.text;

/**
 * Concession-card annual review: the review with its fee, the user's review records, the state of
 * a unified pay order; a paid review fee order (purpose "04") completes its review.
 */
class CarefulOps {
    static void register(Map<String, Op> ops) {
        ops.put("cardCareful", Op.loggedIn(CarefulOps::cardCareful));
        ops.put("queryCardCareful", Op.loggedIn(CarefulOps::queryCardCareful));
        ops.put("queryOrderPay", Op.loggedIn(CarefulOps::queryOrderPay));
        PayOps.ON_PAID.put("04", (state, order) -> {
            CarefulState.Review review = state.careful.byOrder(order.plateOrderId);
            if (review != null && order.amount == CarefulState.fee(review.type)) {
                review.status = "02";
            }
        });
    }

    private static JsonObject cardCareful(State state, JsonObject head, JsonObject data, User user) {
        String type = text(data, "type");
        int fee = CarefulState.fee(type);
        if (fee < 0) {
            return fail(FAIL, "不支持的卡类型");
        }
        if (text(data, "name").isEmpty() || text(data, "IDCard").length() != 18 || !text(data, "cardNo").matches("\\d{16}")) {
            return fail(FAIL, "持卡人信息不完整");
        }
        CarefulState.Review review = new CarefulState.Review();
        review.phone = user.phone;
        review.type = type;
        review.cardNo = text(data, "cardNo");
        review.submitDate = System.currentTimeMillis();
        review.plateOrderId = "NS" + review.submitDate + state.careful.reviews.size();
        state.careful.reviews.add(review);
        JsonObject reply = new JsonObject();
        reply.addProperty("plateOrderId", review.plateOrderId);
        reply.addProperty("reviewAmount", String.valueOf(fee));
        return ok(reply);
    }

    private static JsonObject queryCardCareful(State state, JsonObject head, JsonObject data, User user) {
        JsonArray list = new JsonArray();
        for (CarefulState.Review r : state.careful.reviews) {
            if (r.phone.equals(user.phone)) {
                JsonObject o = new JsonObject();
                o.addProperty("type", r.type);
                o.addProperty("cardNo", r.cardNo);
                o.addProperty("submitDate", r.submitDate);
                o.addProperty("status", r.status);
                list.add(o);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("reviewList", list);
        return ok(reply);
    }

    /** by merchant order number: "success" once paid, "submitSuccess" while the order waits for its payment */
    private static JsonObject queryOrderPay(State state, JsonObject head, JsonObject data, User user) {
        if (!text(data, "selectPramType").equals("merchantOderNo")) {
            return fail(FAIL, "不支持的查询条件");
        }
        JsonArray list = new JsonArray();
        PayState.Order order = state.pay.orders.get(text(data, "selectPram"));
        if (order != null && order.phone.equals(user.phone)) {
            JsonObject o = new JsonObject();
            o.addProperty("orderStatus", order.paid ? "success" : "submitSuccess");
            list.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.add("orderList", list);
        return ok(reply);
    }
}
