// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting) Highlight: a highlighted entry (the app only passes null, clearing highlights).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
