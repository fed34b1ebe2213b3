/*
 * Stand-in for the NFC radio under Robolectric: an IsoDep shadow whose transceive() goes to the
 * EPurseCard registered for the tag's id (Robolectric's own ShadowIsoDep only replays canned replies).
 * Registered for all Robolectric runs in robolectric.properties.
 */
package stubcard;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(IsoDep.class)
public class ShadowIsoDepCard extends ShadowIsoDep {
    static final Map<String, EPurseCard> CARDS = new HashMap<>();

    @RealObject private IsoDep realIsoDep;

    /** ShadowIsoDep skips the real constructor; run it so getTag() works. */
    @Implementation
    @Override
    protected void __constructor__(Tag tag) {
        Shadow.invokeConstructor(IsoDep.class, realIsoDep, ClassParameter.from(Tag.class, tag));
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws IOException {
        if (!realIsoDep.isConnected()) throw new IllegalStateException("Call connect() first!");
        EPurseCard card = CARDS.get(Tap.hex(realIsoDep.getTag().getId()));
        if (card == null) throw new TagLostException("Tag was lost.");
        String reply = card.answer(Tap.hex(data));
        byte[] bytes = new BigInteger("1" + reply, 16).toByteArray();
        byte[] out = new byte[reply.length() / 2];
        System.arraycopy(bytes, bytes.length - out.length, out, 0, out.length);
        return out;
    }
}
