/*
 * Caches a download-list cell's image and its selection icon so getView finds them only once per
 * inflated cell.
 */
package com.brinedor.wallpaper.adapter;

import android.view.View;
import android.widget.ImageView;

import zedge.pinterest.images.background.hd.pictures.R;

class HistoryItemHolder {

    public ImageView imageView, selectView;

    public HistoryItemHolder(View view) {
        imageView = (ImageView) view.findViewById(R.id.imageView);
        selectView = (ImageView) view.findViewById(R.id.iv_select);
    }
}
