// Stand-in for MPAndroidChart's Description (not served here): only the type, since the app
// passes null to BarChart.setDescription.
package com.github.mikephil.charting.components;

public class Description {
}
