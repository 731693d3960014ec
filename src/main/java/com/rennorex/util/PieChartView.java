/*
 * Draws a win, draw and loss pie chart from a Seasondata using the droidcharts library. Each
 * onDraw builds a new dataset and chart from the current Seasondata and paints them across the
 * canvas clip bounds. setSeasondata does not redraw the view, so call repaint after it to show new
 * figures.
 */
package com.rennorex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.rennorex.entity.Seasondata;
import com.rennorex.footapp.R;

import net.droidsolutions.droidcharts.awt.Font;
import net.droidsolutions.droidcharts.awt.Rectangle2D;
import net.droidsolutions.droidcharts.core.ChartFactory;
import net.droidsolutions.droidcharts.core.JFreeChart;
import net.droidsolutions.droidcharts.core.data.DefaultPieDataset;
import net.droidsolutions.droidcharts.core.data.PieDataset;
import net.droidsolutions.droidcharts.core.plot.PiePlot;

public class PieChartView extends View {

	private Context context;

	private Seasondata mSeasondata;

	public Seasondata getSeasondata() {
		return mSeasondata;
	}

	public void setSeasondata(Seasondata mSeasondata) {
		this.mSeasondata = mSeasondata;
	}

	public PieChartView(Context context) {
		this(context, null);
	}

	public PieChartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PieChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Each onDraw reuses this to receive the clip bounds, which supply the chart's width and
	 * height.
	 */
	private final Rect mRect = new Rect();

	/**
	 * This is tied to the looper of the thread that builds the view, so repaint's invalidate runs
	 * on that thread whichever thread calls repaint.
	 */
	private final Handler mHandler = new Handler();

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.getClipBounds(mRect);

		PieDataset dataset = createDataset();
		JFreeChart chart = createChart(dataset);
		// The chart area starts at 0,0 and takes only the clip's size; for example, a clip 300
		// wide and 200 high gives a 300 by 200 area.
		chart.draw(canvas, new Rectangle2D.Double(0.0D, 0.0D, mRect.width(),
				mRect.height()));
	}

	public void repaint() {
		mHandler.post(new Runnable() {
			public void run() {
				PieChartView.this.invalidate();
			}
		});
	}

	private PieDataset createDataset() {
		DefaultPieDataset ds = new DefaultPieDataset();
		// Until data is set, a new Seasondata is kept and charted with whatever counts it holds.
		if (null == mSeasondata) {
			mSeasondata = new Seasondata();
		}
		ds.setValue("胜", mSeasondata.getWins());
		ds.setValue("平", mSeasondata.getDraws());
		ds.setValue("负", mSeasondata.getFails());
		return ds;
	}

	@SuppressLint("ResourceAsColor")
	private JFreeChart createChart(PieDataset dataset) {
		// The three false flags turn off the legend, tooltips and URLs, and the null first
		// argument leaves the chart without a title.
		JFreeChart chart = ChartFactory.createPieChart(null, dataset, false,
				false, false);
		Paint bwPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 背景颜色
		bwPaint.setColor(getResources().getColor(R.color.shallow_blue2));
		chart.setBackgroundPaint(bwPaint);
		chart.setBorderVisible(false);

		Paint bwPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);// 图形颜色
		bwPaint1.setColor(getResources().getColor(R.color.input_left_font));
		Paint bwPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);// 图形颜色
		bwPaint2.setColor(0xff00ff00);
		Paint bwPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);// 图形颜色
		bwPaint3.setColor(0xffffff00);

		PiePlot plot = (PiePlot) chart.getPlot();
		plot.setBackgroundPaint(bwPaint);//背景
		// These keys must match the ones set in createDataset, or the colours will not reach the
		// slices.
		plot.setSectionPaint("胜", bwPaint1);
		plot.setSectionPaint("平", bwPaint2);
		plot.setSectionPaint("负", bwPaint3);
		plot.setLabelFont(new Font());
		// A null label generator leaves the slices without labels.
		plot.setLabelGenerator(null);
		plot.setStartAngle(-90);//起始角度
		return chart;
	}
}
