/*
 * Runnable that the simulate button starts on a new thread when no route choice is stored; it
 * calls startSimulation2 on the map controller.
 */
package com.zenlalio.android.coolmap;

/**
 * runnable of route simulation.
 */
class RouteTaskRunnable implements Runnable {
    final MainMapExClickListener parentListener;

    RouteTaskRunnable(final MainMapExClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void run() {
        parentListener.mainActivity.mapController.startSimulation2();
    }
}
