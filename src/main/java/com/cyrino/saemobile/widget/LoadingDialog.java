package com.cyrino.saemobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Modal loading dialog with a looping frame animation; the animation starts on construction, not
 * when shown.
 */
public final class LoadingDialog
{
  AnimationDrawable animation = null;
  public Dialog dialog;

  public LoadingDialog(Context paramContext, String paramString)
  {
    LayoutInflater localLayoutInflater = LayoutInflater.from(paramContext);
    View localView = localLayoutInflater.inflate(2130903111, null);
    ((TextView)localView.findViewById(2131427636)).setText(paramString);
    ImageView localImageView = (ImageView)localView.findViewById(2131427635);
    localImageView.setImageResource(2130968577);
    this.animation = ((AnimationDrawable)localImageView.getDrawable());
    if (this.animation != null)
    {
      this.animation.setOneShot(false);
      this.animation.start();
    }
    this.dialog = new Dialog(paramContext, 2131099656);
    this.dialog.setContentView(localView);
    this.dialog.setCanceledOnTouchOutside(false);
  }

  /**
   * Dismisses at once and stops the animation; does nothing if the dialog is not showing.
   */
  public final void hide()
  {
    if (this.dialog.isShowing())
    {
      this.dialog.dismiss();
      this.animation.stop();
    }
  }

  /**
   * Hides after 1 second, and only if the dialog is showing at the time of the call.
   */
  public final void hideDelayed()
  {
    if (this.dialog.isShowing())
    {
      Handler localHandler = new Handler();
      Runnable localRunnable = new LoadingHideTask(this);
      localHandler.postDelayed(localRunnable, 1000L);
    }
  }

  public final void show()
  {
    this.dialog.show();
    // Every show also schedules a dismiss 3 seconds later, which leaves the animation running.
    new Handler().postDelayed(new LoadingDismissTask(this), 3000L);
  }
}
