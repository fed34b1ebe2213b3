/*
 * Loads a picture from a uri, and shrinks a bitmap's JPEG size step by step.
 */
package com.prinolix.qrcode.hubei.enshi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyFileUtils {

    /**
     * Reads the picture behind a content or file uri.
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(uri);
        if (input == null) {
            // openInputStream can return null, so that case is turned into an IOException like the
            // other failures.
            throw new IOException("cannot open " + uri);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            if (bitmap == null) {
                throw new IOException("not a picture: " + uri);
            }
            return bitmap;
        } finally {
            input.close();
        }
    }

    /**
     * Lowers the JPEG quality until the picture takes at most maxKb kilobytes.
     */
    public static Bitmap compressImage(Bitmap image, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 per pass and stops at 10 even if the picture is still too big. The
        // size/1024 division rounds down, so 100.9 KB counts as 100 and passes a maxKb of 100.
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // The result is decoded from the JPEG bytes, so it is a new bitmap without alpha.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
