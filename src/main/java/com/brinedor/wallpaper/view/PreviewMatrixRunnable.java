/*
 * Applies the view's imageMatrix field to the image and requests a redraw, packaged as a Runnable
 * so it can be posted.
 */
package com.brinedor.wallpaper.view;

class PreviewMatrixRunnable implements Runnable {
    final PreviewImageView view;

    PreviewMatrixRunnable(PreviewImageView view){
        this.view = view;
    }

    @Override
    public void run() {
        view.setImageMatrix(view.imageMatrix);
        view.invalidate();
    }
}
