/*
 * Fills the about-us screen's three text fields from the "data" object of a JSON reply; the
 * handler keeps the activity it was built with and writes straight to its views in onSuccess.
 */
package com.cyrino.saemobile.activities;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class AboutUsResponseHandler extends AsyncHttpResponseHandler {
	private ActivityMoreAboutus aboutus;

	AboutUsResponseHandler(ActivityMoreAboutus aboutus) {
		this.aboutus = aboutus;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		String json = new String(responseBody);
		try {
			// Any parse error or missing key throws into the empty catch, so fields set before the
			// failure keep their new text while later ones keep their old text.
			JSONObject object = new JSONObject(json);
			aboutus.weiboLink.setText(object.getJSONObject("data").getString(
					"weibo"));
			aboutus.websiteLink.setText(object.getJSONObject("data").getString(
					"site"));
			aboutus.copyrightText.setText(object.getJSONObject("data")
					.getString("email"));
		} catch (Exception e) {
		}
	}

	@Override
	public final void onFinish() {

	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {

	}

}
