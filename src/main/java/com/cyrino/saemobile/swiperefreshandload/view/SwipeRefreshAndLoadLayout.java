/*
 * Each touch first goes through trackDrag, which notes where the finger went down and, once a move
 * passes the touch slop while the child can scroll no further that way, chooses PULL_FROM_START or
 * PULL_FROM_END. From then on, onInterceptTouchEvent takes the gesture away from the child, and
 * onTouchEvent moves the child and sets the bar's progress. Passing distanceToTriggerSync starts a
 * refresh: the child animates back, refreshing turns on and the listener is called. Letting go
 * earlier posts cancel instead. No new drag starts while refreshing, and refreshing stays on until
 * setRefreshing(false) is called. onLayout reads currentTargetOffsetTop, so a relayout keeps the
 * child where the drag left it.
 */
package com.cyrino.saemobile.swiperefreshandload.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * Holds one scrolling child. Pulling the child down from its top starts a refresh
 * (RefreshListener.onRefreshStart); pulling it up from its end starts loading more
 * (RefreshListener.onLoadMore). A progress bar at the top, or at the bottom for loading,
 * shows how far the pull has gone and runs while refreshing.
 */
public class SwipeRefreshAndLoadLayout extends ViewGroup {

    /**
     * Caps the trigger distance as a share of the parent's height; a parent 400 px high caps it at
     * 240 px.
     */
    private static final float MAX_SWIPE_DISTANCE_FACTOR = 0.6F;
    /**
     * Trigger distance in dp before the cap; at density 2 it is 240 px.
     */
    private static final int REFRESH_TRIGGER_DISTANCE = 120;
    private static final int PROGRESS_BAR_HEIGHT = 4;

    /**
     * The first child, taken by ensureTarget; null until the layout has a child.
     */
    View target;
    ProgressDrawer progressDrawer;
    // The pull in progress (or the last one); mode is what the user may pull.
    RefreshMode currentMode = RefreshMode.DISABLED;
    private RefreshMode mode = RefreshMode.getDefault();
    private RefreshListener listener;
    private boolean refreshing;
    private boolean beingDragged;
    /**
     * Set while the child animates back; it blocks new drags until a finger-down clears it.
     */
    private boolean returningToStart;
    private final int touchSlop;
    /**
     * -1 means not yet computed; ensureTarget works it out once and keeps it, even if the parent
     * is resized later.
     */
    private float distanceToTriggerSync = -1F;
    private float initialMotionY;
    private final int progressBarHeight;
    int animationDuration;
    int originalOffsetTop;
    int fromOffset;
    /**
     * Progress the shrink animation starts from.
     */
    float fromPercentage;
    float currentPercentage;
    // The child's offset from its place, down positive; the bottom offset is how far it is pulled
    // up.
    int currentTargetOffsetTop;
    /**
     * Positive while the child is pulled up; draw uses it to put the bar at the bottom.
     */
    private int currentTargetOffsetBottom;
    final DecelerateInterpolator interpolator = new DecelerateInterpolator(2F);
    /**
     * Turns the pull fraction into bar progress as the fraction cubed (factor 1.5 doubled), so a
     * half pull shows 0.125.
     */
    private final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(1.5F);
    private final Animation scrollAnimation = new ScrollAnimation(this);
    final Animation shrinkAnimation = new ShrinkProgressAnimation(this);
    final Animation.AnimationListener returnToStartListener = new ResetAnimationListener(this);
    final Animation.AnimationListener shrinkAnimationListener = new ShrinkAnimationListener(this);
    private final Runnable returnToStartPosition = new ReturnToStartRunnable(this);
    private final Runnable cancel = new ResetRunnable(this);

    public SwipeRefreshAndLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshAndLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        animationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        // A ViewGroup skips draw by default; without this the bar over the child would never be
        // painted.
        setWillNotDraw(false);
        progressDrawer = new ProgressDrawer(this);
        // 4 dp at density 2 gives 8 px.
        progressBarHeight = (int) (getResources().getDisplayMetrics().density * PROGRESS_BAR_HEIGHT);
    }

    /**
     * These static setters let the package's animation helpers change this layout's private state.
     */
    static void setCurrentPercentage(SwipeRefreshAndLoadLayout layout, float percentage) {
        layout.currentPercentage = percentage;
    }

    static void setCurrentTargetOffsetTop(SwipeRefreshAndLoadLayout layout, int offset) {
        layout.currentTargetOffsetTop = offset;
    }

    static void setCurrentTargetOffsetBottom(SwipeRefreshAndLoadLayout layout, int offset) {
        layout.currentTargetOffsetBottom = offset;
    }

    static void setReturningToStart(SwipeRefreshAndLoadLayout layout, boolean returning) {
        layout.returningToStart = returning;
    }

    /** Moves the child from offset back to its place, telling listener when it is there. */
    static void animateOffsetToStartPosition(SwipeRefreshAndLoadLayout layout, int offset,
            Animation.AnimationListener listener) {
        layout.fromOffset = offset;
        // Resetting lets the same animation object be started again, even if it is still running.
        layout.scrollAnimation.reset();
        layout.scrollAnimation.setDuration(layout.animationDuration);
        layout.scrollAnimation.setAnimationListener(listener);
        layout.scrollAnimation.setInterpolator(layout.interpolator);
        // Runs on the child, so target must already be set, or this throws.
        layout.target.startAnimation(layout.scrollAnimation);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setMode(RefreshMode mode) {
        this.mode = mode;
    }

    /** The four colours (resource ids) the progress bar cycles through. */
    public void setColorScheme(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
        ensureTarget();
        Resources res = getResources();
        progressDrawer.setColors(res.getColor(colorRes1), res.getColor(colorRes2),
                res.getColor(colorRes3), res.getColor(colorRes4));
    }

    public void setRefreshing(boolean refreshing) {
        // A call with the current value does nothing, so the bar is not restarted.
        if (this.refreshing != refreshing) {
            ensureTarget();
            currentPercentage = 0F;
            this.refreshing = refreshing;
            if (refreshing)
                progressDrawer.start();
            else
                progressDrawer.stop();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private void ensureTarget() {
        // Only the first child counts; once taken it is kept, even if children change.
        if (target == null && getChildCount() > 0) {
            target = getChildAt(0);
            originalOffsetTop = target.getTop() + getPaddingTop();
        }
        if (distanceToTriggerSync == -1F) {
            // At density 3 this is 360 px; under a parent 500 px high the cap of 300 px wins.
            float max = REFRESH_TRIGGER_DISTANCE * getResources().getDisplayMetrics().density;
            // While the parent is not laid out yet (height 0), only the dp distance counts.
            if (getParent() != null && ((View) getParent()).getHeight() > 0)
                max = Math.min(((View) getParent()).getHeight() * MAX_SWIPE_DISTANCE_FACTOR, max);
            distanceToTriggerSync = max;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // After a pull from the end, currentMode stays PULL_FROM_END, so the bar stays at the
        // bottom while loading runs.
        if (currentTargetOffsetBottom > 0 || currentMode == RefreshMode.PULL_FROM_END) {
            canvas.save();
            canvas.translate(0, getHeight() - progressBarHeight);
            progressDrawer.draw(canvas);
            canvas.restore();
        } else {
            progressDrawer.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The bar is always bounded at the top; draw shifts the canvas to show it at the bottom.
        progressDrawer.setBounds(0, 0, getMeasuredWidth(), progressBarHeight);
        if (getChildCount() == 0)
            return;
        View child = getChildAt(0);
        int childLeft = getPaddingLeft();
        // Adding the drag offset keeps the child where it was pulled to when a relayout happens
        // mid-drag.
        int childTop = currentTargetOffsetTop + getPaddingTop();
        int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0)
            getChildAt(0).measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending posts would otherwise still run after the layout has left the window.
        removeCallbacks(cancel);
        removeCallbacks(returnToStartPosition);
    }

    /** Starts a drag once the finger has moved past the slop where the child cannot scroll further. */
    private void startDragIfPulled(float y) {
        float yDiff = y - initialMotionY;
        // A positive yDiff means the finger moved down, and canScrollVertically(-1) being false
        // means the child is at its top; with a slop of 16, a move 20 px down there starts a pull
        // from the start.
        if (yDiff > touchSlop && mode.canPullFromStart() && !target.canScrollVertically(-1)) {
            currentMode = RefreshMode.PULL_FROM_START;
            beingDragged = true;
        } else if (-yDiff > touchSlop && mode.canPullFromEnd() && !target.canScrollVertically(1)) {
            currentMode = RefreshMode.PULL_FROM_END;
            beingDragged = true;
        }
    }

    private boolean canStartDrag() {
        return isEnabled() && mode.isEnabled() && !returningToStart && !refreshing && target != null;
    }

    /**
     * What both touch handlers do first: false when no drag can start; a down starts afresh and a
     * move starts the drag once pulled far enough.
     */
    private boolean trackDrag(MotionEvent ev) {
        ensureTarget();
        // A new finger-down clears returningToStart, so a return that has not finished does not
        // block the new gesture.
        if (returningToStart && ev.getAction() == MotionEvent.ACTION_DOWN)
            returningToStart = false;
        if (!canStartDrag())
            return false;
        // Masking drops the pointer index, so multi-touch actions compare as their base action.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            initialMotionY = ev.getY();
            beingDragged = false;
            currentPercentage = 0F;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!beingDragged)
                startDragIfPulled(ev.getY());
            break;
        default:
            break;
        }
        // True means this layout may take the gesture; the callers then look at beingDragged.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!trackDrag(ev))
            return false;
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // Up or cancel end the drag, so the next gesture starts with the child receiving events.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            beingDragged = false;
        // True takes the gesture from the child; its later events come to onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!trackDrag(ev))
            return false;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_MOVE:
            if (beingDragged) {
                float yDiff = ev.getY() - initialMotionY;
                if (currentMode == RefreshMode.PULL_FROM_START) {
                    // Past the trigger distance the refresh starts at once, before the finger
                    // lifts; with a trigger of 240, a pull of 120 only sets the progress to 0.125.
                    if (yDiff > distanceToTriggerSync) {
                        startRefresh(true);
                    } else {
                        setTriggerPercentage(accelerateInterpolator.getInterpolation(Math.max(yDiff, 0F) / distanceToTriggerSync));
                        // The argument is a change in position: the wanted top (padding plus pull)
                        // minus the current top; with padding 0, a top of 30 and a pull of 50, the
                        // child moves 20 to reach 50.
                        offsetTarget((int) Math.max(yDiff, 0F) + getPaddingTop() - target.getTop());
                    }
                } else if (currentMode == RefreshMode.PULL_FROM_END) {
                    if (-yDiff > distanceToTriggerSync) {
                        startRefresh(false);
                    } else {
                        setTriggerPercentage(accelerateInterpolator.getInterpolation(Math.max(-yDiff, 0F) / distanceToTriggerSync));
                        // min keeps the wanted offset at zero or below, so the child only moves
                        // up.
                        offsetTarget((int) Math.min(yDiff, 0F) + getPaddingTop() - target.getTop());
                        // Mirrors the negative top offset, so a top of -40 gives 40 here and draw
                        // puts the bar at the bottom.
                        currentTargetOffsetBottom = -currentTargetOffsetTop;
                    }
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Let go before the trigger distance: the bar shrinks and the child goes back.
            if (beingDragged && !refreshing)
                post(cancel);
            beingDragged = false;
            break;
        default:
            break;
        }
        // Always consumes, so events this layout has taken do not go on to other views.
        return true;
    }

    private void startRefresh(boolean fromStart) {
        // The drag ends first; with refreshing then on, the rest of this gesture's moves are
        // refused by trackDrag.
        beingDragged = false;
        // A pending cancel is dropped so it cannot undo the refresh that is starting.
        removeCallbacks(cancel);
        // Called directly rather than posted, so the child starts back before the listener runs.
        returnToStartPosition.run();
        setRefreshing(true);
        if (listener != null) {
            if (fromStart)
                listener.onRefreshStart();
            else
                listener.onLoadMore();
        }
    }

    private void setTriggerPercentage(float percentage) {
        // Zero only clears currentPercentage; the bar's progress is left as it was.
        if (percentage == 0F) {
            currentPercentage = 0F;
            return;
        }
        currentPercentage = percentage;
        progressDrawer.setProgress(percentage);
    }

    /** Moves the child by offset and records where it is. */
    void offsetTarget(int offset) {
        target.offsetTopAndBottom(offset);
        // Taken from the child's actual top rather than summed, so it stays right even if
        // something else moved the child.
        currentTargetOffsetTop = target.getTop() - getPaddingTop();
    }
}
