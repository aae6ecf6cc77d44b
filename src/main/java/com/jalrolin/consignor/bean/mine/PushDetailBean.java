package com.jalrolin.consignor.bean.mine;

/**
 * data of push/updatePush: one message {title, pushTime, content}.
 */
public class PushDetailBean {
    private String title;
    private String pushTime;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getContent() {
        return content;
    }
}
