/*
 * Declares a single method that takes no arguments and returns nothing, so implementers can run an
 * action.
 */
package com.brinedor.wallpaper;

public interface ActionCallback {
    void onAction();
}
