/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** The NFC card jobs besides the supplement: annual check orders, card types for top-up, bus-rent orders. */
public class NfcState {
    /** a paid annual check of a card: the card's annual file gets validDate */
    public static class AnnualOrder {
        public String cardNo;
        public String orderNo;
        public String validDate;
        /** written to the card and reported (SendCircleCompleteReport) */
        public boolean done;
        public int reports;
    }

    /** a paid bus-rent order waiting for the app's payConfirm */
    public static class BusRentOrder {
        public String orderNo;
        public String payType;
        public int confirms;
    }

    public final Map<String, AnnualOrder> annualOrders = new LinkedHashMap<>();
    public final Map<String, BusRentOrder> busRentOrders = new LinkedHashMap<>();
    /** card types that can be topped up: card number prefix (8) and name */
    public final Map<String, String> cardTypes = new LinkedHashMap<>();

    public NfcState() {
        cardTypes.put("44300210", "普通卡");
        cardTypes.put("44300410", "学生卡");
        cardTypes.put("44300212", "老年卡");
    }

    /** orderNo must be 30 characters, the old back end's fixed width */
    public AnnualOrder addAnnualOrder(String cardNo, String orderNo, String validDate) {
        AnnualOrder order = new AnnualOrder();
        order.cardNo = cardNo;
        order.orderNo = orderNo;
        order.validDate = validDate;
        annualOrders.put(orderNo, order);
        return order;
    }

    public BusRentOrder addBusRentOrder(String orderNo, String payType) {
        BusRentOrder order = new BusRentOrder();
        order.orderNo = orderNo;
        order.payType = payType;
        busRentOrders.put(orderNo, order);
        return order;
    }
}
