/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.text;

/** Login by SMS code (printed to the log instead of sent) and the city QR parameters (logged-in users). */
class LoginOps {
    static void register(Map<String, Op> ops) {
        ops.put("getVerifyCode", LoginOps::getVerifyCode);
        ops.put("login", LoginOps::login);
        ops.put("queryCityQrParam", Op.loggedIn((state, head, data, user) -> {
            JsonObject reply = new JsonObject();
            reply.add("cityQrParamConfig", state.cityQrParamConfig.deepCopy());
            return ok(reply);
        }));
    }

    private static JsonObject getVerifyCode(State state, JsonObject head, JsonObject data, User user) {
        String phone = text(data, "phoneNum");
        if (!phone.matches("\\d{11}")) {
            return fail(FAIL, "请输入正确的手机号");
        }
        String code = String.format("%06d", state.random.nextInt(1000000));
        state.verifyCodes.put(phone, code);
        System.out.println("verify code for " + phone + ": " + code);
        return ok(new JsonObject());
    }

    private static JsonObject login(State state, JsonObject head, JsonObject data, User user) {
        String phone = text(data, "phoneNum");
        String code = text(data, "verifyCode");
        if (code.isEmpty() || !code.equals(state.verifyCodes.get(phone))) {
            return fail(FAIL, "验证码错误");
        }
        state.verifyCodes.remove(phone);
        User u = state.users.get(phone);
        if (u == null) {
            u = new User();
            u.phone = phone;
            u.uid = UUID.randomUUID().toString();
            state.users.put(phone, u);
        }
        u.token = state.newToken();
        JsonObject reply = new JsonObject();
        reply.addProperty("uid", u.uid);
        reply.addProperty("token", u.token);
        reply.addProperty("phoneNum", u.phone);
        return ok(reply);
    }
}
