/*
 * Builds a WeChat web-page message from a ShareContent's url, title and description plus a
 * thumbnail, then sends it to one of two scenes. The two public methods differ only in the scene
 * constant and both go through share, which creates and registers the API object anew on every
 * call before sending.
 */
package com.melvitro.hivebox.thirdparty.wechat;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.model.ShareContent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Shares a web page to a WeChat chat or to moments; WeChat answers through WXEntryActivity. */
public class WechatShare {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static void shareToSession(Context context, ShareContent content, Bitmap thumb) {
        share(context, content, thumb, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareToTimeline(Context context, ShareContent content, Bitmap thumb) {
        share(context, content, thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void share(Context context, ShareContent content, Bitmap thumb, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(content.url));
        message.title = content.title;
        message.description = content.description;
        message.setThumbImage(thumb);
        // WXEntryActivity reads the analytics event id back from the answer's transaction.
        JsonObject event = new JsonObject();
        event.addProperty("eventId", content.shareTag);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The event is turned into JSON text such as {"eventId":"home"}, because transaction holds
        // only a string.
        req.transaction = event.toString();
        req.message = message;
        req.scene = scene;
        // Each share gets a fresh API object; registerApp comes before sendReq so that WeChat
        // takes the request under APP_ID.
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        // false: WeChat is missing or refused the request.
        if (!api.sendReq(req)) {
            ToastUtils.show("分享失败");
        }
    }
}
