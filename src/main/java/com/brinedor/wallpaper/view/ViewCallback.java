/*
 * Single-method callback interface; implementers supply what onFinished does.
 */
package com.brinedor.wallpaper.view;

public interface ViewCallback {
    void onFinished();
}
