/*
 * Adds completion to CallBack. It extends CallBack raw, so the inherited onNext takes Object.
 */
package com.jalrolin.consignor.utils.net;

public interface CallBackNew<T> extends CallBack {
    void onComplete();
}
