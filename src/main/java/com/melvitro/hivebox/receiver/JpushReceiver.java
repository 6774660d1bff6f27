/*
 * Handles JPush broadcasts. For any intent with extras it first checks the extra JSON for a
 * message-center message and, if found, raises the stored unread count. It then logs a dump of all
 * extras and branches on the intent action. Only the notification-opened action changes
 * navigation: it starts MainActivity in a fresh task with the raw extra JSON attached. The other
 * actions are only logged, and buildExtrasString exists only to build that debug dump.
 */
package com.melvitro.hivebox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.data.UserStore;
import com.melvitro.hivebox.ui.activity.MainActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {


    /**
     * Writes each bundle entry as a "\nkey:..., value:..." line. The notification id is read as an
     * int, the connection flag as a boolean, and any other key as a string. A null bundle yields
     * an empty string.
     */
    private static String buildExtrasString(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        StringBuilder ret = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                ret.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                ret.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra payload is logged and skipped, so it adds no line to the dump.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }
                try {
                    // The extra JSON becomes one line per top-level key, all under the outer key.
                    // For example, {"msgType":"12","id":"7"} adds "value: [msgType - 12]" and
                    // "value: [id - 7]". A parse failure is logged and drops only this key; the
                    // loop goes on with the rest.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        ret.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e("JPush", "Get message extra JSON error!");
                }
            } else {
                ret.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return ret.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("接受到推送");

        Bundle bundle = intent.getExtras();
        if (bundle != null){
            try {
                // This runs before the action branch, so it applies to every action whose extras
                // hold this JSON. Missing or unparsable extras, or a JSON without msgType, throw
                // and are caught, which skips only the unread update.
                JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                if(jsonObject!=null&&jsonObject.getString("msgType").equals("12")){
                    // The count is read and then written back one higher. The bus post on
                    // "msg_message_center" then notifies that key's subscribers.
                    UserStore.setUnreadCount(UserStore.getUnreadCount()+1);
                    EventBus.getInstance().post("msg_message_center", "message_center");

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
            Log.d("JPush", "[JpushReceiver] onReceive - " + intent.getAction() + ", extras: " + buildExtrasString(bundle));
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.d("JPush", "[JpushReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.d("JPush", "[JpushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.d("JPush", "[JpushReceiver] 接收到推送下来的通知");
                int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Log.d("JPush", "[JpushReceiver] 接收到推送下来的通知的ID: " + notificationId);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.d("JPush", "[JpushReceiver] 用户点击打开了通知");
                //打开自定义的Activity

                if(bundle != null){
                    String data = bundle.getString(JPushInterface.EXTRA_EXTRA);
                    Logger.info(data);
                    if(!TextUtils.isEmpty(data)){
                        // A receiver context has no activity task, so NEW_TASK is required to
                        // start an activity from here. Together with NEW_TASK, CLEAR_TASK drops
                        // any existing task so MainActivity becomes its root. The extra JSON is
                        // passed unchanged under "jpush_extra_data".
                        Intent i = new Intent("");
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.putExtra("jpush_extra_data",data);
                        i.setClass(context, MainActivity.class);
                        context.startActivity(i);
                    }
                }

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.d("JPush", "[JpushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Read straight from the intent, with false as the default when the flag is
                // absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.w("JPush", "[JpushReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                Log.d("JPush", "[JpushReceiver] Unhandled intent - " + intent.getAction());
            }
        }

    }
}
