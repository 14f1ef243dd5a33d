/*
 * Result contract for string-bodied requests; the tag handed back identifies which request
 * produced the result.
 */
package com.pelnelix.ventures.api.callback;

public abstract class RxStringCallback {
    protected static final String TAG = "RxStringCallback";

    public abstract void onNext(Object tag, String response);

    public abstract void onError(Object tag, Throwable e);

    public abstract void onCancel(Object tag, Throwable e);
}
