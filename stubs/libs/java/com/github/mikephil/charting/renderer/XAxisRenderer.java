// Stand-in for MPAndroidChart's XAxisRenderer (not served here): draws one label under each x
// position, text from the axis' value formatter, each through drawLabel so a subclass can draw it
// its own way.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected Paint mAxisLabelPaint;
    private final ViewPortHandler viewPortHandler;
    private final XAxis xAxis;
    private final Transformer transformer;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        this.viewPortHandler = viewPortHandler;
        this.xAxis = xAxis;
        this.transformer = trans;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /** Labels x positions xMin, xMin + granularity, ... up to xMax, below the bars. */
    public void renderAxisLabels(Canvas c, float xMin, float xMax) {
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(xAxis.getTextSize()));
        mAxisLabelPaint.setColor(xAxis.getTextColor());
        float step = xAxis.getGranularity() > 0f ? xAxis.getGranularity() : 1f;
        int count = Math.round((xMax - xMin) / step);
        float y = viewPortHandler.contentBottom() + Utils.convertDpToPixel(xAxis.getYOffset());
        MPPointF anchor = new MPPointF(0.5f, 0f);
        for (int i = 0; i <= count; i++) {
            float x = xMin + i * step;
            String label = xAxis.getValueFormatter().getAxisLabel(x, xAxis);
            drawLabel(c, label, transformer.xToPixel(x), y, anchor, xAxis.getLabelRotationAngle());
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
