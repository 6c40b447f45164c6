package com.dormevio.zhiyue.android.utils;

import android.os.AsyncTask;

/**
 * Base of the app's task and callback pairs: {@link #fetch()} runs in the background, and the
 * callback gets the result, or the exception, on the main thread.
 */
public abstract class ZhiyueTask<T> extends AsyncTask<Void, Void, T> {

    public interface Callback<T> {
        void handle(T result, Exception e);
    }

    private Callback<T> callback;
    private Exception exception;

    /**
     * Set before execute; the callback is read only on the main thread after fetch.
     */
    public ZhiyueTask<T> setCallback(Callback<T> callback) {
        this.callback = callback;
        return this;
    }

    /** What the task fetches. */
    protected abstract T fetch() throws Exception;

    @Override
    protected T doInBackground(Void... voids) {
        try {
            // Only Exception is caught; an Error still ends the task.
            return fetch();
        } catch (Exception e) {
            exception = e;
            // On failure the callback gets a null result with the exception; on success, exception
            // stays null.
            return null;
        }
    }

    @Override
    protected void onPostExecute(T result) {
        // Without a callback the result is dropped.
        if (callback != null) {
            callback.handle(result, exception);
        }
    }
}
