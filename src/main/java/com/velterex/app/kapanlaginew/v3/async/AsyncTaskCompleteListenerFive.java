/*
 * Completion callback through onTaskCompleteFive; the reminder task passes its TAG, result code
 * and set_reminder value.
 */
package com.velterex.app.kapanlaginew.v3.async;

public interface AsyncTaskCompleteListenerFive<T> {
    public void onTaskCompleteFive(String task_tag, String result, T data);
}
