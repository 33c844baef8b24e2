// Stand-in for the Aliyun push SDK's notification builder: reads a push body (keys title, content, foreground)
// and posts it as a system notification.
package notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public class NotificationBuilder {

    /**
     * Null when the body has no title.
     */
    public static NotifyMessage buildNotification(Context context, Map<String, String> map, String appId, String messageId) {
        String title = map.get("title");
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        return new NotifyMessage(messageId, map.get("task_id"), title, map.get("content"),
                "1".equals(map.get("foreground")), map);
    }

    public static CPushMessage parseMessage(Map<String, String> map, String appId, String messageId) {
        return new CPushMessage(messageId, appId);
    }

    public void showNotification(Context context, NotifyMessage message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "push");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setAutoCancel(true);
        nm.notify(message.getId(), builder.build());
    }
}
