// Stand-in for the Aliyun push SDK's notification message: what a type-1 push shows.
package notify;

import java.util.Map;

public class NotifyMessage {
    private final String messageId;
    private final String taskId;
    private final String title;
    private final String content;
    private final boolean allowForeground;
    private final Map<String, String> extraMap;

    public NotifyMessage(String messageId, String taskId, String title, String content, boolean allowForeground,
                         Map<String, String> extraMap) {
        this.messageId = messageId;
        this.taskId = taskId;
        this.title = title;
        this.content = content;
        this.allowForeground = allowForeground;
        this.extraMap = extraMap;
    }

    public int getId() {
        return messageId.hashCode();
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isAllowForeground() {
        return allowForeground;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }
}
