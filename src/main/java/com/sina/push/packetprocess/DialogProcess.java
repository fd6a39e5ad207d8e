/*
 * Presents a packet as an alert dialog. prepare chooses a builder by MPS type and posts dialog
 * creation to the main thread, and show posts the display step. Both post to the same main-looper
 * handler, so if prepare is called before show, the dialog exists before show runs.
 */
package com.sina.push.packetprocess;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;

import com.sina.push.response.PushDataPacket;
import com.sina.push.utils.LogUtil;

/***
 * 描述sinapush解析数据包模块 Dialog形式
 */
public class DialogProcess extends APacketProcess {

	private Handler handler;

	public DialogProcess(Context con, PushDataPacket packet) {
		super(con, packet);

		// Posting through the main looper keeps dialog creation and display on the UI thread.
		handler = new Handler(context.getMainLooper());
	}

	ADialogBuilder dialogBuilder = null;
	AlertDialog dialog;

	@Override
	public final void prepare() {
		int type = packet.getMps().getType();
		// Only types 0 and 21 get a builder; any other type leaves the builder and the dialog
		// null, so show does nothing.
		switch (type) {
		case 0: {
			dialogBuilder = new NormalDialogBuilder(context, packet);
			break;
		}
		case 21: {
			dialogBuilder = new ImageDialogBuilder(context, packet);
			break;
		}

		}

		handler.post(new Runnable() {
			@Override
			public void run() {
				if (dialogBuilder != null)
					dialog = dialogBuilder.createDialog();

			}
		});
	}

	@Override
	public final void dismiss() {
	}

	@Override
	public final void show() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (dialog != null) {
					LogUtil.logDebug("mdialog show");
					// The system alert window type lets the dialog appear without an activity
					// window behind it.
					dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					dialog.show();
					LogUtil.logDebug("mdialog show end");
				}
			}
		});

	}

}
