// Stand-in written for this project: the MDetect library is not served by any registry.
package me.zalvivan.mdetect;

import android.graphics.Paint;

/**
 * Tells whether the system font renders Myanmar Unicode. A Unicode font shapes KA + virama + KA
 * into one stacked cluster about one letter wide; a Zawgyi font (or none) draws the parts side by
 * side, so the cluster measures about twice a letter or more.
 */
public enum MDetect {
    INSTANCE;

    private Boolean unicode;

    public synchronized boolean isUnicode() {
        if (unicode == null) {
            Paint paint = new Paint();
            float letter = paint.measureText("\u1000");
            float cluster = paint.measureText("\u1000\u1039\u1000");
            unicode = letter > 0 && cluster < letter * 1.5f;
        }
        return unicode;
    }
}
