/*
 * Receives a permission request's code, permission names and per-permission grant results.
 */
package com.jalrolin.consignor.utils.client;

public interface NewVerInstallPermissionRequestIn {
    void callBackResult(int requestCode, String[] permissions, int[] grantResults);
}
