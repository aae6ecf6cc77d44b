package com.jalrolin.consignor.bean;

/**
 * data of common/uploadImage: {"fileId": "<stored path>"}; the path is what later requests send
 * (certFile, memberPhoto).
 */
public class UpLoadImageBean {
    private String fileId;

    public String getFileId() {
        return fileId;
    }
}
