// Stand-in for AChartEngine (org.achartengine; no registry serves it): how a series marks its points.
package org.achartengine.chart;

public enum PointStyle {
	/** A filled or hollow circle of the renderer's point size. */
	CIRCLE
}
