// Stand-in for RxLife 1.x (com.rxjava.rxlife, not served by Maven Central): only the members this
// app calls.
package com.rxjava.rxlife;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * What {@code observable.as(RxLife.asOnMain(owner))} gives: subscribe (called on the main thread)
 * observes on the main thread and disposes when the owner is destroyed.
 */
public class ObservableLife<T> {

    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        final Lifecycle lifecycle = owner.getLifecycle();
        final DisposeOnDestroy observer = new DisposeOnDestroy();
        observer.disposable = upstream.observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        lifecycle.removeObserver(observer);
                    }
                })
                .subscribe(onNext, onError);
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            observer.disposable.dispose();
        } else {
            lifecycle.addObserver(observer);
        }
        return observer.disposable;
    }

    private static final class DisposeOnDestroy implements GenericLifecycleObserver {
        Disposable disposable;

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                disposable.dispose();
            }
        }
    }
}
