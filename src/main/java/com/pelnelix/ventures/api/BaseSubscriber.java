/*
 * No-op RxJava observer; subclasses override only the callbacks they need, and an onError left as
 * is drops the error silently.
 */
package com.pelnelix.ventures.api;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BaseSubscriber<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
