/* Stand-in for AChartEngine (a chart library no registry serves): the members SaleManagerActivity calls. */
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
