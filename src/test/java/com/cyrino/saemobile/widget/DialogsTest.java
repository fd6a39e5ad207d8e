/*
 * Exercises LoadingDialog and InputDialog in a bare Activity, reading their views back from the
 * dialog Robolectric recorded as the latest one shown.
 */
package com.cyrino.saemobile.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
// The widgets need no more of the app than a plain Application.
public class DialogsTest {

	@Test
	public void loadingDialogShowsItsMessageWithTheAnimationRunning() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LoadingDialog loading = new LoadingDialog(activity, "加载中");
		loading.show();

		// show must both show the wrapped dialog and start its animation; both fields are read
		// directly.
		assertTrue(loading.dialog.isShowing());
		assertTrue(loading.animation.isRunning());
		assertEquals("加载中", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.cyrino.saemobile.R.id.progress_message)).getText().toString());
	}

	@Test
	public void inputDialogAnswersWhatWasTyped() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		InputDialog input = new InputDialog(activity);
		input.setTitle("安全密码");
		((EditText) ShadowAlertDialog.getLatestDialog().findViewById(com.cyrino.saemobile.R.id.dialog_edittext)).setText("secret");

		// The text was typed into the EditText of the latest AlertDialog, so that dialog must be
		// the one InputDialog built, and getInputText must return its current text.
		assertEquals("secret", input.getInputText());
	}
}
