/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Loads waiting for a physical card (paid cloud top-ups), by platform order id. */
public class SupplementState {
    public static class Load {
        public String cardNo;
        public int amountFen;
        public String plateOrderId;
        /** "01" waiting to be loaded, "02" loaded */
        public String status = "01";
        public String supplementOrderId;
        public String tac;
        /** when the top-up was paid, yyyyMMddHHmmss */
        public String payTime = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
        /** load reports received (updateWriteStatues) */
        public final List<String> reports = new ArrayList<>();
    }

    public final Map<String, Load> loads = new LinkedHashMap<>();
    int nextSupplementOrder = 1;

    /** a paid cloud top-up (purpose "02") of amountFen for the card, waiting to be loaded */
    public Load addPendingLoad(String cardNo, int amountFen, String plateOrderId) {
        Load load = new Load();
        load.cardNo = cardNo;
        load.amountFen = amountFen;
        load.plateOrderId = plateOrderId;
        loads.put(plateOrderId, load);
        return load;
    }

    Load bySupplementOrder(String supplementOrderId) {
        for (Load load : loads.values()) {
            if (supplementOrderId.equals(load.supplementOrderId)) {
                return load;
            }
        }
        return null;
    }
}
