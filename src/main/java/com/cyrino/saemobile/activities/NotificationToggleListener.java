/*
 * Records a switch's new state in settings.switches at the index stored as the button's tag; the
 * tag must be a non-null Integer, or the cast or unboxing throws.
 */
package com.cyrino.saemobile.activities;

import android.widget.CompoundButton;

final class NotificationToggleListener implements
		CompoundButton.OnCheckedChangeListener {
	private ActivitySetNotification settings;

	NotificationToggleListener(ActivitySetNotification settings) {
		this.settings = settings;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		final int index = (Integer) buttonView.getTag();
		settings.switches[index] = isChecked;
	}

}
