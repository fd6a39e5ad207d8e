/*
 * Wraps a dialog showing a looping frame animation and a message; touches outside it do not cancel
 * it. show() also schedules LoadingDismissTask to close it after 3 seconds regardless. hideDelayed
 * schedules LoadingHideTask for 1 second later. Both use a Handler on the calling thread, which
 * therefore needs a Looper.
 */
package com.cyrino.saemobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrino.saemobile.R;

public final class LoadingDialog
{
  AnimationDrawable animation = null;
  public Dialog dialog;

  public LoadingDialog(Context context, String message)
  {
    View view = LayoutInflater.from(context).inflate(R.layout.progress_view, null);
    ((TextView)view.findViewById(R.id.progress_message)).setText(message);
    ImageView imageView = (ImageView)view.findViewById(R.id.progress_view);
    imageView.setImageResource(R.anim.loading_animation);
    this.animation = ((AnimationDrawable)imageView.getDrawable());
    if (this.animation != null)
    {
      this.animation.setOneShot(false);
      this.animation.start();
    }
    this.dialog = new Dialog(context, R.style.dialog);
    this.dialog.setContentView(view);
    this.dialog.setCanceledOnTouchOutside(false);
  }

  public final void hide()
  {
    // A dialog that is not showing is left alone, so a repeated hide does nothing.
    if (this.dialog.isShowing())
    {
      this.dialog.dismiss();
      this.animation.stop();
    }
  }

  public final void hideDelayed()
  {
    if (this.dialog.isShowing())
    {
      new Handler().postDelayed(new LoadingHideTask(this), 1000L);
    }
  }

  public final void show()
  {
    this.dialog.show();
    new Handler().postDelayed(new LoadingDismissTask(this), 3000L);
  }
}
