/*
 * Cubic ease-out curve 1 + (t − 1)³, which maps 0 to 0 and 1 to 1.
 */
package com.calnoria.android.game.dinogame.view;

import android.view.animation.Interpolator;

class CubicEaseOutInterpolator implements Interpolator {
    public float getInterpolation(float t) {
        // --t turns t into t − 1 first; for example t = 0.5 gives 1 + (−0.5)³ = 0.875.
        return 1 + (--t) * t * t;
    }

}
