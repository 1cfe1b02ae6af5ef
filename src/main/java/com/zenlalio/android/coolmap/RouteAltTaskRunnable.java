/*
 * Runnable that the real-guide button starts on a new thread when no route choice is stored; it
 * asks the map controller to start real guidance.
 */
package com.zenlalio.android.coolmap;

/**
 * runnable of route guide.
 */
class RouteAltTaskRunnable implements Runnable {
    final MainMapExClickListener parentListener;

    RouteAltTaskRunnable(final MainMapExClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void run() {
        parentListener.mainActivity.mapController.startRealGuide();
    }
}
