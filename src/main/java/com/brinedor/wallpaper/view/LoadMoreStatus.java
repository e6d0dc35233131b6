/*
 * Enumerates four load-more footer states: GONE, LOADING, ERROR and THE_END.
 */
package com.brinedor.wallpaper.view;

public enum LoadMoreStatus {
    GONE, LOADING, ERROR, THE_END
}
