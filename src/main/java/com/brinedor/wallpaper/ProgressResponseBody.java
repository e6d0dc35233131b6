/*
 * OkHttp response body that passes content type and length through from the wrapped body. Its
 * source is wrapped in ProgressForwardingSource, so consuming the body reports progress to the
 * callback.
 */
package com.brinedor.wallpaper;

class ProgressResponseBody extends okhttp3.ResponseBody {

    final okhttp3.ResponseBody responseBody;
    final DownloadProgressCallback listener;
    private okio.BufferedSource bufferedSource;

    public ProgressResponseBody(okhttp3.ResponseBody body, DownloadProgressCallback callback) {
        this.responseBody = body;
        this.listener = callback;
    }


    @Override
    public okhttp3.MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public okio.BufferedSource source() {
        // The buffered source is built once and returned on every call, so all readers share one
        // wrapped stream and one byte total. Building a new one per call would restart the total
        // at 0.
        if (bufferedSource == null) {
            bufferedSource = okio.Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private okio.Source wrapSource(okio.Source source) {
        return new ProgressForwardingSource(this, source);
    }
}
