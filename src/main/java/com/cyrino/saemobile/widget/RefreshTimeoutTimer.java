package com.cyrino.saemobile.widget;

import android.os.CountDownTimer;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.utils.DebugLog;

final class RefreshTimeoutTimer extends CountDownTimer{
	private RefreshableView refreshView;

	RefreshTimeoutTimer(RefreshableView refreshView,long millisInFuture, long countDownInterval) {
		// Duration and tick are fixed at 6000 ms and 1000 ms, whatever values are passed in.
		super(6000,1000);
		this.refreshView = refreshView;
	}

	@Override
	public final void onFinish() {
		DebugLog.info("LILITH", "countdownTimer.onfinish");

	}

	@Override
	public final void onTick(long millisUntilFinished) {
		DebugLog.info("LILITH", "---->millisUntilFinished" + millisUntilFinished);
		// The timeout toast and the stop happen on the last tick, with 1000 ms or a little less left.
		if (millisUntilFinished <= 1000) {
			ToastUtils.show(refreshView.context, "网络加载超时，请重试");
			refreshView.stopRefreshing();
		}

	}
}
