/*
 * Collects subscriptions so a screen can cancel them together. clear disposes everything added so
 * far and leaves the container usable for new ones.
 */
package com.pelnelix.ventures.tm_discover.common;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class Disposables {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void clear() {
        disposables.clear();
    }
}
