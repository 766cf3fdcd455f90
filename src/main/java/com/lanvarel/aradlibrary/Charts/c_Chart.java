/*
 * Fills MPAndroidChart views from lists of row maps, with one static builder per chart kind: pie
 * or ring, line, and bar. Each builder casts the given View to the matching chart class and turns
 * each row into an entry whose x index is its row position. It colors the entries from the
 * resource palettes of a_GetColor and draws text in the irsans_fa font. The line and bar builders
 * take x labels from a category field and values either from one field or, when a line field is
 * given, from the columns that c_ArrayUtil.a_Row2Col produces, one series per column. No state is
 * kept between calls; each completed call replaces the chart's data and styling.
 */
package com.lanvarel.aradlibrary.Charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import com.lanvarel.aradlibrary.Public.c_ArrayUtil;
import com.lanvarel.aradlibrary.Public.c_CustomFont;
import com.lanvarel.aradlibrary.Public.c_Number;
import com.lanvarel.aradlibrary.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class c_Chart {

    // ---------------------------------------------------------------------------------------------

    public enum  e_ColorType{
        Black,Blue,Red,Green,Multi1,Multi2,Gray
    }

    /**
     * Resolves color resources into ARGB ints for a palette: one color for Black, Blue, Red, Green
     * and Gray, four for Multi1 and nine for Multi2. The line and bar builders index the result by
     * series number, so the palette length caps how many series they can color. A null mColor
     * throws NullPointerException at the switch.
     */
    public static int[] a_GetColor(Context mContext, e_ColorType mColor) {
        switch (mColor) {
            case Black:
                return new int[]{
                        ResourcesCompat.getColor(mContext.getResources(), R.color.Black, null)
                };
            case Blue: {
                return new int[]{
                        ResourcesCompat.getColor(mContext.getResources(), R.color.chart1_1, null)};
            }
            case Red: {
                return new int[]{
                        ResourcesCompat.getColor(mContext.getResources(), R.color.chart2_1, null)};
            }
            case Green:
                return new int[]{
                        ResourcesCompat.getColor(mContext.getResources(), R.color.chart2_2, null)};
            case Multi1:
                return new int[]{
                        ResourcesCompat.getColor(mContext.getResources(), R.color.chart2_1, null),
                        ResourcesCompat.getColor(mContext.getResources(), R.color.chart2_2, null),
                        ResourcesCompat.getColor(mContext.getResources(), R.color.chart2_3, null),
                        ResourcesCompat.getColor(mContext.getResources(), R.color.chart2_4, null)};
            case Multi2:
                return new int[]{
                        ResourcesCompat.getColor(mContext.getResources(), R.color.chart1_1, null),
                        ResourcesCompat.getColor(mContext.getResources(), R.color.chart1_7, null),
                        ResourcesCompat.getColor(mContext.getResources(), R.color.chart1_3, null),
                        ResourcesCompat.getColor(mContext.getResources(), R.color.chart1_5, null),
                        ResourcesCompat.getColor(mContext.getResources(), R.color.chart1_2, null),
                        ResourcesCompat.getColor(mContext.getResources(), R.color.chart1_8, null),
                        ResourcesCompat.getColor(mContext.getResources(), R.color.chart1_4, null),
                        ResourcesCompat.getColor(mContext.getResources(), R.color.chart1_9, null),
                        ResourcesCompat.getColor(mContext.getResources(), R.color.chart1_6, null)
                };
            case Gray:
                return new int[]{
                        ResourcesCompat.getColor(mContext.getResources(), R.color.gray_d, null)};
            default:
        }
        // Every current constant returns above, so this empty array is reached only if a constant
        // is added without a case.
        return new int[]{};
    }

    /**
     * Shorthand for the full pie builder with an empty description and a value text size of 10.
     */
    public static void a_Chart_Pie(Context mContext, View chartView
                                   , e_ChartType mChartType
            , List<HashMap<String, Object>> mData, String mField_Label
            , String mField_Value, boolean concat_percent
            , c_Chart.e_ColorType mColorType) {
        a_Chart_Pie(mContext, chartView, mChartType,mData, mField_Label, mField_Value,concat_percent,
                "", 10f, mColorType );
    }


    /**
     * chartView must be a PieChart. Each row becomes one slice. Its mField_Value is cast to int,
     * so it must hold an Integer. Its mField_Label text becomes the slice name at the same index.
     */
    public static void a_Chart_Pie(Context mContext, View chartView, e_ChartType mChartType ,
           List<HashMap<String, Object>> mData, String mField_Label, String mField_Value,
           boolean concat_percent, String Chart_title, Float value_textsize
            , c_Chart.e_ColorType mColorType) {
        PieChart chart = (PieChart) chartView;

        // With percent values on, each slice is shown as its share of the total: values 30 and 10
        // become 75 and 25, which PercentFormatter prints with a percent sign.
        chart.setUsePercentValues(concat_percent);
        ArrayList<Entry> yValues = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        for (int i=0;i<mData.size();i++){
            HashMap<String, Object> _item = mData.get(i);
            yValues.add(new Entry((int)_item.get(mField_Value),i));
            xValues.add(_item.get(mField_Label).toString());
        }

        PieDataSet dataSet = new PieDataSet(yValues, "فعالیت های انجام شده");
        if (concat_percent) {
            dataSet.setValueFormatter(new PercentFormatter());
        }else{
            dataSet.setValueFormatter(new LargeValueFormatter());
        }
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(5);


        // xValues and yValues line up by index i, so slice i takes the name at position i.
        PieData data = new PieData(xValues, dataSet);
        chart.setData(data);

        chart.setDrawHoleEnabled(true);
        chart.getLegend().setEnabled(false);
        chart.setDescription(Chart_title);

        int[] _colors = null;
        _colors = a_GetColor(mContext,mColorType);

        ArrayList<Integer> colors = new ArrayList<>();

        // The palette is copied into a list. When there are more slices than colors, the data set
        // cycles through the list from the start, so a single-color palette such as Gray paints
        // every slice the same.
        for (int color : _colors) {
            colors.add(color);
        }

        dataSet.setColors(colors);

        chart.setTransparentCircleRadius(60f);

        // The hole is always enabled. Pie hides it with a zero radius, while Dounat cuts out half
        // the radius to form a ring.
        if (mChartType==e_ChartType.Pie) {
            chart.setHoleRadius(0f);
        } else {
            chart.setHoleRadius(50f);

        }

        data.setValueTextSize(value_textsize);
        data.setValueTextColor(Color.DKGRAY);
        data.setValueTypeface(c_CustomFont.a_getTypeface(mContext , c_CustomFont.e_FontName.irsans_fa));

        chart.animateXY(800, 800);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Selects the shape in a_Chart_Pie: Pie draws a full disc, and any other value draws the ring
     * with a 50 percent hole.
     */
    public enum e_ChartType{
        Pie,Dounat
    }

    // ---------------------------------------------------------------------------------------------

    public static void a_Chart_Line(Context mContext , View chartView
            , List<HashMap<String, Object>> mData
            , String mField_Cat , String mSet_Label
            , String mField_Line , String mField_Value
            , boolean Has_Value , String mChart_Title , e_ColorType mColorType
            , boolean Has_Legend , boolean Black_Theme){


        // Holds the rows actually plotted: the pivoted rows when a line field is given, otherwise
        // mData itself.
        List<HashMap<String, Object>> mData_Final;
        // An empty mData leaves the chart showing its no-data text. Without a line field, the
        // first row is also the one the field check below inspects.
        if (mData.size() == 0) { ((LineChart) chartView).setNoDataText("دیتا ثبت نشده است"); return; }
        // The first row is the sample that the field check below tests. It is replaced by the
        // first pivoted row when pivoting happens.
        HashMap<String , Object> mData_Line = mData.get(0);
        String[] mData_Field;
        // With a line field, a_Row2Col regroups the rows, and every key of the first resulting row
        // other than mField_Cat becomes a series.
        if (!mField_Line.equals("")){
            mData_Final = c_ArrayUtil.a_Row2Col(mData,mField_Cat,mField_Line,mField_Value);
            // ایجاد آرایه ستون ها
            mData_Line = mData_Final.get(0);
            // Sized one below the key count, which relies on mField_Cat being one of the keys; the
            // loop then fills every slot exactly.
            mData_Field = new String[mData_Line.keySet().size()-1];

            int i=0;
            // HashMap keys come back in no set order. Series order, and with it the palette color
            // each series gets, therefore follows the map rather than any order in the input.
            for (String key : mData_Line.keySet()) {
                if (!key.equals(mField_Cat)) {
                    mData_Field[i] = key;
                    i++;
                }
            }
        }else{
            // Without a line field, mField_Value alone forms a single series over the original
            // rows.
            mData_Field = new String[]{mField_Value};
            mData_Final = mData;
        }

        // Only the first row is checked. If it lacks the category or any series key, the method
        // returns and leaves the chart as it was. Later rows must hold the same keys, since a
        // missing value is null and its toString throws.
        boolean mHasError = false;
        if (!mData_Line.containsKey(mField_Cat)){
            mHasError = true;
        }
        for (int i=0;i<mData_Field.length;i++){
            if (!mData_Line.containsKey(mData_Field[i])){
                mHasError = true;
            }
        }
        if (mHasError){
            return;
        }

        // The default theme draws dark gray text and circles on white; Black_Theme swaps the two
        // colors.
        int mColorBk = Color.parseColor("#FFFFFF");
        int mColorFr = Color.parseColor("#575757");
        if (Black_Theme){
            mColorBk = Color.parseColor("#575757");
            mColorFr = Color.parseColor("#FFFFFF");
        }

        LineChart chart = (LineChart) chartView;

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        Typeface mTF = c_CustomFont.a_getTypeface(mContext , c_CustomFont.e_FontName.irsans_fa);
        ArrayList<String> xAxes = new ArrayList<>();

        // One pass per series field, each reading every row in order, so entry i2 of every series
        // sits at x index i2.
        for (int i=0;i<mData_Field.length;i++){
            // The label list is rebuilt on every pass. All passes read mField_Cat from the same
            // rows, so the list from the last pass holds the same labels as any other.
            xAxes = new ArrayList<>();
            ArrayList<Entry> yAxes = new ArrayList<>();
            for (int i2=0;i2<mData_Final.size();i2++){
                HashMap<String, Object> item = mData_Final.get(i2);
                xAxes.add(item.get(mField_Cat).toString());
                // A value that c_Number.a_isNumber rejects is drawn as 0 rather than skipped, so
                // every series keeps one point per row.
                yAxes.add(new Entry(Float.parseFloat(
                        (c_Number.a_isNumber(item.get(mData_Field[i]).toString()) ?
                                item.get(mData_Field[i]).toString() : "0")) , i2));
            }
            // mSet_Label is the label at construction only. setLabel below replaces it with the
            // series field name, which is what the legend shows.
            LineDataSet set1 = new LineDataSet(yAxes, mSet_Label);
            set1.setFillAlpha(110);
            set1.setValueTypeface(mTF);
            // Series i takes palette color i. This throws ArrayIndexOutOfBoundsException once the
            // series count passes the palette length, for example a second series with a
            // single-color type.
            set1.setColor(a_GetColor(mContext,mColorType)[i]);
            set1.setCircleColor(mColorFr);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(false);
            set1.setLabel(mData_Field[i]);

            dataSets.add(set1);
        }



        LineData data = new LineData(xAxes, dataSets);

        data.setValueTypeface(mTF);
        data.setValueTextColor(mColorFr);
        data.setDrawValues(Has_Value);

        if (mChart_Title != null) {
            chart.setDescription(mChart_Title);
        } else {
            chart.setDescription("");
        }

        chart.setDrawGridBackground(false);
        // enable touch gestures
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.enableGridDashedLine(0f, 10f, 0f);

        xAxis.setTypeface(mTF);
        // Zero skipped labels draws a label under every point, and the -45 degree rotation lets
        // long category texts take less horizontal room.
        xAxis.setLabelsToSkip(0);
        xAxis.setLabelRotationAngle(-45);
        xAxis.setTextColor(mColorFr);

        YAxis leftAxis = chart.getAxisLeft();

        leftAxis.setTypeface(mTF);
        // The left axis is fixed to start at 0, so negative values fall below the drawn range.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setTextColor(mColorFr);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.animateY(1000, Easing.EasingOption.EaseInCubic);
        chart.setData(data);

        Legend l = chart.getLegend();
        l.setEnabled(Has_Legend);
        l.setTextColor(mColorFr);

        // The highlight call inverts the current state instead of setting it. The outcome
        // therefore depends on the defaults of the freshly built data.
        for (ILineDataSet set : chart.getData().getDataSets()) {

            LineDataSet set2 = (LineDataSet) set;
            set2.setDrawCircles(true);

        }
        chart.getData().setHighlightEnabled(!chart.getData().isHighlightEnabled());
        chart.setAutoScaleMinMaxEnabled(true);
        // notifyDataSetChanged makes the chart recompute its ranges after the set and data changes
        // above; invalidate then schedules the redraw.
        chart.notifyDataSetChanged();
        chart.setNoDataText("دیتا ثبت نشده است");
        chart.invalidate();

        chart.setBackgroundColor(mColorBk);
    }

    public static void a_Chart_Bar(Context mContext , View chartView
            , List<HashMap<String, Object>> mData
            , String mField_Cat , String mField_Line
            , String mField_Value , boolean Has_Value
            , String Chart_Title , c_Chart.e_ColorType mColorType
            , int mColor , boolean Has_Legend , boolean Black_Theme  ){

        // Starts as mData, so without a line field the original rows are plotted as they are.
        List<HashMap<String, Object>> mData_Final = mData;
        if (mData_Final.size() == 0) { ((BarChart) chartView).setNoDataText("دیتا ثبت نشده است"); return; }
        HashMap<String , Object> mData_Line = mData_Final.get(0);
        String[] mData_Field;
        // The same rules as in a_Chart_Line apply here: series follow HashMap key order.
        if (!mField_Line.equals("")){
            mData_Final = c_ArrayUtil.a_Row2Col(mData,mField_Cat,mField_Line,mField_Value);
            // ایجاد آرایه ستون ها
            mData_Line = mData_Final.get(0);
            mData_Field = new String[mData_Line.keySet().size()-1];

            int i=0;
            for (String key : mData_Line.keySet()) {
                if (!key.equals(mField_Cat)) {
                    mData_Field[i] = key;
                    i++;
                }
            }
        }else{
            mData_Field = new String[]{mField_Value};
        }

        boolean mHasError = false;
        if (!mData_Line.containsKey(mField_Cat)){
            mHasError = true;
        }
        for (int i=0;i<mData_Field.length;i++){
            if (!mData_Line.containsKey(mData_Field[i])){
                mHasError = true;
            }
        }
        if (mHasError){
            return;
        }

        Typeface mTF = c_CustomFont.a_getTypeface(mContext , c_CustomFont.e_FontName.irsans_fa);

        ArrayList<String> xAxes = new ArrayList<>();

        List<IBarDataSet> dataSets = new ArrayList<>();
        // Builds one bar set per series field the same way the line builder does: the x index is
        // the row position, labels come from mField_Cat, and rejected values become 0.
        for (int i =0;i<mData_Field.length;i++){
            xAxes = new ArrayList<>();
            ArrayList<BarEntry> yAxes = new ArrayList<>();
            for (int i2=0;i2<mData_Final.size();i2++){
                HashMap<String, Object> item = mData_Final.get(i2);
                xAxes.add(item.get(mField_Cat).toString());
                boolean _number = c_Number.a_isNumber(item.get(mData_Field[i]).toString());
                yAxes.add(new BarEntry(Float.parseFloat(
                        (c_Number.a_isNumber(item.get(mData_Field[i]).toString()) ?
                                item.get(mData_Field[i]).toString() : "0")) , i2));
            }
            // The field name is the set label, so the legend lists one entry per field when
            // Has_Legend is on.
            BarDataSet set1 = new BarDataSet(yAxes, mData_Field[i]);
            // A nonzero mColor with no color type paints every bar of every set in that single
            // color. Otherwise set i takes palette color i; for example, Multi1 with three sets
            // gives chart2_1, chart2_2 and chart2_3.
            if (mColorType == null && mColor != 0){
                set1.setColors(Collections.singletonList(mColor));
            }else{
                set1.setColor(a_GetColor(mContext,mColorType)[i]);
            }
            set1.setValueTypeface(mTF);

            set1.setDrawValues(Has_Value);
            set1.setValueTextSize(9f);
            dataSets.add(set1);
        }


        BarData data = new BarData(xAxes, dataSets       );



        BarChart chart = (BarChart) chartView;

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setDrawGridBackground(false);
        // Touch is off entirely, so tapping cannot highlight a bar, and dragging and scaling are
        // also disabled.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        if (Chart_Title != null) {
            chart.setDescription(Chart_Title);
        } else {
            chart.setDescription("");
        }
        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        chart.setMaxVisibleValueCount(60);


        // Theme colors are chosen as in the line builder, but here only the x-axis text and the
        // background use them; the left axis and legend keep their default text colors.
        int mColorBk = Color.parseColor("#FFFFFF");
        int mColorFr = Color.parseColor("#575757");
        if (Black_Theme){
            mColorBk = Color.parseColor("#575757");
            mColorFr = Color.parseColor("#FFFFFF");
        }

        chart.setDrawGridBackground(false);


        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTF);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(-45);
        xAxis.setLabelsToSkip(0);
        xAxis.setTextColor(mColorFr);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(mTF);
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15 percent headroom above the highest bar so values drawn above bars stay inside
        // the chart.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinValue(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setTypeface(mTF);

        Legend l = chart.getLegend();
        l.setEnabled(Has_Legend);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);

        chart.animateY(1000, Easing.EasingOption.EaseInCubic);


        chart.setBackgroundColor(mColorBk);

        chart.setData(data);
        chart.setNoDataText("دیتا ثبت نشده است");
        chart.invalidate();

    }

}
