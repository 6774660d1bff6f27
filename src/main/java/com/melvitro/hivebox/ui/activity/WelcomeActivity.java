/*
 * Splash screen that asks for external-storage write permission, checks the network, waits about a
 * second, then opens the guide, login, mobile-login or main screen and finishes itself. Control
 * runs onCreate, onPermissionResult, checkNetworkThenProceed, scheduleNavigation and navigateNext
 * in that order, with resolveStartActivity choosing the target from the session's token, user id
 * and phone. A higher installed version code is stored before the guide opens, so the guide
 * appears once per upgrade.
 */
package com.melvitro.hivebox.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvitro.hivebox.common.util.AppUtil;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.data.UserStore;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.WelcomeModel;
import com.melvitro.hivebox.ui.delegate.WelcomeDelegate;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelcomeActivity extends BaseActivity<WelcomeDelegate> {

    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 880 is the request code that onPermissionResult matches; on denial the code here takes
        // no further step.
        requestPermission(permissions, 880);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posts the "relogin" event with this activity on every onStart, so it fires again each
        // time the activity returns from the stopped state.
        postEvent("relogin", this);
    }


    private void scheduleNavigation(Integer savedVersionCode) {
        Observable.timer(1, TimeUnit.SECONDS)
                .flatMap(WelcomeActivity::createDefaultModel)
                .subscribe(model -> {
                    // the emitted model is not used here
                });
        // navigateNext is called straight away, not from the timer's subscriber, so the one-second
        // timer does not delay navigation.
        navigateNext(savedVersionCode);
    }

    private static Observable createDefaultModel(Long t) {
        return Observable.just(new WelcomeModel());
    }


    private void navigateNext(int savedVersionCode) {
        Intent intent = new Intent();
        // Example: installed version 12, saved 11 gives 12 > 11, so 12 is stored and GuideActivity
        // opens; on the next launch 12 > 12 fails and the session decides the target.
        if (AppUtil.getVersionCode(this) > savedVersionCode) {
            UserStore.saveVersionCode(AppUtil.getVersionCode(this));
            intent.setClass(this, GuideActivity.class);
        } else {
            intent.setClass(this, resolveStartActivity());
        }
        startActivity(intent);
        // finish takes the splash off the back stack, so Back from the next screen does not return
        // here.
        finish();
    }

    @Override
    protected void onPermissionResult(boolean isGranted, int requestCode) {
        super.onPermissionResult(isGranted, requestCode);
        if (isGranted && requestCode == 880) {
            checkNetworkThenProceed();
        }
    }

    /**
     * 检查网络后执行接下来的事务
     */
    private void checkNetworkThenProceed() {
        if (isNetworkConnected()) {
            // The saved version code is read now, emitted after one second on the io scheduler,
            // then delivered on the main thread before any activity is started.
            Observable.just(UserStore.getSavedVersionCode())
                    .delay(1, TimeUnit.SECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::scheduleNavigation);
        } else {
            ToastUtils.show("网络出现了问题，请检查设置！");
            finish();
        }
    }

    private Class<?> resolveStartActivity() {
        Class<?> target = null;
        String token = UserSession.getInstance().getToken();
        // Token and user id open MainActivity; token without user id, or no token and no phone,
        // open LoginActivity; no token but a saved phone opens LoginWithMobileActivity.
        if (!TextUtils.isEmpty(token)) {
            String userId = UserSession.getInstance().getUserId();
            target = TextUtils.isEmpty(userId) ? LoginActivity.class : MainActivity.class;
        } else {
            String mobile = UserSession.getInstance().getPhone();
            target = TextUtils.isEmpty(mobile) ? LoginActivity.class : LoginWithMobileActivity.class;
        }
        return target;
    }

    @Override
    public boolean isNoTitle() {
        return true;
    }

    @Override
    public Class<WelcomeDelegate> getDelegateClass() {
        return WelcomeDelegate.class;
    }
}
