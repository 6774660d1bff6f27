/*
 * Activity that receives results from the WeChat SDK. onCreate builds the API object and hands it
 * the launching intent. onNewIntent does the same for an intent that reaches an existing instance.
 * handleIntent dispatches to onReq or onResp. On a successful response it shows a toast, reads the
 * transaction string as JSON for an Event and, if the event has an id, reports a "share" analytics
 * event with that id. The activity finishes after every response.
 */
package com.melvitro.hivebox.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.model.response.Event;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so later getIntent calls see it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.debug("微信分享成功onReq");
        switch (baseReq.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK: // 分享成功的回调
                ToastUtils.show("分享成功");
                Logger.debug("微信分享成功");

                Logger.debug(resp.transaction);

                // A missing or empty transaction skips parsing, so only a share that carried an
                // event id is reported.
                if (!TextUtils.isEmpty(resp.transaction)) {
                    Gson gson = new Gson();
                    Event event = gson.fromJson(resp.transaction,Event.class);
                    if (!TextUtils.isEmpty(event.getEventId())){
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("adstitle",event.getEventId() );
                        MobclickAgent.onEvent(getApplicationContext(), "share", map);
                    }
                }

                break;
            default:
                break;
        }
        // Runs for success and for every other error code alike, so the activity never stays open
        // after a response.
        finish();
    }
}
