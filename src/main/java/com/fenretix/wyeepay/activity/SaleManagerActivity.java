/*
 * Requests sales statistics through ShopManager and draws them as two achartengine line charts,
 * one for order counts and one for money, each with a total series and a distribution series, plus
 * today and yesterday figures. onCreate binds the views. initData then reads colours and converts
 * dp sizes into the style fields before it sends the request, so the response listener finds those
 * fields set. On a successful response the listener builds each chart and swaps it into its
 * layout, then fills the four text views. A null result or an unparsable date throws inside the
 * listener's try block, which stops the remaining updates.
 */
package com.fenretix.wyeepay.activity;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretix.wyeepay.R;
import com.fenretix.wyeepay.activity.base.BaseActivity;
import com.fenretix.wyeepay.engine.bean.ResponseListener;
import com.fenretix.wyeepay.engine.data.shop.ShopManager;
import com.fenretix.wyeepay.engine.data.shop.bean.GraphResultResponse;
import com.fenretix.wyeepay.engine.data.shop.bean.MoneyGraphBean;
import com.fenretix.wyeepay.engine.data.shop.bean.OrderGraphBean;
import com.fenretix.wyeepay.util.LogUtils;
import com.fenretix.wyeepay.util.UILibrary;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 销售统计页面
 */
public class SaleManagerActivity extends BaseActivity {

	private LinearLayout orderGraphLayout;
	private LinearLayout moneyGraphLayout;

	private GraphicalView moneyGraphicalView;
	GraphicalView orderGraphicalView;

	TextView orderTodayText;
	TextView orderYesterdayText;
	TextView moneyTodayText;
	TextView moneyYesterdayText;

	/**
	 * Count passed to ShopManager.getGraphData with the request.
	 */
	private int number = 7;
	/**
	 * format renders the x-axis text labels; dateFormat parses each bean's time, which must be in
	 * yyyy-MM-dd form or parse throws.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("MM-dd");
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_manager_layout);
		initComponent();
		initData();
	}

	private void initComponent() {
		initTitle();
		orderGraphLayout = (LinearLayout) findViewById(R.id.sale_manager_order_graph);
		moneyGraphLayout = (LinearLayout) findViewById(R.id.sale_manager_money_graph);

		orderTodayText = (TextView) findViewById(R.id.sale_manage_order_today_text);
		orderYesterdayText = (TextView) findViewById(R.id.sale_manage_order_yesterday_text);
		moneyTodayText = (TextView) findViewById(R.id.sale_manage_money_today_text);
		moneyYesterdayText = (TextView) findViewById(R.id.sale_manage_money_yesterday_text);
	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(R.string.sale_manage);

		LinearLayout backBtn = (LinearLayout) findViewById(R.id.title_left_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Chart style values, all 0 until initData fills them just before the data request is sent.
	 */
	private int axesColor = 0;
	private int xLabelsColor = 0;
	private int yLabelsColor = 0;
	private int gridColor = 0;
	private int orderLineColor = 0;
	private int moneyLineColor = 0;
	private int orderLineColor2 = 0;
	private int moneyLineColor2 = 0;
	private int labelsPadding = 0;
	private int titleTextSize = 0;
	private int labelsTextSize = 0;
	private int pointSize = 0;
	private int chartValuesSpacing = 0;
	private int chartValuesSpacing2 = 0;
	private int chartValuesTextSize = 0;
	private int chartValuesTextSize2 = 0;
	private int lineWidth = 0;
	private int lineWidth2 = 0;
	private int selectableBuffer = 0;

	private void initData() {
		Resources rs = getResources();
		axesColor = rs.getColor(R.color.default_text);
		xLabelsColor = rs.getColor(R.color.little_title_text);
		yLabelsColor = rs.getColor(R.color.little_title_text);
		labelsPadding = 10;
		gridColor = rs.getColor(R.color.edit_hint);
		orderLineColor = rs.getColor(R.color.green);
		orderLineColor2 = Color.BLUE;
		moneyLineColor = rs.getColor(R.color.red);
		moneyLineColor2 = Color.BLUE;
		titleTextSize = UILibrary.dip2px(this, 15);
		labelsTextSize = UILibrary.dip2px(this, 10);
		pointSize = UILibrary.dip2px(this, 4);
		chartValuesSpacing = UILibrary.dip2px(this, 5);
		// Negative spacing puts the distribution series' value labels on the other side of their
		// points from the total series' labels.
		chartValuesSpacing2 = -UILibrary.dip2px(this, 10);
		chartValuesTextSize = UILibrary.dip2px(this, 10);
		chartValuesTextSize2 = UILibrary.dip2px(this, 8);
		lineWidth = UILibrary.dip2px(this, 2);
		lineWidth2 = UILibrary.dip2px(this, 2);
		selectableBuffer = UILibrary.dip2px(this, 20);

		ShopManager.getInstance().getGraphData(number, responseListener);
	}

	/**
	 * Held in a field so the same listener instance exists before initData hands it to
	 * getGraphData.
	 */
	private ResponseListener<GraphResultResponse> responseListener = new ResponseListener<GraphResultResponse>() {
		@Override
		public void onResponse(GraphResultResponse result) {

			try {
				// A failed response or missing graph data leaves the screen as laid out. The order
				// chart is built first, so an exception there also skips the money chart and the
				// text updates.
				if (result.isSuccee && result.graphDataBean != null) {
					initOrderGraphView(result.graphDataBean.orderGraphBeans,
							result.graphDataBean.disOrderGraphBeans);
					initMoneyGraphView(result.graphDataBean.moneyGraphBeans,
							result.graphDataBean.disMoneyGraphBeans);

					// Counts are shown as received; the money figures are formatted to two
					// decimals.
					orderTodayText.setText(result.graphDataBean.nowOrder);
					orderYesterdayText.setText(result.graphDataBean.yesOrder);
					moneyTodayText.setText(UILibrary
							.formatTwoDecimals(result.graphDataBean.nowMoney));
					moneyYesterdayText.setText(UILibrary
							.formatTwoDecimals(result.graphDataBean.yesMoney));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	final void initOrderGraphView(ArrayList<OrderGraphBean> beans,
			ArrayList<OrderGraphBean> beans2) throws Exception {

		orderGraphicalView = getOrderGraphicalView(beans, beans2);
		// Only the order chart logs taps. getCurrentSeriesAndPoint returns null when a tap is not
		// within selectableBuffer of any point.
		orderGraphicalView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SeriesSelection seriesSelection = orderGraphicalView
						.getCurrentSeriesAndPoint();
				if (seriesSelection != null) {
					LogUtils.I(" data point index "
							+ seriesSelection.getPointIndex()
							+ " was clickedX="
							+ seriesSelection.getXValue() + ", Y="
							+ seriesSelection.getValue());
				}
			}
		});
		// Clearing the layout first means a later response replaces the chart instead of stacking
		// a second one.
		orderGraphLayout.removeAllViews();
		orderGraphLayout.addView(orderGraphicalView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		orderGraphicalView.repaint();
	}

	final void initMoneyGraphView(ArrayList<MoneyGraphBean> beans,
			ArrayList<MoneyGraphBean> beans2) throws Exception {

		moneyGraphicalView = getMoneyGraphicalView(beans, beans2);
		moneyGraphLayout.removeAllViews();
		moneyGraphLayout.addView(moneyGraphicalView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		moneyGraphicalView.repaint();
	}

	/**
	 * 交易金额笔数图表
	 */
	@SuppressLint("SimpleDateFormat")
	public GraphicalView getMoneyGraphicalView(ArrayList<MoneyGraphBean> beans,
			ArrayList<MoneyGraphBean> beans2) throws Exception {

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		// topValue, the Y-axis top before rounding, is taken from the total series only.
		double topValue = 0;
		// 交易金额
		XYSeries xySeries = new XYSeries(getString(R.string.sale_manage_all));
		// numBit keeps the amount whose String.valueOf text is longest, for sizing the left
		// margin; for example 1234.5 (six characters) wins over 99.0 (four).
		double numBit = 0;
		int index = 0;
		// The list is walked from its end, so the last element is plotted at x=1 and the first at
		// x=size. Each point gets an MM-dd text label at its x.
		for (int i = beans.size() - 1; i >= 0; i--) {
			MoneyGraphBean bean = beans.get(i);

			if (topValue < bean.moneyNum) {
				topValue = bean.moneyNum;
			}

			if (String.valueOf(bean.moneyNum).length() > String.valueOf(numBit)
					.length()) {
				numBit = bean.moneyNum;
			}
			index++;
			xySeries.add(index, bean.moneyNum);
			renderer.addXTextLabel(index, format.format(dateFormat
					.parse(bean.time)));
		}
		dataset.addSeries(xySeries);

		// 分销金额
		xySeries = new XYSeries(getString(R.string.sale_manage_dis));
		// numBit is reset, so after this loop it reflects only the distribution amounts and stays
		// 0 when beans2 is empty.
		numBit = 0;
		index = 0;
		for (int i = beans2.size() - 1; i >= 0; i--) {
			MoneyGraphBean bean = beans2.get(i);

			if (String.valueOf(bean.moneyNum).length() > String.valueOf(numBit)
					.length()) {
				numBit = bean.moneyNum;
			}

			index++;
			xySeries.add(index, bean.moneyNum);
			// Labels go to the same x positions 1..n that the total series used.
			renderer.addXTextLabel(index, format.format(dateFormat
					.parse(bean.time)));
		}
		dataset.addSeries(xySeries);

		// The rounded top sets the Y-axis range and feeds the margin width below.
		topValue = getMax(topValue);
		LogUtils.I("max:" + topValue);

		TextPaint paint = new TextPaint();
		paint.setTextSize(labelsTextSize);

		// The left margin is the wider of numBit's and the axis top's text width at label size
		// plus 10 px, so right-aligned Y labels fit.
		int left = (int) Math.max(paint.measureText(String.valueOf(numBit)),
				paint.measureText(String.valueOf(topValue))) + 10;
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setXLabelsPadding(labelsPadding);
		renderer.setYLabelsPadding(labelsPadding);
		renderer.setAxesColor(axesColor);
		renderer.setChartTitle(getString(R.string.sale_manage_transaction_money));
		renderer.setChartTitleTextSize(titleTextSize);
		renderer.setLabelsColor(yLabelsColor);
		renderer.setLegendTextSize(labelsTextSize);
		renderer.setLabelsTextSize(labelsTextSize);
		renderer.setXLabelsColor(xLabelsColor);
		renderer.setYLabelsColor(0, yLabelsColor);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setPointSize(pointSize);
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(topValue);
		renderer.setYLabels(5);
		renderer.setXAxisMin(0);
		// X runs from 0 to size+1, so points 1..size sit one unit in from each edge. The range
		// follows beans only. setXLabels(0) below hides the numeric x labels, which leaves only
		// the date text labels.
		renderer.setXAxisMax(beans.size() + 1);
		renderer.setShowGridX(true);
		renderer.setGridColor(gridColor);
		renderer.setXLabels(0);
		// Margins are in top, left, bottom, right order; the left one is the measured label width.
		renderer.setMargins(new int[] { 80, left, 30, 20 });
		// Panning is allowed on the Y axis only, and zoom is off on both axes.
		renderer.setPanEnabled(false, true);
		renderer.setZoomEnabled(false, false);

		// Series renderers pair with dataset series in the order they were added: r styles the
		// total series and r2 the distribution series.
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(moneyLineColor);
		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(true);
		r.setDisplayChartValues(true);
		r.setChartValuesSpacing((int) chartValuesSpacing);
		r.setChartValuesTextSize(chartValuesTextSize);
		r.setShowLegendItem(true);
		r.setLineWidth(lineWidth);

		renderer.addSeriesRenderer(r);

		XYSeriesRenderer r2 = new XYSeriesRenderer();
		r2.setColor(moneyLineColor2);
		r2.setPointStyle(PointStyle.CIRCLE);
		r2.setFillPoints(true);
		r2.setDisplayChartValues(true);
		r2.setChartValuesSpacing((int) chartValuesSpacing2);
		r2.setChartValuesTextSize(chartValuesTextSize2);
		r2.setShowLegendItem(true);
		r2.setLineWidth(lineWidth2);

		renderer.addSeriesRenderer(r2);

		// With clicks enabled, selectableBuffer (20 dp from initData) is the distance within which
		// a tap resolves to a point.
		renderer.setClickEnabled(true);
		renderer.setSelectableBuffer(selectableBuffer);
		return ChartFactory.getLineChartView(this, dataset, renderer);
	}

	public GraphicalView getOrderGraphicalView(
			ArrayList<OrderGraphBean> beans, ArrayList<OrderGraphBean> beans2)
			throws Exception {

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		// Order counts are whole numbers, so topValue is a long and is rounded by getMax(long);
		// again only the total series raises it.
		long topValue = 0;
		// 总数
		XYSeries xySeries = new XYSeries(getString(R.string.sale_manage_all));
		int index = 0;
		for (int i = beans.size() - 1; i >= 0; i--) {
			OrderGraphBean bean = beans.get(i);

			if (topValue < bean.orderNum) {
				topValue = bean.orderNum;
			}

			index++;
			xySeries.add(index, bean.orderNum);
			renderer.addXTextLabel(index, format.format(dateFormat
					.parse(bean.time)));
		}
		dataset.addSeries(xySeries);

		// 分销笔数
		xySeries = new XYSeries(getString(R.string.sale_manage_dis));
		// The distribution counts are plotted but do not change topValue.
		index = 0;
		for (int i = beans2.size() - 1; i >= 0; i--) {
			OrderGraphBean bean = beans2.get(i);

			index++;
			xySeries.add(index, bean.orderNum);
			renderer.addXTextLabel(index, format.format(dateFormat
					.parse(bean.time)));
		}
		dataset.addSeries(xySeries);

		topValue = getMax(topValue);

		TextPaint paint = new TextPaint();
		paint.setTextSize(labelsTextSize);

		// Here only topValue's text width, plus 10 px, sizes the left margin.
		int left = (int) paint.measureText(String.valueOf(topValue)) + 10;
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setXLabelsPadding(labelsPadding);
		renderer.setYLabelsPadding(labelsPadding);
		renderer.setAxesColor(axesColor);
		renderer.setChartTitle(getString(R.string.sale_manage_transaction_order));
		renderer.setChartTitleTextSize(titleTextSize);
		renderer.setLabelsColor(yLabelsColor);
		renderer.setLegendTextSize(labelsTextSize);
		renderer.setLabelsTextSize(labelsTextSize);
		renderer.setXLabelsColor(xLabelsColor);
		renderer.setYLabelsColor(0, yLabelsColor);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setPointSize(pointSize);
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(topValue);
		renderer.setYLabels(5);
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(beans.size() + 1);
		renderer.setShowGridX(true);
		renderer.setGridColor(gridColor);
		renderer.setXLabels(0);
		renderer.setMargins(new int[] { 80, left, 30, 20 });
		renderer.setPanEnabled(false, true);
		renderer.setZoomEnabled(false, false);

		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(orderLineColor);
		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(true);
		r.setDisplayChartValues(true);
		r.setChartValuesSpacing((int) chartValuesSpacing);
		r.setChartValuesTextSize(chartValuesTextSize);
		r.setShowLegendItem(true);
		r.setLineWidth(lineWidth);

		renderer.addSeriesRenderer(r);

		XYSeriesRenderer r2 = new XYSeriesRenderer();
		r2.setColor(orderLineColor2);
		r2.setPointStyle(PointStyle.CIRCLE);
		r2.setFillPoints(true);
		r2.setDisplayChartValues(true);
		r2.setChartValuesSpacing((int) chartValuesSpacing2);
		r2.setChartValuesTextSize(chartValuesTextSize2);
		r2.setShowLegendItem(true);
		r2.setLineWidth(lineWidth2);

		renderer.addSeriesRenderer(r2);

		renderer.setClickEnabled(true);
		renderer.setSelectableBuffer(selectableBuffer);
		return ChartFactory.getLineChartView(this, dataset, renderer);
	}

	/**
	 * Rounds a money maximum up for the Y axis: 0 gives 10, below 0.5 gives 0.5, below 1 gives 1.
	 * Above that, the power of ten comes from the digits of the whole part. For example, 5.0 gives
	 * temp 1 and the result 6.
	 */
	private double getMax(double numBit) {

		double max = 10;
		if (numBit == 0) {
			max = 10;
		} else if (numBit < 0.5) {
			max = 0.5;
		} else if (numBit < 1) {
			max = 1;
		} else {
			// The power of ten comes from the digit count of the whole part: 1234.5 gives temp
			// 1000, and the result is 1000 * (1 + 1) = 2000.
			double temp = Math.pow(10.0, String.valueOf((long) numBit).length() - 1);
			max = temp * (1 + Math.floor(numBit / temp));
		}
		return max;
	}

	/**
	 * Rounds a count up past its leading digit. For 37, temp is 10, giving (1 + 3) * 10 = 40. An
	 * exact 40 gives 50, and 7 gives 8. Zero gives 10, and negative values give 1.
	 */
	private long getMax(long numBit) {

		long max = 10;
		if (numBit == 0) {
			max = 10;
		} else if (numBit < 1) {
			max = 1;
		} else {
			// temp is 10 raised to the digit count minus one; integer division drops the lower
			// digits before the leading digit is bumped by one.
			long temp = (long) Math.pow(10.0, String.valueOf(numBit).length() - 1);
			long maxNow = (1 + numBit / temp) * temp;
			max = maxNow;
		}
		return max;
	}
}
