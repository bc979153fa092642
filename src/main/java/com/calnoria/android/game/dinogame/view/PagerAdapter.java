/*
 * Abstract page adapter for this package's ViewPager. Subclasses report the page count, create and
 * destroy page objects, match views to objects, and save and restore state. One observer, set by
 * package code through setObserver, is called by notifyDataSetChanged; when none is set, that call
 * does nothing.
 */
package com.calnoria.android.game.dinogame.view;

import android.os.Parcelable;
import android.view.View;

public abstract class PagerAdapter {
    private AdapterObserver observer;

    public abstract int getCount();

    public abstract Object instantiateItem(View container, int position);

    public abstract void destroyItem(View container, int position, Object object);

    /**
     * The default is a no-op, so subclasses that do not override it ignore the primary-item call.
     */
    public void setPrimaryItem(View container, int position, Object object) {

    }

    public abstract void startUpdate(View container);

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract void finishUpdate(View container);

    public abstract Parcelable saveState();

    public abstract void restoreState(Parcelable state, ClassLoader loader);

    public int getItemPosition(Object object) {
        return -1;
    }

    public void notifyDataSetChanged() {
        if (this.observer != null) {
            this.observer.onChanged();
        }
    }

    /**
     * Only one observer is held, so a later call replaces the earlier one, and passing null
     * detaches it.
     */
    void setObserver(AdapterObserver observer) {
        this.observer = observer;
    }

    interface AdapterObserver {
        void onChanged();
    }

}
