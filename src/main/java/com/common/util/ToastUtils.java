package com.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.model.storage.AccountPrefs;
import com.cyrino.saemobile.utils.Base64Util;
import com.cyrino.saemobile.utils.http.ApiCredentials;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;
import org.cryptonode.jncryptor.JNCryptor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Toasts, the title bar, the stored tokens and bitmap helpers used by every screen.
 */
public final class ToastUtils {
	/**
	 * Expiry time of the saved Weibo token, in ms.
	 */
	private static final String WEIBO_EXPIRES_TIME = "weibo_expires_time";
	/**
	 * Longest side of a compressed bitmap, in pixels.
	 */
	private static final int COMPRESS_SIZE = 160;

	private static Toast toast;
	private static boolean uninstallPrompted = false;

	// ---- toast

	public static void show(Context context, String text) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}

	/**
	 * Takes the last toast off the screen.
	 */
	public static void clear(Context context) {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	// ---- title bar

	/**
	 * Sets the header title; the right button shows rightText, or is hidden when it is null.
	 */
	public static void setTitleBar(Activity activity, String title, String rightText) {
		TextView titleView = (TextView) activity.findViewById(R.id.header_title);
		if (titleView != null) {
			titleView.setText(title);
		}
		TextView rightButton = (TextView) activity.findViewById(R.id.header_submit_btn);
		if (rightButton != null) {
			if (rightText == null) {
				rightButton.setVisibility(View.GONE);
			} else {
				rightButton.setText(rightText);
				rightButton.setVisibility(View.VISIBLE);
			}
		}
	}

	// ---- SAE token and password: AES-256 (JNCryptor) with the app's AES password, then Base64

	public static String encrypt(String text) {
		JNCryptor cryptor = new AES256JNCryptor();
		try {
			byte[] cipher = cryptor.encryptData(text.getBytes(),
					ApiCredentials.aesPassword.toCharArray());
			return new String(Base64Util.encode(cipher));
		} catch (CryptorException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reverses encrypt; throws when the text was not made by it.
	 */
	public static String decodeToken(String encrypted) throws CryptorException {
		JNCryptor cryptor = new AES256JNCryptor();
		byte[] plain = cryptor.decryptData(Base64Util.decode(encrypted),
				ApiCredentials.aesPassword.toCharArray());
		return new String(plain);
	}

	// ---- Weibo token

	public static void saveToken(Context context, Oauth2AccessToken token) {
		AccountPrefs.save(context, AccountPrefs.KEY_WEIBO_UID, token.getUid());
		AccountPrefs.save(context, AccountPrefs.KEY_WEIBO_TOKEN, token.getToken());
		AccountPrefs.save(context, WEIBO_EXPIRES_TIME, token.getExpiresTime());
	}

	/**
	 * The saved Weibo token; never null, an invalid one when nothing is saved.
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		Bundle values = new Bundle();
		String token = AccountPrefs.get(context, AccountPrefs.KEY_WEIBO_TOKEN);
		if (token != null) {
			long expiresIn = (AccountPrefs.getLong(context, WEIBO_EXPIRES_TIME)
					- System.currentTimeMillis()) / 1000;
			values.putString("uid", AccountPrefs.get(context, AccountPrefs.KEY_WEIBO_UID));
			values.putString("access_token", token);
			values.putString("expires_in", String.valueOf(expiresIn));
		}
		return Oauth2AccessToken.parseAccessToken(values);
	}

	public static void clearAccessToken(Context context) {
		AccountPrefs.remove(context, AccountPrefs.KEY_WEIBO_UID);
		AccountPrefs.remove(context, AccountPrefs.KEY_WEIBO_TOKEN);
		AccountPrefs.remove(context, WEIBO_EXPIRES_TIME);
	}

	/**
	 * Signs out: the saved Weibo token and the SAE token are removed.
	 */
	public static void cancelAll(Context context) {
		clearAccessToken(context);
		AccountPrefs.remove(context, AccountPrefs.KEY_ACCESS_TOKEN);
		AccountPrefs.remove(context, AccountPrefs.KEY_LOGIN_TIME);
		AccountPrefs.remove(context, AccountPrefs.KEY_EXPIRES_IN);
	}

	// ---- bitmaps

	/**
	 * Writes the bitmap as JPEG to SAEMobile/name on external storage and returns its path, or
	 * null when it cannot be written.
	 */
	public static String saveBitmap(Bitmap bitmap, String name) {
		File dir = new File(Environment.getExternalStorageDirectory() + "/SAEMobile");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, name);
		OutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return file.getAbsolutePath();
	}

	/**
	 * Scales the bitmap down so its longer side is at most COMPRESS_SIZE; smaller ones are kept.
	 */
	public static Bitmap compressBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int longer = Math.max(width, height);
		if (longer <= COMPRESS_SIZE) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, width * COMPRESS_SIZE / longer),
				Math.max(1, height * COMPRESS_SIZE / longer), true);
	}

	/**
	 * A work order's attachments: opens the gallery for one more image (request 1) while fewer
	 * than 5 are attached.
	 */
	public static void pickImage(Activity activity, int attached) {
		if (attached < 5) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 1);
		} else {
			show(activity, "最多添加5个附件");
		}
	}

	/**
	 * The image that pickImage's request brought back to onActivityResult, or null (with a toast
	 * when it cannot be read).
	 */
	public static Bitmap pickedImage(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			try {
				return BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(data.getData()));
			} catch (Exception e) {
				show(activity, "无法读取图片");
			}
		}
		return null;
	}

	// ---- old package

	/**
	 * True once per run, so the uninstall prompt for the old package is not repeated.
	 */
	public static boolean shouldPromptUninstall(Context context) {
		if (uninstallPrompted) {
			return false;
		}
		uninstallPrompted = true;
		return true;
	}
}
