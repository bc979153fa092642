/*
 * Holds at most the current adapter item and its two neighbours as page records in items, sorted
 * by position, and lays each child at its position times the pager width, so scrolling by whole
 * widths moves between pages. Touch handling turns horizontal drags into scrolling clamped to the
 * neighbouring pages and on release picks a page through setCurrentItemInternal, which updates
 * curItem, calls populate to build or destroy pages, and either animates through smoothScrollTo
 * and computeScroll or jumps. completeScroll ends an animation and drops pages kept during a long
 * jump. Adapter changes arrive through onChanged, and the position and adapter state survive in
 * SavedState, held until an adapter is set if none exists yet.
 */
package com.calnoria.android.game.dinogame.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Horizontal pager: each page is one adapter item, as wide as the pager. A drag or fling moves to
 * the neighbouring page. Only the current page and its two neighbours exist as views.
 */
public class ViewPager extends ViewGroup implements PagerAdapter.AdapterObserver {

	/**
	 * Passed to onPageScrollStateChanged; setScrollState reports only real changes.
	 */
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	/** getItemPosition answers: the page stays where it is, or is gone. */
	public static final int POSITION_UNCHANGED = -1;
	public static final int POSITION_NONE = -2;

	/**
	 * Upper bound in milliseconds for a settle animation.
	 */
	private static final int MAX_SETTLE_DURATION = 600;
	private static final int INVALID_POINTER = -1;

	private static final PositionComparator COMPARATOR = new PositionComparator();

	/**
	 * The adapter's object for one position; scrolling keeps it past populate's window until
	 * completeScroll clears it.
	 */
	static class ItemInfo {
		Object object;
		int position;
		boolean scrolling;
	}

	/**
	 * Called as the pages move, when a page becomes the current one and when dragging or settling
	 * starts and stops.
	 */
	public interface PageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
	private PagerAdapter adapter;
	private int curItem;
	/**
	 * Position from onRestoreInstanceState waiting for an adapter, -1 when none waits.
	 */
	private int restoredCurItem = -1;
	private Parcelable restoredAdapterState;
	private ClassLoader restoredClassLoader;

	private Scroller scroller;
	/**
	 * True while a smoothScrollTo animation runs; completeScroll reads it to know whether to stop
	 * the scroller and report idle.
	 */
	private boolean scrolling;
	private int scrollState = SCROLL_STATE_IDLE;
	private PageChangeListener pageChangeListener;

	private int touchSlop;
	private int minimumVelocity;
	private int maximumVelocity;
	private boolean isBeingDragged;
	/**
	 * Set when a touch moved vertically first, so the rest of that gesture stays with the
	 * children.
	 */
	private boolean isUnableToDrag;
	private float lastMotionX;
	private float lastMotionY;
	/**
	 * Where the gesture began, compared on release to tell a fling from a short flick.
	 */
	private float initialMotionX;
	/**
	 * Pointer whose x drives the drag; onSecondaryPointerUp hands it to another pointer.
	 */
	private int activePointerId = INVALID_POINTER;
	private VelocityTracker velocityTracker;

	public ViewPager(Context context) {
		super(context);
		initViewPager();
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewPager();
	}

	private void initViewPager() {
		setWillNotDraw(false);
		scroller = new Scroller(getContext(), new CubicEaseOutInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledPagingTouchSlop();
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	/**
	 * Drops the pages of the previous adapter and builds the first pages of the new one, at the
	 * restored position if state was restored before.
	 */
	public void setAdapter(PagerAdapter adapter) {
		// The old pages are destroyed inside one startUpdate and finishUpdate pair, and the pager
		// returns to position 0 before the new adapter is attached.
		if (this.adapter != null) {
			this.adapter.setObserver(null);
			this.adapter.startUpdate(this);
			for (int i = 0; i < items.size(); i++) {
				ItemInfo ii = items.get(i);
				this.adapter.destroyItem(this, ii.position, ii.object);
			}
			this.adapter.finishUpdate(this);
			items.clear();
			removeAllViews();
			curItem = 0;
			scrollTo(0, 0);
		}

		this.adapter = adapter;

		if (adapter != null) {
			adapter.setObserver(this);
			scrolling = false;
			// Restored state waits for the adapter because onRestoreInstanceState can run first;
			// it is cleared after use so a later adapter starts at item 0.
			if (restoredCurItem >= 0) {
				adapter.restoreState(restoredAdapterState, restoredClassLoader);
				setCurrentItemInternal(restoredCurItem, false, true);
				restoredCurItem = -1;
				restoredAdapterState = null;
				restoredClassLoader = null;
			} else {
				populate();
			}
		}
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	public void setOnPageChangeListener(PageChangeListener listener) {
		pageChangeListener = listener;
	}

	public int getCurrentItem() {
		return curItem;
	}

	public void setCurrentItem(int item) {
		setCurrentItemInternal(item, true, false);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		setCurrentItemInternal(item, smoothScroll, false);
	}

	/**
	 * always forces the update even when item equals curItem, which restore, release and onChanged
	 * need to resettle the scroll; item is clamped, so with 5 items a request for 9 becomes 4.
	 */
	void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
		if (adapter == null || adapter.getCount() <= 0)
			return;
		if (!always && curItem == item && items.size() != 0)
			return;
		if (item < 0)
			item = 0;
		else if (item >= adapter.getCount())
			item = adapter.getCount() - 1;

		// Pages passed on a jump of more than one page are kept until the scroll ends.
		if (item > curItem + 1 || item < curItem - 1) {
			for (int i = 0; i < items.size(); i++)
				items.get(i).scrolling = true;
		}

		// onPageSelected fires only when the page changes: after the animation starts on a smooth
		// scroll, before the jump otherwise.
		boolean dispatchSelected = curItem != item;
		curItem = item;
		populate();
		int destX = getWidth() * item;
		if (smoothScroll) {
			smoothScrollTo(destX);
			if (dispatchSelected && pageChangeListener != null)
				pageChangeListener.onPageSelected(item);
		} else {
			if (dispatchSelected && pageChangeListener != null)
				pageChangeListener.onPageSelected(item);
			// Stops any running animation and drops held pages before the jump.
			completeScroll();
			scrollTo(destX, 0);
		}
	}

	void smoothScrollTo(int x) {
		int sx = getScrollX();
		int dx = x - sx;
		if (dx == 0) {
			completeScroll();
			return;
		}
		scrolling = true;
		setScrollState(SCROLL_STATE_SETTLING);
		int width = Math.max(1, getWidth());
		// 100 ms base plus 100 ms per page width: dx 240 on a 480 pager gives (0.5 + 1) * 100 =
		// 150 ms, and jumps of five pages or more reach the 600 ms cap.
		int duration = Math.min((int) ((Math.abs(dx) / (float) width + 1) * 100), MAX_SETTLE_DURATION);
		scroller.startScroll(sx, getScrollY(), dx, 0, duration);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Advances the animation one frame per call; once the scroller is finished, completeScroll
		// settles state and pages.
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			if (getScrollX() != x || getScrollY() != y)
				scrollTo(x, y);
			invalidate();
			return;
		}
		completeScroll();
	}

	private void completeScroll() {
		// Only a running animation is stopped and reported idle, but any page still marked
		// scrolling also forces populate so pages outside the window go.
		boolean needPopulate = scrolling;
		if (needPopulate) {
			scroller.abortAnimation();
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			if (getScrollX() != x || getScrollY() != y)
				scrollTo(x, y);
			setScrollState(SCROLL_STATE_IDLE);
		}
		scrolling = false;
		for (int i = 0; i < items.size(); i++) {
			ItemInfo ii = items.get(i);
			if (ii.scrolling) {
				needPopulate = true;
				ii.scrolling = false;
			}
		}
		if (needPopulate)
			populate();
	}

	private void setScrollState(int newState) {
		if (scrollState == newState)
			return;
		scrollState = newState;
		if (pageChangeListener != null)
			pageChangeListener.onPageScrollStateChanged(newState);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int width = getWidth();
		if (pageChangeListener != null && width > 0) {
			// The page at the left edge and how far past it: width 480 and scroll 720 give page 1,
			// 240 pixels, 0.5.
			int position = l / width;
			int offsetPixels = l % width;
			pageChangeListener.onPageScrolled(position, offsetPixels / (float) width, offsetPixels);
		}
	}

	/**
	 * Keeps pages for the current item and its neighbours, destroys the rest and asks the adapter
	 * for the missing ones.
	 */
	void populate() {
		if (adapter == null)
			return;

		adapter.startUpdate(this);
		int count = adapter.getCount();
		// The window is curItem - 1 to curItem + 1 within the adapter: with 10 items, curItem 0
		// gives 0 to 1 and curItem 9 gives 8 to 9.
		int start = Math.max(0, curItem - 1);
		int end = Math.min(count - 1, curItem + 1);

		for (int i = 0; i < items.size(); i++) {
			ItemInfo ii = items.get(i);
			// Pages outside the window go unless a long jump marked them scrolling.
			if ((ii.position < start || ii.position > end) && !ii.scrolling) {
				// The decrement keeps the index on the element that slid into the removed slot.
				items.remove(i--);
				adapter.destroyItem(this, ii.position, ii.object);
			}
		}

		for (int position = start; position <= end; position++) {
			if (infoForPosition(position) == null) {
				ItemInfo ii = new ItemInfo();
				ii.position = position;
				ii.object = adapter.instantiateItem(this, position);
				items.add(ii);
			}
		}
		// The list is kept in position order whatever order the pages were added in.
		Collections.sort(items, COMPARATOR);

		ItemInfo current = infoForPosition(curItem);
		// setPrimaryItem gets null when the current position has no record.
		adapter.setPrimaryItem(this, curItem, current != null ? current.object : null);
		adapter.finishUpdate(this);
	}

	/**
	 * The adapter's data changed: pages it no longer knows are destroyed, moved ones take their
	 * new position, and the missing pages are built.
	 */
	public void onChanged() {
		// Fewer than three pages while the adapter has more means pages are missing, for example
		// after items were added to a short adapter, even if none moved.
		boolean needPopulate = items.size() < 3 && items.size() < adapter.getCount();
		int newCurrItem = -1;

		for (int i = 0; i < items.size(); i++) {
			ItemInfo ii = items.get(i);
			// Either POSITION_UNCHANGED, POSITION_NONE or the object's new index.
			int newPos = adapter.getItemPosition(ii.object);
			if (newPos == POSITION_UNCHANGED)
				continue;
			if (newPos == POSITION_NONE) {
				items.remove(i--);
				adapter.destroyItem(this, ii.position, ii.object);
				needPopulate = true;
				// When the current page is removed the position stays, clamped to the new count:
				// count 3 and curItem 4 give 2.
				if (curItem == ii.position)
					newCurrItem = Math.max(0, Math.min(curItem, adapter.getCount() - 1));
				continue;
			}
			if (ii.position != newPos) {
				if (ii.position == curItem)
					newCurrItem = newPos;
				ii.position = newPos;
				needPopulate = true;
			}
		}
		Collections.sort(items, COMPARATOR);

		if (newCurrItem >= 0) {
			// Forced with always true because curItem may already equal newCurrItem while the
			// scroll offset is out of date.
			setCurrentItemInternal(newCurrItem, false, true);
			needPopulate = true;
		}
		if (needPopulate) {
			populate();
			// Children are re-placed since their positions may have changed.
			requestLayout();
		}
	}

	private ItemInfo infoForPosition(int position) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).position == position)
				return items.get(i);
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (int i = 0; i < items.size(); i++) {
			ItemInfo ii = items.get(i);
			// The adapter decides which view belongs to which object.
			if (adapter.isViewFromObject(child, ii.object))
				return ii;
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		// Children get the pager's size less its padding, exactly.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
				MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
				MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE)
				child.measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Stays on the current page when the width changes.
		if (w != oldw) {
			completeScroll();
			scrollTo(curItem * w, getScrollY());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii;
			if (child.getVisibility() != GONE && (ii = infoForChild(child)) != null) {
				// Page 3 of a 480 pixel pager sits at 1440 plus the left padding.
				int left = getPaddingLeft() + width * ii.position;
				int top = getPaddingTop();
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		// Up or cancel ends any drag and leaves the event to the children.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			endDrag();
			return false;
		}
		// Once this gesture is decided, later events repeat the decision without being examined.
		if (action != MotionEvent.ACTION_DOWN) {
			if (isBeingDragged)
				return true;
			if (isUnableToDrag)
				return false;
		}

		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			int pointerIndex = ev.findPointerIndex(activePointerId);
			if (pointerIndex < 0)
				break;
			float x = ev.getX(pointerIndex);
			float xDiff = Math.abs(x - lastMotionX);
			float yDiff = Math.abs(ev.getY(pointerIndex) - lastMotionY);
			// A drag starts only when the horizontal move passes the slop and is larger than the
			// vertical one.
			if (xDiff > touchSlop && xDiff > yDiff) {
				startDrag();
				lastMotionX = x;
			} else if (yDiff > touchSlop) {
				// A vertical move belongs to the pages' own views.
				isUnableToDrag = true;
			}
			break;
		}
		case MotionEvent.ACTION_DOWN:
			lastMotionX = initialMotionX = ev.getX();
			lastMotionY = ev.getY();
			activePointerId = ev.getPointerId(0);
			if (scrollState == SCROLL_STATE_SETTLING) {
				// Catches a settling page.
				startDrag();
			} else {
				// Otherwise a finished animation is settled and the gesture starts undecided.
				completeScroll();
				isBeingDragged = false;
				isUnableToDrag = false;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(ev);
			break;
		}
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without pages, touches are not consumed.
		if (adapter == null || adapter.getCount() == 0)
			return false;
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);

		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			completeScroll();
			lastMotionX = initialMotionX = ev.getX();
			activePointerId = ev.getPointerId(0);
			break;
		case MotionEvent.ACTION_MOVE: {
			int pointerIndex = ev.findPointerIndex(activePointerId);
			if (pointerIndex < 0)
				break;
			float x = ev.getX(pointerIndex);
			// Events can reach here without interception, for example when no child took the down,
			// so the slop check is repeated.
			if (!isBeingDragged && Math.abs(x - lastMotionX) > touchSlop) {
				startDrag();
				lastMotionX = x;
			}
			if (isBeingDragged) {
				float deltaX = lastMotionX - x;
				lastMotionX = x;
				int width = getWidth();
				// The drag stops at the neighbouring pages.
				float leftBound = Math.max(0, (curItem - 1) * width);
				// Width 480, curItem 2 and five items allow scrolling from 480 to 1440; on the
				// last item the right bound is that page itself.
				float rightBound = Math.min(curItem + 1, adapter.getCount() - 1) * width;
				float scrollX = Math.max(leftBound, Math.min(rightBound, getScrollX() + deltaX));
				// The fraction dropped by the int cast is carried into lastMotionX so slow drags
				// keep sub-pixel movement.
				lastMotionX += scrollX - (int) scrollX;
				scrollTo((int) scrollX, getScrollY());
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				// Positive velocity means the finger moved right, toward earlier pages.
				int initialVelocity = (int) velocityTracker.getXVelocity(activePointerId);
				int pointerIndex = ev.findPointerIndex(activePointerId);
				float x = pointerIndex < 0 ? lastMotionX : ev.getX(pointerIndex);
				int width = Math.max(1, getWidth());
				int scrollX = getScrollX();
				// page is the page at the left edge: a fling right keeps it and a fling left takes
				// page + 1; a slow release rounds, so width 480 and scroll 600 give 1 + 0.25 + 0.5
				// to page 1, scroll 780 gives page 2.
				int page = scrollX / width;
				int nextPage;
				// A fling turns the page its way; a slow release settles on the nearer page.
				if (Math.abs(initialVelocity) > minimumVelocity && Math.abs(x - initialMotionX) > touchSlop)
					nextPage = initialVelocity > 0 ? page : page + 1;
				else
					nextPage = (int) (page + (scrollX % width) / (float) width + 0.5f);
				setCurrentItemInternal(nextPage, true, true);
				activePointerId = INVALID_POINTER;
				endDrag();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (isBeingDragged) {
				// A cancelled drag settles back on the current page.
				setCurrentItemInternal(curItem, true, true);
				activePointerId = INVALID_POINTER;
				endDrag();
			}
			break;
		// A new pointer takes over the drag from its own position.
		case MotionEvent.ACTION_POINTER_DOWN: {
			int index = ev.getActionIndex();
			lastMotionX = ev.getX(index);
			activePointerId = ev.getPointerId(index);
			break;
		}
		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(ev);
			// Resyncs to whichever pointer now drives the drag so the next move gives no jump.
			int pointerIndex = ev.findPointerIndex(activePointerId);
			if (pointerIndex >= 0)
				lastMotionX = ev.getX(pointerIndex);
			break;
		}
		return true;
	}

	private void startDrag() {
		isBeingDragged = true;
		setScrollState(SCROLL_STATE_DRAGGING);
		// Keeps an enclosing scrolling parent from taking the gesture away mid-drag.
		ViewParent parent = getParent();
		if (parent != null)
			parent.requestDisallowInterceptTouchEvent(true);
	}

	private void endDrag() {
		isBeingDragged = false;
		isUnableToDrag = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void onSecondaryPointerUp(MotionEvent ev) {
		int pointerIndex = ev.getActionIndex();
		// Only lifting the active pointer hands the drag over.
		if (ev.getPointerId(pointerIndex) == activePointerId) {
			// The remaining pointer takes over the drag.
			int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			lastMotionX = ev.getX(newPointerIndex);
			activePointerId = ev.getPointerId(newPointerIndex);
			if (velocityTracker != null)
				velocityTracker.clear();
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.position = curItem;
		if (adapter != null)
			state.adapterState = adapter.saveState();
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// State not written by this pager goes to the superclass unchanged.
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		if (adapter != null) {
			adapter.restoreState(saved.adapterState, saved.loader);
			setCurrentItemInternal(saved.position, false, true);
		} else {
			// Applied by setAdapter.
			restoredCurItem = saved.position;
			restoredAdapterState = saved.adapterState;
			restoredClassLoader = saved.loader;
		}
	}

	/**
	 * The current page and the adapter's own state.
	 */
	public static class SavedState extends BaseSavedState {
		int position;
		Parcelable adapterState;
		ClassLoader loader;

		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

		public SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			// A null loader falls back to this class's loader, used to read the adapter's
			// parcelable.
			if (loader == null)
				loader = getClass().getClassLoader();
			position = in.readInt();
			adapterState = in.readParcelable(loader);
			this.loader = loader;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			// Written in the order the parcel constructor reads: position, then the adapter state.
			out.writeInt(position);
			out.writeParcelable(adapterState, flags);
		}
	}
}
