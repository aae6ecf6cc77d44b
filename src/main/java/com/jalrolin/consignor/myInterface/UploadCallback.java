/*
 * Callback that receives a single URL string once an upload succeeds.
 */
package com.jalrolin.consignor.myInterface;

public interface UploadCallback {
    void success(String url);
}
