/*
 * Shares an invitation to download the app in two ways. The two WeChat icons call shareToWechat
 * with type 1 for a chat or 2 for the timeline, after checking that WeChat is installed. The third
 * icon sends the same text through the system share chooser.
 */
package com.melvitro.hivebox.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import butterknife.OnClick;

import com.melvitro.hivebox.HBApplication;
import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.AppUtil;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.model.ShareContent;
import com.melvitro.hivebox.thirdparty.wechat.WechatShare;
import com.melvitro.hivebox.ui.delegate.ShareViewDelegate;

public class ShareFragment extends BaseDelegateFragment<ShareViewDelegate> {

    @Override
    public Class<ShareViewDelegate> getViewDelegateClass() {
        return ShareViewDelegate.class;
    }

    @OnClick({R.id.img_wx, R.id.img_timeline, R.id.img_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_wx:
                shareToWechat(1);
                break;
            case R.id.img_timeline:
                shareToWechat(2);
                break;
            case R.id.img_more:
                shareText();
                break;
        }
    }

    public void shareToWechat(int type) {
        HBApplication app = HBApplication.getInstance();
        // Compares against the package name from resources; if it is absent, only the toast
        // appears and nothing is shared.
        if (!AppUtil.isInstalled(getString(R.string.wx_pkg), app)) {
            ToastUtils.show("您没有安装微信，请先安装");
        } else {
            // Decoded only when WeChat is present; BitmapFactory returns null if the resource
            // cannot be decoded.
            Bitmap thumb = decodeBitmap(R.drawable.ic_share_app);

            ShareContent shareContent = new ShareContent();
            shareContent.title = getString(R.string.app_name);
            shareContent.description = "我在使用速递助手APP，管理收派件超方便，立即注册下载。";
            shareContent.iconResId = R.drawable.ic_share_app;
            shareContent.url = "http://res.example/prod/wechat_guild/download.html";
            shareContent.shareTag = "InviteShare";
            // %1$s inserts the download url set just above into the message.
            shareContent.messageContent = String.format("我正在使用速递助手APP，帮你管理收派件、免费发短信，还有更多精彩活动，立即下载速递助手APP %1$s 参与活动。", shareContent.url);
            // Only types 1 and 2 share; any other value builds the content and then does nothing
            // with it.
            if (1 == type) {
                WechatShare.shareToSession(app, shareContent, thumb);
            } else if (2 == type) {
                WechatShare.shareToTimeline(app, shareContent, thumb);
            }
        }
    }

    public void shareText() {
        // Builds the same message as shareToWechat but has no install check, because the chooser
        // lists whatever apps accept text/plain.
        String msg = String.format("我正在使用速递助手APP，帮你管理收派件、免费发短信，还有更多精彩活动，立即下载速递助手APP %1$s 参与活动。",
                "http://res.example/prod/wechat_guild/download.html");
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
        startActivity(Intent.createChooser(shareIntent, "分享"));
    }


    public static Bitmap decodeBitmap(int resId) {
        // Uses the application's resources, so it works without an attached fragment context.
        return BitmapFactory.decodeResource(HBApplication.getInstance().getResources(), resId);
    }
}
