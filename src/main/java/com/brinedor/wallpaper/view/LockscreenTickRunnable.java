/*
 * Blocking loop: while the layout's running flag is true, it sends the current arrow step, cycling
 * 0 to 7, to the layout's handler every 200 ms.
 */
package com.brinedor.wallpaper.view;

class LockscreenTickRunnable implements Runnable {
    final LockscreenScrollLayout layout;

    LockscreenTickRunnable(LockscreenScrollLayout layout){
        this.layout = layout;
    }

    @Override
    public void run() {
        while (layout.running) {
            // The modulo brings arrowStep back into 0..7 before sending; because the increment
            // comes after the sleep, the stored value can sit at 8 between passes.
            layout.arrowStep = layout.arrowStep % 8;
            layout.handler.sendEmptyMessage(layout.arrowStep);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // An interrupt is only printed, and the loop keeps going until running turns
                // false.
                e.printStackTrace();
            }
            layout.arrowStep += 1;
        }
    }
}
