// Stand-in for the JPush SDK's BasicPushNotificationBuilder (cn.jpush.android.api), which no registry serves.
package cn.jpush.android.api;

import android.content.Context;

/** Look of the notifications shown for pushes: icon, Notification flags and defaults. */
public class BasicPushNotificationBuilder extends DefaultPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
        statusBarDrawable = context.getApplicationInfo().icon;
    }
}
