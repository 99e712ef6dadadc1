// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting) PieChart: a View that draws the slices in
// the data set's colours, the value labels (through the value formatter, as percentages when asked), the entry
// labels, the hole with its centre text, and a simple legend. No touch handling.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class PieChart extends View {

    private ChartData<? extends IPieDataSet> data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.0");
    private final float[] extraOffsets = new float[4];
    private boolean usePercentValues;
    private CharSequence centerText = "";
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean touchEnabled = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private float phase = 1f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ChartData<? extends IPieDataSet> data) {
        this.data = data;
        invalidate();
    }

    /**
     * The description is kept but never drawn here, whereas the library draws its text in a corner
     * of the chart.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /**
     * The rotation, tap-highlight and touch flags are only stored and never read, since this view
     * handles no touches; the library's chart rotates and highlights slices on touch.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /** Nothing is highlighted in this stand-in, so this only redraws. */
    public void highlightValues(Highlight[] highlights) {
        invalidate();
    }

    /** Grows the slices from nothing to their full angles. */
    public void animateY(int durationMillis, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return easing.getInterpolation(input);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phase = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft() + extraOffsets[0] * dp, getPaddingTop() + extraOffsets[1] * dp,
                getWidth() - getPaddingRight() - extraOffsets[2] * dp,
                getHeight() - getPaddingBottom() - extraOffsets[3] * dp);
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        IPieDataSet set = data.getDataSets().get(0);

        textPaint.setTextSize(11f * dp);
        float legendForm = 8f * dp;
        float legendWidth = 0f;
        boolean drawLegend = legend.isEnabled() && hasLabels(set);
        if (drawLegend) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                String label = set.getEntryForIndex(i).getLabel();
                if (label != null && label.length() > 0) {
                    legendWidth = Math.max(legendWidth, legendForm * 3 + textPaint.measureText(label));
                }
            }
            // Any legend position other than RIGHT_OF_CHART is drawn as a single row below the
            // chart, where the library lays the legend out per position.
            if (legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
                content.right -= legendWidth;
            } else {
                content.bottom -= textPaint.getTextSize() * 2;
            }
        }

        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        boolean outside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                || set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float radius = Math.max(0f, Math.min(content.width(), content.height()) / 2f);
        if (outside) {
            radius *= 0.7f;
        }
        float cx = content.centerX();
        float cy = content.centerY();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // slices
        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sweepOf(set.getEntryForIndex(i), total);
            // The slice space is used as degrees of arc here, where the library measures it in dp;
            // a slice whose sweep does not exceed the space is drawn with no gap.
            float space = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + space / 2f, sweep - space, true, paint);
            angle += sweep;
        }

        // hole and the translucent ring around it
        float holeR = radius * holeRadius / 100f;
        if (drawHole) {
            if (transparentCircleRadius > holeRadius) {
                paint.setColor(transparentCircleColor);
                paint.setAlpha(100);
                canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            }
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeR, paint);
        }

        // values and entry labels
        angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = sweepOf(entry, total);
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float value = entry.getValue();
            if (usePercentValues) {
                value = total == 0f ? 0f : value / total * 100f;
            }
            IValueFormatter formatter = set.getValueFormatter();
            String text = formatter != null
                    ? formatter.getFormattedValue(value, entry, 0, viewPortHandler)
                    : defaultFormat.format(value);
            String label = entry.getLabel();
            boolean hasLabel = label != null && label.length() > 0;

            if (set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                    || (hasLabel && set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE)) {
                // a bent line from the slice to the text beside the chart
                float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = radius * (1f + set.getValueLinePart1Length());
                float x1 = cx + (float) Math.cos(mid) * r1;
                float y1 = cy + (float) Math.sin(mid) * r1;
                float x2 = cx + (float) Math.cos(mid) * r2;
                float y2 = cy + (float) Math.sin(mid) * r2;
                boolean right = Math.cos(mid) >= 0;
                float x3 = x2 + (right ? 1 : -1) * radius * set.getValueLinePart2Length();
                paint.setColor(set.getColor(i));
                paint.setStrokeWidth(dp);
                canvas.drawLine(x1, y1, x2, y2, paint);
                canvas.drawLine(x2, y2, x3, y2, paint);
                Paint.Align align = right ? Paint.Align.LEFT : Paint.Align.RIGHT;
                float tx = x3 + (right ? 2 : -2) * dp;
                float ty = y2;
                if (hasLabel && set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                    drawText(canvas, label, tx, ty, entryLabelColor, entryLabelTextSize * dp, align);
                    ty += entryLabelTextSize * dp;
                    hasLabel = false;
                }
                if (set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                    drawText(canvas, text, tx, ty, set.getValueTextColor(), set.getValueTextSize() * dp, align);
                    text = null;
                }
            }
            float rIn = drawHole ? (radius + holeR) / 2f : radius * 0.6f;
            float ix = cx + (float) Math.cos(mid) * rIn;
            float iy = cy + (float) Math.sin(mid) * rIn;
            if (text != null) {
                drawText(canvas, text, ix, iy, set.getValueTextColor(), set.getValueTextSize() * dp, Paint.Align.CENTER);
                iy += set.getValueTextSize() * dp;
            }
            if (hasLabel) {
                drawText(canvas, label, ix, iy, entryLabelColor, entryLabelTextSize * dp, Paint.Align.CENTER);
            }
        }

        // centre text, wrapped to the hole
        if (drawCenterText && centerText.length() > 0) {
            int width = (int) ((drawHole ? holeR : radius) * 2f * 0.9f);
            if (width > 0) {
                textPaint.setColor(Color.BLACK);
                textPaint.setTextSize(12f * dp);
                StaticLayout layout = new StaticLayout(centerText, textPaint, width,
                        Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                canvas.save();
                canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
                layout.draw(canvas);
                canvas.restore();
            }
        }

        if (drawLegend) {
            drawLegend(canvas, set, content, legendForm, dp);
        }
    }

    private float sweepOf(PieEntry entry, float total) {
        return total == 0f ? 0f : Math.abs(entry.getValue()) / total * 360f * phase;
    }

    private boolean hasLabels(IPieDataSet set) {
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label != null && label.length() > 0) {
                return true;
            }
        }
        return false;
    }

    private void drawText(Canvas canvas, String text, float x, float y, int color, float size, Paint.Align align) {
        textPaint.setColor(color);
        textPaint.setTextSize(size);
        textPaint.setTextAlign(align);
        canvas.drawText(text, x, y + size / 3f, textPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /** One coloured square and label per labelled entry: a column right of the chart or a row below it. */
    private void drawLegend(Canvas canvas, IPieDataSet set, RectF content, float form, float dp) {
        float textSize = 11f * dp;
        // Right of the chart, the column is centred on the chart's middle and steps down by 1.5
        // text heights; below it, each entry moves right by three square widths plus its label
        // width.
        float x = legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART ? content.right + form : content.left;
        float y = legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART
                ? content.centerY() - set.getEntryCount() * textSize * 1.5f / 2f
                : content.bottom + textSize;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label == null || label.length() == 0) {
                continue;
            }
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y - form / 2f, x + form, y + form / 2f, paint);
            drawText(canvas, label, x + form * 1.5f, y, Color.BLACK, textSize, Paint.Align.LEFT);
            if (legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
                y += textSize * 1.5f;
            } else {
                textPaint.setTextSize(textSize);
                x += form * 3f + textPaint.measureText(label);
            }
        }
    }
}
