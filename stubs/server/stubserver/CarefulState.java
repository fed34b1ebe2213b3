/* Part of the stub server, the stand-in for the app's backends (see StubServer.java). */
package stubserver;

import java.util.ArrayList;
import java.util.List;

/** Concession-card annual reviews, in the order they were made. */
public class CarefulState {
    public final List<Review> reviews = new ArrayList<>();

    public static class Review {
        public String phone, type, cardNo, plateOrderId;
        public long submitDate;
        /** "01" reviewed (a fee may still be due), "02" review complete (fee paid) */
        public String status = "01";
    }

    /** the review fee in fen by card type, -1 for a type the review does not take */
    static int fee(String type) {
        switch (type) {
            case "OLD":
                return 0;
            case "RETIRED_STAFF":
                return 1000;
            case "STAFF":
                return 2000;
            case "CARE":
                return 500;
            default:
                return -1;
        }
    }

    Review byOrder(String plateOrderId) {
        for (Review r : reviews) {
            if (r.plateOrderId.equals(plateOrderId)) {
                return r;
            }
        }
        return null;
    }
}
