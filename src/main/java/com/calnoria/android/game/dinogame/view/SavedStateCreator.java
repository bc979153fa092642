/*
 * Creator callbacks that rebuild ViewPager.SavedState from a Parcel with a given ClassLoader and
 * allocate SavedState arrays. Each interface method forwards to a public helper that does the
 * work. Callbacks of this form are what the support library's ParcelableCompat turns into a
 * Parcelable.Creator.
 */
package com.calnoria.android.game.dinogame.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class SavedStateCreator implements ParcelableCompatCreatorCallbacks<ViewPager.SavedState> {
    public ViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return createSavedState(in, loader);
    }

    public ViewPager.SavedState[] newArray(int size) {
        return newSavedStateArray(size);
    }

    public ViewPager.SavedState createSavedState(Parcel in, ClassLoader loader) {
        // The loader is passed through so the SavedState constructor can use it when reading from
        // the parcel.
        return new ViewPager.SavedState(in, loader);
    }

    public ViewPager.SavedState[] newSavedStateArray(int size) {
        // Returns an array of size null slots for the caller to fill.
        return new ViewPager.SavedState[size];
    }

}
