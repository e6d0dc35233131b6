/*
 * Single-method callback; implementers supply what happens when onAction is invoked.
 */
package com.brinedor.wallpaper.view;

public interface ActionListener {
    void onAction();
}
