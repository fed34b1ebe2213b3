/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The stub server's in-memory state. The server calls in holding the lock on this object. */
public class State {
    public final Map<String, User> users = new HashMap<>();
    /** verification code issued per phone, until it is used */
    final Map<String, String> verifyCodes = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    /** uploaded files by server path */
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final AppointmentState appointments = new AppointmentState();
    /** cloud top-ups waiting to be loaded onto cards */
    public final SupplementState supplement = new SupplementState();
    /** concession-card annual reviews */
    public final CarefulState careful = new CarefulState();
    /** unified pay orders of every purpose */
    public final PayState pay = new PayState();
    public final PurseState purse = new PurseState();
    /** annual checks, top-up card types, bus-rent orders (NFC card jobs) */
    public final NfcState nfc = new NfcState();
    public final CardState card = new CardState();
    public final NewsState news = new NewsState();

    /** the city QR parameters that queryCityQrParam hands out (amounts in fen) */
    public JsonObject cityQrParamConfig = JsonParser.parseString("{\"qrPayType\":\"01\",\"payWay\":["
            + "{\"payWayType\":\"prepay\",\"payWayCode\":\"20\",\"payWayName\":\"微信支付\"},"
            + "{\"payWayType\":\"prepay\",\"payWayCode\":\"21\",\"payWayName\":\"银联支付\"},"
            + "{\"payWayType\":\"prepay\",\"payWayCode\":\"22\",\"payWayName\":\"支付宝支付\"},"
            + "{\"payWayType\":\"prepay\",\"payWayCode\":\"23\",\"payWayName\":\"银联支付宝\"}],"
            + "\"rechargeAmount\":\"1000&2000&5000\",\"cardAmount\":\"2000&5000&10000\",\"paramVersion\":\"1\"}")
            .getAsJsonObject();

    /** seed: {"users":[{phone, uid, token}], "cityQrParamConfig":{...}, "news":[...] (NewsState.seed)} */
    public synchronized void seed(JsonObject seed) {
        if (seed.has("users")) {
            for (JsonElement e : seed.getAsJsonArray("users")) {
                User user = new Gson().fromJson(e, User.class);
                users.put(user.phone, user);
            }
        }
        if (seed.has("news")) {
            news.seed(seed.getAsJsonArray("news"));
        }
        if (seed.has("cityQrParamConfig")) {
            cityQrParamConfig = seed.getAsJsonObject("cityQrParamConfig");
        }
    }

    /** the code issued last for this phone, or null (the server has no SMS: tests read it here) */
    public synchronized String verifyCode(String phone) {
        return verifyCodes.get(phone);
    }

    public synchronized User user(String phone) {
        return users.get(phone);
    }

    User userByToken(String uid, String token) {
        if (token.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (uid.equals(user.uid) && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
