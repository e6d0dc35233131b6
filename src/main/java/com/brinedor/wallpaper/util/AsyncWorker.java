/*
 * An abstract Callable that also carries a params array field.
 */
package com.brinedor.wallpaper.util;

import java.util.concurrent.Callable;

abstract class AsyncWorker<Params, Result> implements Callable<Result> {

    Params[] params;
}
