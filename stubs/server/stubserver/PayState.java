/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import java.util.HashMap;
import java.util.Map;

/** The unified pay orders of every purpose, by merchant order number. */
public class PayState {
    public final Map<String, Order> orders = new HashMap<>();
    private long seq;

    public static class Order {
        public String merchantOderNo;
        /** "00" purse top-up, "02" card cloud top-up, "04" annual review fee, "08" card application */
        public String purpose;
        /** fen */
        public int amount;
        public String payWay;
        public String cardNo;
        public String plateOrderId;
        public String type;
        public String phone;
        public boolean paid;
    }

    String newOrderNo() {
        return String.format("%d%04d", System.currentTimeMillis(), ++seq % 10000);
    }
}
