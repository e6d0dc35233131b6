/*
 * Advances a DotLoadingView's phase on each message and restarts its grow and shrink animators,
 * then posts itself again through the view's handler 600 ms later until the view is detached.
 */
package com.brinedor.wallpaper.view;

import android.os.Handler;
import android.os.Message;

class DotLoadingHandler extends Handler {
    final DotLoadingView view;

    DotLoadingHandler(DotLoadingView view){
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // The phase is bumped first, so any update from the restarted animators is routed by the
        // new phase.
        view.phase++;
        view.growAnimator.cancel();
        view.growAnimator.start();
        view.shrinkAnimator.end();
        view.shrinkAnimator.start();
        if (!view.detached)
            view.handler.sendEmptyMessageDelayed(1, 600);
    }
}
