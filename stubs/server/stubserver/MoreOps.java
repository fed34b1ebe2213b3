/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.text;

/** Third-party service pages: the link of a product's page for the logged-in user. */
class MoreOps {
    static final List<String> PRODUCT_TYPES = Arrays.asList(
            "dp_canyin", "mt_maoyan", "dp_play", "mt_waimai", "mt_ticket", "mt_hotel", "dp_beauty", "dp_life");

    static void register(Map<String, Op> ops) {
        ops.put("meiTuanHtml", Op.loggedIn((state, head, data, user) -> {
            String productType = text(data, "productType");
            if (!PRODUCT_TYPES.contains(productType)) {
                return fail(FAIL, "不支持的服务: " + productType);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("linkUrl", "http://life.example/" + productType + "?phone=" + user.phone);
            return ok(reply);
        }));
    }
}
