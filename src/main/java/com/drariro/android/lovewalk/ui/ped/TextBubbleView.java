package com.drariro.android.lovewalk.ui.ped;

import android.content.Context;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariro.android.lovewalk.R;

/**
 * 文本标记
 * 
 */
public class TextBubbleView extends LinearLayout {

	private String stepText;
	private String minStep;
	private String maxStep;
	private String name;
	private View contentView;
	private Context context;

	public TextBubbleView(Context context, String minStep, String maxStep, String stepText, String name) {
		super(context);
		this.context = context;
		this.stepText = stepText;
		this.minStep = minStep;
		this.maxStep = maxStep;
		this.name = name;

		initViews();
	}

	/**
	 * Rounds to the nearest pixel, e.g. 10dp at density 1.5 gives 15.0 + 0.5 = 15.
	 */
	public static int dpToPx(Context context, float dpi) {
		return (int) (((context.getResources().getDisplayMetrics().density * dpi) + 0.5f));
	}

	public float measureTextWidth(String str, View v1) {
		return Layout.getDesiredWidth(str, ((TextView) v1).getPaint());
	}

	/**
	 * Scales the bubble between its text width and getMaxWidth(). For example, with node 50, max
	 * 100 and an equal min value, start is 0 and the bar is 0.5 of the free width. Non-numeric
	 * strings throw NumberFormatException.
	 */
	public int computeBubbleWidth(String node, String maxValue, String minValue, TextView v1) {
		int bubbleWidth;
		float start_percent = 0;
		float node_percent = Float.parseFloat(node);
		float max_percent = Float.parseFloat(maxValue);
		float min_percent = Float.parseFloat(minValue);

		if (node_percent > 0 && max_percent > 0) {
			// When the min value differs from max, it becomes the lower bound. If node is below
			// it, bar_percent goes negative and the bubble is narrower than its text plus padding.
			if (max_percent != min_percent) {
				start_percent = min_percent;
			}

			// Division by zero is possible when max equals start, which gives an infinite or NaN
			// width.
			float bar_percent = (node_percent - start_percent) / (max_percent - start_percent);
			float title_width = measureTextWidth(node, v1);
			// plus 10dp padding
			float base_width = title_width + dpToPx(context, 10);

			float node_width = base_width + bar_percent * (getMaxWidth() - title_width);
			bubbleWidth = (int) Math.ceil(node_width);
		} else {
			// plus 10dp padding
			bubbleWidth = (int) measureTextWidth(node, v1) + dpToPx(context, 10);
		}
		return bubbleWidth;
	}

	/**
	 * Inflates the layout and fills in the bubble views
	 */
	public void initViews() {
		// Inflated with no parent, so the layout params are supplied by addView below.
		contentView = LayoutInflater.from(context).inflate(R.layout.listview_item_data_simple, null);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(contentView, lp);
		// findViewById searches this LinearLayout, which now holds the inflated layout, so it must
		// run after addView.
		TextView v2 = (TextView) (contentView = findViewById(R.id.node_text));
		int width = computeBubbleWidth(stepText, maxStep, minStep, v2);
		// modify the bubble width
		((RelativeLayout.LayoutParams) v2.getLayoutParams()).width = width;
		v2.setText(stepText);
		// show bubble content
		((TextView) (contentView = findViewById(R.id.bubble_content_text))).setText(name);

	}

	public int getMaxWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		int screen_width = dm.widthPixels;
		// Leaves 130dp of the screen width for the rest of the row.
		int width = screen_width - dpToPx(context, 130);
		return width;
	}
}
