/*
 * Wraps an Okio source so each read adds the bytes passing through to a running total. The total,
 * the body's declared length and an end-of-stream flag go to the owning response body's progress
 * listener.
 */
package com.brinedor.wallpaper;

import java.io.IOException;

class ProgressForwardingSource extends okio.ForwardingSource {

    final ProgressResponseBody responseBody;

    ProgressForwardingSource(ProgressResponseBody body, okio.Source source) {
        super(source);
        responseBody = body;
    }

    /**
     * The running total is kept across reads. The -1 returned at end of stream adds 0, so it never
     * lowers the total.
     */
    long totalBytes = 0L;

    @Override
    public long read(okio.Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // read() returns the number of bytes read, or -1 if this source is exhausted.
        totalBytes += (bytesRead != -1 ? bytesRead : 0);
        // Called on every read, including the final -1 read, which is the only call with done set
        // to true.
        responseBody.listener.onProgress(totalBytes, responseBody.responseBody.contentLength(), bytesRead == -1);
        return bytesRead;
    }
}
