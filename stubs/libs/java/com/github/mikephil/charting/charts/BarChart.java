// Stand-in for MPAndroidChart's BarChart (not served here): draws the bars of the data it is given,
// one rectangle per entry scaled to the largest value, in the data set's colour, with the value
// above each bar, the x axis line and the x labels (through its XAxisRenderer). No y axis, grid,
// legend, description, animation, dragging or scaling.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
    /** Share of its slot that a bar fills. */
    private static final float BAR_WIDTH = 0.6f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer transformer = new Transformer(viewPortHandler);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, transformer);
    private final ValueFormatter valueFormatter = new ValueFormatter();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private Description description;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private boolean dragEnabled;
    private boolean scaleEnabled;
    /** Extra space around the chart, in dp: left, top, right, bottom. */
    private float[] extraOffsets = new float[4];

    public BarChart(Context context) {
        super(context);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    /** No animation here: the bars are drawn at full height straight away. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /**
     * Both axis dependencies get the same transformer in this stub, whereas MPAndroidChart keeps a
     * separate one for the left and the right y axis.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return transformer;
    }

    public void setXAxisRenderer(XAxisRenderer xAxisRenderer) {
        this.xAxisRenderer = xAxisRenderer;
    }

    public void setData(BarData data) {
        this.data = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMax = 0f;
        float valueTextSize = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMax = Math.max(yMax, entry.getY());
            }
            valueTextSize = Math.max(valueTextSize, Utils.convertDpToPixel(set.getValueTextSize()));
        }
        if (xMin > xMax) {
            return;
        }

        // Room above the bars for the values and below them for the x labels (up to two lines).
        float labelSpace = xAxis.isEnabled()
                ? Utils.convertDpToPixel(xAxis.getYOffset() + 2.5f * xAxis.getTextSize()) : 0f;
        viewPortHandler.setContent(
                Utils.convertDpToPixel(extraOffsets[0]),
                Utils.convertDpToPixel(extraOffsets[1]) + 1.5f * valueTextSize,
                getWidth() - Utils.convertDpToPixel(extraOffsets[2]),
                getHeight() - Utils.convertDpToPixel(extraOffsets[3]) - labelSpace);
        transformer.prepare(xMin, xMax, yMax);

        float halfBar = transformer.getSlotWidth() * BAR_WIDTH / 2f;
        float bottom = viewPortHandler.contentBottom();
        for (BarDataSet set : data.getDataSets()) {
            barPaint.setColor(set.getColor());
            valuePaint.setColor(set.getValueTextColor());
            valuePaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
            for (BarEntry entry : set.getEntries()) {
                float x = transformer.xToPixel(entry.getX());
                // A negative value is drawn with the height of zero here, though its text still
                // shows the real value. MPAndroidChart draws such a bar downward from zero.
                float top = transformer.yToPixel(Math.max(0f, entry.getY()));
                canvas.drawRect(x - halfBar, top, x + halfBar, bottom, barPaint);
                canvas.drawText(valueFormatter.getFormattedValue(entry.getY()), x,
                        top - valuePaint.descent() - valueTextSize * 0.2f, valuePaint);
            }
        }

        if (xAxis.isEnabled()) {
            axisLinePaint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(viewPortHandler.contentLeft(), bottom, viewPortHandler.contentRight(), bottom, axisLinePaint);
            xAxisRenderer.renderAxisLabels(canvas, xMin, xMax);
        }
    }
}
