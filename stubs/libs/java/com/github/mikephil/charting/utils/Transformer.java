// Stand-in for MPAndroidChart's Transformer (not served here): maps chart values to pixels of the
// ViewPortHandler's rectangle. Each x value from xMin to xMax gets an equal slot across the width
// (the value sits in the middle of its slot); y runs from 0 at the bottom to yMax at the top.
package com.github.mikephil.charting.utils;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin = 0f;
    private float slots = 1f;
    private float yMax = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepare(float xMin, float xMax, float yMax) {
        this.xMin = xMin;
        this.slots = xMax - xMin + 1f;
        this.yMax = yMax > 0f ? yMax : 1f;
    }

    public float getSlotWidth() {
        return viewPortHandler.contentWidth() / slots;
    }

    public float xToPixel(float x) {
        return viewPortHandler.contentLeft() + (x - xMin + 0.5f) * getSlotWidth();
    }

    public float yToPixel(float y) {
        return viewPortHandler.contentBottom() - y / yMax * viewPortHandler.contentHeight();
    }
}
