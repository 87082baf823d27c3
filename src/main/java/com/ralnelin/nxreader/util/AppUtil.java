/*
 * Static helpers shared by screens: reading handler messages sent by the tasks, user-scoped keys,
 * starting activities and posting notifications. The message helpers inspect msg.obj, which a task
 * leaves as null on failure, a Result, or a list.
 */
package com.ralnelin.nxreader.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.been.Result;
import com.ralnelin.nxreader.data.user.UserManager;

import java.util.List;

public class AppUtil {

    private static final String CHANNEL_ID = "nxreader";

    /**
     * 请求有回复，且不是失败的 Result
     */
    public static boolean isSuccess(Message msg) {
        if (msg.obj instanceof Result) {
            // A Result decides by its own success flag; any other non-null object counts as
            // success, and null counts as failure.
            return ((Result) msg.obj).success;
        }
        return msg.obj != null;
    }

    public static boolean hasListData(Message msg) {
        // False for null, for objects that are not lists, and for an empty list.
        return msg.obj instanceof List && !((List<?>) msg.obj).isEmpty();
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getListData(Message msg) {
        return (List<T>) msg.obj;
    }

    /**
     * 按当前用户区分的键
     */
    public static String buildKey(String key) {
        // Example: key shelf with user id 42 gives shelf_42; with no stored user the id is null,
        // and string concatenation gives shelf_null.
        return key + "_" + UserManager.getUserId();
    }

    public static String getFriendId(Context context) {
        return UserManager.getUser(context).userId;
    }

    public static void startActivity(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    public static void showNotification(Context context, String text, int id, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist only from API 26. Creating one again with the same id keeps a single
            // channel, so this can run for each notification.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The notification id is also the request code, so each id keeps its own PendingIntent,
        // and FLAG_UPDATE_CURRENT replaces its extras when the id is reused.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
