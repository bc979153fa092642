/*
 * Owns the data side of a shop ViewPager: the item list, the page size, click routing and the
 * current page index. The adapter builds each page view the first time its position is requested
 * and caches it. It then queues a load message for every item on that page that has no cached
 * bitmap. Destroying a page clears those items' images and removes their queued messages. setItems
 * swaps the list and drops every cached page, and the page listener is detached while the adapter
 * is notified.
 */
package com.calnoria.android.view.flingview;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.calnoria.android.game.dinogame.DinoGame;
import com.calnoria.android.game.dinogame.view.PagerAdapter;
import com.calnoria.android.game.dinogame.view.ViewPager;
import com.calnoria.android.game.dinogame.view.ViewPager.PageChangeListener;
import com.calnoria.dinogame.R;
import com.socialin.android.Logger;

import java.util.ArrayList;

import garteto.dialog2.AppUtils;
import garteto.dialog2.GameConstants;
import garteto.dialog2.GameSettings;

/**
 * Splits items into ViewPager pages, builds pages on demand, and loads item images on a
 * background thread shared by all pagers.
 */
public class ShopGridPager implements OnClickListener, PageChangeListener, GameConstants {

	/**
	 * Used to inflate item views, and by ImageLoadHandler to reach resources and the UI thread.
	 */
	Activity activity;

	ViewPager pager;
	private int currentPage = 0;

	/**
	 * Raw list; each element must implement ImageKeyProvider, because createPage casts it to that
	 * type.
	 */
	private ArrayList items = new ArrayList();

	private int columns;
	private int itemsPerPage;

	ShopPagerAdapter pagerAdapter;

	private ViewGroup contentView = null;

	/**
	 * Last FlingerItem clicked and returned by getSelectedItem; it stays null until the first
	 * click.
	 */
	private FlingerItem lastClicked;

	private ItemClickListener itemClickListener;
	private String category;
	
	/**
	 * Every item created by createPage, kept for refreshItemImages and emptied only by setItems.
	 */
	private ArrayList visibleItems = new ArrayList(); 

	public interface ItemClickListener {
		void onItemClick(FlingerItem item);
	}

	private ViewGroup parentView;

	public void setCategory(String category)
	{
		this.category = category;
	}
	public String getCategory()
	{
		return this.category;
	}
	
	public void setItems(ArrayList items)
	{
		int oldPageCount = getPageCount();
		
		
		
		int itemCountDiff = items.size() - this.items.size();
		this.items = items;;
		
		int pageCountDiff = Math.abs(getPageCount() - oldPageCount);
		
		// The listener is detached so page changes caused by rebuilding the pages are not reported
		// to this object; it is reattached afterwards.
		this.pager.setOnPageChangeListener(null);
		
		this.visibleItems.clear();
		// Once the cache is empty, getItemPosition reports -2 for every old page after the notify.
		this.pagerAdapter.pages.clear();
		this.pagerAdapter.notifyDataSetChanged();
		
		this.pager.setOnPageChangeListener(this);
	}
	
	
	Handler imageHandler;
	/**
	 * Created lazily under the class lock in the constructor and not replaced afterwards, so later
	 * pagers reuse its looper.
	 */
	private static HandlerThread imageThread;
	
	public ShopGridPager(Activity activity, ArrayList items, int columns, int itemsPerPage, ViewGroup viewGroup, String category)
	{
		this.activity = activity;
		this.items = items;
		this.columns = columns;
		this.itemsPerPage = itemsPerPage;
		this.parentView = viewGroup;

		this.category = category;
		
		synchronized (ShopGridPager.class) {
			if (imageThread == null) {
				// The second argument is passed to HandlerThread as the thread priority.
				imageThread = new HandlerThread("imgLoadThread", 9);
				imageThread.start();
			}
		}
		// Each pager gets its own handler, but all of them post to the same looper, so loads from
		// different pagers run one at a time in queue order.
		imageHandler = new ImageLoadHandler(this, imageThread.getLooper());
		
		// Both values are clamped; itemsPerPage must be before getPageCount runs, because it is a
		// divisor there.
		if (this.itemsPerPage <= 0)
			this.itemsPerPage = 1;

		if (this.columns <= 0)
			this.columns = 1;

		pager = (ViewPager) this.parentView.findViewById(R.id.pager);
		pagerAdapter = new ShopPagerAdapter();
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		getPageCount();

	}

	/**
	 * Ceiling of items over itemsPerPage. For example, 10 items with 4 per
	 * page gives 10/4 = 2 with remainder 2, so 3 pages. An empty list gives 0.
	 */
	public int getPageCount() {
		int pageCount = items.size() / itemsPerPage;
		if (items.size() % itemsPerPage != 0)
			pageCount++;
		return pageCount;
	}

	public void setPage(int pageNumber, boolean immediate) {
		// Requests at or past the page count are ignored, so with an empty list every request is
		// ignored.
		if (pagerAdapter == null || pageNumber >= pagerAdapter.getCount())
			return;
		pager.setCurrentItem(pageNumber, immediate);
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onClick(View v) {
		// Only FlingerItem views are handled; any other view does nothing.
		if (v == null || !(v instanceof FlingerItem))
			return;

		FlingerItem item = (FlingerItem) v;
		lastClicked = item;

		if (itemClickListener != null && item != null)
			itemClickListener.onItemClick(item);

	}

	public FlingerItem getSelectedItem() {
		return lastClicked;
	}

	private class ShopPagerAdapter extends PagerAdapter {

		/**
		 * Page views indexed by position; positions that have not been built yet hold null.
		 */
		ArrayList pages = new ArrayList();

		@Override
		public int getCount() {
			return getPageCount();
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public Object instantiateItem(View container, int position) {
			Logger.log("MyAdapter instantiateItem position: " + position);
			View page = null;

			// For a position past the end, nulls pad the gap so the new page lands at index
			// position; with one cached page and position 3, two nulls are added and the page goes
			// at index 3.
			if (pages.size() <= position) {
				while (pages.size() < position)
					pages.add(null);

				page = createPage((ViewGroup) container, position);
				pages.add(page);
			} else {
				page = (View) pages.get(position);
				// A null slot is a padded gap, so its page is built now and stored in place.
				if (page == null) {
					page = createPage((ViewGroup) container, position);
					pages.set(position, page);
				}
			}

			((ViewPager) container).addView(page);

			
			
			final ViewGroup page_ref = (ViewGroup) page;
			
			// items without a cached bitmap get their image loaded on the background handler
			for (int i = 0; i < page_ref.getChildCount(); i++)
			{
				// The cast holds because createPage adds only FlingerItem views to a page.
				final FlingerItem item = (FlingerItem) page_ref.getChildAt(i);
				if (!item.showCachedBitmap())
				{
					Message msg = imageHandler.obtainMessage();
					msg.obj = item;
					// what=1 pairs with destroyItem's removeMessages(1, item), which drops a load
					// still queued for that item.
					msg.what = 1;
					imageHandler.sendMessage(msg);
				}
			}
			return page;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			Logger.log("MyAdapter destroyItem");
			((ViewPager) container).removeView((View) object);

			ViewGroup vg = (ViewGroup) object;
			for (int i = 0; i < vg.getChildCount(); i++)
			{
				FlingerItem item = (FlingerItem)vg.getChildAt(i);
				// The image is cleared when a page leaves, so if the page comes back,
				// instantiateItem runs the cached-bitmap check again for each item.
				item.clearImage();
				
				imageHandler.removeMessages(1, item);
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// Pages still in the cache answer -1 and pages not found answer -2.
			int index = pages.indexOf(object);
			if (index == -1)
				return -2;
			else
				return -1;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object object) {
			// Each page view is itself the object that instantiateItem returned for it.
			return arg0.equals(object);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void refreshItemImages() {
		// Covers every item created since the last setItems, including items on destroyed pages;
		// an exception on one item is swallowed so the loop still reaches the rest.
		for (int i = 0; i < visibleItems.size(); i++)
		{
			try {
				FlingerItem item = (FlingerItem)visibleItems.get(i);
				item.clearImage();
			} catch (Exception e) {
			}
		}
	}
	
	public View createPage(ViewGroup container, int idx) {
		
		// Element 0 of the adjusted resolution is only logged here.
		int height = AppUtils.getAdjustedResolution(DinoGame.getInstance().currentActivity)[0];
		Log.d("asata", "compute shop size" + height);
		
		LinearLayout list = new LinearLayout(activity);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		list.setLayoutParams(lp);
		list.setGravity(Gravity.CENTER);
	
		
		GridLayout list2 = (GridLayout) LayoutInflater
				.from(activity).inflate(R.layout.shop_grid_layout, null);
		// The grid is fixed at 4 rows and 4 columns, whatever the columns field holds.
		list2.setRowCount(4);
		list2.setColumnCount(4);
		
		
		// Stays null when the page has no items, for example when idx is at or past the page
		// count.
		ViewGroup page = null;
		FlingerItem item;
		// Index of this page's first item; with 4 items per page, page 2 starts at item 8, and the
		// loop stops early at the end of the list.
		int startIndex = itemsPerPage * idx;
		
		for (int i = 0; i < itemsPerPage && startIndex < items.size(); i++, startIndex++) {

			
			
			item = (FlingerItem) LayoutInflater.from(activity).inflate(R.layout.flinger_item_view, null);
			item.setCurrenttab(this);
			item.setOnClickListener(this);
			item.setData((ImageKeyProvider)items.get(startIndex));
			
			visibleItems.add(item);
			
			// below the threshold the items go into a plain LinearLayout instead of the grid
			if (GameSettings.elapsedTime < 8.9f)
			{
				list.addView(item);
				page = list;
			}
			else 
			{	
				list2.addView(item);
				page = list2;
			}
		}

		
		
		return page;
	}
	
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Only the selected index is tracked; getCurrentPage returns it, and it starts at 0.
		currentPage = arg0;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	
}
