package com.cyrino.saemobile.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;

/**
 * An image that starts fitted and centred in the view and can be pinched between minScale and
 * maxScale, dragged within its edges, and double-tapped to zoom in or back. A single tap goes to the
 * listener given to setOnClickListener. The gestures are handled by TouchImageTouchListener and
 * TouchImageScaleListener on the fields below.
 */
public class TouchImageView extends ImageView {

	// 0: none, 1: dragging, 2: pinching
	int mode = 0;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	float[] matrixValues = new float[9];
	PointF last = new PointF();
	PointF start = new PointF();
	PointF mid = new PointF();
	PointF lastDelta = new PointF(0F, 0F);
	float currentScale = 1F;
	float minScale = 1F;
	float maxScale = 3F;
	float oldDist = 1F;
	float velocity = 0F;
	long lastDragTime = 0L;
	long lastClickTime = 0L;
	boolean released = false;
	// The view's size, the fitted image's size, and the space left beside and above it.
	float viewWidth, viewHeight;
	float origWidth, origHeight;
	float paddingX, paddingY;
	// The matrix's translation (read by fixTrans) and how far the image may move left and up.
	float transX, transY;
	float maxTransX, maxTransY;
	// A ScaleGestureDetector; null where the platform has none.
	ScaleGestureDetector scaleDetector;
	Timer clickTimer;
	ClickHandler clickHandler;
	View.OnClickListener clickListener;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setImageMatrix(matrix);
		setScaleType(ImageView.ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new TouchImageScaleListener(this));
		clickHandler = new ClickHandler(this);
		setOnTouchListener(new TouchImageTouchListener(this));
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Called by ImageView's constructor too, before the fields above are set.
		if (matrix != null)
			fitImage();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		float width = MeasureSpec.getSize(widthMeasureSpec);
		float height = MeasureSpec.getSize(heightMeasureSpec);
		if (width != viewWidth || height != viewHeight) {
			viewWidth = width;
			viewHeight = height;
			fitImage();
		}
	}

	/** Scales the image to fit the view, centres it and resets the zoom. */
	private void fitImage() {
		Drawable drawable = getDrawable();
		if (drawable == null || viewWidth <= 0F || viewHeight <= 0F)
			return;
		float imageWidth = drawable.getIntrinsicWidth();
		float imageHeight = drawable.getIntrinsicHeight();
		if (imageWidth <= 0F || imageHeight <= 0F)
			return;
		float scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
		matrix.setScale(scale, scale);
		paddingX = (viewWidth - scale * imageWidth) / 2F;
		paddingY = (viewHeight - scale * imageHeight) / 2F;
		matrix.postTranslate(paddingX, paddingY);
		origWidth = viewWidth - 2F * paddingX;
		origHeight = viewHeight - 2F * paddingY;
		currentScale = 1F;
		updateBounds();
		fixTrans();
		setImageMatrix(matrix);
	}

	static void centerImage(TouchImageView view) {
		view.fitImage();
	}

	/** Reads the matrix's translation into transX and transY. */
	void fixTrans() {
		matrix.getValues(matrixValues);
		transX = matrixValues[Matrix.MTRANS_X];
		transY = matrixValues[Matrix.MTRANS_Y];
	}

	void updateBounds() {
		maxTransX = viewWidth * currentScale - viewWidth - paddingX * 2F * currentScale;
		maxTransY = viewHeight * currentScale - viewHeight - paddingY * 2F * currentScale;
	}

	/**
	 * Moves the image by dx, dy, but not past its edges; along a side where it is smaller than the
	 * view it does not move.
	 */
	void translateBy(float dx, float dy) {
		fixTrans();
		if (Math.round(origWidth * currentScale) < viewWidth)
			dx = 0F;
		else if (transX + dx > 0F)
			dx = -transX;
		else if (transX + dx < -maxTransX)
			dx = -(transX + maxTransX);
		if (Math.round(origHeight * currentScale) < viewHeight)
			dy = 0F;
		else if (transY + dy > 0F)
			dy = -transY;
		else if (transY + dy < -maxTransY)
			dy = -(transY + maxTransY);
		matrix.postTranslate(dx, dy);
		checkView();
	}

	/** Centres the image along each side where it is smaller than the view. */
	void checkView() {
		fixTrans();
		float width = origWidth * currentScale;
		float height = origHeight * currentScale;
		if (width < viewWidth)
			matrix.postTranslate((viewWidth - width) / 2F - transX, 0F);
		if (height < viewHeight)
			matrix.postTranslate(0F, (viewHeight - height) / 2F - transY);
		fixTrans();
	}

	static double getDistance(TouchImageView view, PointF a, PointF b) {
		float x = a.x - b.x;
		float y = a.y - b.y;
		return Math.sqrt(x * x + y * y);
	}

	static float getPointerSpacing(TouchImageView view, MotionEventWrapper event) {
		float x = event.getPointerX(0) - event.getPointerX(1);
		float y = event.getPointerY(0) - event.getPointerY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	static PointF getMidPoint(TouchImageView view, MotionEventWrapper event) {
		PointF point = new PointF();
		computeMidPoint(view, point, event);
		return point;
	}

	static void computeMidPoint(TouchImageView view, PointF point, MotionEventWrapper event) {
		point.set((event.getPointerX(0) + event.getPointerX(1)) / 2F, (event.getPointerY(0) + event.getPointerY(1)) / 2F);
	}
}
