/*
 * Pairs a task with values for InternalHandler, which reads params[0] as the single result or
 * takes the whole array as progress values.
 */
package com.brinedor.wallpaper.util;

/** Package local helper class*/
@SuppressWarnings("unchecked")
class TaskMessage<Data>{
    @SuppressWarnings("UnusedDeclaration")
    final BaseAsyncTask task;
    final Data[] params;
    TaskMessage(BaseAsyncTask task, Data... params) {
        this.task = task;
        this.params = params;
    }
}
