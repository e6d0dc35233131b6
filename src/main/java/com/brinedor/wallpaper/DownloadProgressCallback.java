/*
 * Receives the bytes read so far, the total length, and whether the stream has ended.
 */
package com.brinedor.wallpaper;

interface DownloadProgressCallback {
    void onProgress(long currentSize, long contentLength, boolean done);
}
