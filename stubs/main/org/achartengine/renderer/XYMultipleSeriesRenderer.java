/* Stand-in for AChartEngine (a chart library no registry serves): the members SaleManagerActivity calls. */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps renderer settings as public fields, one value each, which the setters overwrite; the
 * library keeps the Y-axis settings once per scale.
 */
public class XYMultipleSeriesRenderer {
    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
    public final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    public Orientation orientation = Orientation.HORIZONTAL;
    public boolean applyBackgroundColor;
    public int backgroundColor;
    public int marginsColor;
    public float xLabelsPadding;
    public float yLabelsPadding;
    public int axesColor;
    public String chartTitle = "";
    public float chartTitleTextSize = 15;
    public int labelsColor;
    public float legendTextSize = 12;
    public float labelsTextSize = 10;
    public int xLabelsColor;
    public int yLabelsColor;
    public Paint.Align yLabelsAlign = Paint.Align.CENTER;
    public float pointSize = 3;
    public double xAxisMin;
    public double xAxisMax;
    public double yAxisMin;
    public double yAxisMax;
    public int xLabels = 5;
    public int yLabels = 5;
    public boolean showGridX;
    public int gridColor;
    public int[] margins = {20, 30, 10, 20};
    public boolean clickEnabled;
    public int selectableBuffer = 15;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setApplyBackgroundColor(boolean apply) {
        this.applyBackgroundColor = apply;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setMarginsColor(int color) {
        this.marginsColor = color;
    }

    public void setXLabelsPadding(float padding) {
        this.xLabelsPadding = padding;
    }

    public void setYLabelsPadding(float padding) {
        this.yLabelsPadding = padding;
    }

    public void setAxesColor(int color) {
        this.axesColor = color;
    }

    public void setChartTitle(String title) {
        this.chartTitle = title;
    }

    public void setChartTitleTextSize(float size) {
        this.chartTitleTextSize = size;
    }

    public void setLabelsColor(int color) {
        this.labelsColor = color;
    }

    public void setLegendTextSize(float size) {
        this.legendTextSize = size;
    }

    public void setLabelsTextSize(float size) {
        this.labelsTextSize = size;
    }

    public void setXLabelsColor(int color) {
        this.xLabelsColor = color;
    }

    /**
     * The scale argument is ignored and a single colour is kept, unlike the library, which stores
     * a colour for each scale.
     */
    public void setYLabelsColor(int scale, int color) {
        this.yLabelsColor = color;
    }

    public void setYLabelsAlign(Paint.Align align) {
        this.yLabelsAlign = align;
    }

    public void setPointSize(float size) {
        this.pointSize = size;
    }

    public void setXAxisMin(double min) {
        this.xAxisMin = min;
    }

    public void setXAxisMax(double max) {
        this.xAxisMax = max;
    }

    public void setYAxisMin(double min) {
        this.yAxisMin = min;
    }

    public void setYAxisMax(double max) {
        this.yAxisMax = max;
    }

    public void setXLabels(int count) {
        this.xLabels = count;
    }

    public void setYLabels(int count) {
        this.yLabels = count;
    }

    public void setShowGridX(boolean show) {
        this.showGridX = show;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    /** top, left, bottom, right */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    /**
     * Does nothing in this stub; the library records whether panning is enabled along each axis.
     */
    public void setPanEnabled(boolean x, boolean y) {
    }

    /**
     * Does nothing in this stub; the library records whether zooming is enabled along each axis.
     */
    public void setZoomEnabled(boolean x, boolean y) {
    }

    public void setClickEnabled(boolean enabled) {
        this.clickEnabled = enabled;
    }

    public void setSelectableBuffer(int buffer) {
        this.selectableBuffer = buffer;
    }
}
