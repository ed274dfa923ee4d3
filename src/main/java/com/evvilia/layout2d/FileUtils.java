package com.evvilia.layout2d;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class FileUtils {

    /**
     * Encodes the bitmap as PNG, so that BitmapFactory.decodeByteArray gives it back whole.
     */
    public static byte[] BitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
