/*
 * Caches a category cell's thumbnail ImageView and popularity TextView, so getView looks them up
 * only when it inflates a cell.
 */
package com.brinedor.wallpaper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import zedge.pinterest.images.background.hd.pictures.R;

class CategoryItemHolder {

    ImageView imageView;
    TextView popularityView;

    public CategoryItemHolder(View view) {
        imageView = (ImageView) view.findViewById(R.id.imageView);
        popularityView = (TextView) view.findViewById(R.id.textview_popularity_view);
    }
}
