// Stand-in for AChartEngine (org.achartengine; no registry serves it): draws a line chart of a dataset
// as its renderers say (background, title, Y grid and labels, X text labels, lines, points,
// values, legend), and finds the point nearest a tap.
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

public class LineChart {

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF plot = new RectF();
	private double xMin, xMax, yMin, yMax;

	public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	public boolean isClickEnabled() {
		return renderer.clickEnabled;
	}

	/** Fixed axis limits where the renderer sets them, else the data's range. */
	private void computeRange() {
		xMin = renderer.xAxisMin;
		xMax = renderer.xAxisMax;
		yMin = renderer.yAxisMin;
		yMax = renderer.yAxisMax;
		double dxMin = Double.MAX_VALUE, dxMax = -Double.MAX_VALUE, dyMin = Double.MAX_VALUE, dyMax = -Double.MAX_VALUE;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				dxMin = Math.min(dxMin, series.getX(i));
				dxMax = Math.max(dxMax, series.getX(i));
				dyMin = Math.min(dyMin, series.getY(i));
				dyMax = Math.max(dyMax, series.getY(i));
			}
		}
		if (Double.isNaN(xMin)) xMin = dxMin == Double.MAX_VALUE ? 0 : dxMin;
		if (Double.isNaN(xMax)) xMax = dxMax == -Double.MAX_VALUE ? 1 : dxMax;
		if (Double.isNaN(yMin)) yMin = dyMin == Double.MAX_VALUE ? 0 : dyMin;
		if (Double.isNaN(yMax)) yMax = dyMax == -Double.MAX_VALUE ? 1 : dyMax;
		if (xMax <= xMin) xMax = xMin + 1;
		if (yMax <= yMin) yMax = yMin + 1;
	}

	private float toX(double x) {
		return (float) (plot.left + (x - xMin) / (xMax - xMin) * plot.width());
	}

	private float toY(double y) {
		return (float) (plot.bottom - (y - yMin) / (yMax - yMin) * plot.height());
	}

	public void draw(Canvas canvas, int width, int height) {
		computeRange();
		int[] m = renderer.margins;
		float legend = renderer.legendTextSize * 2;
		plot.set(m[1], m[0], width - m[3], height - m[2] - legend);
		if (renderer.applyBackgroundColor) {
			canvas.drawColor(renderer.marginsColor);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.backgroundColor);
			canvas.drawRect(plot, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(renderer.labelsColor);
		paint.setTextSize(renderer.chartTitleTextSize);
		canvas.drawText(renderer.chartTitle, width / 2f, renderer.chartTitleTextSize * 1.5f, paint);

		// Y labels with the grid lines across.
		paint.setTextSize(renderer.labelsTextSize);
		paint.setTextAlign(renderer.yLabelsAlign);
		for (int i = 0; i <= renderer.yLabels && renderer.yLabels > 0; i++) {
			double value = yMin + (yMax - yMin) * i / renderer.yLabels;
			float y = toY(value);
			if (renderer.showGridX) {
				paint.setColor(renderer.gridColor);
				canvas.drawLine(plot.left, y, plot.right, y, paint);
			}
			paint.setColor(renderer.yLabelsColor);
			canvas.drawText(label(value), plot.left - renderer.yLabelsPadding, y + renderer.labelsTextSize / 3, paint);
		}
		// X labels: numeric ones when asked for, and the text labels.
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(renderer.xLabelsColor);
		float xLabelY = plot.bottom + renderer.labelsTextSize + renderer.xLabelsPadding;
		for (int i = 0; i <= renderer.xLabels && renderer.xLabels > 0; i++) {
			double value = xMin + (xMax - xMin) * i / renderer.xLabels;
			canvas.drawText(label(value), toX(value), xLabelY, paint);
		}
		for (java.util.Map.Entry<Double, String> entry : renderer.xTextLabels.entrySet()) {
			if (entry.getKey() >= xMin && entry.getKey() <= xMax) {
				canvas.drawText(entry.getValue(), toX(entry.getKey()), xLabelY, paint);
			}
		}
		paint.setColor(renderer.axesColor);
		canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
		canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);

		float legendX = plot.left;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer r = s < renderer.seriesRenderers.size() ? renderer.seriesRenderers.get(s) : new XYSeriesRenderer();
			drawSeries(canvas, series, r);
			if (r.showLegendItem) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(r.color);
				paint.setTextSize(renderer.legendTextSize);
				paint.setTextAlign(Paint.Align.LEFT);
				float y = height - renderer.legendTextSize / 2;
				canvas.drawLine(legendX, y - renderer.legendTextSize / 3, legendX + 20, y - renderer.legendTextSize / 3, paint);
				canvas.drawText(series.getTitle(), legendX + 25, y, paint);
				legendX += 35 + paint.measureText(series.getTitle());
			}
		}
	}

	private void drawSeries(Canvas canvas, XYSeries series, XYSeriesRenderer r) {
		paint.setColor(r.color);
		paint.setStrokeWidth(r.lineWidth);
		paint.setStyle(Paint.Style.STROKE);
		Path path = new Path();
		for (int i = 0; i < series.getItemCount(); i++) {
			float x = toX(series.getX(i));
			float y = toY(series.getY(i));
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		canvas.drawPath(path, paint);
		paint.setStrokeWidth(0);
		for (int i = 0; i < series.getItemCount(); i++) {
			float x = toX(series.getX(i));
			float y = toY(series.getY(i));
			if (r.pointStyle != null) {
				paint.setStyle(r.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
				canvas.drawCircle(x, y, renderer.pointSize, paint);
			}
			if (r.displayChartValues) {
				paint.setStyle(Paint.Style.FILL);
				paint.setTextSize(r.chartValuesTextSize);
				paint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(label(series.getY(i)), x, y - r.chartValuesSpacing, paint);
			}
		}
	}

	/** Whole numbers without a fraction, others with up to two decimals. */
	static String label(double value) {
		if (value == Math.rint(value)) {
			return String.valueOf((long) value);
		}
		return String.valueOf(Math.round(value * 100) / 100d);
	}

	/** The point nearest the tap, if within the selectable buffer; null otherwise. */
	public SeriesSelection getSeriesAndPointForScreenCoordinate(float tapX, float tapY) {
		SeriesSelection best = null;
		double bestDistance = renderer.selectableBuffer;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				double d = Math.hypot(toX(series.getX(i)) - tapX, toY(series.getY(i)) - tapY);
				if (d <= bestDistance) {
					bestDistance = d;
					best = new SeriesSelection(s, i, series.getX(i), series.getY(i));
				}
			}
		}
		return best;
	}
}
