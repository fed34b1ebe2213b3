/*
 * Stand-in for the system's tag dispatch: makes an IsoDep Tag for an EPurseCard (hidden
 * Tag.createMockTag) and delivers it to the foreground activity as an NFC intent.
 */
package stubcard;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public final class Tap {
    private Tap() {}

    /** the card's tag; the card answers through ShadowIsoDepCard from now on */
    public static Tag tag(EPurseCard card) {
        byte[] id = new java.math.BigInteger(card.uid, 16).toByteArray();
        id = java.util.Arrays.copyOfRange(id, id.length - card.uid.length() / 2, id.length);
        ShadowIsoDepCard.CARDS.put(hex(id), card);
        Bundle extras = new Bundle();
        extras.putByteArray("histbytes", new byte[0]); // IsoDep.EXTRA_HIST_BYTES (hidden)
        int[] techs = {3}; // TagTechnology.ISO_DEP (hidden)
        Bundle[] techExtras = {extras};
        if (RuntimeEnvironment.getApiLevel() >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                    ClassParameter.from(byte[].class, id), ClassParameter.from(int[].class, techs),
                    ClassParameter.from(Bundle[].class, techExtras), ClassParameter.from(long.class, 0L));
        }
        return ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, id), ClassParameter.from(int[].class, techs),
                ClassParameter.from(Bundle[].class, techExtras));
    }

    /** holds the card to the phone while the activity is in front, as the system delivers it */
    public static void onto(ActivityController<?> screen, EPurseCard card) {
        Tag tag = tag(card);
        screen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, tag.getId()));
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x));
        return sb.toString();
    }
}
