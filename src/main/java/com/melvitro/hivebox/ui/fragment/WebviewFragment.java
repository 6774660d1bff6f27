/*
 * Hosts a web page in a fragment and lets the page trigger native actions. The URL, pop type and
 * ad id come from the arguments bundle in onCreate, either as plain strings or from an
 * AppAdvertInfo that overrides them. onActivityCreated then configures the WebView, registers this
 * object as the JavaScript bridge named npc4fc and loads the rewritten URL. The page calls
 * callAction with a JSON list of actions, and each one is dispatched on the UI thread to
 * processAction, which moves through history or builds a ShareContent and a share dialog. The
 * dialog is kept in a field so onStop can release it.
 */
package com.melvitro.hivebox.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import butterknife.OnClick;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.data.UserStore;
import com.melvitro.hivebox.model.ShareContent;
import com.melvitro.hivebox.model.ShareDialog;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.response.AppAdvertInfo;
import com.melvitro.hivebox.ui.adapter.ShareMenuAdapter;
import com.melvitro.hivebox.ui.delegate.WebViewDelegate;
import com.melvitro.hivebox.common.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebviewFragment extends BaseDelegateFragment<WebViewDelegate> {
    /**
     * Unrewritten page address, set in onCreate; action 1001 reuses it as the share link.
     */
    private String pageUrl;

    /**
     * Content of the most recent share, replaced by each share action and handed to the dialog
     * built in showShareActionSheet.
     */
    protected ShareContent shareContent;
    /**
     * Null when the arguments lack the key; TextUtils.isEmpty and the literal-first equals calls
     * tolerate that.
     */
    private String popType;
    private String adsId;
    private AppAdvertInfo advertInfo;
    private ShareDialog shareDialog;

    /**
     * Defaults used in the 1001 share text until callAction2 receives three colon-separated
     * values.
     */
    String rewardDays = "7";
    String rewardAmount = "100";
    String rewardMoney = "20";

    /**
     * optInt gives 0 for a missing actionType, so an entry without one reloads the page; a missing
     * actionParam becomes an empty string.
     */
    private void dispatchAction(JSONObject actionInfo) {
        int actionType = actionInfo.optInt("actionType");
        String actionArgs = actionInfo.optString("actionParam");
        processAction(actionType, actionArgs);
    }

    /**
     * The invite page match takes priority over pop type. For example, with popType "3", "a.html"
     * becomes "a.html?app=true"; with "4" the user id is appended instead; other pop types add
     * nothing before placeholders are filled.
     */
    private String buildLoadUrl(String url) {
        String loadUrl = url;
        if (url.contains("http://edms.lockerco.example/apph5_2/invite.html")) {
            loadUrl = url + "?id=" + UserStore.getInviteId() + "&system=1";
        } else if (!TextUtils.isEmpty(popType)) {
            if ("3".equals(popType)) {
                loadUrl = url + "?app=true";
            } else if ("4".equals(popType)) {
                loadUrl = url + "?userid=" + UserSession.getInstance().getUserId();
            }
        }

        loadUrl = replaceUrlPlaceholders(loadUrl);

        Logger.debug("loadUrl===>" + loadUrl);

        return loadUrl;
    }

    /**
     * Each token is replaced with the current UserSession value, and String.replace leaves absent
     * tokens untouched. Null or empty input returns an empty string before any session lookup.
     */
    private String replaceUrlPlaceholders(String url) {
        String loadUrl = "";
        if (TextUtils.isEmpty(url)) {
            return loadUrl;
        }

        loadUrl = url.replace("<%userId%>", UserSession.getInstance().getUserId())
                .replace("<%userName%>", UserSession.getInstance().getUserName())
                .replace("<%phone%>", UserSession.getInstance().getPhone())
                .replace("<%companyId%>", UserSession.getInstance().getCompanyId())
                .replace("<%companyName%>", UserSession.getInstance().getCompanyName());

        Logger.info("shareurl" + loadUrl);
        return loadUrl;
    }

    public WebviewFragment() {
        popType = "";
        adsId = "";
    }

    /**
     * onCreate takes the URL, pop type and ad id from this advert and enables the share menu when
     * its share flag is "1".
     */
    public static WebviewFragment newInstance(AppAdvertInfo obj) {
        WebviewFragment fragment = new WebviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("obj", obj);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment {@link WebviewFragment}.
     */
    public static WebviewFragment newInstance(String pageUrl) {
        // Only "param1" is stored, so onCreate reads null for "param2" and "param3" and overwrites
        // the constructor's empty strings.
        WebviewFragment fragment = new WebviewFragment();
        Bundle args = new Bundle();
        args.putString("param1", pageUrl);
        fragment.setArguments(args);
        return fragment;
    }


    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        // Runs from onActivityCreated, after onCreate has set the pageUrl used by the final load.
        WebSettings settings = viewDelegate.getWebView().getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);

        viewDelegate.setViewClient(new PageLoadListener(this));
        viewDelegate.setChromeClient(new PageProgressListener(this));

        // Exposes this fragment's @JavascriptInterface methods to page scripts as window.npc4fc,
        // the name requestShareStats calls back through.
        viewDelegate.getWebView().addJavascriptInterface(this, "npc4fc");

        loadPageUrl();
    }


    private void loadPageUrl() {
        // Clearing history makes this load the root page, so a back action with nothing behind it
        // finishes the activity; the retry button reuses this method.
        viewDelegate.getWebView().clearHistory();
        viewDelegate.getWebView().setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(pageUrl)) {
            viewDelegate.getWebView().loadUrl(buildLoadUrl(pageUrl));
        }
    }

    private String getInviteUrl() {
        return "http://edms.lockerco.example/apph5_2/process.html?id="
                + UserStore.getInviteId()
                + "&system=" + 1;
    }

    /**
     * Runs on a WebView thread rather than the main thread, so each entry is posted to
     * runOnUiThread before the WebView is touched. Bad JSON, a missing callInfoList or a detached
     * fragment throws, the trace is printed, and the remaining entries are skipped.
     */
    @JavascriptInterface
    public void callAction(String data) {
        Logger.debug("js data:" + data);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject actionData = new JSONObject(data);

                JSONArray callInfoList = actionData.optJSONArray("callInfoList");
                for (int j = 0; j < callInfoList.length(); j++) {
                    JSONObject callInfo = callInfoList.optJSONObject(j);
                    // callInfo is declared inside the loop, so each lambda captures its own entry;
                    // the posted actions run in list order.
                    getActivity().runOnUiThread(() -> dispatchAction(callInfo));

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects "days:amount:money"; for example, "7:100:20" sets the three fields to "7", "100" and
     * "20". Any other part count, such as "7:100", keeps the previous values.
     */
    @JavascriptInterface
    public void callAction2(String data) {
        Logger.verbose("callAction2 js:" + data);
        if (!TextUtils.isEmpty(data)) {
            String[] parts = data.split(":");
            if (parts.length == 3) {
                rewardDays = parts[0];
                rewardAmount = parts[1];
                rewardMoney = parts[2];
            }
        }
    }

    @Override
    public Class<WebViewDelegate> getViewDelegateClass() {
        return WebViewDelegate.class;
    }


    /**
     * Reads the inner HTML of the elements with ids day, amount and money, joins them with colons
     * and hands the result to callAction2 through the bridge.
     */
    void requestShareStats() {
        viewDelegate.getWebView().loadUrl("javascript:window.npc4fc." +
                "callAction2(document.getElementById(\"day\").innerHTML" +
                "+\":\"+document.getElementById(\"amount\").innerHTML" +
                "+\":\"+document.getElementById(\"money\").innerHTML)");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWebView();
    }

    /**
     * WebviewFragment$$ViewBinder wires this to the retry view; reloading reapplies URL rewriting
     * with the current session values.
     */
    @OnClick(R.id.retry_tv)
    public void onClick(View view) {
        loadPageUrl();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The string arguments are read first; an AppAdvertInfo under "obj" then overrides all
            // three, and its ad id is turned into text by concatenation.
            pageUrl = args.getString("param1");
            popType = args.getString("param2");
            adsId = args.getString("param3");
            Serializable obj = args.getSerializable("obj");
            if (obj instanceof AppAdvertInfo) {
                advertInfo = (AppAdvertInfo) obj;
                pageUrl = advertInfo.getAdsLink();
                popType = advertInfo.getAdsPopType();
                adsId = ""+advertInfo.getAdsId();
            }
        }

        // The share menu is offered only for an advert whose share flag is exactly "1".
        if (advertInfo != null && "1".equals(advertInfo.getWhetherShare())) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Repeats the onCreate test, so the share item exists only for adverts that enabled the
        // menu.
        if (advertInfo != null && "1".equals(advertInfo.getWhetherShare())) {
            inflater.inflate(R.menu.menu_share, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;
        switch (item.getItemId()) {

            // This item is only inflated when advertInfo is non-null, so it is set here. The
            // message body is the description followed directly by the rewritten share URL.
            case R.id.menu_share:
                shareContent = new ShareContent();
                shareContent.title = advertInfo.getShareTitle();
                shareContent.description = advertInfo.getShareDescription();
                shareContent.thumbnailUrl = advertInfo.getShareThumbnailUrl();
                shareContent.shareTag = advertInfo.getAdsTitle();
                shareContent.url = replaceUrlPlaceholders(advertInfo.getSharePageUrl());
                shareContent.messageContent = advertInfo.getShareDescription() + shareContent.url;
                showShareActionSheet(true);
                consumed = true;
                break;

            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }

    @Override
    public void onStop() {
        // Releases the last dialog built by showShareActionSheet; the field is null when no share
        // was started.
        if (shareDialog != null) {
            shareDialog.release();
        }
        super.onStop();
    }

    /**
     * Code 0 reloads the page, 1 goes forward when possible, and -1 goes back or finishes the
     * activity when there is no history. Codes 1000, 1001 and 1100 each build a different share,
     * and other codes do nothing.
     */
    public void processAction(int actionType, String actionArgs) {
        switch (actionType) {
            case 0:
                viewDelegate.getWebView().reload();
                break;
            case 1:
                if (viewDelegate.getWebView().canGoForward()) {
                    viewDelegate.getWebView().goForward();
                }
                break;
            case -1:
                // Pop type "4" finishes the activity on back whatever the history; the history
                // check below still runs afterwards.
                if ("4".equals(popType)) {
                    getActivity().finish();
                }
                if (viewDelegate.getWebView().canGoBack()) {
                    viewDelegate.getWebView().goBack();
                } else {
                    getActivity().finish();
                }
                break;
            case 1000:
                String invitationCode = "";
                // Empty arguments skip the share. Otherwise the JSON field code is used, and the
                // finally block substitutes asterisks when parsing fails or the code is empty.
                if (!TextUtils.isEmpty(actionArgs)) {
                    try {
                        JSONObject data = new JSONObject(actionArgs);
                        invitationCode = data.optString("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        if (TextUtils.isEmpty(invitationCode)) {
                            invitationCode = "******";
                        }
                    }
                    shareContent = new ShareContent();
                    shareContent.title = getString(R.string.app_name) + "APP-管理收派件，免费发短信";
                    shareContent.description = getString(R.string.share_content, invitationCode);
                    shareContent.iconResId = R.drawable.ic_share_app;
                    shareContent.url = getInviteUrl();
                    shareContent.shareTag = "InviteFried";
                    shareContent.messageContent = getString(R.string.share_content_4message, invitationCode, shareContent.url);

                    showShareActionSheet(true);
                }
                break;
        case 1001:
                // Asks the page for reward figures; the title and message below embed rewardMoney,
                // rewardDays and rewardAmount as currently stored.
                requestShareStats();
                shareContent = new ShareContent();
                shareContent.title = "快递小哥！优柜派新人礼"+rewardMoney+"元现金红包！";
                shareContent.description = "好消息必转！下载优柜助手，红包就到手！";
                shareContent.iconResId = R.drawable.ic_newer_share;
                shareContent.url = pageUrl;
                shareContent.shareTag = "NewerGift";
                shareContent.messageContent = "嗨~我刚下载了优柜助手APP拿了"+rewardMoney+"元红包，"+rewardDays+"天内轻松派了"+rewardAmount+"票件，优柜就送了。赶紧去领红包： http://dwz.cn/27TSZs";
                showShareActionSheet(true);
                break;
            case 1100:
                // Builds the share straight from the page's title, content, logo and url fields
                // without the text-message option; invalid JSON builds nothing.
                if (!TextUtils.isEmpty(actionArgs)) {
                    try {
                        JSONObject data = new JSONObject(actionArgs);
                        shareContent = new ShareContent();
                        shareContent.title = data.optString("title");
                        shareContent.description = data.optString("content");
                        shareContent.thumbnailUrl = data.optString("logo");
                        shareContent.url = data.optString("url");
                        shareContent.shareTag = "BiYao";
                        showShareActionSheet(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    /**
     * Always lists two share targets and adds a text-message item when needMessage is true. Each
     * call replaces the dialog field that onStop releases.
     */
    public void showShareActionSheet(boolean needMessage) {
        List<ShareMenuAdapter.ShareMenuItem> itemList = new ArrayList<>();
        itemList.add(new ShareMenuAdapter.ShareMenuItem(R.drawable.ic_wx, "微信好友"));
        itemList.add(new ShareMenuAdapter.ShareMenuItem(R.drawable.ic_wx_timeline, "微信朋友圈"));
        if (needMessage) {
            itemList.add(new ShareMenuAdapter.ShareMenuItem(R.drawable.ic_message_green, "短信"));
        }
        shareDialog = new ShareDialog(getActivity(), shareContent);
        shareDialog.setItems(itemList);
        shareDialog.setListener(new ShareSheetListener(this));
    }

}
