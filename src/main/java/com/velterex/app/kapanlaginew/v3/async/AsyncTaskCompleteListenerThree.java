package com.velterex.app.kapanlaginew.v3.async;

/**
 * Like the first listener, but also passes a page number.
 */
public interface AsyncTaskCompleteListenerThree<T> {
    public void onTaskCompleteThree(String task_tag, String JsonArr, int page, T status);
}
