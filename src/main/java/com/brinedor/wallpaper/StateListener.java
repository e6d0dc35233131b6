/*
 * Declares two no-argument hooks, onStart and onStop, for implementers.
 */
package com.brinedor.wallpaper;

public interface StateListener {
    void onStart();

    void onStop();
}
