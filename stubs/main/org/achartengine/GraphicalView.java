// Stand-in for AChartEngine (org.achartengine; no registry serves it): the view that shows a chart. It
// remembers where it was last touched, so that a click listener can ask for the point there.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.LineChart;

public class GraphicalView extends View {

	private final LineChart chart;
	private float touchX = -1, touchY = -1;

	public GraphicalView(Context context, LineChart chart) {
		super(context);
		this.chart = chart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		chart.draw(canvas, getWidth(), getHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
			touchX = event.getX();
			touchY = event.getY();
		}
		if (chart.isClickEnabled()) {
			return super.onTouchEvent(event);
		}
		return true;
	}

	/** The series point at the last touch, or null when the touch was on no point. */
	public SeriesSelection getCurrentSeriesAndPoint() {
		return chart.getSeriesAndPointForScreenCoordinate(touchX, touchY);
	}

	public void repaint() {
		postInvalidate();
	}
}
