/*
 * Receives an asynchronous call's result through onNext, or its failure through onError.
 */
package com.jalrolin.consignor.utils.net;

public interface CallBack<T>   {
    void onNext(T response);
    void onError(Throwable e);
}
