// Stand-in for MPAndroidChart (not the library itself): the chart's description label (settings only).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
