// Stand-in for MPAndroidChart's BarChart: a View that draws its data set as plain bars in the
// set's one colour, with value labels over the bars, y-axis labels and lines, x labels from the
// x axis's formatter, and the marker over a tapped bar. Touches go to an OnChartGestureListener.
// It neither zooms nor drags, and has no legend, description or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.text.DecimalFormat;

public class BarChart extends View {

    private static final float VALUE_TEXT_SIZE = 9f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private BarData data;
    private Highlight highlight;
    private MarkerView marker;
    private boolean drawMarkers = true;
    private boolean touchEnabled = true;
    private boolean drawGridBackground;
    private boolean drawBarShadow;
    private boolean drawBorders;
    private String noDataText = "No chart data available.";
    private OnChartGestureListener gestureListener;
    private ChartTouchListener.ChartGesture lastGesture = ChartTouchListener.ChartGesture.NONE;
    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat numberFormat = new DecimalFormat("0.##");
    private final RectF content = new RectF();

    // Extent of the data, set by notifyDataSetChanged().
    private float dataMinX;
    private float dataMaxX;
    private float dataMinY;
    private float dataMaxY;
    // Scale of the last draw: x and y values at the edges of the content area, y label step.
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private float yStep;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureHandler());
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
        // The legend is never drawn by this stub, whatever its settings, while MPAndroidChart
        // draws it whenever it is enabled, as it is by default.
        return legend;
    }

    public void setDescription(Description description) {
        // The description is stored but never drawn by this stub, while MPAndroidChart draws an
        // enabled description's text in a corner of the chart.
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** One data set without stacks: a highlight always covers the whole bar. */
    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    /** The stand-in does not zoom. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** The stand-in does not zoom. */
    public void setPinchZoom(boolean enabled) {
    }

    /** The stand-in does not drag. */
    public void setDragEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public void setData(BarData data) {
        this.data = data;
        highlight = null;
        notifyDataSetChanged();
    }

    public BarData getData() {
        return data;
    }

    /** Shows the marker over the first highlight's bar; null or empty clears it. */
    public void highlightValues(Highlight[] highs) {
        highlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    /** Takes in changes to the data: recomputes its extent and redraws. */
    public void notifyDataSetChanged() {
        BarDataSet set = dataSet();
        if (set != null) {
            dataMinX = Float.MAX_VALUE;
            dataMaxX = -Float.MAX_VALUE;
            dataMinY = Float.MAX_VALUE;
            dataMaxY = -Float.MAX_VALUE;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                dataMinX = Math.min(dataMinX, e.getX());
                dataMaxX = Math.max(dataMaxX, e.getX());
                dataMinY = Math.min(dataMinY, e.getY());
                dataMaxY = Math.max(dataMaxY, e.getY());
            }
        }
        // The chart redraws here on its own, both after setData() and after this call, while
        // MPAndroidChart's notifyDataSetChanged() leaves the redraw to a later invalidate().
        invalidate();
    }

    private BarDataSet dataSet() {
        BarDataSet set = data == null ? null : data.getDataSet();
        return set == null || set.getEntryCount() == 0 ? null : set;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarDataSet set = dataSet();
        if (set == null) {
            if (!TextUtils.isEmpty(noDataText)) {
                setText(Color.rgb(247, 189, 51), 12f, Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        computeScale();
        layoutContent();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas, set);
        drawBars(canvas, set);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1f));
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
        drawMarker(canvas, set);
    }

    private void computeScale() {
        xMin = dataMinX - 0.5f;
        xMax = dataMaxX + 0.5f;
        yMin = axisLeft.isAxisMinimumCustom() ? axisLeft.getAxisMinimum() : Math.min(0f, dataMinY);
        // 10% room over the tallest bar for its value label, then a round step between y labels.
        float top = Math.max(dataMaxY, yMin) + Math.abs(Math.max(dataMaxY, yMin) - yMin) * 0.1f;
        int steps = axisLeft.getLabelCount() - 1;
        float range = top - yMin;
        yStep = niceStep(range > 0 ? range / steps : 1f / steps);
        yMax = yMin + yStep * steps;
    }

    private static float niceStep(float raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / magnitude;
        double nice = r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10;
        return (float) (nice * magnitude);
    }

    private void layoutContent() {
        float pad = dp(10f);
        content.set(pad, pad, getWidth() - pad, getHeight() - pad);
        if (axisLeft.isEnabled()) {
            content.left += widestYLabel(axisLeft) + dp(4f);
        }
        if (axisRight.isEnabled()) {
            content.right -= widestYLabel(axisRight) + dp(4f);
        }
        if (xAxis.isEnabled()) {
            float h = textHeight(xAxis.getTextSize()) + dp(4f);
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                content.bottom -= h;
            } else {
                content.top += h;
            }
        }
    }

    private float widestYLabel(YAxis axis) {
        paint.setTextSize(dp(axis.getTextSize()));
        float widest = 0f;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            widest = Math.max(widest, paint.measureText(label(axis, yMin + i * yStep)));
        }
        return widest;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float lineX = left ? content.left : content.right;
        float textX = left ? lineX - dp(4f) : lineX + dp(4f);
        for (int i = 0; i < axis.getLabelCount(); i++) {
            float value = yMin + i * yStep;
            float y = pxY(value);
            if (axis.isDrawGridLinesEnabled()) {
                setLine(axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            setText(axis.getTextColor(), axis.getTextSize(), left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(label(axis, value), textX, y + textHeight(axis.getTextSize()) / 3f, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            setLine(axis.getAxisLineColor());
            canvas.drawLine(lineX, content.top, lineX, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, BarDataSet set) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        int count = set.getEntryCount();
        // Every step-th bar is labelled, so that about getLabelCount() labels show.
        int step = (int) Math.max(Math.ceil(xAxis.getGranularity()),
                Math.ceil(count / (double) xAxis.getLabelCount()));
        step = Math.max(1, step);
        float textY = bottom ? content.bottom + dp(4f) + textHeight(xAxis.getTextSize())
                : content.top - dp(4f);
        for (int i = 0; i < count; i += step) {
            float x = set.getEntryForIndex(i).getX();
            if (xAxis.isDrawGridLinesEnabled()) {
                setLine(xAxis.getGridColor());
                canvas.drawLine(pxX(x), content.top, pxX(x), content.bottom, paint);
            }
            setText(xAxis.getTextColor(), xAxis.getTextSize(), Paint.Align.CENTER);
            canvas.drawText(label(xAxis, x), pxX(x), textY, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            setLine(xAxis.getAxisLineColor());
            float y = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawBars(Canvas canvas, BarDataSet set) {
        float half = data.getBarWidth() / 2f;
        float base = Math.max(yMin, 0f);
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            paint.setStyle(Paint.Style.FILL);
            float left = pxX(e.getX() - half);
            float right = pxX(e.getX() + half);
            if (drawBarShadow) {
                paint.setColor(Color.rgb(215, 215, 215));
                canvas.drawRect(left, content.top, right, content.bottom, paint);
            }
            float top = clampY(pxY(Math.max(e.getY(), base)));
            float bottom = clampY(pxY(Math.min(e.getY(), base)));
            paint.setColor(set.getColor());
            canvas.drawRect(left, top, right, bottom, paint);
            if (highlight != null && highlight.getX() == e.getX()) {
                paint.setColor(Color.argb(120, 0, 0, 0));
                canvas.drawRect(left, top, right, bottom, paint);
            }
            if (set.isDrawValuesEnabled()) {
                setText(set.getValueTextColor(), VALUE_TEXT_SIZE, Paint.Align.CENTER);
                float y = e.getY() >= base ? top - dp(3f) : bottom + textHeight(VALUE_TEXT_SIZE);
                canvas.drawText(numberFormat.format(e.getY()), (left + right) / 2f, y, paint);
            }
        }
    }

    private void drawMarker(Canvas canvas, BarDataSet set) {
        if (!drawMarkers || marker == null || highlight == null) {
            return;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            if (e.getX() == highlight.getX()) {
                marker.refreshContent(e, highlight);
                marker.draw(canvas, pxX(e.getX()), clampY(pxY(e.getY())));
                return;
            }
        }
    }

    private String label(AxisBase axis, float value) {
        return axis.getValueFormatter() != null
                ? axis.getValueFormatter().getFormattedValue(value, axis) : numberFormat.format(value);
    }

    private float pxX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float pxY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private float clampY(float y) {
        return Math.max(content.top, Math.min(content.bottom, y));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float textHeight(float sizeDp) {
        paint.setTextSize(dp(sizeDp));
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private void setText(int color, float sizeDp, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(dp(sizeDp));
        paint.setTextAlign(align);
    }

    private void setLine(int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        paint.setColor(color);
    }

    /** The bar under a touch point (the nearest by x inside the content area), or null. */
    private Highlight highlightAt(float px, float py) {
        BarDataSet set = dataSet();
        if (set == null || !content.contains(px, py)) {
            return null;
        }
        float x = xMin + (px - content.left) / content.width() * (xMax - xMin);
        BarEntry nearest = set.getEntryForIndex(0);
        for (int i = 1; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            if (Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) {
                nearest = e;
            }
        }
        return new Highlight(nearest.getX(), nearest.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastGesture = ChartTouchListener.ChartGesture.NONE;
            if (gestureListener != null) {
                gestureListener.onChartGestureStart(event, lastGesture);
            }
        }
        gestureDetector.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gestureListener != null) {
            gestureListener.onChartGestureEnd(event, lastGesture);
        }
        return true;
    }

    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /** A tap selects the bar under it; a tap on the selected bar or off the bars clears it. */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            lastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
            if (gestureListener != null) {
                gestureListener.onChartSingleTapped(e);
            }
            Highlight h = highlightAt(e.getX(), e.getY());
            if (h == null || (highlight != null && highlight.getX() == h.getX())) {
                highlight = null;
            } else {
                highlight = h;
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The double tap is only reported to the listener here, while MPAndroidChart by
            // default also zooms in around the tapped point.
            lastGesture = ChartTouchListener.ChartGesture.DOUBLE_TAP;
            if (gestureListener != null) {
                gestureListener.onChartDoubleTapped(e);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            lastGesture = ChartTouchListener.ChartGesture.LONG_PRESS;
            if (gestureListener != null) {
                gestureListener.onChartLongPressed(e);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastGesture = ChartTouchListener.ChartGesture.FLING;
            if (gestureListener != null && e1 != null) {
                gestureListener.onChartFling(e1, e2, velocityX, velocityY);
            }
            return true;
        }
    }
}
