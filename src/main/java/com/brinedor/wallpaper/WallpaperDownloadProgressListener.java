package com.brinedor.wallpaper;

import android.os.Bundle;
import android.os.Message;

class WallpaperDownloadProgressListener implements DownloadProgressCallback {

    final WallpaperActivity activity;

    WallpaperDownloadProgressListener(WallpaperActivity activity) {
        this.activity = activity;
        this.progress = 0;
    }

    int progress;

    @Override
    public void onProgress(long currentSize, long contentLength, boolean done) {
        // Percentage of bytes read so far. For example, 512 of 2048 bytes gives 25. Multiplying
        // first keeps integer division from truncating to 0. A zero or unknown (-1) length gives 0.
        int cProgress = contentLength > 0 ? (int) ((currentSize * 100L) / contentLength) : 0;
        Message message = Message.obtain();
        Bundle data = new Bundle();
        data.putLong("currentSize", currentSize);
        data.putLong("contentLength", contentLength);
        data.putInt("progress", cProgress);
        message.setData(data);
        message.what = 1;
        // what=1 is the only case WallpaperProgressHandler handles.
        activity.handler.sendMessage(message);
        progress = cProgress;
    }
}
