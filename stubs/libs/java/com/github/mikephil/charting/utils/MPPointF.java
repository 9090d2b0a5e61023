// Stand-in for MPAndroidChart's MPPointF (not served here): a float point, used as the anchor of a
// label (0..1 of its width and height: 0.5, 0 is the middle of its top edge).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
