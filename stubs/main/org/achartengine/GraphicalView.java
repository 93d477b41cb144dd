/*
 * Stand-in for AChartEngine (a chart library no registry serves): a line chart view that draws the
 * dataset with its renderers and resolves a tap to the nearest point, as SaleManagerActivity uses it.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

/**
 * Draws the dataset as a line chart inside the renderer's margins, mapping each point's x and y
 * linearly from the renderer's axis range onto the view, with y growing upward from the bottom
 * margin. onTouchEvent only stores the last touch position, which starts as NaN, and
 * getCurrentSeriesAndPoint returns the point closest to it within selectableBuffer pixels, or null
 * before any touch.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX = Float.NaN;
    private float touchY = Float.NaN;

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset,
                         XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        setClickable(renderer.clickEnabled);
    }

    public void repaint() {
        invalidate();
    }

    private float screenX(double x) {
        float left = renderer.margins[1];
        float right = getWidth() - renderer.margins[3];
        double span = renderer.xAxisMax - renderer.xAxisMin;
        return (float) (left + (span == 0 ? 0 : (x - renderer.xAxisMin) / span) * (right - left));
    }

    private float screenY(double y) {
        float top = renderer.margins[0];
        float bottom = getHeight() - renderer.margins[2];
        double span = renderer.yAxisMax - renderer.yAxisMin;
        return (float) (bottom - (span == 0 ? 0 : (y - renderer.yAxisMin) / span) * (bottom - top));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = renderer.margins[1];
        float right = getWidth() - renderer.margins[3];
        float bottom = getHeight() - renderer.margins[2];
        canvas.drawColor(renderer.marginsColor);
        paint.setStyle(Paint.Style.FILL);
        if (renderer.applyBackgroundColor) {
            paint.setColor(renderer.backgroundColor);
            canvas.drawRect(left, renderer.margins[0], right, bottom, paint);
        }
        paint.setColor(renderer.labelsColor);
        paint.setTextSize(renderer.chartTitleTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(renderer.chartTitle, getWidth() / 2f, renderer.chartTitleTextSize, paint);

        paint.setTextSize(renderer.labelsTextSize);
        paint.setColor(renderer.xLabelsColor);
        for (Map.Entry<Double, String> label : renderer.xTextLabels.entrySet()) {
            canvas.drawText(label.getValue(), screenX(label.getKey()),
                    bottom + renderer.labelsTextSize + renderer.xLabelsPadding, paint);
        }
        paint.setTextAlign(renderer.yLabelsAlign);
        int yLabels = Math.max(1, renderer.yLabels);
        for (int i = 0; i <= yLabels; i++) {
            double value = renderer.yAxisMin + (renderer.yAxisMax - renderer.yAxisMin) * i / yLabels;
            float y = screenY(value);
            paint.setColor(renderer.yLabelsColor);
            canvas.drawText(String.valueOf(Math.round(value)), left - renderer.yLabelsPadding, y, paint);
            if (renderer.showGridX) {
                paint.setColor(renderer.gridColor);
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        paint.setColor(renderer.axesColor);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, renderer.margins[0], left, bottom, paint);

        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer r = renderer.seriesRenderers.get(s % renderer.seriesRenderers.size());
            paint.setColor(r.color);
            paint.setStrokeWidth(r.lineWidth);
            paint.setTextSize(r.chartValuesTextSize);
            paint.setStyle(r.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = screenX(series.getX(i));
                float y = screenY(series.getY(i));
                if (i > 0) {
                    canvas.drawLine(screenX(series.getX(i - 1)), screenY(series.getY(i - 1)), x, y, paint);
                }
                canvas.drawCircle(x, y, renderer.pointSize, paint);
                if (r.displayChartValues) {
                    canvas.drawText(String.valueOf(series.getY(i)), x, y - r.chartValuesSpacing, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        return super.onTouchEvent(event);
    }

    /** The point nearest the last tap, or null when none lies within the selectable buffer. */
    public SeriesSelection getCurrentSeriesAndPoint() {
        if (Float.isNaN(touchX)) {
            return null;
        }
        SeriesSelection nearest = null;
        double best = renderer.selectableBuffer;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                double distance = Math.hypot(screenX(series.getX(i)) - touchX,
                        screenY(series.getY(i)) - touchY);
                if (distance <= best) {
                    best = distance;
                    nearest = new SeriesSelection(s, i, series.getX(i), series.getY(i));
                }
            }
        }
        return nearest;
    }
}
