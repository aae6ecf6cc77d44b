package com.jalrolin.consignor.bean.base;

/**
 * data of app/getAndroid (the newest app version), read by utils.net.NewVer:
 * <pre>
 * {"versionCode": 2,                          newest versionCode (compared with the installed one)
 *  "versionName": "1.0.1",                    shown in the notice
 *  "downloadUrl": "/app/consignor.apk",      opened in the browser by 立即更新 (a full URL, or a
 *                                             path on the app's server)
 *  "content": "1. ...",                       what is new, shown in the notice
 *  "forceUpdate": "Y"}                        "Y" = the update is mandatory, "N" = optional
 * </pre>
 */
public class ApkBean {
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String content;
    private String forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getContent() {
        return content;
    }

    public boolean isForceUpdate() {
        return "Y".equals(forceUpdate);
    }
}
