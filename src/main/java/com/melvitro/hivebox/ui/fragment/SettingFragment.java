/*
 * Handles taps on the settings screen. Feedback opens FeedbackAPI with custom colours, share,
 * download, service and about open NormalActivity with a fragment_type number, and password change
 * passes type 9. Cache clearing updates the shown size. Logout asks for confirmation first, then
 * calls the logout API; on a non-null result it starts LoginActivity in a fresh task, finishes
 * this activity with RESULT_OK and signs off the analytics profile. Each resume recomputes the
 * cache size.
 */
package com.melvitro.hivebox.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.melvitro.hivebox.HBApplication;
import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.CacheUtil;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.model.response.Result;
import com.melvitro.hivebox.ui.activity.LoginActivity;
import com.melvitro.hivebox.ui.activity.NormalActivity;
import com.melvitro.hivebox.ui.delegate.SettingViewDelegate;
import com.melvitro.hivebox.ui.view.CommonDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SettingFragment extends BaseDelegateFragment<SettingViewDelegate> {

    @Override
    public Class<SettingViewDelegate> getViewDelegateClass() {
        return SettingViewDelegate.class;
    }

    @OnClick({R.id.rel_feedback_fc, R.id.rel_share_fc, R.id.setting_reset_tv, R.id.rel_download_fc, R.id.rel_service_fc
            , R.id.rel_about_fc, R.id.rel_cache_fc, R.id.setting_logout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_feedback_fc:
                // UI settings must be set before openFeedbackActivity so the screen opens with
                // this audio flag and these colours.
                Map<String, String> title = new HashMap<String, String>();
                title.put("enableAudio", "1");
                title.put("bgColor", "#88C08B");
                title.put("themeColor", "#50AE55");
                title.put("color", "#FFFFFF");
                FeedbackAPI.setUICustomInfo(title);
                FeedbackAPI.openFeedbackActivity(getContext());
                break;
            case R.id.rel_share_fc:
                // The page number becomes fragment_type for NormalActivity; openPage adds a url
                // only for 2 and 8.
                openPage(6);
                break;
            //修改密码
            case R.id.setting_reset_tv:
                openResetPassword();
                break;
            case R.id.rel_download_fc:
                openPage(7);
                break;
            case R.id.rel_service_fc:
                openPage(8);
                break;
            case R.id.rel_about_fc:
                openPage(2);
                break;
            case R.id.rel_cache_fc:
                clearCache();
                break;
            case R.id.setting_logout:
                CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
                builder.setTitle("确定退出");
                builder.setMessage("你确定退出登录？");
                builder.setNegativeButton("取消", SettingFragment::cancelDialog);

                builder.setPositiveButton("确定", this::onConfirmLogout);
                builder.create().show();
                break;
        }
    }

    private void openResetPassword() {
        Intent intent = new Intent(getActivity(), NormalActivity.class);
        // Uses the same fragment_type value, 9, that ResetPwdFragment reads as its change-password
        // type.
        intent.putExtra("fragment_type", 9);
        startActivity(intent);
    }


    private void openPage(int page) {
        Intent intent = new Intent();
        intent.putExtra("fragment_type", page);

        // Pages 6 and 7 get no url extra.
        if (page == 2) {
            intent.putExtra("url", "http://edms.example/apph5/index.html");
        } else if (page == 8) {
            intent.putExtra("url", "http://edms.example/apph5/protocol.html");
        }
        intent.setClass(getActivity(), NormalActivity.class);
        startActivity(intent);
    }

    private void clearCache() {
        CacheUtil.clearCache(HBApplication.getInstance());
        try {
            // Re-reads the size after clearing so the label matches; if getCacheSize throws, the
            // trace is printed and the old label stays.
            viewDelegate.setCacheSize(CacheUtil.getCacheSize(HBApplication.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestLogout() {
        // Only a non-null result reaches onLogoutSuccess, so the user stays logged in here until
        // the server answers.
        getSC().add(wrapRequest(ApiService.logout())
                .filter(SettingFragment::isResultPresent)
                .subscribe(this::onLogoutSuccess));
    }

    final void onConfirmLogout(DialogInterface dialog, int which) {
        requestLogout();
        // Dismissal does not wait for the logout response.
        dialog.dismiss();
    }

    private void onLogoutSuccess(Result result) {
        Intent intent = new Intent(HBApplication.getInstance(), LoginActivity.class);
        // CLEAR_TASK only takes effect with NEW_TASK; together they remove the existing task so
        // the login screen becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
        ToastUtils.show("退出成功！");
        finishWithResult(Activity.RESULT_OK);
        // Signs off the analytics user profile after the screen has been switched.
        MobclickAgent.onProfileSignOff();
    }

    public void finishWithResult(int resultCode) {
        getActivity().setResult(resultCode);
        getActivity().finish();
    }

    private static Boolean isResultPresent(Result result) {
        return null != result;
    }

    static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume so the size is current after returning from other screens; any
            // exception is printed and ignored.
            viewDelegate.setCacheSize(CacheUtil.getCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
