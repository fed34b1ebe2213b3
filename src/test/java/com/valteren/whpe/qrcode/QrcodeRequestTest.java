package com.valteren.whpe.qrcode;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valteren.whpe.qrcode.bean.request.GetVerifyCodeBody;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.LoginBody;
import com.valteren.whpe.qrcode.bean.request.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class QrcodeRequestTest {
    private static final String PHONE = "13800000001";
    private final StubServer server = new StubServer(new State());
    private QrcodeRequest request;

    @Before
    public void start() throws Exception {
        System.setProperty("qrcode.server", "http://127.0.0.1:" + server.start(0));
        request = QrcodeRequest.Companion.getInstance("http://qrcode-server.example/AppServer/");
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("qrcode.server");
    }

    private JsonObject getVerifyCode(String phone) {
        GetVerifyCodeBody body = new GetVerifyCodeBody();
        body.setPhoneNum(phone);
        return JsonParser.parseString(request.getVerifyCode(new Head(), body).blockingFirst()).getAsJsonObject();
    }

    private JsonObject login(String code) {
        LoginBody body = new LoginBody();
        body.setPhoneNum(PHONE);
        body.setVerifyCode(code);
        return JsonParser.parseString(request.login(new Head(), body).blockingFirst()).getAsJsonObject();
    }

    private String cityQrParamCode(String uid, String token) {
        Head head = new Head();
        head.setUid(uid);
        head.setToken(token);
        return JsonParser.parseString(request.queryCityQrParam(head, new Object()).blockingFirst())
                .getAsJsonObject().get("respCode").getAsString();
    }

    @Test
    public void logsInWithTheIssuedCodeOnly() {
        assertEquals("01", getVerifyCode(PHONE).get("respCode").getAsString());
        JsonObject wrong = login("x");
        assertEquals("验证码错误", wrong.get("respMsg").getAsString());
        assertEquals("{}", wrong.get("data").toString());

        JsonObject ok = login(server.state.verifyCode(PHONE));
        assertEquals("01", ok.get("respCode").getAsString());
        JsonObject data = ok.getAsJsonObject("data");
        assertEquals(server.state.user(PHONE).token, data.get("token").getAsString());
        assertEquals("01", cityQrParamCode(data.get("uid").getAsString(), data.get("token").getAsString()));
        assertEquals("10", cityQrParamCode(data.get("uid").getAsString(), "stale"));
    }

    @Test
    public void refusesBadPhoneAndTamperedSignature() {
        // signed text with characters Gson escapes still verifies; the phone rule refuses it
        assertEquals("请输入正确的手机号", getVerifyCode("1380000000<").get("respMsg").getAsString());

        Request signed = new Request();
        signed.getHead().setCmdType("getVerifyCode");
        signed.getData().addProperty("phoneNum", PHONE);
        String sign = signed.generateSign(null);
        signed.getData().addProperty("phoneNum", "13900000002");
        JsonObject json = new JsonObject();
        json.add("head", signed.getMGson().toJsonTree(signed.getHead()));
        json.add("data", signed.getData());
        json.addProperty("sign", sign);
        assertEquals("签名错误", request.getService().qrcodeService(json).blockingFirst().getRespMsg());
        assertNull(server.state.verifyCode("13900000002"));
    }
}
