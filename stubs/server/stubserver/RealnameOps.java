/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.text;

/** Real-name verification: "00" not verified, "01" checking after a submission, "02" verified (seeded). */
class RealnameOps {
    static void register(Map<String, Op> ops) {
        ops.put("realNameapplyInfo", Op.loggedIn(RealnameOps::applyInfo));
        ops.put("realNamecheckStatus", Op.loggedIn((state, head, data, user) -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("realNameStatus", user.realNameStatus);
            reply.addProperty("name", user.realName);
            reply.addProperty("idNo", user.idNo);
            return ok(reply);
        }));
    }

    private static JsonObject applyInfo(State state, JsonObject head, JsonObject data, User user) {
        if (text(data, "name").isEmpty() || text(data, "idNo").isEmpty()) {
            return fail(FAIL, "请填写姓名和身份证号");
        }
        if (!state.uploads.containsKey(text(data, "idFrontImage")) || !state.uploads.containsKey(text(data, "faceImage"))) {
            return fail(FAIL, "图片未上传");
        }
        user.realName = text(data, "name");
        user.idNo = text(data, "idNo");
        user.realNameStatus = "01";
        return ok(new JsonObject());
    }
}
