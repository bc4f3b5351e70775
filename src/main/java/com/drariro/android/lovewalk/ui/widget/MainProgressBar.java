/*
 * Draws a round progress dial sized by the view's measured width. A gray full disc is drawn first,
 * then a blue wedge clockwise from 12 o'clock for progress/max, then a white inner disc inset by
 * size/8, which leaves only a ring visible. setProgress stores the value, recomputes the
 * percentage text and calls invalidate so onDraw repaints with the new wedge and number.
 */
package com.drariro.android.lovewalk.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.drariro.android.lovewalk.R;

public class MainProgressBar extends View {

	private Paint percentPaint;// 字笔主
	private Paint unitPaint;
	private int progress = 0, max = 10000;
	private int size;
	private String text="0";
	/**
	 * Moves the percentage text 15 px left of true center.
	 */
	private int textOffset = 15;
	private String unit = "%";

	public MainProgressBar(Context context) {
		super(context);
		initPaints();
	}

	public  MainProgressBar(Context context, AttributeSet attrs) {
		super(context,attrs);
		initPaints();
	}
	public  MainProgressBar(Context context, AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		initPaints();
	}
	
	private void initPaints() {
		percentPaint = new Paint();
		int textColor = Color.argb(255,239,112,43);
		percentPaint.setColor(textColor);
		percentPaint.setStyle(Paint.Style.STROKE);
		percentPaint.setTextSize(80);
		percentPaint.setFakeBoldText(true);  
		percentPaint.setAntiAlias(true); 

		unitPaint = new Paint();
		unitPaint.setColor(textColor);
		unitPaint.setTextSize(40);
		unitPaint.setAntiAlias(true);
		unitPaint.setFilterBitmap(true);
		
	}

	private void setText(int progress) {
		// Integer percentage; for example, progress 2500 with max 10000 gives "25", and any
		// fraction is truncated.
		text = ""+(progress*100/getMax());
		unit = "%";
	}

	/**
	 * @return 最大进度
	 */
	public int getMax() {
		return max;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		/**
		 * 画白色内圈
		 */
		Paint mPaint=new Paint(); 
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(13);
		mPaint.setStyle(Paint.Style.FILL);
		int[] colorWhite = new int[] { Color.rgb(255, 255, 255), Color.rgb(255, 255, 255) };
		SweepGradient shaderWhite = new SweepGradient(0, 0, colorWhite, null);
		mPaint.setShader(shaderWhite);
		/**
		 * 画灰色背景圈
		 */
		Paint backPaint=new Paint();
		backPaint.setAntiAlias(true);
		backPaint.setStrokeWidth(13);
		backPaint.setStyle(Paint.Style.FILL);
		int[] colorBack = new int[] { Color.rgb(181, 181, 181), Color.rgb(181, 181, 181) };
		SweepGradient shaderBack = new SweepGradient(0, 0, colorBack, null);
		backPaint.setShader(shaderBack);
		/**
		 * 画进度圈
		 */
		Paint secondPaint=new Paint();
		secondPaint.setAntiAlias(true);
		secondPaint.setStrokeWidth(13);
		secondPaint.setStyle(Paint.Style.FILL);
		int[] color = new int[] { Color.argb(255,54,192,240) ,Color.argb(255,54,192,240)};
		// The gradient has two equal colors, so the wedge is one solid color.
		SweepGradient shader = new SweepGradient(size/2, size/2, color, null);
		secondPaint.setShader(shader);
		
		/**
		 * 读取图片
		 */
		Bitmap angle = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_pushupbar_points));
		int iw = angle.getWidth();
		int ih = angle.getWidth();
		int vw = getWidth();
		int vh = getHeight();
		// Inner inset; for example, size 400 gives 50, an inner disc from 50 to 350, and a ring 50
		// px wide.
		int bmView= size/8;
		RectF oval = new RectF(0+0, 0, size+0, size+0); // 确定外切矩形范围
		RectF secondOval = new RectF(bmView, bmView, -bmView+size, -bmView+size);
		canvas.drawArc(oval, -90, 360, true, backPaint); // 画背景
		// Sweep in degrees, using integer math; progress 2500 of 10000 gives 90, a quarter turn.
		canvas.drawArc(oval, -90, progress * 360 / getMax(), true, secondPaint);
		// Drawn last, so it covers the centers of both earlier discs.
		canvas.drawArc(secondOval, -90, 360, true, mPaint); // 画内圈
		/**
		 * 画文字
		 */
		Rect monthRect = new Rect();
		percentPaint.getTextBounds(text, 0, text.length(), monthRect);
		int x = this.getWidth() / 2 - (monthRect.centerX())-textOffset;// 文字显示在中间
		// Text bounds are relative to the baseline, so centerY is negative; subtracting it moves
		// the baseline down and centers the glyphs vertically.
		int y = this.getHeight() / 2 - (monthRect.centerY() );
		canvas.drawText(text, x, y, percentPaint);
		
		// Measures the number text with the smaller unit paint and uses twice its centerY to place
		// the unit's baseline.
		unitPaint.getTextBounds(text, 0, text.length(), monthRect);
		int x2 = this.getWidth() / 3 *2;
		int y2 = this.getHeight() / 2 - (monthRect.centerY()*2 );
		canvas.drawText(unit, x2, y2, unitPaint);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only the width is used, so the dial fills a square of that width from the top-left
		// corner whatever the height.
		size = getMeasuredWidth();
	}
	
	/**
	 * @param max
	 *            要设置的最大进度。
	 */
	public void setMax(int max) {
		// Values of zero or less are ignored, which keeps the divisor in setText and onDraw
		// positive.
		if (max > 0) {
			this.max = max;
		}
	}
	public void setProgress(int progress) {
		// No clamping: a value above max gives a sweep over 360 and a percentage over 100.
		this.progress = progress;
		setText(progress);
		invalidate();
	}

}
