package com.jalrolin.consignor.bean.mine;

/**
 * Number of unread messages: {"unReadPush": 3}. Also the unReadPushCount object of PushListBean.
 */
public class UnreadCount {
    private int unReadPush;

    public int getUnReadPush() {
        return unReadPush;
    }
}
