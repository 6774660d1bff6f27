/*
 * Hosts one fragment chosen by the intent's "fragment_type" integer: it sets a matching title and
 * adds the fragment into the delegate's container. Each handled type opens either a fixed fragment
 * or a WebviewFragment. The web address comes from the intent, from an advert object, or from the
 * session's company and user ids. The chosen type is kept in fragmentType so onBackPressed can
 * block the back key on the success screen. A missing extra or an unhandled type leaves the
 * container empty.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.response.AppAdvertInfo;
import com.melvitro.hivebox.ui.delegate.NormalDelegate;
import com.melvitro.hivebox.ui.fragment.InviteRankListFragment;
import com.melvitro.hivebox.ui.fragment.PreviewFragment;
import com.melvitro.hivebox.ui.fragment.ResetPwdFragment;
import com.melvitro.hivebox.ui.fragment.SettingFragment;
import com.melvitro.hivebox.ui.fragment.ShareFragment;
import com.melvitro.hivebox.ui.fragment.SuccessFragment;
import com.melvitro.hivebox.ui.fragment.VersionFragment;
import com.melvitro.hivebox.ui.fragment.WebviewFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 用来展示fragment的一个容器
 */

public class NormalActivity extends BaseActivity<NormalDelegate> {
    /**
     * Stays 0 when the extra is missing. Only onBackPressed reads it after the switch.
     */
    private int fragmentType = 0;

    private void showFragment(Fragment fragment) {
        // commit is asynchronous, so the fragment appears in the delegate's container after this
        // method returns.
        getSupportFragmentManager().beginTransaction().add(delegate.getContainerId(), fragment).commit();
    }

    private void initFromIntent() {
        openFragmentFromIntent();
    }

    private void openFragmentFromIntent() {
        Intent intent = getIntent();
        // Without the extra, nothing is added and fragmentType stays 0.
        if (intent != null && intent.hasExtra("fragment_type")) {
            fragmentType = intent.getIntExtra("fragment_type", 0);
            switch (fragmentType) {
                case 1:
                    delegate.setTitle("重置密码");
                    // Type 1 and type 9 both use ResetPwdFragment, told apart by the number passed
                    // in.
                    showFragment(ResetPwdFragment.newInstance(1));
                    break;
                case 2:
                    // url is declared in this case, but its scope is the whole switch block, so
                    // cases 8, 21 and 22 assign and use the same variable.
                    String url = getIntent().getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        // The title is set only when the URL equals one of two fixed pages. Any
                        // other non-empty URL keeps the existing title, and an empty URL shows
                        // nothing.
                        if (url.equals("http://edms.example/apph5/index.html")) {
                            delegate.setTitle("关于云格");
                        } else if (url.equals("http://edms.example/apph5/idnumber.html")) {
                            delegate.setTitle("示例");
                        }
                        showFragment(WebviewFragment.newInstance(url));
                    }
                    break;
                case 3:
                    delegate.setTitle("邀请好友");
                    showFragment(new InviteRankListFragment());
                    break;
                case 4:
                    delegate.setTitle("设置");
                    showFragment(new SettingFragment());
                    break;
                case 6:
                    delegate.setTitle("推荐给朋友");
                    showFragment(new ShareFragment());
                    break;
                case 7:
                    delegate.setTitle("当前版本");
                    showFragment(new VersionFragment());
                    break;
                case 8:
                    url = getIntent().getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        delegate.setTitle("用户协议");
                        showFragment(WebviewFragment.newInstance(url));
                    }
                    break;
                case 9:
                    delegate.setTitle("修改密码");
                    showFragment(ResetPwdFragment.newInstance(9));
                    break;
                case 16:
                    delegate.setTitle("信息中心");
                    // The page address carries the session's company id and user id as query
                    // parameters, read when this case runs.
                    showFragment(WebviewFragment.newInstance("http://edms.example/appnews/news-list.html?companyId="
                            + UserSession.getInstance().getCompanyId() + "&userId="
                            + UserSession.getInstance().getUserId()));
                    break;
                case 17:
                    delegate.setTitle("");
                    // The success screen runs without a title bar, and onBackPressed ignores the
                    // back key for it.
                    delegate.hideTitleBar();
                    int showType = getIntent().getIntExtra("success_type", 0);
                    // With a "comeFrom" extra, the int overload is used. Otherwise the "orderId"
                    // string is passed, which is null if that extra is absent too.
                    if (getIntent().hasExtra("comeFrom")) {
                        showFragment(SuccessFragment.newInstance(showType,
                                getIntent().getIntExtra("comeFrom", 0)));
                    } else {
                        String orderId = getIntent().getStringExtra("orderId");
                        showFragment(SuccessFragment.newInstance(showType, orderId));
                    }
                    break;
                case 19:
                    String imgurl = getIntent().getStringExtra("imgurl");
                    delegate.setTitle("图片预览");
                    showFragment(PreviewFragment.newInstance(imgurl));
                    break;
                case 20:
                    // No break: type 20 hides the title bar and then runs the advert code of type
                    // 18.
                    delegate.getTitleBar().setVisibility(View.GONE);
                    // 隐藏标题栏后按广告页继续处理
                case 18:
                    AppAdvertInfo bean = (AppAdvertInfo) getIntent().getSerializableExtra("obj");
                    // A missing advert object leaves the container empty.
                    if (bean != null) {
                        String title = bean.getAdsTitle();
                        if (!TextUtils.isEmpty(title)) {
                            delegate.setTitle(title);
                        }
                        showFragment(WebviewFragment.newInstance(bean));
                        // A failure while reporting the analytics event is only printed and does
                        // not affect the fragment added above.
                        try {
                            HashMap<String, String> eventData = new HashMap<>();
                            eventData.put("adstitle", bean.getAdsTitle());
                            MobclickAgent.onEvent(getApplicationContext(), "advert", eventData);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 21:
                    url = getIntent().getStringExtra("url");
                    // Unlike the other web cases, the title comes from the intent. It is set only
                    // when the URL is non-empty.
                    String title = getIntent().getStringExtra("title");
                    if (!TextUtils.isEmpty(url)) {
                        delegate.setTitle(title);
                        showFragment(WebviewFragment.newInstance(url));
                    }
                    break;
                case 22:
                    url = getIntent().getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        delegate.setTitle("帮助中心");
                        showFragment(WebviewFragment.newInstance(url));
                    }
                    break;
                // Unhandled types, such as 5, add no fragment.
                default:
                    break;
            }
        }
    }

    @Override
    public Class<NormalDelegate> getDelegateClass() {
        return NormalDelegate.class;
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off Umeng's automatic activity duration tracking before the fragment is chosen.
        MobclickAgent.openActivityDurationTrack(false);
        initFromIntent();
    }

    @Override
    public void onBackPressed() {
        // For type 17 the back key does nothing; every other type closes as usual.
        if (17 != fragmentType) {
            super.onBackPressed();
        }
    }
}
