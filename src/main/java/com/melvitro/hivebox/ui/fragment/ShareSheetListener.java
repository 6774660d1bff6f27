/*
 * Acts on the row picked in the web page's share sheet: SMS opens a messaging app with the
 * prepared text, and the WeChat rows check the install first and then share with a thumbnail
 * decoded from a drawable.
 */
package com.melvitro.hivebox.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.AppUtil;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.thirdparty.wechat.WechatShare;

/**
 * Share sheet choices of the web page: 0 WeChat friend, 1 WeChat moments, 2 SMS with the
 * message text.
 */
class ShareSheetListener implements AdapterView.OnItemClickListener {
    private final WebviewFragment fragment;

    ShareSheetListener(WebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = fragment.getActivity();
        // The SMS branch runs before the install check, so it works without WeChat.
        if (position == 2) {
            // An empty smsto: address leaves the recipient to be chosen in the messaging app.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", fragment.shareContent.messageContent);
            fragment.startActivity(intent);
        } else if (!AppUtil.isInstalled(context.getString(R.string.wx_pkg), context)) {
            ToastUtils.show("您没有安装微信，请先安装");
        } else {
            // An iconResId of 0 counts as unset and falls back to the app's share icon.
            int icon = fragment.shareContent.iconResId != 0 ? fragment.shareContent.iconResId : R.drawable.ic_share_app;
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), icon);
            // Only position 0 goes to a chat; any position other than 0 or 2 shares to moments.
            if (position == 0) {
                WechatShare.shareToSession(context, fragment.shareContent, thumb);
            } else {
                WechatShare.shareToTimeline(context, fragment.shareContent, thumb);
            }
        }
    }
}
