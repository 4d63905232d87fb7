/*
 * Holds process-wide mutable static state: two bitmaps that start null, two ints and a boolean
 * flag.
 */
package com.rensarel.sticker;

import android.graphics.Bitmap;

public class Utilsdata {

   public static Bitmap stickerBitmap = null;
   public static Bitmap gangs = null;
   public static int scalet = 8;
   public static int dk=0;
   public static boolean aBoolean = false;
}
