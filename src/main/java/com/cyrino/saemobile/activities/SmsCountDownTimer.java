/*
 * Runs the 60-second wait after an SMS code is sent, shown on activity.sendCodeButton. Each tick
 * shows the seconds left and keeps the button unclickable with the pressed background. Finishing
 * restores the normal background and label and makes the button clickable again.
 */
package com.cyrino.saemobile.activities;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.cyrino.saemobile.R;

/**
 * 
 * 发验证码 倒计时部分
 * 
 */
final class SmsCountDownTimer extends CountDownTimer {

	private ActivityAcountSetSafePW activity;

	SmsCountDownTimer(ActivityAcountSetSafePW activity,
			long millisInFuture, long countDownInterval) {
		// 忽略传入的参数，固定为60秒，每秒回调一次onTick()
		super(60000, 1000);
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onFinish() {
		activity.sendCodeButton.setBackground(activity.getResources()
				.getDrawable(R.drawable.button_et_bg_right));
		activity.sendCodeButton.setText(activity.getResources().getString(
				R.string.send_identify_code));
		activity.sendCodeButton.setClickable(true);
	}

	@SuppressLint("NewApi")
	@Override
	public final void onTick(long millisUntilFinished) {
		activity.sendCodeButton.setBackground(activity.getResources()
				.getDrawable(R.drawable.button_on_press));
		// Integer division drops the fraction: with 45500 ms left the button shows 45秒后重新获取.
		activity.sendCodeButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
		activity.sendCodeButton.setClickable(false);
	}
}
