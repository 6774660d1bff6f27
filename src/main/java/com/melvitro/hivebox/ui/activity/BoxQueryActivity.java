/*
 * Finds available boxes near the device location or matching an address, with paging, search
 * history and follow toggles. Location updates, a typed address, a picked suggestion and a history
 * entry each set latitude, longitude, addressLike and pageNo, then call requestBoxPage, whose
 * results onBoxesLoaded feeds into one BoxEdInfoAdapter. Search box edits show either stored
 * history or address suggestions in a float view, chosen by historyOnEmptyEdit. Bus events
 * registered in onResume reload the current page, clear history and toggle a record's follow
 * state.
 */
package com.melvitro.hivebox.ui.activity;

import android.Manifest;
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
import com.melvitro.hivebox.data.CacheManager;
import com.melvitro.hivebox.data.db.BoxQueryDao;
import com.melvitro.hivebox.data.db.entity.BoxQueryTable;
import com.melvitro.hivebox.model.request.AttentionReq;
import com.melvitro.hivebox.model.response.AvailableBoxEdInfo;
import com.melvitro.hivebox.model.response.AvailableBoxs;
import com.melvitro.hivebox.model.response.Result;
import com.melvitro.hivebox.service.location.BoxLocator;
import com.melvitro.hivebox.service.location.BoxQueryItem;
import com.melvitro.hivebox.service.location.impl.BoxLocatorImpl;
import com.melvitro.hivebox.ui.adapter.BoxEdInfoAdapter;
import com.melvitro.hivebox.ui.adapter.BoxQueryHistoryAdapter;
import com.melvitro.hivebox.ui.adapter.BoxResultAdapter;
import com.melvitro.hivebox.ui.delegate.BoxQueryViewDelegate;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class BoxQueryActivity extends BaseActivity<BoxQueryViewDelegate> {

    /**
     * Rows from the last showHistory load; onHistoryItemClick indexes into this list by clicked
     * position, so it must match what the history adapter shows.
     */
    private List<BoxQueryTable> boxQueryTables;
    BoxEdInfoAdapter edInfoAdapter;
    private BoxQueryHistoryAdapter historyAdapter;
    private BoxResultAdapter resultAdapter;
    String city;
    double latitude;
    double longitude;
    /**
     * Starts true and is set from the permission result; onStop and onDestroy only touch the
     * locator while it is true, so a denial keeps them from calling it.
     */
    private boolean locationGranted = true;
    private String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest
            .permission
            .ACCESS_FINE_LOCATION};
    /**
     * Suggestions from the latest address search, passed to the BoxResultAdapter;
     * onResultItemSelected reads it by position and then clears it.
     */
    private List<BoxQueryItem> boxList = new ArrayList<>();
    private BoxLocator boxLocator = new BoxLocatorImpl();
    /**
     * Sent as the address filter with every page request; a location update changes the
     * coordinates but leaves this value in place.
     */
    private String addressLike = "";
    /**
     * Number of the last page requested; requestBoxPage pre-increments it, so resetting it to 0
     * makes the next request ask for page 1.
     */
    int pageNo = 0;
    /**
     * True until the first search runs; afterwards emptying the search box fetches suggestions for
     * the empty text instead of showing history.
     */
    boolean historyOnEmptyEdit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        // The result arrives in onPermissionResult, which starts locating only when the
        // permissions are granted.
        requestPermission(locationPermissions, 872);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (locationGranted) {
            boxLocator.destroyLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume subscribes to three bus keys: footer taps reload the current page, the
        // history footer clears history, and attention events toggle one record's follow state.
        registerBusWithLifecycle("box_query_footer", String.class).subscribe(this::onPageRefreshEvent);
        registerBusWithLifecycle("box_query_history_footer",
                String.class).subscribe(this::onClearHistoryEvent);
        registerBusWithLifecycle("box_query_attention",
                AvailableBoxEdInfo.class).subscribe(this::toggleAttention);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (locationGranted) {
            boxLocator.stopLocation();
        }
    }

    public void startLocating() {

        boxLocator.startLocation(getApplicationContext(), new BoxLocator.OnStateListener() {
            @Override
            public void onLocationChanged(double lat,
                                          double lng,
                                          String address,
                                          String addressDetail) {
                Logger.verbose(lat + ";" + lng);
                latitude = lat;
                longitude = lng;
                city = address;
                // edInfoAdapter stays null until the first page has loaded, so there is nothing to
                // clear before then.
                if (edInfoAdapter != null) {
                    updateEdInfoList(null);
                }
                // New coordinates restart paging from page 1 while keeping the current
                // addressLike.
                pageNo = 0;
                requestBoxPage(false);
            }

            @Override
            public void onLocateFailed(int code) {
            }

        });
    }

    @Override
    protected void onPermissionResult(boolean granted, int requestCode) {
        super.onPermissionResult(granted, requestCode);
        if (granted) {
            locationGranted = true;
            startLocating();
        } else {
            locationGranted = false;
        }
    }

    @Override
    public Class<BoxQueryViewDelegate> getDelegateClass() {
        return BoxQueryViewDelegate.class;
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

    void updateEdInfoList(List<AvailableBoxEdInfo> records) {
        edInfoAdapter.setData(records);
        delegate.stopRefresh();
    }

    private void initViews() {
        delegate.setTitle("可用格口查询");
        delegate.setSearchEditorActionListener(this::onSearchAction);
        delegate.setOnStateListener(new BoxQueryViewDelegate.OnStateListener() {
            @Override
            public void onBackAction() {
                finish();
            }

            @Override
            public void onEditChanged(String text) {
                // While history is enabled, emptying the box hides suggestions and shows history;
                // any other text, and empty text once a search has run, goes to searchSuggestions.
                if (text.length() == 0 && historyOnEmptyEdit) {
                    delegate.setFloatViewVisibility(View.GONE);
                    showHistory();
                } else {
                    searchSuggestions(text);
                }
            }
        });
        delegate.setSearchFocusChangeListener(this::onSearchFocusChanged);
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        // History appears on focus only when the box is empty; a box that still holds text keeps
        // what is already shown.
        if (hasFocus && delegate.getSearchText().length() == 0) {
            showHistory();
        }
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            String query = "" + v.getText();
            // Empty or whitespace-only queries return false so the editor keeps its default
            // handling; every other case, including non-search actions, returns true.
            if (TextUtils.isEmpty(query) || query.trim().length() == 0) {
                return false;
            }
            searchByAddress(query);
        }
        return true;
    }

    private void searchSuggestions(String keyword) {
        boxLocator.searchAddress(this, keyword, city, this::onAddressSearched);
    }

    private void onAddressSearched(int code, List<BoxQueryItem> items) {
        // boxList is refilled on every callback, but only code 1000 with text still present
        // rebuilds the visible result list.
        boxList.clear();
        boxList.addAll(items);
        // results are only shown while the search box still holds text
        if (1000 == code && !TextUtils.isEmpty(delegate.getSearchText())) {
            setupResultList();
        }
    }

    private void setupResultList() {
        delegate.setFloatViewVisibility(View.VISIBLE);
        // Suggestions reuse the view that showHistory fills, so the history footer is hidden and
        // item clicks are switched to result selection before the new adapter is bound.
        delegate.setHistoryFooterVisible(false);
        delegate.setHistoryItemClickListener(this::onResultItemClick);
        resultAdapter = new BoxResultAdapter(this, boxList);
        delegate.setHistoryAdapter(this, resultAdapter);


        // An empty suggestion list still binds an empty adapter, and a toast tells the user
        // nothing matched.
        if (boxList.size() <= 0) {
            ToastUtils.show("未找到相关地址信息！");
        }
    }

    private void searchByAddress(String query) {
        historyOnEmptyEdit = false;
        delegate.setFloatViewVisibility(View.GONE);
        addressLike = query;
        // Zeroed coordinates make requestBoxPage send empty latitude and longitude, so the query
        // relies on addressLike alone; the history row then stores "0.0" for both.
        longitude = latitude = 0;
        delegate.setQueryHeaderVisible(false);
        delegate.setLoadMoreVisible(false);
        // Page 1 of a new search goes through addData in onBoxesLoaded, so the old records are
        // dropped here first.
        if (edInfoAdapter != null) {
            delegate.setQueryAdapter(edInfoAdapter);
            updateEdInfoList(null);
        }
        // Type "2" marks a typed query; picked suggestions are saved with type "1".
        saveSearchHistory("2", query, "" + latitude, "" + longitude);
        pageNo = 0;
        requestBoxPage(false);
        // Suggestions are cleared after the request starts, so a stale result click finds an empty
        // list and is ignored.
        if (boxList != null) {
            boxList.clear();
        }

    }

    private void saveSearchHistory(String type,
                                   String name,
                                   String lat,
                                   String lng) {
        BoxQueryDao queryDao = new BoxQueryDao();
        // Rows already stored for the same type and name are deleted before the new row is saved,
        // so repeating a search replaces its earlier entry instead of duplicating it.
        Observable.from(queryDao.query(type, name))
                .filter(BoxQueryActivity::isTablePresent)
                .subscribe(result -> result.delete());
        BoxQueryTable boxQueryTable = new BoxQueryTable();
        boxQueryTable.searchType = type;
        boxQueryTable.name = name;
        boxQueryTable.longitude = lng;
        boxQueryTable.latitude = lat;
        boxQueryTable.save();
    }

    private static Boolean isTablePresent(BoxQueryTable queryTable) {
        return queryTable != null;
    }

    final void showHistory() {
        BoxQueryDao queryDao = new BoxQueryDao();
        boxQueryTables = queryDao.queryAll();
        // With no stored rows the float view is left as it was and no adapter is bound.
        if (boxQueryTables.size() > 0) {
            delegate.setFloatViewVisibility(View.VISIBLE);
            delegate.setHistoryFooterVisible(true);
            historyAdapter = new BoxQueryHistoryAdapter(this, boxQueryTables);
            delegate.bindHistoryAdapter(this, historyAdapter);
            delegate.setQueryItemClickListener(this::onHistoryItemClick);
        }
    }

    final void onHistoryItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击搜索
        BoxQueryTable boxQueryTable = boxQueryTables.get(position);
        historyOnEmptyEdit = false;
        delegate.setSearchText(boxQueryTable.name);
        delegate.setFloatViewVisibility(View.GONE);

        addressLike = boxQueryTable.name;
        // Coordinates are stored as strings; an entry from a typed address holds "0.0", which
        // parses to 0 and again sends empty coordinates, repeating the address-only search.
        // History clicks are not saved again.
        double lat = Double.parseDouble(boxQueryTable.latitude);
        double lng = Double.parseDouble(boxQueryTable.longitude);
        Logger.verbose(lat + ";" + lng);
        latitude = lat;
        longitude = lng;
        delegate.setQueryHeaderVisible(false);
        delegate.setLoadMoreVisible(false);
        if (edInfoAdapter != null) {
            updateEdInfoList(null);
        }
        pageNo = 0;
        requestBoxPage(false);


    }

    private void onResultItemClick(AdapterView<?> parent, View view, int position, long id) {
        onResultItemSelected(position);
    }

    private void onResultItemSelected(int position) {
        // Ignores a click that arrives after boxList was cleared or refilled with fewer items.
        if (null == boxList || boxList.size() <= 0 || position >= boxList.size()) {
            return;
        }
        BoxQueryItem item = boxList.get(position);
        historyOnEmptyEdit = false;
        delegate.setSearchText(item.getTitle());
        delegate.setFloatViewVisibility(View.GONE);

        addressLike = item.getTitle();
        double lat = item.getLocation().getLatitude();
        double lng = item.getLocation().getLongitude();
        Logger.verbose(lat + ";" + lng);
        latitude = lat;
        longitude = lng;
        delegate.setQueryHeaderVisible(false);
        delegate.setLoadMoreVisible(false);
        if (edInfoAdapter != null) {
            delegate.setQueryAdapter(edInfoAdapter);
            updateEdInfoList(null);
        }
        saveSearchHistory("1", item.getTitle(), "" + latitude, "" + longitude);
        pageNo = 0;
        requestBoxPage(false);
        boxList.clear();
    }

    @OnClick({R.id.box_query_history_rl})
    public void onClick(View view) {
        // Only the history background is bound, and tapping it hides the float view.
        switch (view.getId()) {
            case R.id.box_query_history_rl:
                delegate.setFloatViewVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void onClearHistoryEvent(String msg) {
        clearHistory();
    }

    private void clearHistory() {
        delegate.setFloatViewVisibility(View.GONE);
        // Stored history is cleared through CacheManager; boxQueryTables keeps its old rows until
        // the next showHistory reloads them.
        CacheManager.clearBoxQueryHistory();
    }

    private void onPageRefreshEvent(String msg) {
        requestBoxPage(false);
    }

    private void requestBoxPage(boolean isLoadMore) {
        Logger.info(longitude + ";" + latitude + ";pageNo:" + pageNo
                + ";addressLike:" + addressLike);
        // A coordinate of exactly 0 is sent as an empty string. Example: with pageNo 0 and
        // longitude 0 this sends "" for longitude and "1" as the page, leaving pageNo at 1 before
        // the response arrives.
        ApiService.queryAvailableBoxes(0 == longitude ? "" : ("" + longitude),
                0.0 == latitude ? "" : ("" + latitude),
                "" + ++pageNo, addressLike)
                .compose(bindToLifecycle())
                .compose(this::wrapRequest)
                .filter(BoxQueryActivity::isBoxesPresent)
                .subscribe(boxs -> onBoxesLoaded(isLoadMore, boxs));
    }

    private static Boolean isBoxesPresent(AvailableBoxs boxs) {
        return boxs != null;
    }

    private void onBoxesLoaded(boolean isLoadMore, AvailableBoxs boxs) {
        List<AvailableBoxEdInfo> edinfoList = boxs.getEdinfoList();
        // pageNo was already incremented in requestBoxPage, so 1 here means this response is the
        // first page of the current query.
        if (1 == pageNo) {
            delegate.setQueryHeaderVisible(isLoadMore);
        }
        // The load-more footer shows only when this page returned at least one record.
        delegate.setLoadMoreVisible(edinfoList.size() == 0 ?
                false : true);
        // The first response creates and binds the adapter; later responses append, and new
        // searches clear it beforehand through updateEdInfoList(null).
        if (edInfoAdapter == null) {
            edInfoAdapter = new BoxEdInfoAdapter(this, edinfoList, false);
            delegate.setQueryAdapter(this, edInfoAdapter);
            if (edinfoList.size() == 0) {
                ToastUtils.show("暂无格口记录！");
            }
        } else {
            edInfoAdapter.addData(edinfoList);
            delegate.stopRefresh();
            if (edinfoList.size() == 0) {
                ToastUtils.show("暂无更多格口记录！");
            }
        }
    }

    private static Boolean isResultPresent(Result result) {
        return result != null;
    }

    private static Boolean isSuccessCode(Result result) {
        // Only the code "0" counts as success; any other result is filtered out and the record's
        // state is left unchanged.
        return TextUtils.equals("0", result.getCode());
    }

    private void toggleAttention(AvailableBoxEdInfo record) {
        AttentionReq req = new AttentionReq();
        req.setEdId(record.getEdId());
        req.setEdCode(record.getEdCode());
        // Type "1" is sent when isAttention is "0", and "2" in every other case.
        req.setType(TextUtils.equals("0", record.getIsAttention()) ? "1" : "2");
        Logger.info("type:" + req.getType());

        ApiService.updateAttention(req)
                .compose(this::wrapRequest)
                .filter(BoxQueryActivity::isResultPresent)
                .filter(BoxQueryActivity::isSuccessCode)
                .subscribe(result -> updateAttentionState(record, req, result));
    }

    static void updateAttentionState(AvailableBoxEdInfo data,
                                     AttentionReq req,
                                     Result result) {
        // Example: a record with isAttention "0" sends type "1" and on success becomes "1"; a
        // record at "1" sends "2" and becomes "0". The record is changed in place, and no adapter
        // refresh is triggered here.
        String attention = TextUtils.equals("1", req.getType()) ? "1" : "0";
        data.setIsAttention(attention);
    }
}
