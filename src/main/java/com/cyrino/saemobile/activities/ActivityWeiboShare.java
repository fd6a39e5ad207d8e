/*
 * Lets the user edit a prefilled message about an app's spending and post it, with an image, to
 * Weibo. onCreate reads the extras, builds the message, inflates a separate share layout, and
 * schedules a ShareBitmapLoader 800 ms later. The share button posts only once the screenshot
 * field is non-null, using the stored Weibo token. It then finishes at once, so any result is
 * handled by ShareRequestListener rather than by this screen. onCreate calls showErrorView on
 * ActivityAppDataAnalyse, and the exit paths shown (close, share and back) call hideErrorView
 * before finishing.
 */
package com.cyrino.saemobile.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.WeiboParameters;

import java.text.DecimalFormat;

public class ActivityWeiboShare extends BaseActivity implements
		View.OnClickListener, IWeiboHandler.Response {

	private ImageView closeButton;// 关闭按钮
	private TextView shareButton;// 分享按钮
	private View shareLayout;
	EditText contentEditText;
	ImageView previewImage;

	// 用户传递过来的信息
	private double consumeAmount;
	private String appName;
	private String date;
	private String amountText;
	private String yuanText;
	private String shareMessage;

	private IWeiboShareAPI weiboApi = null;
	TextView titleView;

	Bitmap screenshot;

	/**
	 * @Fields textWatcher : 对文本进行监听
	 */
	private TextWatcher textWatcher = new ShareTextWatcher(this);
	/**
	 * Set by markEdited. It is never cleared here, so once set, the close button always asks for
	 * confirmation before leaving.
	 */
	boolean edited = false;

	/**
	 * 标记分享内容已被修改
	 */
	void markEdited(boolean changed) {
		// Sets the flag whatever the argument is.
		edited = true;
	}

	/**
	 * Builds the share image by cropping the window below the status bar and pasting the share
	 * layout's pixels at x = width / 5, y = 0. For example, with a height of 1920 and a status bar
	 * of 75, the crop is 1920 - 75 - 640 + 90 = 1295 pixels tall. shareLayout must already exist
	 * (onCreate inflates it), and the pasted area must fit inside the crop, or setPixels throws.
	 */
	public final Bitmap captureScreen(Activity activity) {
		View decorView = activity.getWindow().getDecorView();
		decorView.setDrawingCacheEnabled(true);
		decorView.buildDrawingCache();
		Bitmap drawingCache = decorView.getDrawingCache();

		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;

		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		getResources().getDimension(R.dimen.png_height_2);
		// 截取去掉状态栏后的屏幕区域
		Bitmap screen = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, width,
				height - statusBarHeight - height / 3 + 90);

		// 分享内容布局
		// 绘制到Bitmap
		int specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int specHeight = View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// The layout is never attached to a window, so it must be measured and laid out by hand.
		// Without this its size is zero and no drawing cache can be built from it. UNSPECIFIED
		// lets it take its natural size.
		shareLayout.measure(specWidth, specHeight);
		shareLayout.layout(0, 0, shareLayout.getMeasuredWidth(), shareLayout.getMeasuredHeight());
		shareLayout.buildDrawingCache();
		Bitmap contentBitmap = shareLayout.getDrawingCache();
		// 取得分享内容Bitmap的像素矩阵
		int shareWidth = contentBitmap.getWidth();
		int shareHeight = contentBitmap.getHeight();
		// There is one int per pixel, so for example a 600 x 400 layout needs 240000 entries.
		int[] pixels = new int[shareWidth * shareHeight];
		contentBitmap.getPixels(pixels, 0, shareWidth, 0, 0, shareWidth, shareHeight);
		// 将分享内容的像素写入截图
		screen.setPixels(pixels, 0, shareWidth, width / 5, 0, shareWidth, shareHeight);

		// The pixels have already been copied into screen, so the returned bitmap does not rely on
		// either cache.
		decorView.setDrawingCacheEnabled(false);
		shareLayout.setDrawingCacheEnabled(false);

		return screen;
	}

	/**
	 * 分享结果回调
	 */
	@Override
	public final void onResponse(BaseResponse baseResp) {
		// Only values 0, 1 and 2 show a toast: success, canceled and failed. Any other value is
		// ignored. Each toast is Toast.LENGTH_LONG.
		switch (baseResp.errCode) {
		case 0:
			Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG)
					.show();
			break;
		case 1:
			Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG)
					.show();
			break;
		case 2:
			Toast.makeText(
					this,
					getString(R.string.weibosdk_demo_toast_share_failed)
							+ "Error Message: " + baseResp.errMsg, Toast.LENGTH_LONG).show();
			break;
		}
	}

	/**
	 * @see {@link Activity#onCreate}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.share_weibo);
		ToastUtils.setTitleBar(
				this,
				getResources().getString(R.string.app_list_detail_title),
				getResources().getString(R.string.txt_share_message));
		// 1. 创建微博。通过appKey创建微博实例
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// 2. 获取标题栏对象
		closeButton = (ImageView) findViewById(R.id.hideActivity);
		shareButton = (TextView) findViewById(R.id.broadcastTextview);
		findViewById(R.id.appData_ShowText);
		titleView = (TextView) findViewById(R.id.iv_topbar);
		contentEditText = (EditText) findViewById(R.id.content);
		contentEditText.addTextChangedListener(textWatcher);
		previewImage = (ImageView) findViewById(R.id.preview);

		/* 绑定处理事件 */
		closeButton.setOnClickListener(this);
		findViewById(R.id.show);
		shareButton.setOnClickListener(this);

		// The bundle is used without a null check, so the starting intent must carry extras. A
		// missing "appname" or "date" string appears as "null" in the URL and the message.
		Bundle bundle = this.getIntent().getExtras(); // 得到所有数据
		consumeAmount = bundle.getDouble("allconsume"); // 得到数据
		appName = bundle.getString("appname"); // 得到数据
		String url = "http://" + appName + ".sinaapp.com";

		// 将分享内容的布局获取
		shareLayout = LayoutInflater.from(this).inflate(R.layout.zh_activity, null);
		((ImageView) shareLayout.findViewById(R.id.hideActivity)).setVisibility(View.GONE);
		TextView appNameTextView = (TextView) shareLayout
				.findViewById(R.id.appData_ShowText);
		appNameTextView.setText(url);

		date = bundle.getString("date"); // 得到数据
		// Zero is shown as "≤0.01" instead of "0.0". Any other value uses plain double
		// concatenation, so 1234 gives "1234.0".
		if (consumeAmount == 0) {
			amountText = "≤0.01";
		} else {
			amountText = consumeAmount + "";
		}

		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		// The amount is divided by 100 and shown with two decimals, so 1234 gives "12.34" and 0
		// gives "0.00".
		yuanText = decimalFormat.format(consumeAmount / 100.0);

		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Fixed text joined with the app URL, date, amountText and yuanText. The user can edit it,
		// and the edited text is what gets posted.
		shareMessage = "\u6211\u7684\u5e94\u7528http://" + appName + ".sinaapp.com" + date
				+ "\u5171\u6d88\u8017" + amountText
				+ "\u9897\u4e91\u8c46(\u7ea6\u8ba1" + yuanText
				+ "\u5143\uff09,\u901a\u8fc7#\u638c\u4e0aSAE#\u53ef\u4ee5\u968f\u65f6\u968f\u5730\u7ba1\u7406\u60a8\u7684\u5e94\u7528\u3001\u4e86\u89e3\u8fd0\u884c\u6570\u636e\u3001\u638c\u63e1\u8d26\u6237\u4fe1\u606f\uff0c\u975e\u5e38\u65b9\u4fbf\u3002\u638c\u4e0aSAE\u4e0b\u8f7d\u5730\u5740\uff1ahttp://t.cn/RvZdr7R";
		contentEditText.setText(shareMessage);
		imm.showSoftInput(contentEditText, InputMethodManager.SHOW_FORCED);
		// Uses a static instance that must already be set when this screen opens.
		ActivityAppDataAnalyse.instance.showErrorView();
		// Runs on the main thread after 800 ms, giving the window time to be laid out first.
		new Handler().postDelayed(new ShareBitmapLoader(this), 800);
		// 4. 检查微博客户端状态，必要时注册下载监听
		if (!weiboApi.isWeiboAppInstalled()) {
			weiboApi.registerWeiboDownloadListener(new ShareDownloadListener(this));
		}
		// On recreation, a pending Weibo response from the intent is delivered to onResponse.
		// Later responses arrive through onNewIntent.
		if (savedInstanceState != null) {
			weiboApi.handleWeiboResponse(this.getIntent(), this);
		}
	}

	/**
	 * @see {@link Activity#onNewIntent}
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		weiboApi.handleWeiboResponse(intent, this);
	}

	/**
	 * View#OnClickListener#onClick
	 */
	@Override
	public void onClick(View v) {
		/* 关闭按钮 */
		if (v == closeButton) {
			if (edited) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.exit_title))
						.setPositiveButton(getString(R.string.exit_ok),
								new ShareExitClickListener(ActivityWeiboShare.this))
						.setNegativeButton(getString(R.string.exit_cancel),
								new ShareDismissClickListener(ActivityWeiboShare.this));
				builder.create().show();
			} else {
				ActivityAppDataAnalyse.instance.hideErrorView();
				finish();

			}

		}
		if (v == shareButton) {
			// If the image is not ready yet, only a failure toast is shown and the screen stays
			// open.
			if (screenshot != null) {
				String message = contentEditText.getText().toString();
				Bitmap bitmap = screenshot;
				String url = "https://upload.api.weibo.com/2/statuses/upload.json";
				String token = AccountPrefs.get(this,
						AccountPrefs.KEY_WEIBO_TOKEN);
				WeiboParameters params = new WeiboParameters();
				params.put("access_token", token);
				params.put("status", message);
				params.put("pic", bitmap);
				AsyncWeiboRunner runner = new AsyncWeiboRunner();
				// The request is asynchronous. The finish() below runs at once, without waiting
				// for the upload.
				runner.requestAsync(url, params, "POST",
						new ShareRequestListener(this));
				ActivityAppDataAnalyse.instance.hideErrorView();
				finish();
				overridePendingTransition(
						android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			} else {
				ToastUtils.show(this, getString(R.string.txt_share_fail));
			}
		}

	}

	/**
	 * Activity#onKeyDown
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled, not repeats, and it closes without the edited
		// confirmation that the close button uses.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			ActivityAppDataAnalyse.instance.hideErrorView();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
