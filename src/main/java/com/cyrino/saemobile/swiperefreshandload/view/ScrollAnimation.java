/*
 * Moves a layout's target each frame from fromOffset toward originalOffsetTop, offsetting it by
 * the difference from its current top. For example, going from 200 to 0 at time 0.25 gives a top
 * of 150.
 */
package com.cyrino.saemobile.swiperefreshandload.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ScrollAnimation extends Animation {

	private SwipeRefreshAndLoadLayout layout;

	ScrollAnimation(SwipeRefreshAndLoadLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public final void applyTransformation(float interpolatedTime, Transformation t) {
		int targetTop = 0;
		// When the two offsets are equal, the goal top stays 0 rather than originalOffsetTop.
		if (layout.fromOffset != layout.originalOffsetTop)
			targetTop = layout.fromOffset + (int) ((layout.originalOffsetTop - layout.fromOffset) * interpolatedTime);
		int offset = targetTop - layout.target.getTop();
		int currentTop = layout.target.getTop();
		// Clamps the move so that the new top computed here is not below 0.
		if (offset + currentTop < 0)
			offset = 0 - currentTop;
		layout.offsetTarget(offset);
	}
}
