/*
 * Screen for finding available boxes near a place. It requests location permission and starts
 * locating when granted. The user can pick an address suggestion, a past search, or type a
 * keyword. Each choice sets keyword, latitude and longitude and resets pageNo to 0, then
 * loadBoxPage fetches page 1 and later bus footer events fetch further pages with the same fields.
 * A floating list shows either search history or address suggestions, while one boxAdapter,
 * created by the first response, holds the box results. Bus events also trigger the unpaid-order
 * check before booking, follow toggles, relocation and cache clearing.
 */
package com.melvitro.hivebox.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.OnClick;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.service.location.BoxLocator;
import com.melvitro.hivebox.service.location.BoxQueryItem;
import com.melvitro.hivebox.service.location.impl.BoxLocatorImpl;
import com.melvitro.hivebox.data.CacheManager;
import com.melvitro.hivebox.data.db.SearchHistoryDao;
import com.melvitro.hivebox.data.db.entity.AddressSearchHistoryTable;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.request.AttentionReq;
import com.melvitro.hivebox.model.response.AvailableBoxEdInfo;
import com.melvitro.hivebox.model.response.AvailableBoxs;
import com.melvitro.hivebox.model.response.Result;
import com.melvitro.hivebox.ui.activity.BoxBookActivity;
import com.melvitro.hivebox.ui.adapter.BoxEdInfoAdapter;
import com.melvitro.hivebox.ui.adapter.BoxResultAdapter;
import com.melvitro.hivebox.ui.adapter.SearchHistoryAdapter;
import com.melvitro.hivebox.ui.delegate.BoxNearbyDelegate;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * @描述：附近格口查询页面
 */

public class BoxNearbyFragment extends BaseDelegateFragment<BoxNearbyDelegate> {

    /**
     * 搜索框结果
     */
    private List<BoxQueryItem> poiList = new ArrayList<>();
    /**
     * Loaded by showSearchHistory; onHistoryItemClick indexes it by list position, so it must be
     * the same list the history adapter shows.
     */
    private List<AddressSearchHistoryTable> searchHistory;
    /**
     * 附近格口信息
     */
    BoxEdInfoAdapter boxAdapter;
    private SearchHistoryAdapter historyAdapter;
    private BoxResultAdapter poiAdapter;
    private BoxLocator locationHelper = new BoxLocatorImpl();
    /**
     * Last page requested; loadBoxPage pre-increments it, so 0 means the next request is page 1.
     */
    int pageNo = 0;
    String cityName;
    /**
     * Sent with every box query; a keyword search sets both to 0.
     */
    double latitude;
    double longitude;
    /**
     * Set false whenever the user picks a result or submits a search.
     */
    boolean autoSearch = true;
    /**
     * 输入的搜索关键词
     */
    private String keyword = "";
    private String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Starts true; onStop and onDestroy stop or destroy the locator only while this is true.
     */
    private boolean locationGranted = true;

    @Override
    public Class<BoxNearbyDelegate> getViewDelegateClass() {
        return BoxNearbyDelegate.class;
    }

    private void registerEvents() {
        // The result arrives in onPermissionResult, which starts locating if access is granted.
        requestPermission(locationPermissions, 872);
        // Each subscription is tied to the fragment lifecycle. The footer tag loads the next page,
        // the history footer re-locates, and the other tags clear cache, check unpaid orders or
        // toggle a follow.
        registerBusWithLifecycle("TAG_REFRESH", String.class).subscribe(this::onRefreshTag);
        registerBusWithLifecycle("tag_query_nopay_order", AvailableBoxEdInfo.class).subscribe(this::checkNoPayOrder);
        registerBusWithLifecycle("box_query_footer", String.class).subscribe(this::loadNextPage);
        registerBusWithLifecycle("box_query_history_footer", String.class).subscribe(this::onRelocate);
        registerBusWithLifecycle("box_query_attention", AvailableBoxEdInfo.class).subscribe(this::toggleAttention);
    }

    private void bindListeners() {
        viewDelegate.setSearchFocusChangeListener(this::onSearchFocusChanged);
        viewDelegate.addSearchTextWatcher(new SearchTextWatcher(this));
        viewDelegate.setSearchClickListener(this::onHistoryClick);
        viewDelegate.setSearchEditorActionListener(this::onSearchAction);
    }

    /**
     * Starts locating once the location permissions are granted.
     */
    @Override
    protected void onPermissionResult(boolean granted, int requestCode) {
        super.onPermissionResult(granted, requestCode);

        // requestCode is not checked, so any permission result updates locationGranted and may
        // start locating.
        if (granted) {
            locationGranted = true;
            locate();
        } else {
            locationGranted = false;
        }
    }

    /**
     * 定位
     */
    public void locate() {
        // 定位初始信息
        locationHelper.startLocation(getContext(), new NearbyLocationListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindListeners();
        registerEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Skipped after a denial.
        if (locationGranted) {
            locationHelper.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationGranted) {
            locationHelper.destroyLocation();
        }
    }

    private void onRefreshTag(String tag) {
        // Hides the floating list and clears CacheManager; the box list is left as is.
        hideAndClearCache();
    }

    private void onRelocate(String tag) {
        locate();
    }

    private void checkNoPayOrder(AvailableBoxEdInfo item) {
        // Booking is gated on the member having no unpaid order; the result decides in
        // jumpToBoxBook.
        ApiService.queryNoPayOrder(UserSession.getInstance().getMemberId())
                .compose(bindToLifecycle())
                .compose(this::wrapRequest)
                .filter(BoxNearbyFragment::isResultPresent)
                .subscribe(r -> jumpToBoxBook(item, r));
    }

    private void jumpToBoxBook(AvailableBoxEdInfo item, Result r) {
        String code = r.getCode();
        /**
         * 0－可以跳转格口预定 1－有未支付的订单，不可预定
         */
        if ("0".equals(code) && getActivity() != null) {
            // The extras carry the box code, location and the three size counts under fixed keys.
            // Any code other than "0" or "1", or "0" with no attached activity, does nothing.
            Intent mIntent = new Intent();
            mIntent.putExtra("edcode", item.getEdCode());
            mIntent.putExtra("address", item.getThrowBuildingLocation());
            mIntent.putExtra("big", item.getBigCount());
            mIntent.putExtra("midll", item.getMiddleCount());
            mIntent.putExtra("small", item.getSmallCount());
            mIntent.setClass(getActivity(), BoxBookActivity.class);
            startActivity(mIntent);
        } else if ("1".equals(code)) {
            ToastUtils.show("您有未支付的订单，不可再次进行格口租用!");
        }
    }

    private void choosePoiItem(int position) {
        Logger.debug("-----------choosePoiSearchItem()");
        // A position outside poiList is ignored.
        if (poiList != null && poiList.size() > 0 && position < poiList.size()) {
            BoxQueryItem poiItem = poiList.get(position);
            autoSearch = false;
            viewDelegate.setSearchText(poiItem.getAddress());
            viewDelegate.setFloatViewVisibility(View.GONE);
            keyword = poiItem.getAddress();
            latitude = poiItem.getLocation().getLatitude();
            longitude = poiItem.getLocation().getLongitude();
            Logger.info(latitude + ";" + longitude);
            viewDelegate.updateLoadMoreFooter(false);
            if (null != boxAdapter) {
                viewDelegate.setSearchAdapter(boxAdapter);
                // Clears the current results so the new search's pages replace them instead of
                // being appended.
                refreshBoxAdapter(null);
            }

            // Coordinates are stored as strings, e.g. 22.5 becomes "22.5"; onHistoryItemClick
            // parses them back.
            saveSearchHistory("1", poiItem.getAddress(), "" + latitude, "" + longitude);

            // 开始查找附近格口信息
            pageNo = 0;
            loadBoxPage();
            // Cleared after the box request starts, so a stale suggestion list cannot be tapped
            // again.
            poiList.clear();
        }
    }

    private void onPoiItemClick(AdapterView<?> parent, View v, int position, long id) {
        choosePoiItem(position);
    }

    private void saveSearchHistory(String searchType, String keyword, String latitude, String longitude) {
        // 查找相同的历史记录并删除
        SearchHistoryDao dao = new SearchHistoryDao();
        // Any existing entry with the same type and address is deleted before the new row is
        // saved, so each address is stored once per search type.
        List<AddressSearchHistoryTable> history = dao.findByTypeAndAddress(searchType, keyword);
        Observable.from(history)
                .filter(BoxNearbyFragment::isTableValid)
                .subscribe(AddressSearchHistoryTable::delete);

        AddressSearchHistoryTable table = new AddressSearchHistoryTable();
        table.address = keyword;
        table.userid = UserSession.getInstance().getUserId();
        // type is always "1"; searchType separates suggestion picks ("1") from keyword searches
        // ("2").
        table.type = "1";
        table.latitude = latitude;
        table.longitude = longitude;
        table.searchType = searchType;
        table.save();
    }

    private static Boolean isTableValid(AddressSearchHistoryTable table) {
        return table != null;
    }

    private static Boolean isBoxsPresent(AvailableBoxs boxs) {
        return boxs != null;
    }

    private static Boolean isResultPresent(Result r) {
        return r != null;
    }

    private static Boolean isCodeZero(Result r) {
        return TextUtils.equals("0", r.getCode());
    }

    private static Boolean isResultNonNull(Result r) {
        return r != null;
    }

    /**
     * 关键字查询poi
     */
    void searchPoi(String s) {
        // Results come back asynchronously to updatePoiList, with cityName passed as the search
        // area.
        locationHelper.searchAddress(getContext(), s, cityName, this::updatePoiList);
    }

    private void updatePoiList(int rCode, List<BoxQueryItem> list) {
        poiList.clear();
        poiList.addAll(list);
        // poiList is replaced on every callback, but the list is shown only for code 1000 with
        // non-empty text. Any other code leaves the new data hidden.
        if (1000 == rCode && !TextUtils.isEmpty(viewDelegate.getSearchText())) {
            showPoiResult();
        }
    }

    /**
     * 搜索关键词
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Other IME actions return true; only blank text returns false, e.g. "   " trims to length
        // 0.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            String s = v.getText() + "";
            if (TextUtils.isEmpty(s) || s.trim().length() == 0) {
                return false;
            }

            searchKeyword(s);
        }

        return true;
    }

    private void searchKeyword(String s) {
        autoSearch = false;
        viewDelegate.setFloatViewVisibility(View.GONE);
        keyword = s;
        // Both stay 0 for keyword searches, so history stores them as "0.0".
        latitude = 0;
        longitude = 0;
        viewDelegate.updateLoadMoreFooter(false);
        if (null != boxAdapter) {
            viewDelegate.setSearchAdapter(boxAdapter);
            refreshBoxAdapter(null);
        }

        saveSearchHistory("2", s, "" + latitude, "" + longitude);
        // 开始查找附近格口信息
        pageNo = 0;
        loadBoxPage();
        if (null != poiList) {
            poiList.clear();
        }
    }

    /**
     * 展示历史记录
     */
    private void onHistoryClick(View v) {
        showSearchHistory();
    }

    /*
     * 显示历史记录
     */
    final void showSearchHistory() {
        SearchHistoryDao dao = new SearchHistoryDao();
        searchHistory = dao.findByUser(UserSession.getInstance().getUserId());
        // An empty history leaves the floating list hidden.
        if (searchHistory.size() > 0) {
            viewDelegate.setFloatViewVisibility(View.VISIBLE);
            viewDelegate.updateHistoryFooter(true);
            historyAdapter = new SearchHistoryAdapter(getContext(), searchHistory);
            viewDelegate.setHistoryAdapter(getActivity(), historyAdapter);
            // 搜索历史poi点击事件
            viewDelegate.setItemClickListener(this::onHistoryItemClick);
        }
    }

    /**
     * 隐藏列表并清除缓存信息
     */
    private void hideAndClearCache() {
        viewDelegate.setFloatViewVisibility(View.GONE);
        CacheManager.clear();
    }

    /**
     * 点击搜索历史项
     */
    final void onHistoryItemClick(AdapterView<?> parent, View v, int position, long id) {
        AddressSearchHistoryTable location = searchHistory.get(position);
        autoSearch = false;
        viewDelegate.setSearchText(location.address);
        viewDelegate.setFloatViewVisibility(View.GONE);
        keyword = location.address;
        // Parses the strings saved by saveSearchHistory, so a keyword entry gives 0.0.
        latitude = Double.parseDouble(location.latitude);
        longitude = Double.parseDouble(location.longitude);
        Logger.info(longitude + ";" + latitude);
        viewDelegate.updateLoadMoreFooter(false);
        if (null != boxAdapter) {
            refreshBoxAdapter(null);
        }
        // 开始查找附近格口信息
        pageNo = 0;
        loadBoxPage();
    }

    /**
     * 搜索框获取焦点时的事件
     */
    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            final String s = viewDelegate.getSearchText();
            // History appears only when the field gains focus while empty.
            if (s.length() == 0) {
                showSearchHistory();
            }
        }
    }

    /**
     * 加载下一页
     */
    private void loadNextPage(final String s) {
        // The event payload is ignored; paging continues from pageNo and the current keyword and
        // coordinates.
        loadBoxPage();
    }

    @OnClick(R.id.box_query_history_rl)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.box_query_history_rl:
                viewDelegate.setFloatViewVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 加载当前位置附近可用的格口列表
     */
    final void loadBoxPage() {
        Logger.info(longitude + ";" + latitude + ";pageNo:" + pageNo);
        // Example: pageNo 0 sends "1" and becomes 1; the next footer event sends "2".
        final String page = ++pageNo + "";

        // Longitude is passed before latitude; a null response is dropped by the filter.
        ApiService.queryAvailableBoxes(longitude + "", latitude + "", page, keyword)
                .compose(this::wrapRequest)
                .compose(bindToLifecycle())
                .filter(BoxNearbyFragment::isBoxsPresent)
                .subscribe(this::updateBoxList);
    }

    /**
     * 展示搜索的结果列表
     */
    private void showPoiResult() {
        viewDelegate.setFloatViewVisibility(View.VISIBLE);
        viewDelegate.updateHistoryFooter(false);
        viewDelegate.setHistoryItemClickListener(this::onPoiItemClick);
        poiAdapter = new BoxResultAdapter(getActivity(), poiList);
        viewDelegate.bindHistoryAdapter(getActivity(), poiAdapter);

        if (poiList.size() <= 0) {
            ToastUtils.show("未找到相关地址信息！");
        }
    }

    /**
     * 重置格口列表数据
     */
    private void refreshBoxAdapter(List<AvailableBoxEdInfo> boxs) {
        // Passing null clears the list before a new search loads.
        boxAdapter.setData(boxs);
        viewDelegate.refreshList();
    }

    /**
     * 更新格口列表
     */
    private void updateBoxList(AvailableBoxs result) {
        // The first response creates the adapter; later pages are appended. An empty page hides
        // the load-more footer and toasts "no records" or "no more records".
        List<AvailableBoxEdInfo> list = result.getEdinfoList();
        if (list.size() == 0) {
            viewDelegate.updateLoadMoreFooter(false);
        } else {
            viewDelegate.updateLoadMoreFooter(true);
        }

        // The adapter lives across searches; later searches empty it through
        // refreshBoxAdapter(null), and each page is then appended here.
        if (null == boxAdapter) {
            boxAdapter = new BoxEdInfoAdapter(getContext(), list, true);
            viewDelegate.bindSearchAdapter(getActivity(), boxAdapter);
            if (list.size() == 0) {
                ToastUtils.show("暂无格口记录！");
            }
        } else {
            boxAdapter.addData(list);
            viewDelegate.refreshList();
            if (list.size() == 0) {
                ToastUtils.show("暂无更多格口记录！");
            }
        }
    }

    /**
     * 关注格口
     */
    private void toggleAttention(AvailableBoxEdInfo item) {
        AttentionReq req = new AttentionReq();
        req.setEdId(item.getEdId());
        req.setEdCode(item.getEdCode());
        // Example: isAttention "0" sends type "1" (follow); any other value sends "2" (unfollow).
        boolean canAttention = TextUtils.equals("0", item.getIsAttention());
        req.setType(canAttention ? "1" : "2");
        Logger.debug("type:" + req.getType());
        ApiService.updateAttention(req)
                .compose(bindToLifecycle())
                .filter(BoxNearbyFragment::isResultNonNull)
                .filter(BoxNearbyFragment::isCodeZero)
                .subscribe(r -> updateAttention(item, req, r));
    }

    static void updateAttention(AvailableBoxEdInfo item, AttentionReq req, Result r) {
        String type = req.getType();
        // After a successful request, type "1" sets the flag to "1" and type "2" sets it to "0",
        // flipping the item in place.
        item.setIsAttention(TextUtils.equals("1", type) ? "1" : "0");
    }
}
