/*
 * The constructor styles the label and, when the target already has a ViewGroup parent, calls
 * attachTo to wrap the target in a FrameLayout. badgePosition feeds gravity(), which both attachTo
 * and setBadgePosition use to place the badge in that frame. Visibility is the badge's only
 * shown-or-hidden state: show and showBadge set it, and the two-argument startAnimation switches
 * it.
 */
package com.cyrino.saemobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red label with white text laid over a corner (or the centre) of a target view. The
 * target is put into a frame in its parent's place, which holds the target and the badge. The
 * badge starts hidden.
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	/**
	 * Values other than the five constants fall to the default branch of gravity() and place the
	 * badge top right.
	 */
	private int badgePosition = POSITION_TOP_RIGHT;

	public BadgeView(Context context, View target) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.RED);
		background.setCornerRadius(8 * density);
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		setPadding((int) (5 * density), 0, (int) (5 * density), 0);
		setVisibility(View.GONE);
		// A null target, or one without a ViewGroup parent, leaves the badge unattached; it is not
		// added to any layout here.
		if (target != null && target.getParent() instanceof ViewGroup)
			attachTo(target);
	}

	private void attachTo(View target) {
		ViewGroup parent = (ViewGroup) target.getParent();
		// The index and layout params are taken before removal, so the frame takes the target's
		// exact slot and size in the parent.
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(getContext());
		parent.addView(container, index, params);
		// The target fills the frame, so the badge's gravity is measured against the target's
		// bounds.
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity()));
	}

	private int gravity() {
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			return Gravity.LEFT | Gravity.TOP;
		case POSITION_BOTTOM_LEFT:
			return Gravity.LEFT | Gravity.BOTTOM;
		case POSITION_BOTTOM_RIGHT:
			return Gravity.RIGHT | Gravity.BOTTOM;
		case POSITION_CENTER:
			return Gravity.CENTER;
		default:
			return Gravity.RIGHT | Gravity.TOP;
		}
	}

	public void setBadgePosition(int position) {
		this.badgePosition = position;
		// Only an attached badge has FrameLayout params; otherwise the new position is just
		// stored.
		if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity();
			requestLayout();
		}
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	/** Shows count as the badge's text. */
	public void showBadge(int count) {
		// String.valueOf gives the plain number, for example 0 as "0" and -3 as "-3".
		setText(String.valueOf(count));
		show();
	}

	/** Shows a hidden badge with showAnimation, or hides a shown one with hideAnimation; null for none. */
	public void startAnimation(Animation showAnimation, Animation hideAnimation) {
		if (getVisibility() == View.VISIBLE) {
			if (hideAnimation == null) {
				setVisibility(View.GONE);
				return;
			}
			// The badge stays visible while the hide animation runs and becomes gone only when it
			// ends; this replaces any listener hideAnimation already had.
			hideAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					setVisibility(View.GONE);
				}
			});
			// The one-argument call is View.startAnimation, not a recursive call to this method.
			startAnimation(hideAnimation);
		} else {
			show();
			if (showAnimation != null)
				startAnimation(showAnimation);
		}
	}
}
