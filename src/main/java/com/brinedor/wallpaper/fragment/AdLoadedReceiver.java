/*
 * Receives the broadcasts sent when a list ad finishes loading and makes the category grid's
 * adapter place that ad and redraw. CategoryDetailFragment.showResponse registers it only while at
 * least one of the two MainActivity ad flags is false, and onDestroy unregisters it.
 */
package com.brinedor.wallpaper.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brinedor.wallpaper.MainActivity;

class AdLoadedReceiver extends BroadcastReceiver {

    final CategoryDetailFragment fragment;

    AdLoadedReceiver(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each action is checked on its own, and the matching static flag must also be true, so a
        // broadcast that arrives before its flag is set does nothing. The first ad goes to slot 0
        // and the second to slot 1.
        if ("filter_item_ad_loaded".equals(intent.getAction())
                && fragment.adapter != null && MainActivity.itemAdLoaded) {
            Log.i("CategoryDetailFragment", "onReceive:0");
            fragment.adapter.loadAd(0);
            fragment.adapter.notifyDataSetChanged();
        }
        if ("filter_item2_ad_loaded".equals(intent.getAction())
                && fragment.adapter != null && MainActivity.item2AdLoaded) {
            Log.i("CategoryDetailFragment", "onReceive:1");
            fragment.adapter.loadAd(1);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
