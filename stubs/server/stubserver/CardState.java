/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Transit cards of each person (by ID number), pick-up points, fees and card applications; amounts in fen. */
public class CardState {
    /** card type code -> name */
    public final Map<String, String> cardTypes = new LinkedHashMap<>();
    /** address code -> pick-up point */
    public final Map<String, String> pickUpPoints = new LinkedHashMap<>();
    /** business type ("01" new card, "02" replacement) -> card type -> {fee, deposit} */
    public final Map<String, Map<String, int[]>> fees = new HashMap<>();
    public int mailAmount = 1000;
    /** ID number -> the cards the person holds */
    public final Map<String, List<Card>> cards = new HashMap<>();
    public final List<Application> applications = new ArrayList<>();

    public CardState() {
        String[][] types = {{"99", "普通(记名)卡"}, {"01", "老年卡"}, {"03", "学生卡"}, {"04", "职工卡"}, {"05", "退休职工卡"}, {"06", "优待卡"}};
        Map<String, int[]> replacement = new HashMap<>();
        for (String[] type : types) {
            cardTypes.put(type[0], type[1]);
            replacement.put(type[0], new int[]{1000, type[0].equals("99") ? 1500 : 0});
        }
        Map<String, int[]> newCard = new HashMap<>();
        newCard.put("99", new int[]{0, 2000});
        newCard.put("03", new int[]{0, 2000});
        newCard.put("01", new int[]{0, 0});
        newCard.put("06", new int[]{0, 0});
        fees.put("01", newCard);
        fees.put("02", replacement);
        pickUpPoints.put("A01", "城区营业厅");
        pickUpPoints.put("A02", "火车站服务点");
    }

    public synchronized void addCard(String idNo, String cardType, String icCardNo) {
        Card card = new Card();
        card.cardType = cardType;
        card.icCardNo = icCardNo;
        cards.computeIfAbsent(idNo, k -> new ArrayList<>()).add(card);
    }

    /** the person's cards of one type */
    List<Card> cards(String idNo, String cardType) {
        List<Card> list = new ArrayList<>();
        for (Card card : cards.getOrDefault(idNo, new ArrayList<>())) {
            if (card.cardType.equals(cardType)) {
                list.add(card);
            }
        }
        return list;
    }

    public static class Card {
        public String cardType;
        public String icCardNo;
        public boolean lost;
    }

    /** what the records list shows, plus what the application carried */
    public static class Application {
        public String orderId;
        public String plateOrderId;
        public transient String phone;
        public transient String businessType;
        public transient int amount;
        public transient Map<String, String> images = new HashMap<>();
        public String cardType;
        public String cardStyle;
        public String createTime;
        /** "00" waiting for review, "01" approved, "02" rejected, "03" cancelled */
        public String auditStatus = "00";
        /** "0" not paid, "1" paid (may be cancelled), "4" refunded */
        public String orderStatus;
        public String oldCardNo;
        public String takeType;
        public String takeAddress;
        public String takeFlag;
        public String expressNo = "";
        public String auditRemark = "";
        public boolean cancelFlag = true;
    }
}
