// Stand-in for the JPush SDK's DefaultPushNotificationBuilder (cn.jpush.android.api), which no registry serves.
package cn.jpush.android.api;

public class DefaultPushNotificationBuilder {
}
