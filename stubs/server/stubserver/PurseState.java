/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The users' QR purses, by phone; amounts in fen. */
public class PurseState {
    final Map<String, Purse> purses = new HashMap<>();

    public static class Purse {
        public int balance;
        public String tips = "钱包余额可用于扫码乘车";
        /** what may still be asked back: top-ups less refunds asked */
        public int maxRefundBalance;
        public String qrCardNo;
        /** newest first */
        public final List<Refund> refunds = new ArrayList<>();
    }

    public static class Refund {
        /** "0" waiting for review, "1" approved, "2" rejected, "3" refunded */
        public String auditStatus = "0";
        public String refundReason;
        public int refundAmount;
        public long createTime = System.currentTimeMillis();
    }

    /** the user's purse, opened empty on first use */
    public synchronized Purse purse(String phone) {
        Purse purse = purses.get(phone);
        if (purse == null) {
            purse = new Purse();
            purse.qrCardNo = "8800" + phone;
            purses.put(phone, purse);
        }
        return purse;
    }
}
