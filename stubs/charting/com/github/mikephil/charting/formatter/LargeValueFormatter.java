// Stand-in for MPAndroidChart v2 written for this project; not the real library.
package com.github.mikephil.charting.formatter;

public class LargeValueFormatter implements ValueFormatter {
}
