/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.ok;

/**
 * Cloud top-up of a physical card: the cards the user topped up before (chargeHistory); a paid
 * top-up order (purpose "02") leaves a load of its amount waiting for the card, keyed by the order.
 */
class CloudOps {
    static void register(Map<String, Op> ops) {
        ops.put("chargeHistory", Op.loggedIn(CloudOps::chargeHistory));
        PayOps.ON_PAID.put("02", (state, order) -> state.supplement.addPendingLoad(order.cardNo, order.amount, order.merchantOderNo));
    }

    private static JsonObject chargeHistory(State state, JsonObject head, JsonObject data, User user) {
        Set<String> cards = new LinkedHashSet<>();
        for (PayState.Order order : state.pay.orders.values()) {
            if ("02".equals(order.purpose) && order.paid && user.phone.equals(order.phone)) {
                cards.add(order.cardNo);
            }
        }
        JsonArray list = new JsonArray();
        cards.forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("entityChargeHistory", list);
        return ok(reply);
    }
}
