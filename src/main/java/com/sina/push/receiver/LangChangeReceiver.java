/*
 * Saves the device's current locale language to the push preferences whenever the system reports a
 * configuration change.
 */
package com.sina.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sina.push.utils.LogUtil;
import com.sina.push.utils.PreferenceUtil;
import com.sina.push.utils.SinaPushUtil;

/**
 * @describe 语言变更广播接收器：保存新的语言设置。
 */
public class LangChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// That broadcast comes for any configuration change, such as a rotation, so the language
		// is read and saved again even when it has not changed.
		if (intent != null && Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
			String lang = SinaPushUtil.getLocaleLanguage(context);
			LogUtil.logInfo("LangChangeReceiver lang=" + lang);
			PreferenceUtil.getInstance(context).setLang(lang);
		}
	}
}
