package com.jalrolin.consignor.utils.net;

import com.jalrolin.base.BaseActivity;
import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.bean.UpLoadImageBean;
import com.jalrolin.consignor.myInterface.UploadCallback;
import com.jalrolin.consignor.myInterface.UploadCallback2;
import com.jalrolin.toast.SmartToast;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Image upload (common/uploadImage).
 */
public class UploadUtil {

    /**
     * On success the callback gets the stored file path (fileId). Otherwise the server message or
     * the error is shown and the activity's progress dialog is stopped; the callback is not called.
     */
    public static void upload(final BaseActivity activity, String token, List<MultipartBody.Part> parts, final UploadCallback callback) {
        HttpMethods.getInstance().uploadImage(token, parts, new CallBack<BaseResponse<UpLoadImageBean>>() {
            @Override
            public void onNext(BaseResponse<UpLoadImageBean> response) {
                if (response.isOk()) {
                    callback.success(response.getData().getFileId());
                } else {
                    SmartToast.show(response.getMsg());
                    activity.stopProgressDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                activity.error(e);
            }
        });
    }

    /**
     * Passes the whole reply (complete) or the error (faild) on.
     */
    public static void upload(String token, List<MultipartBody.Part> parts, final UploadCallback2 callback) {
        HttpMethods.getInstance().uploadImage(token, parts, new CallBack<BaseResponse<UpLoadImageBean>>() {
            @Override
            public void onNext(BaseResponse<UpLoadImageBean> response) {
                callback.complete(response);
            }

            @Override
            public void onError(Throwable e) {
                callback.faild(e);
            }
        });
    }
}
