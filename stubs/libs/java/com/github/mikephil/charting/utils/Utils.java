// Stand-in for MPAndroidChart's Utils (not served here): draws one x axis label, and converts dp to
// pixels.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Utils {

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Draws text so that the point (x, y) sits at the anchor of its bounds (anchor 0.5, 0 puts it
     * at the middle of the top edge), turned by angleDegrees around that point.
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint,
                                      MPPointF anchor, float angleDegrees) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float width = paint.measureText(text);
        float height = metrics.descent - metrics.ascent;
        float left = x - width * anchor.x;
        float top = y - height * anchor.y;
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        if (angleDegrees != 0f) {
            c.save();
            c.rotate(angleDegrees, x, y);
        }
        c.drawText(text, left, top - metrics.ascent, paint);
        if (angleDegrees != 0f) {
            c.restore();
        }
        paint.setTextAlign(align);
    }
}
