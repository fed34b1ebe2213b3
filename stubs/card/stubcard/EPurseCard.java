/*
 * Stand-in for a physical transit card (a PBOC-style CPU card with an electronic purse): keeps its
 * card number in the public file (SFI 15), a balance in fen and transaction counters, and answers
 * the APDUs that the app's NFCManager sends. A load opened by INITIALIZE FOR LOAD is applied by the
 * CREDIT FOR LOAD that the server prepared; the MAC2 in it is not checked.
 */
package stubcard;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EPurseCard {
    public final String uid;
    public final String cardNo;
    public int balance;
    public int onlineCounter;
    public int offlineCounter;
    /** a worn card: writes of a credit are lost although the card answers 9000 */
    public boolean loseWrites;
    /** the TAC of every credit applied, in order */
    public final List<String> tacs = new ArrayList<>();
    private int pendingLoad = -1;

    public EPurseCard(String uid, String cardNo, int balance) {
        this.uid = uid;
        this.cardNo = cardNo;
        this.balance = balance;
    }

    /** issuer(8) type(1) version(1) serial(10: "0000" + 16-digit card number) valid from/to(4+4) fci(2) */
    public String publicFile() {
        return "4430000000000000" + "01" + "01" + "0000" + cardNo + "20200101" + "20391231" + "0000";
    }

    public synchronized String answer(String apdu) {
        apdu = apdu.toUpperCase(Locale.ROOT);
        String cmd = apdu.substring(0, 4);
        switch (cmd) {
            case "00A4": return "9000";
            case "00B0":
                if (apdu.startsWith("00B095")) return publicFile() + "9000";
                if (apdu.startsWith("00B094")) return "0101" + cardNo.substring(0, 8) + "00000000000000000000" + "9000";
                return "6A82";
            case "805C": return hex(balance, 8) + "9000";
            case "8050": return apdu.startsWith("80500102") ? initPurchase() : initLoad(apdu);
            case "8052": return credit(apdu);
            default: return "6D00";
        }
    }

    private String initPurchase() {
        return hex(balance, 8) + hex(offlineCounter, 4) + "000000" + "01" + "00" + "11223344" + "9000";
    }

    private String initLoad(String apdu) {
        pendingLoad = Integer.parseInt(apdu.substring(12, 20), 16);
        return hex(balance, 8) + hex(onlineCounter, 4) + "01" + "00" + "55667788" + mac(apdu) + "9000";
    }

    private String credit(String apdu) {
        if (pendingLoad < 0 || apdu.length() < 32) return "6901";
        if (!loseWrites) {
            balance += pendingLoad;
        }
        onlineCounter++;
        String tac = mac(apdu + balance + onlineCounter);
        tacs.add(tac);
        pendingLoad = -1;
        return tac + "9000";
    }

    private static String mac(String s) {
        return hex(s.hashCode(), 8);
    }

    private static String hex(int v, int len) {
        String h = Integer.toHexString(v).toUpperCase(Locale.ROOT);
        h = h.length() > len ? h.substring(h.length() - len) : h;
        return "00000000".substring(0, len - h.length()) + h;
    }
}
