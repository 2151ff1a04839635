/*
 * Holds plain event objects whose fields are set only in their constructors. UpdateMessageEvent
 * carries one int type. DraftEvent carries draft text for either a single conversation, identified
 * by targetId and appKey, or a group, identified by groupId.
 */
package com.huawei.ihuaweimodel.jmessage.entity;

/**
 * EventBus 事件
 */
public class Event {

    /**
     * 消息列表刷新. type: 7 会话列表, 8 系统消息, 9 回复缓存, 10 谁看过我缓存
     */
    public static class UpdateMessageEvent {
        private int type;

        public UpdateMessageEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 会话草稿. targetId 为 null 时是群聊, 用 groupId
     */
    public static class DraftEvent {
        private String targetId;
        private String appKey;
        private long groupId;
        private String draft;

        public DraftEvent(String targetId, String appKey, String draft) {
            this.targetId = targetId;
            this.appKey = appKey;
            this.draft = draft;
        }

        /**
         * Leaves targetId and appKey null; the other constructor leaves groupId at 0.
         */
        public DraftEvent(long groupId, String draft) {
            this.groupId = groupId;
            this.draft = draft;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getAppKey() {
            return appKey;
        }

        public long getGroupId() {
            return groupId;
        }

        public String getDraft() {
            return draft;
        }
    }
}
