/*
 * Handles download progress messages on the handler's thread. For what 1 it sets the progress view
 * to the given percentage. If the image model has no size yet, it also records the content length
 * in the model, the size label and the database. Other message codes are ignored, and returning
 * false lets the Handler's own handleMessage run.
 */
package com.brinedor.wallpaper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brinedor.wallpaper.util.FileUtils;

class WallpaperProgressHandler implements Handler.Callback {

    final WallpaperActivity activity;

    WallpaperProgressHandler(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Bundle data = msg.getData();
                int progress = data.getInt("progress");
                long currentSize = data.getLong("currentSize");
                long contentLength = data.getLong("contentLength");
                activity.progressView.setProgress(progress);
                // A size of 0 or less counts as unknown. Once a positive length is stored, later
                // messages skip this block. An unknown length of -1 is stored as -1, so the block
                // runs again on each message.
                if (activity.imageModel.getSize() <= 0) {
                    activity.imageModel.setSize(Long.valueOf(data.getLong("contentLength")));
                    activity.sizeText.setText(FileUtils.formatFileSize(contentLength));
                    activity.imageModelDao.insertOrReplace(activity.imageModel);
                }
                break;
        }
        return false;
    }
}
