package com.zenlalio.android.coolmap.popup;

import android.view.animation.Interpolator;

/**
 * Timing of a QuickAction's rail animation: fast at first, slowing to a stop.
 */
class AnimInterpolator implements Interpolator {
    final QuickAction quickAction;

    AnimInterpolator(QuickAction quickAction) {
        this.quickAction = quickAction;
    }

    @Override
    public float getInterpolation(float t) {
        return 1.0f - (1.0f - t) * (1.0f - t);
    }
}
