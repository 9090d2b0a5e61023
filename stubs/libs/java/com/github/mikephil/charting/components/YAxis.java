// Stand-in for MPAndroidChart's YAxis (not served here): holds the settings only; the stand-in
// BarChart draws no y axis (the app hides both).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT
    }
}
