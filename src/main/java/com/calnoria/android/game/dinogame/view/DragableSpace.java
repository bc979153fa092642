/*
 * Lays its children side by side, each measured to this view's full size, and shows one at a time
 * by scrolling horizontally. onInterceptTouchEvent decides when a horizontal move becomes a drag,
 * onTouchEvent moves the scroll position and on release picks a target screen, and snapToScreen
 * starts a Scroller animation that computeScroll advances frame by frame. currentScreen is shared
 * by these steps and by onSizeChanged.
 */
package com.calnoria.android.game.dinogame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Row of screens, one child each and as large as this view. A horizontal drag moves between them
 * and snaps to the nearest screen, a fling to the next one; snapToScreen moves there in code.
 */
public class DragableSpace extends ViewGroup {

	/**
	 * Pixels per second, the unit set by computeCurrentVelocity(1000), above which a release turns
	 * one screen.
	 */
	private static final int SNAP_VELOCITY = 500;

	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	/**
	 * Set as soon as a snap starts, not when its animation ends.
	 */
	private int currentScreen = 0;
	private float lastMotionX;
	private boolean dragging = false;

	public DragableSpace(Context context) {
		this(context, null);
	}

	public DragableSpace(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new CubicEaseOutInterpolator());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Keeps the current screen in view after a resize: width 480 on screen 2 gives a scroll of
		// 960.
		scrollTo(currentScreen * w, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// With equal widths screen i starts at i * width, the offset snapToScreen scrolls
				// to; gone children take no room.
				child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
				left += child.getMeasuredWidth();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			// A touch during the snap takes the screens over.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Past the touch slop the move counts as a drag and the children stop getting the
			// gesture's events.
			if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
				dragging = true;
				lastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);

		float x = ev.getX();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished())
				scroller.abortAnimation();
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE: {
			// Positive when the finger moves left, which scrolls toward later screens.
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			// The screens stop at the first and the last one.
			int maxScroll = Math.max(0, (getChildCount() - 1) * getWidth());
			// Three screens 480 wide give maxScroll 960, so a scroll of 1000 is held at 960.
			int scrollX = Math.max(0, Math.min(maxScroll, getScrollX() + deltaX));
			scrollTo(scrollX, 0);
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// Positive velocity means the finger moved right, so a fast release goes back one
			// screen and a fast move left goes forward one; anything slower snaps to the nearest
			// screen.
			if (velocityX > SNAP_VELOCITY && currentScreen > 0)
				snapToScreen(currentScreen - 1);
			else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1)
				snapToScreen(currentScreen + 1);
			else
				snapToDestination();
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}

	private void snapToDestination() {
		// Rounds to the nearest screen: width 480 and scroll 700 give (700 + 240) / 480 = 1,
		// scroll 730 gives 2; the max keeps the division from zero before layout.
		int width = Math.max(1, getWidth());
		snapToScreen((getScrollX() + width / 2) / width);
	}

	/**
	 * Scrolls to the screen at whichScreen, kept within the screens there are.
	 */
	public void snapToScreen(int whichScreen) {
		// With no children the upper bound is -1 and the max turns it into screen 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		currentScreen = whichScreen;
		int delta = whichScreen * getWidth() - getScrollX();
		// The duration is twice the distance in milliseconds, so 480 pixels take 960 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame moves to the scroller's position and asks for another frame until the scroll
		// is done.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
