/*
 * Upload callback that gets either the whole image-upload response when the upload completes, or
 * the thrown error when it fails.
 */
package com.jalrolin.consignor.myInterface;

import com.jalrolin.base.bean.BaseResponse;
import com.jalrolin.consignor.bean.UpLoadImageBean;

public interface UploadCallback2 {
    void complete(BaseResponse<UpLoadImageBean> response);
    void faild(Throwable e);

}
