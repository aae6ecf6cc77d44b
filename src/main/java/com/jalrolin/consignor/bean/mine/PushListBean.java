/*
 * Maps the message-list reply, which carries both the unread total and one page of messages, so a
 * single request can fill the unread badge and the list.
 */
package com.jalrolin.consignor.bean.mine;

import java.util.List;

/**
 * data of push/getPushList:
 * {"unReadPushCount": {"unReadPush": n}, "pushData": {"rows": [{memberPushId, title, content,
 * createTime, unread}]}}.
 */
public class PushListBean {
    /**
     * Reuses UnreadCount, the same shape as the standalone unread-count reply.
     */
    private UnreadCount unReadPushCount;
    private PushData pushData;

    public UnreadCount getUnReadPushCount() {
        return unReadPushCount;
    }

    public PushData getPushData() {
        return pushData;
    }

    public static class PushData {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }
    }

    public static class RowsBean {
        private String memberPushId;
        private String title;
        private String content;
        private String createTime;
        /**
         * Per-message read flag; the unread total above is a separate server value, not computed
         * from these rows.
         */
        private boolean unread;

        public String getMemberPushId() {
            return memberPushId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isUnread() {
            return unread;
        }
    }
}
