/*
 * Draws a horizontal bar chart onto a Canvas. The x axis runs right along the top edge with
 * percentage ticks, and the y axis runs down with one category label per row. Each value becomes a
 * coloured bar, scaled so that 100 reaches the last tick. onMeasure derives the view height from
 * the number of y labels, so setyValueList requests a new layout while setValueList only redraws.
 * One Paint is shared by every draw step, so each step sets its own colour and text size first.
 * The geometry setters only assign fields; the caller must trigger a redraw.
 */
package com.selvolio.cibn.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.selvolio.cibn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CIBNBarChartView extends View {
	private String TAG = "CIBNBarChartView";
	private Context context;

	private Paint paint;
	private int width;
	private int height;
	private Canvas canvas;

	/**
	 * The axes meet here. The x axis extends right along originY and the y axis extends down from
	 * it.
	 */
	private int originX = 380;
	private int originY = 50;

	private int originRadiu = 15;

	/**
	 * yLength is a default only; onMeasure recomputes it from the label count.
	 */
	private int xLength = 1100;
	private int yLength = 500;

	private int axisWidth = 8;
	private int axisColor = getResources().getColor(R.color.axis_color);

	/**
	 * 1100 / 11 * 2 = 200, so the five ticks sit 200, 400 … 1000 px right of the origin, inside
	 * the 1100 px axis.
	 */
	private int calibrationWidth = xLength / 11 * 2;
	private int calibrationCount = 5;
	private int triangleLength = 30;

	/**
	 * Row i of the y labels and of the values share a vertical slot, so the two lists are expected
	 * to line up index for index.
	 */
	private List<String> xValueList;
	private List<String> yValueList;
	private List<Float> valueList;

	private String xLable;
	private String yLable;
	private String originValue;

	private int xTextSize = 30;
	private int xTextColor = getResources().getColor(R.color.axis_color);

	private int yTextSize = 30;
	private int yTextColor = getResources().getColor(R.color.white);

	/**
	 * Each row takes 50 + 20 = 70 px. Rows are numbered from 1, which leaves the slot at row 0 for
	 * the y axis title.
	 */
	private int barHeight = 50;
	private int barInterval = 20;

	private int barColor = 0xffff0000;

	/**
	 * Repeated colors are allowed; bar i uses index i % the array length (7 by default).
	 */
	private int[] barColorResource = { rgb("#A5E969"), rgb("#E96983"),
			rgb("#E9C069"), rgb("#A5E969"), rgb("#6999E9"), rgb("#B469E9"),
			rgb("#69D8E9") };

	public CIBNBarChartView(Context context) {
		// Passes null attrs, so no XML attributes are read.
		this(context, null);
	}

	public CIBNBarChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.i(TAG, "构造方法");
		this.context = context;
		paint = new Paint();
		xValueList = new ArrayList<String>();
		yValueList = new ArrayList<String>();
		valueList = new ArrayList<Float>();
		// Default tick labels: "20%", "40%", "60%", "80%", "100%".
		for (int i = 1; i <= 5; i++)
			xValueList.add(i * 20 + "%");
		xLable = "掌握率";
		yLable = "知识点";

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Log.i(TAG, "onMeasure");
		width = MeasureSpec.getSize(widthMeasureSpec);
		// The extra row and the half bar give bottom margin. With 3 labels: 70 * 4 + 25 = 305.
		// yValueList must be non-null here; onDraw checks for null, but this line does not.
		yLength = (barHeight + barInterval) * (yValueList.size() + 1)
				+ barHeight / 2;
		// triangleLength leaves room for the downward arrow. Its tip lies (int)(30 * 0.866) = 25
		// px below the axis end. With 3 labels the height is 305 + 50 + 30 = 385.
		height = yLength + originY + triangleLength;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.i(TAG, "onDraw");
		this.canvas = canvas;
		drawAxis(canvas);

		// Tick labels are always drawn. Bars and their percentages are drawn only when valueList
		// has entries.
		drawXMarkValue(canvas, xValueList);

		if (yValueList != null && yValueList.size() > 0)
			drawYMarkValue(canvas, yValueList);

		if (valueList != null && valueList.size() > 0) {
			drawBars(canvas);
			drawDescribeValue(canvas);
		}

		drawXAxisLable(canvas);

		drawYAxisLable(canvas);
	}

	private void drawAxis(Canvas canvas) {
		paint.setColor(axisColor);
		paint.setStrokeWidth(axisWidth);
		paint.setAntiAlias(true);

		canvas.drawLine(originX, originY, (originX + xLength), originY, paint);
		canvas.drawLine(originX, originY, originX, (originY + yLength), paint);
		// Each tick is a horizontal stroke axisWidth long, axisWidth above the axis. For example,
		// tick 2 spans x 780 to 788 at y 42.
		for (int i = 1; i <= calibrationCount; i++)
			canvas.drawLine((originX + (calibrationWidth * i)), originY
					- axisWidth, (originX + (calibrationWidth * i) + axisWidth),
					originY - axisWidth, paint);

		canvas.drawCircle(originX, originY, originRadiu, paint);
		// 画原点圆外的阴影
		Paint paintOriginShadow = new Paint();
		// A separate Paint keeps the shared paint's colour and stroke untouched.
		paintOriginShadow.setColor(getResources().getColor(
				R.color.origin_corcle_yellow));
		paintOriginShadow.setAntiAlias(true);
		canvas.drawCircle(originX, originY, originRadiu + 10, paintOriginShadow);

		// 画x轴向右的三角箭头
		Path xPath = new Path();
		// The arrow is a triangle with its base on the axis end and height triangleLength * 0.866
		// (√3/2, equilateral). Here the tip lands at x = 380 + 1100 + 25 = 1505.
		xPath.moveTo(originX + xLength, originY - triangleLength / 2);
		xPath.lineTo(originX + xLength, originY + triangleLength / 2);
		xPath.lineTo(originX + xLength + (int) (triangleLength * (0.866)),
				originY);
		xPath.lineTo(originX + xLength, originY - triangleLength / 2);
		xPath.close();
		canvas.drawPath(xPath, paint);

		// 画y轴向下的三角箭头
		Path yPath = new Path();
		// Same triangle turned downward: the base sits at the y axis end and the tip is 25 px
		// below it.
		yPath.moveTo(originX - triangleLength / 2, originY + yLength);
		yPath.lineTo(originX + triangleLength / 2, originY + yLength);
		yPath.lineTo(originX,
				(originY + yLength + (int) (triangleLength * (0.866))));
		yPath.lineTo(originX - triangleLength / 2, originY + yLength);
		yPath.close();
		canvas.drawPath(yPath, paint);
	}

	private void drawXMarkValue(Canvas canvas, List<String> xValueList) {
		paint.setColor(xTextColor);
		paint.setTextSize(xTextSize);
		paint.setAntiAlias(true);
		int pointIndex = 0;
		// At most calibrationCount labels are drawn, one per tick, so extra entries are ignored.
		if (calibrationCount < xValueList.size()) {
			pointIndex = calibrationCount;
		} else {
			pointIndex = xValueList.size();
		}
		for (int i = 1; i <= pointIndex; i++) {
			String xValue = xValueList.get(i - 1);
			int xValueLength = (int) paint.measureText(xValue);
			// The label is centred on its tick (originX + 200i minus half its measured width),
			// with its baseline 24 px above the axis.
			canvas.drawText(xValue,
					originX + calibrationWidth * i - xValueLength / 2, originY
							- axisWidth * 3, paint);
		}
	}

	private void drawYMarkValue(Canvas canvas, List<String> yValueList) {
		paint.setColor(yTextColor);
		paint.setTextSize(yTextSize);
		paint.setAntiAlias(true);
		for (int i = 1; i <= yValueList.size(); i++) {
			String yValue = yValueList.get(i - 1);
			int yValueLength = (int) paint.measureText(yValue);
			Log.e(TAG, "yValueLength---800+++" + yValueLength);
			int pointLength = (int) paint.measureText("...");
			// Capping at the string length keeps substring in range for labels shorter than 11
			// chars.
			int cutLength = Math.min(11, yValue.length());
			// 文字过长时截取前11个字符并加省略号
			if (mWidthPixels == 1920 && yValueLength > 365) {
				String yValueCut = yValue.substring(0, cutLength);
				yValueLength = (int) paint.measureText(yValueCut);
				canvas.drawText(yValue, 0, cutLength, originX - yValueLength
						- pointLength - 15, originY
						+ (barHeight + barInterval) * i + barHeight * 2 / 3,
						paint);
				canvas.drawText("...", originX - pointLength - 15, originY
						+ (barHeight + barInterval) * i + barHeight * 2 / 3,
						paint);
			} else if (mWidthPixels == 1440 && yValueLength > 222) {
				String yValueCut = yValue.substring(0, cutLength);
				yValueLength = (int) paint.measureText(yValueCut);
				canvas.drawText(yValue, 0, cutLength, originX - yValueLength
						- pointLength - 15, originY
						+ (barHeight + barInterval) * i + barHeight * 2 / 3,
						paint);
				canvas.drawText("...", originX - pointLength - 15, originY
						+ (barHeight + barInterval) * i + barHeight * 2 / 3,
						paint);
			} else if (mWidthPixels == 1280 && yValueLength > 222) {
				String yValueCut = yValue.substring(0, cutLength);
				yValueLength = (int) paint.measureText(yValueCut);
				canvas.drawText(yValue, 0, cutLength, originX - yValueLength
						- pointLength - 15, originY
						+ (barHeight + barInterval) * i + barHeight * 2 / 3,
						paint);
				canvas.drawText("...", originX - pointLength - 15, originY
						+ (barHeight + barInterval) * i + barHeight * 2 / 3,
						paint);
			} else if (mWidthPixels == 800 && yValueLength > 334) {
				String yValueCut = yValue.substring(0, cutLength);
				yValueLength = (int) paint.measureText(yValueCut);
				canvas.drawText(yValue, 0, cutLength, originX - yValueLength
						- pointLength - 15, originY
						+ (barHeight + barInterval) * i + barHeight * 2 / 3,
						paint);
				canvas.drawText("...", originX - pointLength - 15, originY
						+ (barHeight + barInterval) * i + barHeight * 2 / 3,
						paint);
			} else {
				// The baseline is originY + 70i + 33 (50 * 2 / 3 in integer math). The text is
				// right-aligned 15 px left of the y axis.
				canvas.drawText(yValue, originX - yValueLength - 15, originY
						+ (barHeight + barInterval) * i + barHeight * 2 / 3,
						paint);
			}

		}
	}

	private void drawBars(Canvas canvas) {
		paint.setAntiAlias(true);
		// Bar i spans originX + 4 to originX + 4 + 1000 * value / 100 across, and originY + 70i to
		// +50 down. For value 50 the bar is 500 px wide and ends at x 884. Values above 100 run
		// past the last tick.
		for (int i = 1; i <= valueList.size(); i++) {
			if (barColorResource != null && barColorResource.length > 0)
				paint.setColor(barColorResource[i % barColorResource.length]);
			float value = valueList.get(i - 1);
			canvas.drawRect(originX + axisWidth / 2, originY+ (barHeight + barInterval) * i, originX+ axisWidth / 2 + calibrationWidth * calibrationCount * (value / 100),originY+ (barHeight + barInterval) * i + barHeight, paint);
		}
	}

	private void drawDescribeValue(Canvas canvas) {
		paint.setTextSize(yTextSize);
		paint.setAntiAlias(true);
		for (int i = 1; i <= valueList.size(); i++) {
			if (barColorResource != null && barColorResource.length > 0)
				paint.setColor(barColorResource[i % barColorResource.length]);
			float value = valueList.get(i - 1);
			// The (int) cast truncates, so 66.7 shows "66%". The text starts 15 px past the bar
			// end, on the same baseline as its row label.
			canvas.drawText(String.valueOf((int) value) + "%", originX
					+ axisWidth
					/ 2
					+ calibrationWidth
					* calibrationCount
					* (value / 100) + 15, originY + (barHeight + barInterval)
					* i + barHeight * 2 / 3, paint);
		}

	}

	private void drawXAxisLable(Canvas canvas) {
		paint.setColor(axisColor);
		paint.setTextSize(xTextSize);
		paint.setAntiAlias(true);
		// Placed 35 px right of the origin, just clear of the origin circle, on the tick-label
		// baseline.
		canvas.drawText(xLable, originX + originRadiu + 20, originY
				- axisWidth * 3, paint);

	}

	private void drawYAxisLable(Canvas canvas) {
		paint.setColor(axisColor);
		paint.setTextSize(yTextSize);
		paint.setAntiAlias(true);
		int yLableLength = (int) paint.measureText(yLable);
		// Right-aligned 30 px left of the y axis in the row-0 slot, so it sits above the first
		// category label.
		canvas.drawText(yLable, originX - yLableLength - 30, originY
				+ barHeight * 2 / 3, paint);
	}

	/**
	 * Takes effect at the next draw, since this method requests no invalidate.
	 */
	public void setBarColorResource(int[] resource) {
		Log.i(TAG, "setBarColorResource");
		// Copies into the existing array, grown first for a longer input, so a shorter one keeps
		// the remaining defaults.
		if (resource.length > barColorResource.length)
			barColorResource = Arrays.copyOf(barColorResource, resource.length);
		for (int i = 0; i < resource.length; i++) {
			barColorResource[i] = resource[i];
		}
	}

	public void setyValueList(List<String> yValueList) {
		Log.i(TAG, "setyValueList");
		this.yValueList = yValueList;
		// The measured height depends on the list size, so a relayout is needed besides the
		// redraw.
		requestLayout();
		invalidate();
	}

	public void setValueList(List<Float> valueList) {
		Log.i(TAG, "setValueList");
		this.valueList = valueList;
		// The height does not depend on the values, so a redraw alone is enough.
		invalidate();
	}

	public void setmWidthPixels(int mWidthPixels) {
		// Only compared against the four widths in drawYMarkValue; it does not redraw the view.
		this.mWidthPixels = mWidthPixels;
	}

	private int mWidthPixels;

	/**
	 * This and the setters below only assign fields; call requestLayout or invalidate to see the
	 * change. yLength is recomputed on the next onMeasure.
	 */
	public void setOriginX(int originX) {
		this.originX = originX;
	}

	public void setOriginY(int originY) {
		this.originY = originY;
	}

	public void setxLength(int xLength) {
		this.xLength = xLength;
	}

	public void setyLength(int yLength) {
		this.yLength = yLength;
	}

	public void setCalibrationWidth(int calibrationWidth) {
		// Bar length scales with calibrationWidth * calibrationCount, so this also changes how
		// wide a 100 value is drawn.
		this.calibrationWidth = calibrationWidth;
	}

	public void setxTextSize(int xTextSize) {
		this.xTextSize = xTextSize;
	}

	public void setyTextSize(int yTextSize) {
		this.yTextSize = yTextSize;
	}

	public void setAxisWidth(int axisWidth) {
		this.axisWidth = axisWidth;
	}

	public void setBarHeight(int barHeight) {
		this.barHeight = barHeight;
	}

	public void setBarInterval(int barInterval) {
		this.barInterval = barInterval;
	}

	// 将 "#RRGGBB" 形式的字符串转为颜色值
	public static int rgb(String color) {
		// Strips '#' and parses as hex. For "#A5E969", R = 0xA5 (165), G = 0xE9 (233) and B = 0x69
		// (105). Any alpha digits are dropped, and Color.rgb returns an opaque colour.
		int num = (int) Long.parseLong(color.replace("#", ""), 16);
		int R, G, B;
		R = (num >> 16) & 0xFF;
		G = (num >> 8) & 0xFF;
		B = (num >> 0) & 0xFF;
		return Color.rgb(R, G, B);
	}
}
