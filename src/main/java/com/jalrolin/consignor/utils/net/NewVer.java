package com.jalrolin.consignor.utils.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.R;
import com.jalrolin.consignor.bean.base.ApkBean;
import com.jalrolin.consignor.utils.client.NewVerInstallPermissionRequestIn;
import com.jalrolin.toast.SmartToast;
import com.jalrolin.utils.LogUtils;

/**
 * Version check: asks app/getAndroid for the newest version (ApkBean) and compares its versionCode
 * with the installed one. A newer version shows the update notice; ifFocedUpdate tells the screen
 * whether the update is mandatory (LoginActivity then blocks logging in).
 * The download is handed to the browser (ACTION_VIEW on downloadUrl).
 */
public abstract class NewVer implements NewVerInstallPermissionRequestIn {
    private static final String TAG = "NewVer";
    private Activity activity;
    private ApkBean apk;

    public NewVer(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called once per check: true when a newer version exists and must be installed.
     */
    public abstract void ifFocedUpdate(boolean isForced);

    /**
     * @param showWhenNoUpdate also tell the user when there is nothing to update (manual check)
     */
    public void checkVersionAndDownLoad(final boolean showWhenNoUpdate) {
        HttpMethods.getInstance().queryNewAppVersion(new CallBack<BaseResponse<ApkBean>>() {
            @Override
            public void onNext(BaseResponse<ApkBean> response) {
                if (response.isOk() && response.getData() != null) {
                    apk = response.getData();
                    if (apk.getVersionCode() > getAppVersionCode(activity)) {
                        boolean forced = apk.isForceUpdate();
                        showNoticeDialog(forced);
                        ifFocedUpdate(forced);
                        return;
                    }
                    ifFocedUpdate(false);
                    if (showWhenNoUpdate) {
                        SmartToast.show("已是最新版本");
                    }
                } else {
                    ifFocedUpdate(false);
                    if (showWhenNoUpdate) {
                        SmartToast.show(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "version check failed: " + e);
                ifFocedUpdate(false);
                if (showWhenNoUpdate) {
                    SmartToast.show(activity.getString(R.string.utils_net_error));
                }
            }
        });
    }

    /**
     * The update notice: what is new, 立即更新 (opens the download address) and, unless the update
     * is forced, 以后再说. A forced notice cannot be cancelled.
     */
    public void showNoticeDialog(boolean forced) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + apk.getVersionName())
                .setMessage(apk.getContent())
                .setCancelable(!forced)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDownload();
                    }
                });
        if (!forced) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void openDownload() {
        String url = apk.getDownloadUrl();
        if (url.startsWith("/")) {
            // a path on the app's server
            url = ApiService.IP + ApiService.PORT + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            SmartToast.show("未找到可以打开下载地址的应用");
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Forwarded from the screen's onRequestPermissionsResult. The download goes through the
     * browser, so NewVer asks for no permission and has no result of its own to act on.
     */
    @Override
    public void callBackResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    private static int getAppVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
            throw new IllegalStateException(e);
        }
    }
}
