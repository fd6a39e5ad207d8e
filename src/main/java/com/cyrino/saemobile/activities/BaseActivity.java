/*
 * Base for the app's activities that manages two broadcast receivers. The exit receiver listens
 * for the "ExitListenerReceiver" action from onCreate until onDestroy. The network receiver is
 * registered only between onResume and onPause. Subclasses that override these methods must call
 * super so that each register has a matching unregister.
 */
package com.cyrino.saemobile.activities;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cyrino.saemobile.utils.JudgeNetIsConnectedReceiver;

/** 
 * 
 * <p> BaseActivity可以理解为所有Activity的父类，构建时主要做了这么几件事情：</p>
 * <p> 1.获取新建的activity名称 </p>
 * <p> 2.监听当前用户的网络状态，在网断开时获取通知 </p>
 * <p> 3.注册退出广播的接收者</p>
 */
@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity {

	/**
	 * 监听当前用户的网络状态，在网断开时获取通知
	 */
	private JudgeNetIsConnectedReceiver netReceiver;
	
	FinishOnReceiveReceiver exitReceiver;

	/**
	 * 重写OnCreate
	 * 
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		netReceiver = new JudgeNetIsConnectedReceiver();
		exitReceiver = new FinishOnReceiveReceiver(this);
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("ExitListenerReceiver");
		// Registered once per instance. onDestroy removes it unless the field has been set to
		// null.
		registerReceiver(exitReceiver, mIntentFilter);
	}

	/**
	 * Unregisters the exit receiver, unless it has already unregistered itself on the broadcast.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (exitReceiver != null) {
			unregisterReceiver(exitReceiver);
		}
	}


	/**
	 * 当被暂停时执行取消注册
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// netReceiver is created in onCreate, and onResume registers it each time the activity
		// resumes. Unregistering here keeps every resume and pause paired, so it is never
		// registered twice.
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
		}
	}

	/**
	 * 当重新被调用时执行注册
	 */
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered on each resume so that it gets connectivity changes while the activity is in
		// the foreground.
		registerReceiver(netReceiver, mFilter);
	}

}
