// Stand-in for the android-viewbadger library's BadgeView: a small text (a count) shown over the top
// right corner of its target view. On first show it puts the target and itself into one frame, in the
// target's place.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

	private final View target;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.RED);
		setTextSize(10);
		setPadding(6, 0, 6, 0);
		setVisibility(GONE);
	}

	/**
	 * Here the target is wrapped in the frame on the first show; the library's BadgeView wraps it
	 * when the badge is made, before any show.
	 */
	public void show() {
		if (getParent() == null && target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout frame = new FrameLayout(getContext());
			frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
			parent.addView(frame, index, params);
		}
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
