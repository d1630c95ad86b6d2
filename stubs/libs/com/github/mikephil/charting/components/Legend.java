// Stand-in for MPAndroidChart (not the library itself): the chart's legend (settings only).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
