package com.velterex.app.kapanlaginew.v3.async;

/**
 * Like the first listener, but also passes the position of the item.
 */
public interface AsyncTaskCompleteListenerThree<T> {
    public void onTaskCompleteThree(String task_tag, String result, int position, T data);
}
