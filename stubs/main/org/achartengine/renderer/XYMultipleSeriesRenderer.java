// Stand-in for AChartEngine (org.achartengine; no registry serves it): how a whole chart is drawn:
// axes, labels, grid, margins and one XYSeriesRenderer per series (paired by index).
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {

	public enum Orientation {
		HORIZONTAL, VERTICAL
	}

	Orientation orientation = Orientation.HORIZONTAL;
	final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
	boolean applyBackgroundColor;
	int backgroundColor = Color.BLACK;
	int marginsColor = Color.TRANSPARENT;
	float xLabelsPadding;
	float yLabelsPadding;
	int axesColor = Color.LTGRAY;
	String chartTitle = "";
	float chartTitleTextSize = 15;
	int labelsColor = Color.LTGRAY;
	float legendTextSize = 12;
	float labelsTextSize = 10;
	int xLabelsColor = Color.LTGRAY;
	int yLabelsColor = Color.LTGRAY;
	Paint.Align yLabelsAlign = Paint.Align.CENTER;
	float pointSize = 3;
	double xAxisMin = Double.NaN, xAxisMax = Double.NaN, yAxisMin = Double.NaN, yAxisMax = Double.NaN;
	int xLabels = 5;
	int yLabels = 5;
	boolean showGridX;
	int gridColor = Color.argb(75, 200, 200, 200);
	int[] margins = { 20, 30, 10, 20 };
	boolean panXEnabled = true, panYEnabled = true;
	boolean zoomXEnabled = true, zoomYEnabled = true;
	boolean clickEnabled;
	int selectableBuffer = 15;

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setXLabelsPadding(float padding) {
		xLabelsPadding = padding;
	}

	public void setYLabelsPadding(float padding) {
		yLabelsPadding = padding;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public void setChartTitle(String title) {
		chartTitle = title;
	}

	public void setChartTitleTextSize(float textSize) {
		chartTitleTextSize = textSize;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public void setLegendTextSize(float textSize) {
		legendTextSize = textSize;
	}

	public void setLabelsTextSize(float textSize) {
		labelsTextSize = textSize;
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	/** Colour of the Y labels of a scale; this chart has the one scale 0. */
	public void setYLabelsColor(int scale, int color) {
		yLabelsColor = color;
	}

	public void setYLabelsAlign(Paint.Align align) {
		yLabelsAlign = align;
	}

	public void setPointSize(float size) {
		pointSize = size;
	}

	public void setXAxisMin(double min) {
		xAxisMin = min;
	}

	public void setXAxisMax(double max) {
		xAxisMax = max;
	}

	public void setYAxisMin(double min) {
		yAxisMin = min;
	}

	public void setYAxisMax(double max) {
		yAxisMax = max;
	}

	/** How many numeric X labels to draw; 0 leaves only the text labels. */
	public void setXLabels(int count) {
		xLabels = count;
	}

	public void setYLabels(int count) {
		yLabels = count;
	}

	public void setShowGridX(boolean show) {
		showGridX = show;
	}

	public void setGridColor(int color) {
		gridColor = color;
	}

	/** Margins round the plot: top, left, bottom, right. */
	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void setPanEnabled(boolean x, boolean y) {
		panXEnabled = x;
		panYEnabled = y;
	}

	public void setZoomEnabled(boolean x, boolean y) {
		zoomXEnabled = x;
		zoomYEnabled = y;
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public void setClickEnabled(boolean enabled) {
		clickEnabled = enabled;
	}

	public void setSelectableBuffer(int buffer) {
		selectableBuffer = buffer;
	}
}
