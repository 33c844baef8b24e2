/*
 * Shows the app's notices and cues: a persistent foreground notice that a Service posts through
 * startForegroundNotice and removes through stopForegroundNotice, order notices that
 * showNotification builds on a background thread, a short vibration, and a start request to a
 * sound-playing service. After each foreground start the notice is also kept in the static
 * foregroundNotification. On API 26 and above, each notice path first registers a notification
 * channel and sets that channel id on the builder. Below API 26 the builders carry priority and
 * defaults themselves. Order notices all use id 1, so each new one replaces the one before.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.mvp.main.MainActivity;
import com.taltanix.daijia.driver.cheyoudaijia.service.LocService;
import com.taltanix.daijia.driver.cheyoudaijia.view.WorkActivity;
import androidx.core.app.NotificationCompat;

public class NotificationHelper {
    /**
     * Holds the last notice passed to startForeground. Both API branches of startForegroundNotice
     * set it, and nothing here clears it, not even stopForegroundNotice.
     */
    public static Notification foregroundNotification;

    /**
     * Delegates to vibrate2. showNotification calls this when isPublish is true.
     */
    public static void vibrateOnce(Context context) {
        vibrate2(context);
    }

    /**
     * Sends a start request limited to this app's package, so only a service here that handles
     * this action string receives it. The extras carry the raw sound resource id as an int and the
     * text "destroy" under "from".
     */
    public static void sendPlayAction(Context context) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction("com.taltanix.daijia.driver.cheyoudaijia.paly.ACTION_START_PLAY");
        intent.putExtra("music", R.raw.beep_2);
        intent.putExtra("from", "destroy");
        context.startService(intent);
    }

    /**
     * The pattern alternates off and on times in milliseconds: no delay, buzz 180 ms, pause 80 ms,
     * buzz 120 ms, about 380 ms in all. A repeat index of -1 plays it once.
     */
    public static void vibrate2(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        long[] patter = {0, 180, 80, 120};
        vibrator.vibrate(patter, -1);
    }

    /**
     * Must be called from the Service that is going foreground. The notice is posted under
     * LocService.NOTIFICATION_ID, so a later startForeground with that id replaces it.
     */
    public static void startForegroundNotice(Service service) {
        NotificationManager notificationManager = (NotificationManager)
                service.getSystemService(Service.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The package name is the channel id of this notice; showNotification uses its own
            // channel. Creating it again with the same id does not change the importance it was
            // first given.
            String channelId = service.getPackageName();
            String name = "daijia";
            // On API 26 and above the channel, not the builder, decides sound and importance. Low
            // importance lets the notice appear without being audibly intrusive.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, name, importance);
            notificationChannel.enableLights(true);//开启指示灯
            notificationChannel.setLightColor(Color.RED);//指示灯颜色

            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//在锁屏页显示通知
            notificationChannel.setShowBadge(true);//是否在久按桌面图标时显示此渠道的通知
            notificationManager.createNotificationChannel(notificationChannel);

            Intent intent2 = new Intent(service, MainActivity.class);
            // Uses request code 0, so an equal PendingIntent created later is the same one.
            PendingIntent pIntent = PendingIntent.getActivity(service, 0, intent2, PendingIntent.FLAG_IMMUTABLE);
            // setDefaults(-1) equals DEFAULT_ALL. The title is the app name, and the text joins
            // the app name with the houtai string.
            Notification.Builder builder = new Notification.Builder(service).
                    setContentTitle(StringUtils2.getStringRes(R.string.app_name)).
                    setContentText(StringUtils2.getStringRes(R.string.app_name)+StringUtils2.getStringRes(R.string.houtai)).
                    setWhen(System.currentTimeMillis()).
                    setSmallIcon(R.mipmap.bar_icon).
                    setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.mipmap.lg_launcher)).
                    setVibrate(new long[]{0, 500, 1000, 1500}).
                    setContentIntent(pIntent).setPriority(Notification.PRIORITY_LOW).
                    setDefaults(-1).
                    setChannelId(service.getPackageName()).
                    setTicker(StringUtils2.getStringRes(R.string.app_name)+"正在后台运行").
                    setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
            Notification notification = builder.build();
            // Plain assignment replaces every flag the builder set with FLAG_NO_CLEAR alone, so
            // clear-all in the shade leaves the notice in place.
            notification.flags = Notification.FLAG_NO_CLEAR;
            foregroundNotification = notification;
            service.startForeground(LocService.NOTIFICATION_ID, foregroundNotification);
        } else {
            // Before API 26 the tap intent is shaped as a launcher entry: MAIN action and LAUNCHER
            // category, pointing at MainActivity.
            Intent intent2 = new Intent();
            intent2.setClass(service, MainActivity.class);
            intent2.setAction(Intent.ACTION_MAIN);
            intent2.addCategory(Intent.CATEGORY_LAUNCHER);
            PendingIntent pIntent = PendingIntent.getActivity(service, 0, intent2, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
            builder.setSmallIcon(R.mipmap.bar_icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.mipmap.lg_launcher));
            builder.setColor(AppUtil.getColor(R.color.colorPrimary));
            builder.setContentTitle(StringUtils2.getStringRes(R.string.app_name));
            builder.setContentText(StringUtils2.getStringRes(R.string.app_name)+StringUtils2.getStringRes(R.string.houtai));
            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(pIntent);
            builder.setOngoing(true);
            Notification notification = builder.build();
            // The flags are assigned, not OR-ed, so only ongoing and no-clear remain, and the user
            // cannot swipe the notice away.
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            foregroundNotification = notification;
            service.startForeground(LocService.NOTIFICATION_ID, foregroundNotification);
        }
    }

    /**
     * Builds and posts an order notice on a new thread and returns at once, so the caller gets no
     * result or error. tickerText, contentTitle and contentText go straight to the builder, and
     * whatPiPi is not read here. vibrate replaces the default pattern only when it has at least
     * one entry.
     */
    @SuppressWarnings("deprecation")
    public static void showNotification(final Context context, final boolean isPublish,
                                        final String tickerText, final String contentTitle, final String contentText,
                                        final int whatPiPi, final long[] vibrate) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NotificationManager manager = null;
                manager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Tapping opens WorkActivity with CLEAR_TOP. Its component differs, so this
                // PendingIntent stays separate from the MainActivity one in startForegroundNotice
                // even though both use request code 0.
                Intent intent = new Intent(context, WorkActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(context,
                        0, intent, PendingIntent.FLAG_IMMUTABLE);
                // Default pattern: wait 0, buzz 500 ms, pause 1000 ms, buzz 1500 ms. For example,
                // a null or zero-length vibrate keeps this array, while {0, 300} replaces it.
                long[] vibr = new long[]{0, 500, 1000, 1500};
                if (vibrate != null && vibrate.length > 0) {
                    vibr = vibrate;
                }
                // For a published order the short vibrate2 pattern also plays at once, apart from
                // the notice's own vibration.
                if (isPublish) {
                    NotificationHelper.vibrateOnce(context);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Notification.Builder builder = new Notification.Builder(context).
                            setContentTitle(contentTitle).
                            setContentText(contentText).
                            setWhen(System.currentTimeMillis()).
                            setSmallIcon(R.mipmap.bar_icon).
                            setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.lg_launcher)).
                            setVibrate(vibr).
                            setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_HIGH).
                            setDefaults(-1).
                            setChannelId(context.getPackageName() + ".order").
                            setTicker(tickerText).
                            setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
                    if (isPublish) {
                        builder.setAutoCancel(true);
                    }
                    NotificationChannel notificationChannel;
                    // The channel is created again on every call. Its id differs from the one
                    // startForegroundNotice uses, so that channel's low importance does not apply.
                    notificationChannel = new NotificationChannel(context.getPackageName() + ".order",
                            "tongzhi", NotificationManager.IMPORTANCE_DEFAULT);
                    manager.createNotificationChannel(notificationChannel);
                    Notification notification = builder.build();
                    // FLAG_AUTO_CANCEL is OR-ed in whatever isPublish is, so a tap dismisses the
                    // notice in every case.
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    manager.notify(1, notification);
                } else {
                    Notification.Builder builder = new Notification.Builder(context);
                    builder.setContentTitle(contentTitle);
                    builder.setContentText(contentText);
                    builder.setSmallIcon(R.mipmap.bar_icon);// 标题栏小图片
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.lg_launcher));// 状态提示图片
                    builder.setWhen(System.currentTimeMillis());
                    builder.setVibrate(vibr);
                    builder.setContentIntent(pendingIntent);
                    builder.setPriority(Notification.PRIORITY_HIGH);
                    // Every default except vibration is used here, so the vibr pattern set above
                    // is the one that plays before API 26.
                    builder.setDefaults(Notification.DEFAULT_ALL & ~Notification.DEFAULT_VIBRATE);
                    builder.setTicker(tickerText);
                    builder.setSound(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
                    if (isPublish) {
                        builder.setAutoCancel(true); // 自己取消点击之后
                    }
                    Notification notification = builder.build();
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    manager.notify(1, notification);
                }

            }
        }).start();
    }

    /**
     * Passing true also removes the foreground notice, but foregroundNotification still holds the
     * object.
     */
    public static void stopForegroundNotice(Service service) {
        service.stopForeground(true);
    }
}
