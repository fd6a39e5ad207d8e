/*
 * Builds the whole row in code, with no layout file: a horizontal header above a vertical body
 * that starts gone. A header tap calls toggle, which flips expanded and the body's visibility. The
 * read state is held in isRead and drawn by setIsRead, which the constructor calls with false, so
 * every new row starts unread. The delete click reads deleteListener and position as they stand at
 * click time, so a reused row must be given its new position again.
 */
package com.cyrino.saemobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrino.saemobile.R;
import com.cyrino.saemobile.utils.CompletionCallback;
import com.cyrino.saemobile.utils.IntCallback;

/**
 * A message row: a header with an unread dot, the title and the time; a tap on it opens or closes
 * the content and a delete button. Opening an unread row marks it read and tells the read
 * listener; the delete button hands the row's position to the delete listener.
 */
public class AccordionWithDelete extends LinearLayout {

	private final View unreadDot;
	private final TextView titleView;
	private final TextView rightView;
	private final LinearLayout body;
	private final TextView contentView;
	private boolean isRead;
	private boolean expanded;
	private IntCallback deleteListener;
	private int position;
	private CompletionCallback readListener;
	private MarkReadListener markReadListener;

	public AccordionWithDelete(Context context) {
		this(context, null);
	}

	public AccordionWithDelete(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// dp rounds to whole pixels: at density 1.5, dp(12) is 18, and at density 2.625 it is 12 ×
		// 2.625 + 0.5 = 32.
		int padding = dp(12);

		LinearLayout header = new LinearLayout(context);
		// The header and the delete button get resource ids so they can be found with
		// findViewById.
		header.setId(R.id.accordion_header);
		header.setOrientation(HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		header.setPadding(padding, padding, padding, padding);
		unreadDot = new View(context);
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.RED);
		// The oval drawable inside 8 dp square bounds draws an 8 dp round dot.
		unreadDot.setBackgroundDrawable(dot);
		LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(8), dp(8));
		dotParams.rightMargin = dp(8);
		header.addView(unreadDot, dotParams);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setTextColor(Color.rgb(51, 51, 51));
		titleView.setSingleLine(true);
		// Width 0 with weight 1 lets the title take whatever space the time leaves, and
		// single-line keeps the header one line high.
		header.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F));
		rightView = new TextView(context);
		rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		rightView.setTextColor(Color.GRAY);
		header.addView(rightView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		header.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
		addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		body = new LinearLayout(context);
		body.setOrientation(VERTICAL);
		body.setPadding(padding, 0, padding, padding);
		body.setVisibility(View.GONE);
		contentView = new TextView(context);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		contentView.setTextColor(Color.rgb(102, 102, 102));
		body.addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Button deleteButton = new Button(context);
		deleteButton.setId(R.id.accordion_delete_button);
		deleteButton.setText("删除");
		deleteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, the button does nothing.
				if (deleteListener != null)
					deleteListener.onResult(position);
			}
		});
		LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		deleteParams.gravity = Gravity.RIGHT;
		body.addView(deleteButton, deleteParams);
		addView(body, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setIsRead(false);
	}

	private int dp(int value) {
		// Adding 0.5 before the cast rounds to the nearest pixel instead of down: 3 at density 1.5
		// gives 4.5 + 0.5 = 5, where plain truncation would give 4.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
	}

	private void toggle() {
		expanded = !expanded;
		body.setVisibility(expanded ? View.VISIBLE : View.GONE);
		// Only opening an unread row marks it read and calls readListener, so the callback fires
		// at most once until setIsRead(false) is called again; closing changes nothing.
		if (expanded && !isRead) {
			setIsRead(true);
			if (readListener != null)
				readListener.onComplete();
		}
	}

	public void setTextTitle(String title) {
		titleView.setText(title);
	}

	public void setTextRight(String text) {
		rightView.setText(text);
	}

	public void setTextContent(String content) {
		contentView.setText(content);
	}

	/** An unread row shows the dot and a bold title. */
	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
		// INVISIBLE, not GONE, keeps the dot's space, so read and unread titles start at the same
		// place.
		unreadDot.setVisibility(isRead ? View.INVISIBLE : View.VISIBLE);
		titleView.setTypeface(isRead ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
	}

	/**
	 * The listener and position are stored together, so rebinding the row to another item must
	 * call this again.
	 */
	public void setOnDeleteListener(IntCallback listener, int position) {
		this.deleteListener = listener;
		this.position = position;
	}

	public void setOnReadListener(CompletionCallback listener) {
		this.readListener = listener;
	}

	public void setOnMarkReadListener(MarkReadListener listener) {
		this.markReadListener = listener;
	}
}
