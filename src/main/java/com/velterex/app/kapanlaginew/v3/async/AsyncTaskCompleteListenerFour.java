/*
 * Completion callback through onTaskCompleteFour, taking a task tag, a result code and data of
 * type T.
 */
package com.velterex.app.kapanlaginew.v3.async;

public interface AsyncTaskCompleteListenerFour<T> {
    public void onTaskCompleteFour(String task_tag, String result, T data);
}
