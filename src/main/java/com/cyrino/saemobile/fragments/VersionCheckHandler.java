/*
 * Reads a version check reply and prepares the page's update dialog. A nonzero "code" is only
 * logged; with code 0 and a "data" object, has_update 0 shows a toast and 1 builds a MessageDialog
 * in page.updateDialog, setting its title and message from must_update and intro and adding an
 * update button with the download URL and a cancel button. Failed requests are ignored, and a JSON
 * error prints its trace and shows a toast.
 */
package com.cyrino.saemobile.fragments;

import android.app.AlertDialog;

import com.common.util.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyrino.saemobile.utils.DebugLog;
import com.cyrino.saemobile.widget.MessageDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckHandler
  extends AsyncHttpResponseHandler
{
  /**
   * Package-visible so both button listeners can reach the page's context, dialog and badge.
   */
  FragmentMorePage page;
  
  VersionCheckHandler(FragmentMorePage page)
  {
    this.page = page;
  }
  
  @Override
  public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {}
  
  @Override
  public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
  {
    String response = new String(responseBody);
    try
    {
      JSONObject json = new JSONObject(response);
      if (json.getInt("code") != 0)
      {
        DebugLog.error("FragmentMorePage", "this code != 0");
      }
      else if (json.has("data"))
      {
        JSONObject data = json.getJSONObject("data");
        int hasUpdate = data.getInt("has_update");
        if (hasUpdate == 0)
        {
          ToastUtils.showToast(this.page.context, "\u5f53\u524d\u4e3a\u6700\u65b0\u7248\u672c");
        }
        else if (hasUpdate == 1)
        {
          this.page.updateDialog = new MessageDialog(this.page.context);
          new AlertDialog.Builder(this.page.context);
          JSONObject info = data.getJSONObject("info");
          // must_update is compared to the exact string "Yes"; any other value, including other
          // capitalisation, takes the ordinary branch, whose message appends intro.
          String mustUpdate = info.getString("must_update");
          String downloadUrl = info.getString("download_url");
          String intro = info.getString("intro");
          info.getString("timeline");
          if (mustUpdate.equals("Yes"))
          {
            this.page.updateTitle = "\u8f6f\u4ef6\u91cd\u5927\u5347\u7ea7";
            this.page.updateMessage = "\u8f6f\u4ef6\u6709\u5927\u91cf\u5347\u7ea7\uff0c\u5f3a\u70c8\u5efa\u8bae\u66f4\u65b0";
          }
          else
          {
            this.page.updateTitle = "\u8f6f\u4ef6\u5347\u7ea7";
            this.page.updateMessage = "\u53d1\u73b0\u65b0\u7248\u672c\uff0c\u5efa\u8bae\u7acb\u5373\u66f4\u65b0\u4f7f\u7528\n"
                + intro;
          }
          this.page.updateDialog.setTitle(this.page.updateTitle);
          this.page.updateDialog.setMessage(this.page.updateMessage);
          // The download URL goes to UpdateClickListener, which passes it to the download service.
          this.page.updateDialog.addButton("\u66f4\u65b0", new UpdateClickListener(this, downloadUrl));
          this.page.updateDialog.addStackedButton("\u53d6\u6d88", new CancelUpdateClickListener(this));
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      ToastUtils.showToast(this.page.context, "\u83b7\u53d6\u7248\u672c\u4fe1\u606f\u9519\u8bef");
    }
  }
}
