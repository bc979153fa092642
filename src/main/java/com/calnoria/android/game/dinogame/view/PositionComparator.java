/*
 * Orders ViewPager.ItemInfo entries by ascending position: compare delegates to
 * compareItemPositions, which subtracts the two positions.
 */
package com.calnoria.android.game.dinogame.view;

import java.util.Comparator;

class PositionComparator implements Comparator<ViewPager.ItemInfo> {
    public int compare(ViewPager.ItemInfo lhs, ViewPager.ItemInfo rhs) {
        return compareItemPositions(lhs, rhs);
    }

    public int compareItemPositions(ViewPager.ItemInfo lhs, ViewPager.ItemInfo rhs) {
        // For example, lhs at 2 and rhs at 5 gives −3, so lhs sorts first; equal positions give 0.
        return lhs.position - rhs.position;
    }

}
