/*
 * Runs the main screen after login: a home fragment and a personal-center fragment switched by a
 * tab group. onCreate records the analytics sign-in, handles any push payload, builds both
 * fragments and the bus subscriptions, and loads the newcomer-reward activity. Each onStart
 * refetches the personal-center query, whose result is posted as named events and copied into
 * UserSession; auth status 2 also fetches post and pickup counts. A floating reward button and
 * popup are driven by EventBus posts and two animations, and the scanner started with request code
 * 1 feeds a scan-to-login request.
 */
package com.melvitro.hivebox.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.melvitro.hivebox.HBApplication;
import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.utils.FragmentUtils;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.model.PushDataHandler;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.response.ActivityStatusQuery;
import com.melvitro.hivebox.model.response.NewerRewardInfo;
import com.melvitro.hivebox.model.response.PersonalCenterQuery;
import com.melvitro.hivebox.model.response.PostTotal;
import com.melvitro.hivebox.model.response.QueryPreTakeCount;
import com.melvitro.hivebox.model.response.Result;
import com.melvitro.hivebox.ui.delegate.MainViewDelegate;
import com.melvitro.hivebox.ui.delegate.TitleDelegate;
import com.melvitro.hivebox.ui.fragment.HomePageFragment;
import com.melvitro.hivebox.ui.fragment.PersonCenterFragment;
import com.melvitro.hivebox.ui.view.CommonDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity<MainViewDelegate> {

    /**
     * The tags double as lookup keys; each fragment is added once under its tag and afterwards
     * only shown or hidden.
     */
    private static final String homeTag = HomePageFragment.class.getSimpleName();
    private static final String personTag = PersonCenterFragment.class.getSimpleName();
    /**
     * Counts back presses inside the one-second window opened by onBackPressed; resetBackCount
     * puts it back to 0.
     */
    private int backPressCount = 0;
    private int retryCount = 0;
    private RadioGroup tabGroup;
    /**
     * Both dialogs are built lazily on first use and then reused.
     */
    private CommonDialog loginPromptDialog;
    private CommonDialog confirmDialog;

    static void showScanLoginToast(Result result) {
        // Only a code equal to "0" counts as success; a null result or any other code shows the
        // failure toast.
        if (result != null && TextUtils.equals(result.getCode(), "0")) {
            ToastUtils.show("扫码登录成功！");
        } else {
            ToastUtils.show("扫码登录异常！");
        }
    }

    static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static Boolean hasResult(Result result) {
        return result != null;
    }

    private static Boolean hasQuery(ActivityStatusQuery query) {
        return query != null;
    }

    private static Boolean hasList(List list) {
        return list != null;
    }

    private static Boolean hasInfo(ActivityStatusQuery.ActivityStatusInfo info) {
        return info != null;
    }

    private static Boolean hasPostTotal(PostTotal total) {
        return total != null;
    }

    private static Boolean hasReceiveCount(QueryPreTakeCount count) {
        return count != null;
    }

    /**
     * Starts the activity of the given class with the given intent.
     */
    private void launchActivity(Intent intent, Class cls) {
        // setClass overwrites any component already in the intent, so the push handler can pass a
        // prepared intent and the target class separately.
        intent.setClass(this, cls);
        startActivity(intent);
    }

    @Override
    public Class<MainViewDelegate> getDelegateClass() {
        return MainViewDelegate.class;
    }

    private void initViews() {
        // Code 4096 delivers a boolean that reruns refreshActivityStatus; codes 256 and 257
        // deliver the text for the login-prompt and confirm dialogs.
        registerBusWithLifecycle(4096, boolean.class).subscribe(this::refreshActivityStatus);
        registerBusWithLifecycle(256, String.class).subscribe(this::showLoginPrompt);
        registerBusWithLifecycle(257, String.class).subscribe(this::showConfirmDialog);

        // The person center is added first and then hidden by showHomePage, so after these two
        // calls both fragments exist and home is the visible one; later tab switches only toggle
        // visibility.
        showPersonCenter();
        showHomePage();
        tabGroup = ButterKnife.findById(this, R.id.tab);
        tabGroup.setOnCheckedChangeListener(this::onTabChecked);
        delegate.scanClicks()
                .compose(bindToLifecycle())
                .subscribe(this::openScanner);
    }

    private void showPersonCenter() {
        // Clears fragments under FragmentUtils' default tag before toggling the two tab fragments.
        FragmentUtils.clearFragments(this, FragmentUtils.DEFAULT_TAG);
        hideFragment(getSupportFragmentManager().findFragmentByTag(homeTag));
        if (getSupportFragmentManager().findFragmentByTag(personTag) == null) {
            addFragment(new PersonCenterFragment(), personTag);
        } else {
            showFragment(getSupportFragmentManager().findFragmentByTag(personTag));
        }
    }

    private void showHomePage() {
        FragmentUtils.clearFragments(this, FragmentUtils.DEFAULT_TAG);
        hideFragment(getSupportFragmentManager().findFragmentByTag(personTag));
        if (getSupportFragmentManager().findFragmentByTag(homeTag) == null) {
            addFragment(new HomePageFragment(), homeTag);
        } else {
            showFragment(getSupportFragmentManager().findFragmentByTag(homeTag));
        }
    }

    /**
     * Null totals are dropped by the filter; a result reaches the home screen as a home_set_post
     * event, and the company status in the next method goes out as home_set_receive.
     */
    private void subscribeCertifiedStatus() {
        getSC().add(ApiService.getPostTotal()
                .filter(MainActivity::hasPostTotal)
                .subscribe(this::showPostTotal));
    }

    private void subscribeCompanyStatus() {
        getSC().add(ApiService.getCompanyStatus()
                .filter(MainActivity::hasReceiveCount)
                .subscribe(this::showReceiveCount));
    }

    /**
     * Unpacks the reward query into its list of activity entries, skipping a null query, a null
     * list and null entries, so handleActivityStatus receives each non-null entry one at a time.
     */
    private void loadNewerReward() {
        ApiService.getNewerReward("1")
                .compose(bindToLifecycle())
                .filter(MainActivity::hasQuery)
                .map(ActivityStatusQuery::getActivityList)
                .filter(MainActivity::hasList)
                .flatMap(Observable::from)
                .filter(MainActivity::hasInfo)
                .subscribe(this::handleActivityStatus);
    }

    /**
     * Called with true from onStart and with the flag carried by bus code 4096; true routes the
     * query through wrapRequest, false subscribes to it directly, and either way the result goes
     * to handlePersonalInfo.
     */
    public void refreshActivityStatus(boolean refresh) {
        Observable<PersonalCenterQuery> query;
        if (refresh) {
            query = wrapRequest(ApiService.queryPersonalCenter());
        } else {
            query = ApiService.queryPersonalCenter();
        }
        getSC().add(query
                .subscribe(this::handlePersonalInfo));
    }

    /**
     * Needs both day and need count non-empty, otherwise nothing is wired or shown. With fade true
     * the popup opens at once and the button is gone; with false only the floating button becomes
     * visible and the popup opens when it is clicked.
     */
    private void showNewerReward(NewerRewardInfo rewardInfo, boolean fade) {
        String day = rewardInfo.getDay();
        String need = rewardInfo.getNeedCount();
        if (!TextUtils.isEmpty(day) && !TextUtils.isEmpty(need)) {
            setNewerButtonListener(this::onNewerButtonClick);
            delegate.setReceiveClickListener(this::onReceiveRewardClick);
            delegate.setCloseClickListener(this::showNewerButton);
            showRewardRules(day, need);

            if (fade) {
                hideNewerButton();
            } else {
                setNewerButtonVisible(View.VISIBLE);
            }

        }
    }

    /**
     * Hides the floating button and opens the reward popup in its place, then plays the show
     * animation on it.
     */
    private void hideNewerButton() {
        setNewerButtonVisible(View.GONE);
        delegate.showRewardPopup();
        Animation showAnim = createShowAnimation();
        delegate.startAnimation(showAnim);
    }

    /**
     * Slides up from one parent height below into place while growing from half to full size about
     * the bottom center, both over 191 ms with an overshoot; fillAfter keeps the final frame, and
     * the false flag lets each animation keep its own interpolator.
     */
    private Animation createShowAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0);
        translateAnimation.setDuration(191);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setFillAfter(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setDuration(191);
        scaleAnimation.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

    /**
     * Reverse of the show animation: slides down one parent height and shrinks to half about the
     * bottom center over 382 ms, twice the show time, pulling back first with an anticipate curve.
     */
    private Animation createHideAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1);
        translateAnimation.setDuration(382);
        translateAnimation.setInterpolator(new AnticipateInterpolator());
        translateAnimation.setFillAfter(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setDuration(382);
        scaleAnimation.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

    /**
     * Checked ids other than the two tabs are ignored.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rel_home_page:
                showHomePage();
                break;
            case R.id.rel_user:
                showPersonCenter();
                break;
        }
    }

    /**
     * Claims the reward; a null result is dropped and any other result goes to onReceiveResult.
     */
    private void onReceiveRewardClick(View view) {
        ApiService.getScanStatus("1")
                .compose(bindToLifecycle())
                .filter(MainActivity::hasResult)
                .subscribe(this::onReceiveResult);
    }

    private void openScanner(Void aVoid) {
        Intent intent = new Intent(this, MipcaCaptureActivity.class);
        intent.putExtra("view_delegate_class", TitleDelegate.class);
        // Request code 1 is the one onActivityResult matches to read the scanned text.
        startActivityForResult(intent, 1);
    }

    private void onNewerButtonClick(View view) {
        hideNewerButton();
    }

    /**
     * Listener and visibility reach the floating button only as EventBus posts under
     * newer_btn_listener and newer_btn_visible; whichever subscriber holds the button applies
     * them.
     */
    public void setNewerButtonListener(View.OnClickListener listener) {
        EventBus.getInstance().post("newer_btn_listener", listener);
    }

    public void setNewerButtonVisible(int visibility) {
        EventBus.getInstance().post("newer_btn_visible", visibility);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.debug("onActivityResult:" + requestCode);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = intent.getExtras();
                    // Accepts only non-blank text containing http: or https:; anything else, such
                    // as a plain numeric code, shows the no-cabinet-code toast instead of calling
                    // the server.
                    String scanResult = bundle.getString("result");
                    // 对扫描结果做处理
                    if (!TextUtils.isEmpty(scanResult) && !TextUtils.isEmpty(scanResult.trim())
                            && (scanResult.contains("http:") || scanResult.contains("https:"))) {
                        // On failure the error toast shows first, then onExceptionResumeNext swaps
                        // the error for an empty Result so the subscriber still runs instead of
                        // the stream ending in an error.
                        getSC().add(wrapRequest(ApiService.loginByScan(scanResult))
                                .doOnError(MainActivity::showScanError)
                                .onExceptionResumeNext(Observable.just(new Result()))
                                .subscribe(MainActivity::showScanLoginToast));
                    } else {
                        ToastUtils.show("未扫描到柜机二维码信息!");
                    }
                }
                break;
            default:
        }
    }

    private void showFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        }
    }

    private void handlePersonalInfo(PersonalCenterQuery personalCenterQuery) {
        if (personalCenterQuery != null) {
            postEvent("person_set_data", personalCenterQuery);
            // The auth status arrives as a string and is parsed; only status 2 starts the
            // post-total and company-status fetches. The company and account fields are then
            // copied into UserSession on every refresh, whatever the status.
            int authStatus = Integer.parseInt(personalCenterQuery.getAuthenticateStatus());
            UserSession.getInstance().setAuthenticateStatus(authStatus);
            if (2 == authStatus) {
                subscribeCertifiedStatus();
                subscribeCompanyStatus();
            }
            UserSession.getInstance().setCompanyId(personalCenterQuery.getCompanyId());
            UserSession.getInstance().setCompanyName(personalCenterQuery.getCompanyName());
            UserSession.getInstance().setEdmUserName(personalCenterQuery.getEdmUserName());
            UserSession.getInstance().setEdmUserId(personalCenterQuery.getEdmUserId());
            UserSession.getInstance().setEdmUserType(personalCenterQuery.getEdmUserType());
            UserSession.getInstance().setEdmUserMobile(personalCenterQuery.getEdmUserMobile());
        }
    }

    private void resetBackCount(Integer count) {
        backPressCount = 0;
    }

    @Override
    public void onBackPressed() {
        // Pre-increment: the first press makes the count 1, shows the toast and schedules a reset
        // one second later; a second press before that makes it 2, and since 1 < 2 the activity
        // reports the process kill to analytics, turns debug mode off and finishes.
        if (1 < ++backPressCount) {
            MobclickAgent.onKillProcess(this);
            HBApplication.setDebugMode(false);
            this.finish();
        } else {
            ToastUtils.show("再按一次退出！");
            // The delayed value itself is ignored; resetBackCount always sets the counter back to
            // 0.
            getSC().add(Observable.just(backPressCount)
                    .delay(1, TimeUnit.SECONDS, Schedulers.io())
                    .subscribe(this::resetBackCount));
        }
    }

    private void showLoginPrompt(String msg) {
        // The dialog is created with the first message only and reused afterwards; the isShowing
        // check stops it from being shown twice while open.
        if (loginPromptDialog == null) {
            loginPromptDialog = new CommonDialog.Builder(this)
                    .setMessage(msg)
                    .setNegativeButton("取消", MainActivity::cancelDialog)
                    .setPositiveButton("去认证", this::onVerifyConfirm)
                    .create();
        }
        if (!loginPromptDialog.isShowing()) {
            loginPromptDialog.show();
        }
    }

    final void onVerifyConfirm(DialogInterface dialog, int which) {
        final Intent intent = new Intent(this, VerifyIdActivity.class);
        intent.putExtra("verify_come_from", 3);
        startActivity(intent);
        dialog.dismiss();
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.onProfileSignIn(UserSession.getInstance().getUserId());
        // Push payloads are handled before the views are built, and again from onNewIntent for an
        // activity already running.
        handleIntentExtras(getIntent());
        initViews();
        loadNewerReward();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent is not replaced here, so onResume keeps reading the extras of the intent that
        // created the activity.
        handleIntentExtras(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String type = bundle.getString("type");
            // Type 3 or 4 switches to the user tab; checking the radio button fires onTabChecked,
            // which shows the person center.
            if ("3".equals(type) || "4".equals(type)) {
                tabGroup.check(R.id.rel_user);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.debug("------------------onStart()");
        // Runs on every start, including returns from other screens, so personal data and the
        // counts are refetched each time.
        refreshActivityStatus(true);
    }

    private void handleIntentExtras(Intent intent) {
        if (intent != null && intent.hasExtra("jpush_extra_data")) {
            String data = intent.getStringExtra("jpush_extra_data");
            if (!TextUtils.isEmpty(data)) {
                PushDataHandler handler = new PushDataHandler(this::launchActivity);
                handler.handle(data);
            }
        }
    }

    private void addFragment(Fragment fragment, String tag) {
        // commitNow makes the fragment findable by tag at once, which the null checks in
        // showPersonCenter and showHomePage rely on when both run back to back in initViews.
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment, tag).commitNow();
    }

    private void hideFragment(Fragment fragment) {
        Logger.debug("fragment is null:" + (fragment == null));
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }
    }

    private void handleActivityStatus(ActivityStatusQuery.ActivityStatusInfo info) {
        String activityId = info.getActivityId();//活动流水号
        String activityStatus = info.getActivityStatus();//活动状态
        Object activityObj = info.getActivityObj();//实际返回内容根据活动流水号进行解析

        // activityObj has no fixed type, so it is written back to JSON and parsed again as
        // NewerRewardInfo to get typed fields.
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

        // Only activity id "1" with status "1" or "2" is handled; status "1" passes fade true and
        // opens the popup at once, while "2" shows just the button.
        if (TextUtils.equals("1", activityId) &&
                (TextUtils.equals("1", activityStatus) || TextUtils.equals("2", activityStatus))
                && activityObj != null) {
            NewerRewardInfo rewardInfo = gson.fromJson(gson.toJson(activityObj), NewerRewardInfo.class);
            if (rewardInfo != null) {
                showNewerReward(rewardInfo, TextUtils.equals("1", activityStatus));
            }
        }
    }

    private void openWallet() {
        startActivity(new Intent(this, WalletActivity.class));
    }

    private void onReceiveResult(Result result) {
        // Code 0 hides the popup, then removes the button, opens the wallet and shows the server
        // message or a default success text. Any other code hides the popup and brings the button
        // back, with the server message or a default failure text.
        int code = Integer.parseInt(result.getCode());
        String msg = result.getMsg();
        if (code == 0) {
            animateNewerButton(false);
            openWallet();
            String message = TextUtils.isEmpty(msg) ? "领取成功！" : msg;
            ToastUtils.show(message);
        } else {
            animateNewerButton(true);
            String message = TextUtils.isEmpty(msg) ? "领取失败！" : msg;
            ToastUtils.show(message);
        }
    }

    private void showPostTotal(PostTotal total) {
        postEvent("home_set_post", total);
    }

    private void showReceiveCount(QueryPreTakeCount count) {
        postEvent("home_set_receive", count);
    }

    /**
     * fade decides what happens when the hide animation ends: true makes the floating button
     * visible again, false posts newer_btn_remove.
     */
    private void animateNewerButton(boolean fade) {
        Animation hideAnimation = createHideAnimation();
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (fade) {
                    setNewerButtonVisible(View.VISIBLE);
                } else {
                    removeNewerButton();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        delegate.startAnimation(hideAnimation);
    }

    public void removeNewerButton() {
        EventBus.getInstance().post("newer_btn_remove", "");
    }

    /**
     * Bound to the popup's close control: hides the popup and restores the floating button.
     */
    private void showNewerButton(View view) {
        animateNewerButton(true);
    }

    private void showConfirmDialog(String msg) {
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog.Builder(this)
                    .setMessage(msg)
                    .setPositiveButton("确定", MainActivity::dismissDialog)
                    .create();
        }
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    private void showRewardRules(String day, String count) {
        // Inserts the day count and the required pickup count into the rules text shown in the
        // popup.
        String msg = String.format("活动玩法：注册审核通过后%s天内，完成派件且客户取件%s票即可领取；红包三个月内未点击领取，将自动失效。", day, count);
        delegate.setRulesText(msg);
    }

    private static void showScanError(Throwable error) {
        ToastUtils.show("扫码登录异常!");
    }
}
