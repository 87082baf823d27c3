// Stand-in for the push SDK's MiPushMessage: written from the app's calls.
package com.xiaomi.mipush.sdk;

/**
 * 推送消息
 */
public class MiPushMessage {

    /**
     * Three fields only; the SDK's message also has title and description.
     */
    private String topic;
    private String alias;
    private String content;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{topic=" + topic + ", alias=" + alias + ", content=" + content + "}";
    }
}
