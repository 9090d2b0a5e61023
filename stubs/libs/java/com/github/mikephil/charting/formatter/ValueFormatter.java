// Stand-in for MPAndroidChart's ValueFormatter (not served here): turns a bar value or an x axis
// position into text. Subclasses override getFormattedValue (or getAxisLabel for axis labels only).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.util.Locale;

public class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
