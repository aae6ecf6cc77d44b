/*
 * Static helpers that read connectivity and Wi-Fi state through system services.
 * checkNetWorkAndSetting relies on netIsAvailable. When no usable network is found, it asks the
 * user whether to open the wireless settings screen. The other methods only read state and show no
 * UI.
 */
package com.jalrolin.consignor.utils.client;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.jalrolin.consignor.base.MyApplication;

/**
 * <pre>
 *     desc   : 网络检测类
 * </pre>
 */

public class NetworkDetector {

    /**
     * Does nothing when a network is available. Otherwise the context is used directly to build
     * the dialog, so it must be able to show an AlertDialog.
     */
    public static void checkNetWorkAndSetting(Context context) {
        if (!NetworkDetector.netIsAvailable(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("网络不可用，是否现在设置网络？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//不声明的话，将会出现异常
                    // The settings screen is launched from the application context rather than
                    // from an Activity, which is why the new-task flag above is required.
                    MyApplication.getContext().startActivity(intent);
                }
            });
            // A null listener means cancel only dismisses the dialog.
            builder.setNegativeButton("取消", null);
            builder.show();

        }

    }

    /**
     * 检测网络.Wifi & 3g & ...
     */
    public static boolean netIsAvailable(Context context) {
        // The service is looked up through the application context. A missing manager and no
        // active network both count as unavailable.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == manager) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return (info != null && info.isAvailable());
    }

    /**
     * Returns the SSID of the current connection, or null when the manager gives no connection
     * info.
     */
    public static String getWifiInfo(Context mContext) {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String wifiId = info != null ? info.getSSID() : null;
        return wifiId;
    }

    /**
     * 检测wifi是否可用
     */
    public static boolean checkWifiState(Context context) {

        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // This checks the radio, not a connection: ENABLED or ENABLING give true, while DISABLED,
        // DISABLING and UNKNOWN give false.
        int wifiState = wifiManager.getWifiState();
        if (wifiState == WifiManager.WIFI_STATE_ENABLED
                || wifiState == WifiManager.WIFI_STATE_ENABLING) {
            return true;
        }
        return false;
    }
}
