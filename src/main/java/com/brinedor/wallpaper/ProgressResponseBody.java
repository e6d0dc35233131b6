package com.brinedor.wallpaper;

class ProgressResponseBody extends c.bh {

    final c.bh responseBody;
    final DownloadProgressCallback listener;
    private d.i bufferedSource;

    public ProgressResponseBody(c.bh body, DownloadProgressCallback callback) {
        this.responseBody = body;
        this.listener = callback;
    }


    @Override
    public c.ar a() {
        return responseBody.a();
    }

    @Override
    public long b() {
        return responseBody.b();
    }

    @Override
    public d.i c() {
        // Wraps the source once and caches it, so repeated calls share one running byte count.
        if (bufferedSource == null) {
            bufferedSource = d.q.a(wrapSource(responseBody.c()));
        }
        return bufferedSource;
    }

    private d.aa wrapSource(d.aa source) {
        return new ProgressForwardingSource(this, source);
    }
}
