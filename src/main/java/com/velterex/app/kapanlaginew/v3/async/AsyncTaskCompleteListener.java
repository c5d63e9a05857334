/*
 * Completion callback that receives the calling task's TAG, a result code and data of type T.
 */
package com.velterex.app.kapanlaginew.v3.async;

public interface AsyncTaskCompleteListener<T> {
    public void onTaskComplete(String task_tag, String result, T data);
}
