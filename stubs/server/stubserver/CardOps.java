/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.text;

/**
 * Card applications: the person check (lost card: exactly one card of the type, else "102" for
 * several; new card: "103" when the person already holds that type), pick-up points, fees, the
 * application (new card "01" / replacement "02"), its records, cancel with refund, the card types.
 * An application's fee is paid through a unified order of purpose "08".
 */
class CardOps {
    static final String SEVERAL_CARDS = "102";
    static final String HOLDS_CARDS = "103";

    static void register(Map<String, Op> ops) {
        PayOps.ON_PAID.put("08", (state, order) -> {
            for (CardState.Application app : state.card.applications) {
                if (app.plateOrderId.equals(order.plateOrderId) && app.amount == order.amount && app.orderStatus.equals("0")) {
                    app.orderStatus = "1";
                }
            }
        });
        ops.put("checkCard", Op.loggedIn(CardOps::checkCard));
        ops.put("getMailAddress", Op.loggedIn((state, head, data, user) -> {
            JsonObject reply = new JsonObject();
            reply.add("data", pickUpPoints(state));
            return ok(reply);
        }));
        ops.put("getCardAmount", Op.loggedIn(CardOps::getCardAmount));
        ops.put("newCardApply", Op.loggedIn(CardOps::newCardApply));
        ops.put("queryCardNewApply", Op.loggedIn((state, head, data, user) -> {
            JsonArray list = new JsonArray();
            for (CardState.Application app : state.card.applications) {
                if (app.phone.equals(user.phone) && app.businessType.equals(text(data, "businessType"))) {
                    list.add(new Gson().toJsonTree(app));
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("data", list);
            return ok(reply);
        }));
        ops.put("newApplyRefund", Op.loggedIn(CardOps::newApplyRefund));
        ops.put("queryCardTypeList", Op.loggedIn((state, head, data, user) -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> type : state.card.cardTypes.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("cardType", type.getKey());
                item.addProperty("cardTypeName", type.getValue());
                list.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("data", list);
            return ok(reply);
        }));
    }

    private static JsonObject checkCard(State state, JsonObject head, JsonObject data, User user) {
        String cardType = text(data, "cardType");
        String typeName = state.card.cardTypes.get(cardType);
        if (typeName == null || text(data, "idNo").isEmpty()) {
            return fail(FAIL, "请输入正确的身份证号和卡类型");
        }
        List<CardState.Card> cards = state.card.cards(text(data, "idNo"), cardType);
        JsonArray cardList = new JsonArray();
        if (text(data, "businessType").equals("01")) {
            if (!cards.isEmpty()) {
                return fail(HOLDS_CARDS, "检测到您名下已存在" + typeName + "，不能重复办理");
            }
        } else if (cards.size() != 1) {
            return cards.isEmpty() ? fail(FAIL, "未查询到您名下的" + typeName)
                    : fail(SEVERAL_CARDS, "存在多张同类卡片，请持有效证件前往营业厅挂失");
        } else {
            JsonObject card = new JsonObject();
            card.addProperty("icCardNo", cards.get(0).icCardNo);
            cardList.add(card);
        }
        JsonObject reply = new JsonObject();
        reply.add("cardList", cardList);
        return ok(reply);
    }

    private static JsonObject getCardAmount(State state, JsonObject head, JsonObject data, User user) {
        Map<String, int[]> fees = state.card.fees.get(text(data, "businessType"));
        String takeType = text(data, "takeType");
        if (fees == null || !(takeType.equals("01") || takeType.equals("02"))) {
            return fail(FAIL, "业务类型错误");
        }
        int recharge = text(data, "rechargeAmount").isEmpty() ? 0 : Integer.parseInt(text(data, "rechargeAmount"));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, int[]> fee : fees.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("cardType", fee.getKey());
            item.addProperty("newLossCardAmount", total(state, fee.getValue(), takeType, recharge));
            item.addProperty("deposit", fee.getValue()[1]);
            item.addProperty("mailAmount", state.card.mailAmount);
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        reply.add("addressList", pickUpPoints(state));
        return ok(reply);
    }

    private static JsonObject newCardApply(State state, JsonObject head, JsonObject data, User user) {
        String businessType = text(data, "businessType");
        String cardType = text(data, "cardType");
        String takeType = text(data, "takeType");
        String idNo = text(data, "IDCard");
        Map<String, int[]> fees = state.card.fees.get(businessType);
        if (fees == null || !fees.containsKey(cardType) || text(data, "name").isEmpty() || idNo.isEmpty()) {
            return fail(FAIL, "申请信息不完整");
        }
        if (takeType.equals("01") ? !state.card.pickUpPoints.containsKey(text(data, "takeAddressCode"))
                : !takeType.equals("02") || text(data, "mailAddress").isEmpty() || text(data, "mailName").isEmpty()
                || !text(data, "mailPhone").matches("\\d{11}")) {
            return fail(FAIL, "请填写正确的领取信息");
        }
        String[] required = businessType.equals("02") ? (cardType.equals("99") ? new String[]{"idFrontImage"} : new String[]{"idFrontImage", "credentialsImage"})
                : cardType.equals("01") ? new String[]{"idFrontImage", "credentialsImage", "photo", "familyRegisterImage"}
                : cardType.equals("06") ? new String[]{"idFrontImage", "credentialsImage", "photo"}
                : cardType.equals("03") ? new String[]{"idFrontImage", "photo"} : new String[]{"idFrontImage"};
        CardState.Application app = new CardState.Application();
        for (String image : required) {
            if (!state.uploads.containsKey(text(data, image))) {
                return fail(FAIL, "请上传所需的照片");
            }
            app.images.put(image, text(data, image));
        }
        List<CardState.Card> cards = state.card.cards(idNo, cardType);
        CardState.Card oldCard = null;
        for (CardState.Card card : cards) {
            oldCard = card.icCardNo.equals(text(data, "oldCardNo")) ? card : oldCard;
        }
        if (businessType.equals("02") ? oldCard == null : !cards.isEmpty()) {
            return fail(businessType.equals("02") ? FAIL : HOLDS_CARDS, businessType.equals("02") ? "未查询到要挂失的卡片" : "您名下已有该类卡片");
        }
        int recharge = data.has("rechargeAmount") ? data.get("rechargeAmount").getAsInt() : 0;
        app.amount = total(state, fees.get(cardType), takeType, recharge);
        if (!data.has("amount") || data.get("amount").getAsInt() != app.amount) {
            return fail(FAIL, "申请金额有误，请重新提交");
        }
        if (oldCard != null) {
            oldCard.lost = true;
        }
        int n = state.card.applications.size() + 1;
        app.orderId = "NA" + n;
        app.plateOrderId = "PO" + System.currentTimeMillis() + n;
        app.phone = user.phone;
        app.businessType = businessType;
        app.cardType = cardType;
        app.cardStyle = text(data, "cardStyle");
        app.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        app.orderStatus = app.amount == 0 ? "1" : "0";
        app.oldCardNo = text(data, "oldCardNo");
        app.takeType = takeType;
        app.takeAddress = takeType.equals("01") ? state.card.pickUpPoints.get(text(data, "takeAddressCode")) : text(data, "mailAddress");
        state.card.applications.add(app);
        JsonObject reply = new JsonObject();
        reply.addProperty("plateOrderId", app.plateOrderId);
        return ok(reply);
    }

    /** only a paid application still waiting for review can be cancelled; what was paid goes back */
    private static JsonObject newApplyRefund(State state, JsonObject head, JsonObject data, User user) {
        for (CardState.Application app : state.card.applications) {
            if (app.orderId.equals(text(data, "orderId")) && app.phone.equals(user.phone)) {
                if (!(app.cancelFlag && app.auditStatus.equals("00") && app.orderStatus.equals("1"))) {
                    return fail(FAIL, "该申请当前不能取消");
                }
                app.auditStatus = "03";
                app.orderStatus = "4";
                app.cancelFlag = false;
                return ok(new JsonObject());
            }
        }
        return fail(FAIL, "申请不存在");
    }

    /** fee and deposit, the mail fee when mailed, and the top-up */
    private static int total(State state, int[] fee, String takeType, int recharge) {
        return fee[0] + fee[1] + (takeType.equals("02") ? state.card.mailAmount : 0) + recharge;
    }

    private static JsonArray pickUpPoints(State state) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> point : state.card.pickUpPoints.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("address_code", point.getKey());
            item.addProperty("take_address", point.getValue());
            list.add(item);
        }
        return list;
    }
}
