/* Stand-in for AChartEngine (a chart library no registry serves): the members SaleManagerActivity calls. */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/**
 * Per-series drawing settings held in public fields that each setter overwrites.
 */
public class XYSeriesRenderer {
    public int color;
    public PointStyle pointStyle;
    public boolean fillPoints;
    public boolean displayChartValues;
    public int chartValuesSpacing;
    public float chartValuesTextSize = 10;
    public boolean showLegendItem = true;
    public float lineWidth = 1;

    public void setColor(int color) {
        this.color = color;
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void setFillPoints(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    public void setDisplayChartValues(boolean displayChartValues) {
        this.displayChartValues = displayChartValues;
    }

    public void setChartValuesSpacing(int chartValuesSpacing) {
        this.chartValuesSpacing = chartValuesSpacing;
    }

    public void setChartValuesTextSize(float chartValuesTextSize) {
        this.chartValuesTextSize = chartValuesTextSize;
    }

    public void setShowLegendItem(boolean showLegendItem) {
        this.showLegendItem = showLegendItem;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
