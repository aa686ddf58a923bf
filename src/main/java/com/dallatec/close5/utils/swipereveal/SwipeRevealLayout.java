/*
 * Lays out two children: the first (the actions) at the right edge, and the second (the main view)
 * on top of it, shifted left by the actions' measured width when open. A ViewDragHelper moves the
 * main view between those two positions, for a finger drag and for an animated open or close. The
 * open flag changes only in setOpen, which runs when the helper goes idle or when a move needs no
 * animation, and tells the swipe listener and then the state listener once per change.
 * actionsWidth is a measured width, so it is 0 until the row has been measured.
 */
package com.dallatec.close5.utils.swipereveal;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row whose main view (the second child) can be dragged to the left to reveal the actions (the
 * first child) lying under its right edge. A tap goes to the children as usual; only a sideways
 * drag moves the row.
 */
public class SwipeRevealLayout extends ViewGroup {

    /**
     * Callbacks for code outside the package; onOpened and onClosed come once per change of the
     * open state.
     */
    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        /**
         * @param slideOffset 0 when closed, 1 when fully open.
         */
        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    /**
     * Lets ViewBinderHelper follow the open state.
     */
    interface StateListener {
        /**
         * Set by ViewBinderHelper in this package; called after the SwipeListener for the same
         * change.
         */
        void onStateChanged(SwipeRevealLayout view, boolean open);
    }

    /**
     * Created in the constructor with sensitivity 1 and DragCallback, and used for drags and for
     * animated moves alike.
     */
    private final ViewDragHelper dragHelper;
    private SwipeListener swipeListener;
    private StateListener stateListener;
    /**
     * Read by onLayout to place the main view; written only through setOpen.
     */
    private boolean open;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public boolean isOpened() {
        return open;
    }

    public void open(boolean animate) {
        moveTo(true, animate);
    }

    public void close(boolean animate) {
        moveTo(false, animate);
    }

    /**
     * The target left edge is the left padding when closed and that minus the actions' width when
     * open, e.g. padding 0 and actions 120 px give -120.
     */
    private void moveTo(boolean toOpen, boolean animate) {
        View main = mainView();
        if (main == null) {
            return;
        }
        int left = getPaddingLeft() - (toOpen ? actionsWidth() : 0);
        // smoothSlideViewTo returns false when the view is already at the target, so that case
        // also takes the direct branch and the state is set at once.
        if (animate && dragHelper.smoothSlideViewTo(main, left, main.getTop())) {
            // When animating, computeScroll steps the slide each frame and the state is set later,
            // when the helper reports idle.
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // Also before the first layout, which then places the row as the state says.
            dragHelper.abort();
            // offsetLeftAndRight moves by a difference, so the current left is subtracted to land
            // exactly on the target.
            main.offsetLeftAndRight(left - main.getLeft());
            setOpen(toOpen);
            // A new layout places the main view from the open flag, which setOpen has just
            // changed.
            requestLayout();
        }
    }

    private View mainView() {
        // With fewer than two children there is no main view, and moves, drags and layout of the
        // main view are skipped.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int actionsWidth() {
        // 0 until measured, so an open before the first measure sets the state while the offset
        // stays 0.
        return getChildCount() > 1 ? getChildAt(0).getMeasuredWidth() : 0;
    }

    private void settled() {
        View main = mainView();
        // Any position left of the padding counts as open; after a settle the view is at one end
        // or the other.
        setOpen(main != null && main.getLeft() < getPaddingLeft());
    }

    /**
     * Does nothing when the state is unchanged, so repeated calls do not repeat the callbacks.
     */
    private void setOpen(boolean nowOpen) {
        if (nowOpen != open) {
            open = nowOpen;
            if (swipeListener != null) {
                if (open) {
                    swipeListener.onOpened(this);
                } else {
                    swipeListener.onClosed(this);
                }
            }
            if (stateListener != null) {
                stateListener.onStateChanged(this, open);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row is as wide and tall as its largest child plus padding, within the parent's spec.
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        // Children that match the parent's height take the row's height (the actions beside a
        // wrapped row).
        int innerHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // A second pass gives matching children the final inner height exactly, keeping their own
        // width rules.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams().height == LayoutParams.MATCH_PARENT && child.getMeasuredHeight() != innerHeight) {
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), child.getLayoutParams().width),
                        MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The actions' right edge sits at the right padding, in coordinates of this view.
        int right = r - l - getPaddingRight();
        int top = getPaddingTop();
        View main = mainView();
        if (getChildCount() > 0) {
            View actions = getChildAt(0);
            // Laid out first and drawn under the main view, which covers it while closed.
            actions.layout(right - actions.getMeasuredWidth(), top, right, top + actions.getMeasuredHeight());
        }
        if (main != null) {
            // Same rule as moveTo, so a layout pass keeps a settled row where the open flag says.
            int left = getPaddingLeft() + (open ? -actionsWidth() : 0);
            main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper takes the gesture only once a drag of the main view passes the touch slop, so
        // taps reach the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returns true so the rest of the gesture keeps coming here after a drag has been taken.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the view one step; invalidating asks for the next frame until the
        // helper stops settling.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the main view can be grabbed; touches on the uncovered actions are not dragged.
            return child == mainView();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A range above 0 lets the helper treat a sideways move as a drag; with no actions it
            // stays 0.
            return actionsWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the left edge between open and closed: padding 0 and actions 120 turn -200
            // into -120 and 30 into 0.
            return Math.max(getPaddingLeft() - actionsWidth(), Math.min(left, getPaddingLeft()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The row never moves vertically.
            return child.getTop();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // Keeps a scrolling parent from taking the gesture once a row is dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int shown = getPaddingLeft() - releasedChild.getLeft();
            // Any leftward fling opens and any rightward fling closes; without a fling the row
            // opens if more than half the actions show, e.g. 70 of 120 px opens.
            boolean toOpen = xvel < 0 || (xvel == 0 && shown > actionsWidth() / 2);
            // settleCapturedViewAt starts the animation; computeScroll runs it.
            dragHelper.settleCapturedViewAt(getPaddingLeft() - (toOpen ? actionsWidth() : 0), releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (swipeListener != null && actionsWidth() > 0) {
                // The offset is the shown part over the actions' width, e.g. left -60 of 120 gives
                // 0.5; the width check avoids dividing by 0.
                swipeListener.onSlide(SwipeRevealLayout.this, (getPaddingLeft() - left) / (float) actionsWidth());
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Idle comes at the end of a drag or a settle, so the state is taken from where the
            // view stopped.
            if (state == ViewDragHelper.STATE_IDLE) {
                settled();
            }
        }
    }
}
