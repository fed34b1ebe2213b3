package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.text;

/** Concession-card annual review: the review with its fee order, the user's review records. */
class CarefulOps {
    static void register(Map<String, Op> ops) {
        ops.put("cardCareful", Op.loggedIn(CarefulOps::cardCareful));
        ops.put("queryCardCareful", Op.loggedIn(CarefulOps::queryCardCareful));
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
}
