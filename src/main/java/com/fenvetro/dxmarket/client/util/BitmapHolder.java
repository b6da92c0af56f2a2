/*
 * Keeps a process-wide set of bitmaps so they can be recycled together: putBitmap registers one,
 * and dispose recycles each and empties the set.
 */
package com.fenvetro.dxmarket.client.util;

import android.graphics.Bitmap;

import java.util.HashSet;
import java.util.Set;

public class BitmapHolder {
    private static Set<Bitmap> bitmaps = new HashSet<>(10);

    public static void dispose() {
        new StringBuilder().append("Disposing ").append(bitmaps.size()).append(" bitmaps");
        for (Bitmap b : bitmaps) {
            b.recycle();
        }
        bitmaps.clear();
    }

    public static void putBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
    }
}
